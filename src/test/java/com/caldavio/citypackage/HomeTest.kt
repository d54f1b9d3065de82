/*
 * Drives the home page's buttons under Robolectric. It checks stamina in storage and on screen,
 * the pages and dialogs each button opens, and the once-a-day rules for sign-in and the packet
 * rain. later() comes before a repeated tap on the same button so that the click throttle takes
 * it.
 */
package com.caldavio.citypackage

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.caldavio.citypackage.ui.activity.LuckyPkgRainActivity
import com.caldavio.citypackage.ui.dialog.GongGaoDialog
import com.caldavio.citypackage.ui.dialog.QianDaoDialog
import com.caldavio.citypackage.ui.fragment.PaiHangBangFragment
import com.caldavio.citypackage.utils.KvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Kept so tests can pause and resume the home page, which makes it reload the stored stamina.
     */
    private val controller = start()
    private val home = controller.get()

    private fun stamina() = home.text(R.id.tv_tilizhi)

    @Test
    fun firstStartGrants20LaterStartsKeepTheStoredValueAndHomeReloadsIt() {
        // A first start stores and shows 20. A later start shows the stored 7 instead of granting
        // 20 again.
        assertEquals("20", stamina())
        assertEquals(20, KvUtil.decodeInt("KEY_TILIZHI"))
        KvUtil.encodeInt("KEY_TILIZHI", 7)
        assertEquals("7", start().get().text(R.id.tv_tilizhi))
        KvUtil.encodeInt("KEY_TILIZHI", 3)
        controller.pause().resume()
        assertEquals("3", stamina())
    }

    @Test
    fun gongGaoShowsTheAnnouncementAndCloses() {
        home.tap(R.id.iv_gonggao)
        assertTrue(home.page.childFragmentManager.fragments.single() is GongGaoDialog)
        assertEquals(home.getString(R.string.gonggao_content), dialogView().text(R.id.tv_message))
        dialogView().tap(R.id.tv_close)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun paiHangBangShowsTheLevelsClearedAndItsBackArrowClosesIt() {
        KvUtil.encodeInt("KEY_INDEX_COMPLETE_ANSWER", 2)
        home.tap(R.id.iv_paihangbang)
        val board = start(home.next()).get()
        assertTrue(board.page is PaiHangBangFragment)
        assertEquals("排行榜", board.text(R.id.tv_common_title))
        // A stored index of 2 means three levels cleared.
        assertEquals("我：已通关 3 关", board.text(R.id.tv_my_rank))
        board.tap(R.id.iv_common_back)
        assertTrue(board.isFinishing)
    }

    @Test
    fun yaoQingHaoYouOpensTheShareSheetWithTheInvitation() {
        home.tap(R.id.iv_yaoqinghaoyou)
        val chooser = home.next()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent travels inside the chooser as EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals(home.getString(R.string.invite_text), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun lingHongBaoOpensTheRainOnceADayAndEachPacketTappedGivesOneStamina() {
        home.tap(R.id.iv_linghongbao)
        val intent = home.next()!!
        assertEquals(LuckyPkgRainActivity::class.java.name, intent.component!!.className)

        // Built from the recorded intent, since the started intent is only recorded and not
        // launched here.
        val rain = Robolectric.buildActivity(LuckyPkgRainActivity::class.java, intent).setup().get()
        val packets = rain.findViewById<ViewGroup>(R.id.fl_rain)!!
        // Packets are added at index 0, so children 0 and 1 are the last two packets made. The two
        // taps take stamina from 20 to 22.
        packets.getChildAt(0).performClick()
        packets.getChildAt(1).performClick()
        assertEquals(View.GONE, packets.getChildAt(0).visibility)
        assertEquals("已领红包：2 个", rain.text(R.id.tv_count))
        assertEquals(22, KvUtil.decodeInt("KEY_TILIZHI"))
        rain.tap(R.id.tv_close)
        assertTrue(rain.isFinishing)
        controller.pause().resume()
        assertEquals("22", stamina())

        later()
        home.tap(R.id.iv_linghongbao)
        // A second visit on the same day starts nothing and only shows the toast.
        assertNull(home.next())
        assertEquals("今日已领过,请明天再来", toast())
    }

    @Test
    fun qianDaoAdds20OnceADay() {
        home.tap(R.id.iv_qiandao)
        // Sign-in adds 20 to the 20 of the first start, both in storage and on screen.
        assertEquals("40", stamina())
        assertEquals(40, KvUtil.decodeInt("KEY_TILIZHI"))
        assertTrue(home.page.childFragmentManager.fragments.single() is QianDaoDialog)
        assertEquals(home.getString(R.string.qiandao_success), dialogView().text(R.id.tv_message))

        later()
        home.tap(R.id.iv_qiandao)
        assertEquals("今天已签到过,请明天再来签到", toast())
        assertEquals("40", stamina())
    }

    @Test
    fun kaiShiChuangGuanOpensTheLevelListOnlyWithStamina() {
        home.tap(R.id.iv_kaishichuangguang)
        assertEquals("answerlisttask", home.next()!!.getStringExtra(AppNavigator.KEY_PAGE_TYPE))

        // Resuming makes home reload the stored 0 before the tap; with no stamina, the tap starts
        // no page.
        KvUtil.encodeInt("KEY_TILIZHI", 0)
        controller.pause().resume()
        later()
        home.tap(R.id.iv_kaishichuangguang)
        assertNull(home.next())
        assertEquals("体力值不足,请先获取体力值", toast())
    }
}
