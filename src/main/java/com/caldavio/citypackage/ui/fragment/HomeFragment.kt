/*
 * Home screen that sends six throttled image clicks to a single onClick. It keeps a counter stored
 * under KEY_TILIZHI and mirrors it in a LiveData that is bound to tvTilizhi. initData writes 20 to
 * the counter on the first run, then loads it and starts observing, and onResume reloads it so the
 * label follows storage whenever the fragment returns. The LuckyPkgRainActivity and check-in
 * buttons each allow one use per value of TimeUtil.getCurrentTime(), which they track by storing
 * the last value under their own key. Check-in adds 20 to the counter, and starting the level list
 * requires the counter to be above zero.
 */
package com.caldavio.citypackage.ui.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.caldavio.citypackage.AppNavigator
import com.caldavio.citypackage.R
import com.caldavio.citypackage.base.BaseFragment
import com.caldavio.citypackage.constants.PageType
import com.caldavio.citypackage.databinding.FragmentHomeBinding
import com.caldavio.citypackage.ui.activity.LuckyPkgRainActivity
import com.caldavio.citypackage.ui.dialog.GongGaoDialog
import com.caldavio.citypackage.ui.dialog.QianDaoDialog
import com.caldavio.citypackage.utils.CommonUtil
import com.caldavio.citypackage.utils.KvUtil
import com.caldavio.citypackage.utils.TimeUtil
import com.caldavio.citypackage.utils.setPaddingSmart
import com.caldavio.citypackage.utils.throttleClick

class HomeFragment() : BaseFragment<FragmentHomeBinding>(), View.OnClickListener {
    private val gongGaoDialog by lazy {
        GongGaoDialog()
    }

    private val qianDaoDialog by lazy {
        QianDaoDialog()
    }

    /**
     * Starts at 0, so the value!! reads in onClick have a value even before storage is loaded.
     */
    private val tilizhiData by lazy { MutableLiveData(0) }

    override fun initData() {
        super.initData()
        binding?.apply {
            clContainer.setPaddingSmart()
            ivGonggao.throttleClick(this@HomeFragment)
            ivPaihangbang.throttleClick(this@HomeFragment)
            ivYaoqinghaoyou.throttleClick(this@HomeFragment)
            ivLinghongbao.throttleClick(this@HomeFragment)
            ivQiandao.throttleClick(this@HomeFragment)
            ivKaishichuangguang.throttleClick(this@HomeFragment)

            // The flag is cleared as the seed is written, so the 20 is written only while
            // KEY_TILIZHI_IS_FIRST is still unset or true.
            if (KvUtil.decodeBoolean("KEY_TILIZHI_IS_FIRST", true)) {
                KvUtil.encodeBoolean("KEY_TILIZHI_IS_FIRST", false)
                //第一次安装，体力值为20
                KvUtil.encodeInt("KEY_TILIZHI", 20)
            }
            val tilizhi = KvUtil.decodeInt("KEY_TILIZHI", 0)
            tilizhiData.value = tilizhi
            // Every assignment to tilizhiData, whether from onClick or onResume, flows through
            // this observer to the label.
            observe(tilizhiData) {
                tvTilizhi.text = it.toString()
            }

        }
    }

    companion object {
        const val URL_CHOUDAJIANG = "http://promo.example/sjprom?shangjin_no=YOUR_SHANGJIN_NO"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_gonggao -> {
                gongGaoDialog.show(childFragmentManager)
            }
            R.id.iv_paihangbang -> {
                AppNavigator.navigation(
                    activity,
                    redirectUrl = PageType.PaiHangBang.redirectUrl
                )
            }
            R.id.iv_yaoqinghaoyou -> {
                AppNavigator.navigation(
                    activity,
                    redirectUrl = PageType.InviteFriends.redirectUrl
                )
            }
            R.id.iv_linghongbao -> {
                //领红包雨
                val lastTime = KvUtil.decodeString("KEY_HONGBAOYU_DATE")
                val current = TimeUtil.getCurrentTime()
                if (lastTime != current) {
                    //当天未领取
                    KvUtil.encodeString("KEY_HONGBAOYU_DATE",current)
                    activity?.startActivity(Intent(activity, LuckyPkgRainActivity::class.java))
                }else{
                    CommonUtil.showAttentionToast("今日已领过,请明天再来")
                }

            }
            R.id.iv_qiandao -> {
                //每日体力值点击
                val lastTime = KvUtil.decodeString("KEY_QIANDAO_DATE")
                val current = TimeUtil.getCurrentTime()
                if (lastTime != current) {
                    //当天未领取
                    KvUtil.encodeString("KEY_QIANDAO_DATE",current)
                    // The new total is computed from the in-memory value, for example 20 becomes
                    // 40, and written to storage before LiveData so that both stay equal.
                    val tilizhi = tilizhiData.value!! + 20
                    KvUtil.encodeInt("KEY_TILIZHI", tilizhi)
                    tilizhiData.value = tilizhi
                    qianDaoDialog.show(childFragmentManager)
                }else{
                    CommonUtil.showAttentionToast("今天已签到过,请明天再来签到")
                }
            }
            R.id.iv_kaishichuangguang -> {
                //开始闯关
                if (tilizhiData.value!! > 0) {
                    AppNavigator.navigation(
                        activity,
                        redirectUrl = PageType.AnswerListTask.redirectUrl
                    )
                } else {
                    CommonUtil.showAttentionToast("体力值不足,请先获取体力值")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from storage so the counter value stored under KEY_TILIZHI replaces whatever
        // LiveData held.
        val tilizhi = KvUtil.decodeInt("KEY_TILIZHI", 0)
        tilizhiData.value = tilizhi
    }
}
