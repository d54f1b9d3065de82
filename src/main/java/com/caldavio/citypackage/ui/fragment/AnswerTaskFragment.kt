/*
 * Runs a word-placement puzzle screen with a board of cells (mWordslist, where null entries are
 * blank squares) and a pool of choice words (mDaanlist). Once the fragment resumes, a stored
 * counter is reduced by one and the questions are loaded. Setting mCurentItemIndex then refills
 * both lists for that question. mProgessIndex marks the board cell that the next tapped choice
 * fills. When a word is placed, the code looks for four correct cells in a line; once no needed
 * cell is left incomplete, it records progress and offers the next question. Both lists are
 * changed in place, and the two LiveData observers set up in initData drive every redraw, so they
 * must exist before fetchData runs.
 */
package com.caldavio.citypackage.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldavio.citypackage.AppNavigator
import com.caldavio.citypackage.R
import com.caldavio.citypackage.base.CommonActivity
import com.caldavio.citypackage.constants.CyConstant
import com.caldavio.citypackage.constants.DaanWordBean
import com.caldavio.citypackage.constants.PageType
import com.caldavio.citypackage.constants.Question
import com.caldavio.citypackage.constants.WordBean
import com.caldavio.citypackage.databinding.FragmentAnswerTaskBinding
import com.caldavio.citypackage.ui.dialog.AnswerExitDialog
import com.caldavio.citypackage.ui.dialog.AnswerNextDialog
import com.caldavio.citypackage.utils.KvUtil
import com.caldavio.citypackage.utils.setDartTheme
import com.caldavio.citypackage.utils.throttleClickF
import com.caldavio.common.utils.logeTest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AnswerTaskFragment: CyBaseFragment<FragmentAnswerTaskBinding>(layoutId = R.layout.fragment_answer_task),OnItemClickListener {

    /**
     * Question index to start from, read from the KEY_INDEX_ANSWER argument.
     */
    private var mInitIndex = 0

    /**
     * Index into mDatas of the question on screen. Each set reloads both lists through the
     * observer in initData, and a value of mDatas.size or more ends the quiz.
     */
    private var mCurentItemIndex = MutableLiveData<Int>()

    /**
     * Position in mWordslist of the cell the next chosen word goes into, or -1 when no non-null
     * cell has an empty curWord. Each set redraws the board through its observer.
     */
    private val mProgessIndex = MutableLiveData<Int>()

    val mDatas = ArrayList<Question>()

    private val answerExitDialog: AnswerExitDialog by lazy { AnswerExitDialog() }

    val answerNextDialog: AnswerNextDialog by lazy { AnswerNextDialog() }

    /**
     * The header back icon and the activity back press both come here, so leaving asks through the
     * exit dialog first.
     */
    private fun back(){
        answerExitDialog.show(childFragmentManager)
    }

    /**
     * Clears before adding so repeated calls do not duplicate questions. Setting the index
     * afterwards shows question mInitIndex through the observer.
     */
    fun fetchData(){
        lifecycleScope.launch {
            mDatas.clear()
            mDatas.addAll(CyConstant.getDatas())
            mCurentItemIndex.value = mInitIndex
        }
    }

    /**
     * Picks the first non-null cell with an empty curWord. For example, cells [null, "A", "", ""]
     * give 2, and a board with no empty cells gives -1.
     */
    private fun refreshProgressIndex(){
        val index = mWordslist.indexOfFirst { it != null && TextUtils.isEmpty(it.curWord) }
        mProgessIndex.value = index
    }

    /**
     * These lists are refilled in place, and the adapters were built on these same objects, so
     * clear, addAll and notify are how a new question reaches the screen.
     */
    val mDaanlist: MutableList<DaanWordBean> by lazy { ArrayList() }
    val mWordslist: MutableList<WordBean?> by lazy { ArrayList() }

    /**
     * Both grids use 10 columns, so list position p is drawn at row p / 10, column p % 10.
     */
    val layoutMangerGrid: GridLayoutManager by lazy { GridLayoutManager(context,10) }
    val layoutManger: GridLayoutManager by lazy { GridLayoutManager(context,10) }

    val adapterGrid: BaseQuickAdapter<DaanWordBean,BaseViewHolder> by lazy {
        object: BaseQuickAdapter<DaanWordBean,BaseViewHolder>
            (layoutResId = R.layout.item_text,data=mDaanlist){
            /**
             * A chosen word stays in mDaanlist and is only hidden, so click positions keep
             * matching list indexes.
             */
            override fun convert(holder: BaseViewHolder, item: DaanWordBean) {

                if (item.isSelect){
                    holder.setVisible(R.id.tv_text_daan,false)
                }else{
                    holder.setVisible(R.id.tv_text_daan,true)
                    holder.setText(R.id.tv_text_daan,item.word)
                }
            }
        }
    }

    val adapter: BaseQuickAdapter<WordBean?,BaseViewHolder> by lazy {
        object: BaseQuickAdapter<WordBean?,BaseViewHolder>
            (layoutResId = R.layout.item_text_cy,data=mWordslist){
            override fun convert(holder: BaseViewHolder, item: WordBean?) {

                if (item == null){
                    holder.setVisible(R.id.tv_text_word,false)
                }else{
                    when {
                        // A completed cell shows the right-answer background even if it is also
                        // marked as needing selection.
                        item.isCompleteCy -> {
                            holder.setBackgroundResource(R.id.tv_text_word,R.mipmap.ic_daan_dangebeijing_right)
                        }
                        item.isNeedSelect -> {
                            holder.setBackgroundResource(R.id.tv_text_word,R.mipmap.ic_daan_dangebeijing_yellow)
                        }
                        else -> {
                            holder.setBackgroundResource(R.id.tv_text_word,R.mipmap.ic_daan_dangebeijing)
                        }
                    }

                    holder.setVisible(R.id.tv_text_word,true)

                    // Only the cell at mProgessIndex has isShowProgress set, so only that cell
                    // shows the progress bar instead of its text.
                    if (item.isShowProgress){
                        holder.setVisible(R.id.pb, true)
                        holder.setText(R.id.tv_text_word,"")
                    }else{
                        holder.setVisible(R.id.pb, false)
                        holder.setText(R.id.tv_text_word,item.curWord)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        // Bundle.getInt returns 0 when the key is missing, so a missing argument starts at the
        // first question.
        arguments?.getInt("KEY_INDEX_ANSWER")?.let {
            mInitIndex = it
        }

        binding?.run {

            setDartTheme(this@AnswerTaskFragment, false)

            initCommonTitle(includeHeader, getString(R.string.caichengyu),true)

            includeHeader?.run {
                ivCommonBack.setImageResource(R.mipmap.ic_back_left)
                ivCommonBack.throttleClickF {
                    back()
                }
                tvCommonTitle.setTextColor(Color.WHITE)
            }

            activity?.run {
                if (this is CommonActivity){
                    setOnBackPressedListener {
                        back()
                    }
                }
            }

            rvList.layoutManager = layoutManger
            rvList.adapter = adapter
            adapter.setOnItemClickListener(this@AnswerTaskFragment)

            rvListGrid.layoutManager = layoutMangerGrid
            rvListGrid.adapter = adapterGrid
            adapterGrid.setOnItemClickListener(this@AnswerTaskFragment)

            //以当前的index位置为基准。
            observe(mCurentItemIndex){

                // Runs on every set of mCurentItemIndex. Any exception is only logged, so the
                // lists are left as far as they were refilled.
                try {

                    it?.run {

                        // Reached when next is tapped on the last question. For example, with 10
                        // questions, index 9 + 1 = 10, so 10 right and 0 wrong are stored and the
                        // success page opens.
                        if (this >= mDatas.size){
                            //全部回答成功。 进入成就
                            KvUtil.encodeInt("KEY_ANSWER_RIGHT",mDatas.size)
                            KvUtil.encodeInt("KEY_ANSWER_WRONG",0)
                            AppNavigator.navigation(activity, PageType.AnswerSuccess.redirectUrl)
                            activity?.run {
                                finish()
                            }
                        }else{
                            //组装数据
                            val answer = mDatas[this]
                            answer?.run {

                                mDaanlist.clear()
                                mDaanlist.addAll(answer.daanList)

                                adapterGrid.notifyDataSetChanged()

                                // The board notify is followed by refreshProgressIndex, whose
                                // observer marks the first empty cell and redraws the board again.
                                mWordslist.clear()
                                mWordslist.addAll(answer.words)

                                adapter.notifyDataSetChanged()
                                //选择答案
                                //答案选择完成了 才会去刷新这个。
                                refreshProgressIndex()
                            }
                        }
                    }

                }catch (e:Exception){
                    logeTest("error msg = ${e.message}")
                }
            }

            // Flags the cell at the new index and clears every other one, so -1 clears all
            // progress bars. Board redraws after a word is placed or removed happen here, because
            // onItemClick refreshes only the choice grid directly.
            mProgessIndex.observeForever {
                it?.run {

                    //只需要遍历一次原始复杂度为 n 。
                    mWordslist.forEachIndexed { index, wordBean ->

                        if (index != this){
                            wordBean?.isShowProgress = false
                        }else{
                            wordBean?.isShowProgress = true
                        }

                    }

                    adapter.notifyDataSetChanged()
                }
            }


            // Runs once the fragment resumes. It takes one from the stored KEY_TILIZHI count
            // without going below zero (1 becomes 0, and 0 stays 0), then loads the questions.
            lifecycleScope.launchWhenResumed {
                val curTiliZhi = KvUtil.decodeInt("KEY_TILIZHI")
                val after = curTiliZhi - 1

                KvUtil.encodeInt("KEY_TILIZHI",if (after>0) after else 0)
                fetchData()
            }
        }
    }


    /**
     * Both adapters share this handler. The clicked view's id decides whether position indexes
     * mWordslist or mDaanlist.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        if (view.id == R.id.fl_container_word){
            //选词（去除）
            //需要去除
            val wordBean = mWordslist[position]
            wordBean?.run {
                // Fixed cells and completed cells are ignored. An empty needed cell just moves the
                // marker there, and a filled one gives its word back to the pool.
                if(this.isNeedSelect && !this.isCompleteCy){
                    if (TextUtils.isEmpty(this.curWord)){
                        mProgessIndex.value = position
                    }else{
                        //字不能为空 去除这个字
                        mDaanlist.forEach {
                            // After the first match curWord becomes "", so only one selected
                            // choice with that word returns to the pool.
                            if(it.word == this.curWord && it.isSelect){
                                this.curWord = ""
                                it.isSelect = false
                                //refresh
                                adapterGrid.notifyDataSetChanged()
                                refreshProgressIndex()
                            }
                        }
                    }
                }
            }

        }else{

            //选择词
            val daanWordBean = mDaanlist[position]
            if (!daanWordBean.isSelect){

                //进度条的位置
                val indexLeft = mProgessIndex.value
                indexLeft?.run {

                    // -1 means no empty cell remains, so the tap does nothing.
                    if (this == -1){
                        return
                    }

                    val wordBeanLeft = mWordslist[indexLeft]
                    wordBeanLeft?.run {
                        daanWordBean.isSelect = true
                        this.curWord = daanWordBean.word

                        // The two filters below check the line through this cell along each axis.
                        val x = this.x
                        val y = this.y

                        //找到在横向上 ，状态改变的对象
                        //找到纵向上 ，状态改变的对象

                        val listX = mWordslist.filter {
                            // Collects cells with the same x whose y lies within three of this one
                            // and that hold their correct word. For example, placing at x=2, y=5
                            // checks y from 2 to 8, and exactly four matches mark those cells
                            // complete.
                            it != null && it.word == it.curWord && (it.x == x) && Math.abs(y-it.y)<=3
                        }

                        if(listX.size == 4){
                            //赋值
                            // Only the four correct cells found above are flagged.
                            listX.forEach { it?.isCompleteCy = true }

                        }

                        // The same check along the other axis: cells with the same y whose x lies
                        // within three.
                        val listY = mWordslist.filter {
                            it != null && it.word == it.curWord && (it.y == y) && Math.abs(x-it.x)<=3
                        }

                        if(listY.size == 4){
                            //赋值
                            listY.forEach { it?.isCompleteCy = true }
                        }

                        // Only the choice grid is refreshed directly; the board redraw comes from
                        // refreshProgressIndex through the mProgessIndex observer.
                        adapterGrid.notifyDataSetChanged()
                        refreshProgressIndex()

                        //查看是否完成了.
                        val find = mWordslist.find { it != null && it.isNeedSelect && !it.isCompleteCy }
                        // No needed cell left incomplete means the question is solved.
                        if (find == null){
                            //找不到
                            val indexBackUp = mCurentItemIndex.value ?: -1
                            //每次回答成功的时候 会记录现在答对的步骤。
                            //如果是已经回答成功的话 那么就不需要去更新回答成功的进度了。
                            val indexBackUpLocaled = KvUtil.decodeInt("KEY_INDEX_COMPLETE_ANSWER",-1)
                            // Only a higher index is stored, so replaying an earlier question
                            // keeps the furthest recorded progress.
                            if (indexBackUp>indexBackUpLocaled){
                                KvUtil.encodeInt("KEY_INDEX_COMPLETE_ANSWER",indexBackUp)
                            }

                            // The callback receives the dialog's views. Back home finishes the
                            // activity instead of moving on.
                            answerNextDialog.show(childFragmentManager){
                                it.tvBackhome.throttleClickF {
                                    activity?.run {
                                        finish()
                                    }
                                }

                                // On the last question next leads past the end, to the success page.
                                // INVISIBLE keeps the button's layout space.
                                if (indexBackUp>=mDatas.size){
                                    it.tvNext.visibility = View.INVISIBLE
                                }else{
                                    it.tvNext.visibility = View.VISIBLE
                                    it.tvNext.throttleClickF {
                                        answerNextDialog.dismissAllowingStateLoss()
                                        // Moves to the next index, which reloads the lists or,
                                        // past the last question, opens the success page through
                                        // the observer.
                                        mCurentItemIndex.value = mCurentItemIndex.value!! + 1
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
