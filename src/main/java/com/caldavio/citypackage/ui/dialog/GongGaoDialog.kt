/*
 * Fills the shared message layout with the announcement text; the close button only dismisses, and
 * it is throttled like every button here.
 */
package com.caldavio.citypackage.ui.dialog

import com.caldavio.citypackage.R
import com.caldavio.citypackage.base.BaseDialog
import com.caldavio.citypackage.databinding.DialogMessageBinding
import com.caldavio.citypackage.utils.throttleClickF

/** The announcement. */
class GongGaoDialog : BaseDialog<DialogMessageBinding>() {
    override fun initView(binding: DialogMessageBinding) {
        binding.tvMessage.setText(R.string.gonggao_content)
        binding.tvClose.throttleClickF { dismissAllowingStateLoss() }
    }
}
