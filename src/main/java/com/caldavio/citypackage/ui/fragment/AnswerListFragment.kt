/*
 * Shows a four-column grid of 20 levels and opens the answer task page for any level that is
 * unlocked. Each level's state is worked out from the index stored under
 * KEY_INDEX_COMPLETE_ANSWER. initData wires the back button, attaches the adapter and click
 * listener, then rebuilds the shared data list in place and refreshes the adapter. onItemClick
 * reads that same list by position, so clicks rely on initData having filled it. Picking an
 * unlocked level passes its zero-based position under KEY_INDEX_ANSWER and then finishes the host
 * activity.
 */
package com.caldavio.citypackage.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldavio.citypackage.AppNavigator
import com.caldavio.citypackage.R
import com.caldavio.citypackage.base.BaseFragment
import com.caldavio.citypackage.constants.PageType
import com.caldavio.citypackage.databinding.FragmentAnswerListBinding
import com.caldavio.citypackage.utils.CommonUtil
import com.caldavio.citypackage.utils.KvUtil
import com.caldavio.citypackage.utils.setPaddingSmart
import com.caldavio.citypackage.utils.throttleClickF

class AnswerListFragment : BaseFragment<FragmentAnswerListBinding>(), OnItemClickListener {
    /**
     * A span count of 4 lays the 20 levels out as five rows.
     */
    private val layoutManger by lazy { GridLayoutManager(context, 4) }
    /**
     * This list backs the adapter and is also what onItemClick checks, so both always see the same
     * statuses.
     */
    private val data: MutableList<TaskJieSuoBean> by lazy { mutableListOf() }
    val adapter by lazy {
        object : BaseQuickAdapter<TaskJieSuoBean, BaseViewHolder>(R.layout.item_jiesuo, data) {
            override fun convert(holder: BaseViewHolder, item: TaskJieSuoBean) {
                val textView = holder.getView<TextView>(R.id.tv_text)
                // index is the one-based level number shown to the user.
                textView?.text = item.index.toString()
                // Only the statuses 0, 1 and 2 get a colour and background here.
                when (item.status) {
                    0 -> {
                        textView?.setTextColor(textView.resources.getColor(R.color.white))
                        textView?.setBackgroundResource(R.mipmap.ic_answer_datiweikaishi)
                    }
                    1 -> {
                        textView?.setTextColor(textView.resources.getColor(R.color.black3))
                        textView?.setBackgroundResource(R.mipmap.ic_answer_datijieshu)
                    }
                    2 -> {
                        textView?.setTextColor(textView.resources.getColor(R.color.black3))
                        textView?.setBackgroundResource(R.mipmap.ic_answer_datizhong)
                    }
                }
            }
        }
    }


    override fun initData() {
        super.initData()
        binding?.apply {
            flTitle.setPaddingSmart()

            ivCommonBack.throttleClickF {
                activity?.finish()
            }

            rvList.layoutManager = layoutManger
            rvList.adapter = adapter
            adapter?.setOnItemClickListener(this@AnswerListFragment)

            // A default of -1 means no level is completed yet, so the first level becomes the
            // current one.
            val index = KvUtil.decodeInt("KEY_INDEX_COMPLETE_ANSWER", -1)
            data.clear()
            // For example, a stored index of 2 gives levels 1 to 3 status 1, level 4 status 2, and
            // levels 5 to 20 status 0.
            for (i in 0..19) {
                if (i <= index) {//已完成
                    data.add(TaskJieSuoBean(1, i + 1))
                } else if (i == index + 1) { //当前进行中
                    data.add(TaskJieSuoBean(2, i + 1))
                } else {//未开始
                    data.add(TaskJieSuoBean(0, i + 1))
                }
            }
            // The list is changed in place after being handed to the adapter, so a full refresh is
            // needed for the grid to show it.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only status 0 is refused; levels that are finished or in progress can both be opened.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //0 - 未开始 1 - 已结束 2 - 答题中
        if (data[position].status == 0) {
            CommonUtil.showAttentionToast("此关卡尚未解锁")
        } else {
            val bundle = Bundle()
            // position is zero-based, so the cell labelled 1 sends 0.
            bundle.putInt("KEY_INDEX_ANSWER", position)
            AppNavigator.navigation(
                activity,
                redirectUrl = PageType.AnswerTask.redirectUrl,
                flags = PageType.AnswerTask.type,
                bundle = bundle
            )
            activity?.finish()
        }
    }
}
