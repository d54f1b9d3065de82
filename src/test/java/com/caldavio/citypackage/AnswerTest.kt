/*
 * Drives the level list, the answer page and the level data under Robolectric. Each test starts
 * the home page, opens pages through AppNavigator as the app does, taps views and list items, and
 * then checks texts, backgrounds, stored progress and the dialogs shown. Stamina begins at the 20
 * of a first start.
 */
package com.caldavio.citypackage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldavio.citypackage.base.CommonActivity
import com.caldavio.citypackage.constants.CyConstant
import com.caldavio.citypackage.constants.PageType
import com.caldavio.citypackage.constants.WordBean
import com.caldavio.citypackage.ui.dialog.AnswerExitDialog
import com.caldavio.citypackage.ui.dialog.AnswerNextDialog
import com.caldavio.citypackage.ui.fragment.AnswerSuccessFragment
import com.caldavio.citypackage.ui.fragment.AnswerTaskFragment
import com.caldavio.citypackage.utils.KvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnswerTest {
    /**
     * Made per test instance, so each test begins on a home page of its own.
     */
    private val home = start().get()

    /** Opens a page from the home page as AppNavigator does. */
    private fun open(page: PageType, bundle: Bundle? = null): CommonActivity {
        // The navigation is recorded on home's shadow; next() takes that intent, and start()
        // builds the page from it.
        AppNavigator.navigation(home, page.redirectUrl, bundle = bundle)
        return start(home.next()).get()
    }

    private fun level(index: Int) = open(PageType.AnswerTask, Bundle().apply { putInt("KEY_INDEX_ANSWER", index) })

    private val CommonActivity.cells get() = findViewById<RecyclerView>(R.id.rv_list)!!
    private val CommonActivity.tiles get() = findViewById<RecyclerView>(R.id.rv_list_grid)!!

    private fun CommonActivity.cellText(position: Int) = cells.itemView(position).text(R.id.tv_text_word)

    private fun CommonActivity.spinnerAt(position: Int) =
        cells.itemView(position).findViewById<View>(R.id.pb)!!.visibility == View.VISIBLE

    /**
     * Gives the resource that a view's background drawable was loaded from, which tells the cell
     * and level images apart.
     */
    private fun art(view: View) = shadowOf(view.background).createdFromResId

    /** Taps, for the cell under the spinner, the tile that holds its character, until none is left. */
    private fun CommonActivity.solve() {
        val task = page as AnswerTaskFragment
        // Makes one tap per answer tile. Each tap fills the cell under the spinner with the first
        // unused tile of the same character, and the page then moves the spinner on. first throws
        // if no cell shows the spinner.
        repeat(task.mDaanlist.size) {
            val cell = task.mWordslist.first { it?.isShowProgress == true }!!
            tiles.tapItem(task.mDaanlist.indexOfFirst { !it.isSelect && it.word == cell.word })
        }
    }

    @Test
    fun levelListColoursEachStatusAndKeepsLockedLevelsShut() {
        // Index 1 means levels 0 and 1 are cleared, so level 2 is in progress and level 3 is
        // locked, matching the four images expected.
        KvUtil.encodeInt("KEY_INDEX_COMPLETE_ANSWER", 1)
        val list = open(PageType.AnswerListTask)
        val levels = list.findViewById<RecyclerView>(R.id.rv_list)!!
        assertEquals(20, levels.adapter!!.itemCount)
        val expected = listOf(R.mipmap.ic_answer_datijieshu, R.mipmap.ic_answer_datijieshu,
            R.mipmap.ic_answer_datizhong, R.mipmap.ic_answer_datiweikaishi)
        expected.forEachIndexed { i, placeholder ->
            val item = levels.itemView(i) as TextView
            assertEquals("${i + 1}", item.text.toString())
            assertEquals(placeholder, art(item))
        }
        assertEquals(list.getColor(R.color.white), (levels.itemView(3) as TextView).currentTextColor)
        assertEquals(list.getColor(R.color.black3), (levels.itemView(2) as TextView).currentTextColor)

        // A locked level only shows the toast and starts no page; the back arrow then closes the
        // list.
        levels.tapItem(3)
        assertEquals("此关卡尚未解锁", toast())
        assertNull(list.next())
        list.tap(R.id.iv_common_back)
        assertTrue(list.isFinishing)
    }

    @Test
    fun anOpenLevelStartsTheAnswerPageWithItsIndexAndClosesTheList() {
        KvUtil.encodeInt("KEY_INDEX_COMPLETE_ANSWER", 1)
        val list = open(PageType.AnswerListTask)
        list.findViewById<RecyclerView>(R.id.rv_list)!!.tapItem(1)
        val intent = list.next()!!
        assertEquals("answertask", intent.getStringExtra(AppNavigator.KEY_PAGE_TYPE))
        assertEquals(1, intent.getBundleExtra(AppNavigator.KEY_BUNDLE)!!.getInt("KEY_INDEX_ANSWER"))
        assertTrue(list.isFinishing)
    }

    @Test
    fun solvingALevelSavesProgressAndNextLoadsTheFollowingLevel() {
        val answer = level(0)
        // Opening a level took one stamina from the 20 of a first start.
        assertEquals(19, KvUtil.decodeInt("KEY_TILIZHI"))
        assertEquals("猜成语", answer.text(R.id.tv_common_title))
        // Cell 13 shows a given character and cell 0 holds no cell, so it stays invisible. Cell 14
        // is the first to fill, so it is yellow and under the spinner.
        assertEquals("五", answer.cellText(13))
        assertEquals(View.INVISIBLE, answer.cells.itemView(0).findViewById<View>(R.id.tv_text_word)!!.visibility)
        assertEquals(R.mipmap.ic_daan_dangebeijing_yellow, art(answer.cells.itemView(14).findViewById(R.id.tv_text_word)!!))
        assertTrue(answer.spinnerAt(14))

        answer.solve()
        assertEquals("花", answer.cellText(14))
        assertEquals(R.mipmap.ic_daan_dangebeijing_right, art(answer.cells.itemView(45).findViewById(R.id.tv_text_word)!!))
        // Solving level 0 stores 0 as the last cleared index and shows AnswerNextDialog in the
        // page's child manager.
        assertEquals(0, KvUtil.decodeInt("KEY_INDEX_COMPLETE_ANSWER", -1))
        assertTrue(answer.page.childFragmentManager.fragments.single() is AnswerNextDialog)

        // Next loads level 1 into the same page: cell 33 is given, and cell 34 is the first to
        // fill.
        dialogView().tap(R.id.tv_next)
        assertEquals("老", answer.cellText(33))
        assertEquals("", answer.cellText(34))
        assertTrue(answer.spinnerAt(34))
        answer.solve()
        dialogView().tap(R.id.tv_backhome)
        assertTrue(answer.isFinishing)
    }

    @Test
    fun nextOnTheLastLevelRecordsTheCountsAndShowsThem() {
        // With 18 stored, level 19 is the one in progress. Solving it stores 19, and next finishes
        // the page and starts the success page with 20 right and 0 wrong.
        KvUtil.encodeInt("KEY_INDEX_COMPLETE_ANSWER", 18)
        val answer = level(19)
        answer.solve()
        assertEquals(19, KvUtil.decodeInt("KEY_INDEX_COMPLETE_ANSWER"))
        dialogView().tap(R.id.tv_next)
        assertTrue(answer.isFinishing)
        val success = start(answer.next()).get()
        assertTrue(success.page is AnswerSuccessFragment)
        assertEquals("答题成功", success.text(R.id.tv_common_title))
        assertEquals("答对：20 关", success.text(R.id.tv_right))
        assertEquals("答错：0 关", success.text(R.id.tv_wrong))
    }

    @Test
    fun anIdiomMarksOnlyItsOwnCellsSolved() {
        val answer = level(0)
        val task = answer.page as AnswerTaskFragment
        // Puts a cell that no tile of level 0 can fill at index 55. Solving then marks the idiom's
        // own cells, such as 45, complete, leaves 55 incomplete and shows no dialog.
        task.mWordslist[55] = WordBean(5, 5, "龙", "", true)
        answer.solve()
        assertFalse(task.mWordslist[55]!!.isCompleteCy)
        assertTrue(task.mWordslist[45]!!.isCompleteCy)
        assertTrue(task.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun cellTapsGiveTilesBackAndMoveTheSpinner() {
        val answer = level(0)
        // Tile 1 holds 花. It fills cell 14, turns INVISIBLE so the grid keeps its slot, and moves
        // the spinner to 15.
        answer.tiles.tapItem(1)
        assertEquals("花", answer.cellText(14))
        assertEquals(View.INVISIBLE, answer.tiles.itemView(1).visibility)
        assertTrue(answer.spinnerAt(15))

        // Tapping a filled cell empties it, shows its tile again and puts the spinner back on it.
        answer.cells.tapItem(14)
        assertEquals("", answer.cellText(14))
        assertEquals(View.VISIBLE, answer.tiles.itemView(1).visibility)
        assertTrue(answer.spinnerAt(14))

        // Tapping an empty cell moves the spinner there, so the next tile fills that cell instead;
        // tile 2 holds 过.
        answer.cells.tapItem(35)
        assertTrue(answer.spinnerAt(35))
        assertFalse(answer.spinnerAt(14))
        answer.tiles.tapItem(2)
        assertEquals("过", answer.cellText(35))
    }

    @Test
    fun theBackKeyAndTheBackArrowAskBeforeLeaving() {
        val answer = level(0)
        // onBackPressed is called directly rather than through tap, so idle() is needed for the
        // posted dialog to appear.
        @Suppress("DEPRECATION")
        answer.onBackPressed()
        idle()
        assertFalse(answer.isFinishing)
        assertTrue(answer.page.childFragmentManager.fragments.single() is AnswerExitDialog)
        dialogView().tap(R.id.tv_stay)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The back arrow on this page asks the same question rather than finishing at once; exit
        // then finishes.
        answer.tap(R.id.iv_common_back)
        dialogView().tap(R.id.tv_exit)
        assertTrue(answer.isFinishing)
    }

    @Test
    fun getDatasBuildsEachGridAndResetsTheCellsOnEveryCall() {
        val first = CyConstant.getDatas()
        assertEquals(20, first.size)
        first.forEachIndexed { index, question ->
            assertEquals(index, question.quesIndex)
            // The grid is 10 by 10, with 100 slots and null where there is no cell. A cell's index
            // is x + y × 10, so x 3, y 1 sits at 13. Cells to fill start empty.
            assertEquals(100, question.words.size)
            question.words.forEachIndexed { i, cell ->
                if (cell != null) {
                    assertEquals(i, cell.x + cell.y * 10)
                    assertEquals(if (cell.isNeedSelect) "" else cell.word, cell.curWord)
                }
            }
        }
        assertEquals(listOf("八", "花", "过", "海"), first[0].daanList.map { it.word })
        assertTrue(first[0].daanList.none { it.isSelect })

        val cell = first[0].words[14]!!
        cell.curWord = "花"
        cell.isCompleteCy = true
        cell.isShowProgress = true
        // The second call clears the state on the cell objects that the first call returned, so a
        // call resets whatever a previous level left on them.
        CyConstant.getDatas()
        assertEquals("", cell.curWord)
        assertFalse(cell.isCompleteCy)
        assertFalse(cell.isShowProgress)
    }
}
