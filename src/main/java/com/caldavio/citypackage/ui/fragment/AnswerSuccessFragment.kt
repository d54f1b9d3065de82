/*
 * Shows the success title with a back arrow that closes the page, plus the right and wrong counts
 * read from storage. A count that was never written shows as 0.
 */
package com.caldavio.citypackage.ui.fragment

import com.caldavio.citypackage.R
import com.caldavio.citypackage.databinding.FragmentAnswerSuccessBinding
import com.caldavio.citypackage.utils.KvUtil

/** Shown past the last level, with the counts that AnswerTaskFragment recorded. */
class AnswerSuccessFragment : CyBaseFragment<FragmentAnswerSuccessBinding>(R.layout.fragment_answer_success) {
    override fun initData() {
        super.initData()
        binding?.run {
            initCommonTitle(includeHeader, getString(R.string.answer_success), true)
            tvRight.text = getString(R.string.answer_right, KvUtil.decodeInt("KEY_ANSWER_RIGHT"))
            tvWrong.text = getString(R.string.answer_wrong, KvUtil.decodeInt("KEY_ANSWER_WRONG"))
        }
    }
}
