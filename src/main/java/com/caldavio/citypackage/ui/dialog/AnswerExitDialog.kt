/*
 * Exit finishes the whole hosting activity, not only the dialog. Stay dismisses with state loss
 * allowed, so it still works after state is saved.
 */
package com.caldavio.citypackage.ui.dialog

import com.caldavio.citypackage.base.BaseDialog
import com.caldavio.citypackage.databinding.DialogAnswerExitBinding
import com.caldavio.citypackage.utils.throttleClickF

/** Asks before leaving a level: exit closes the page, stay closes the dialog. */
class AnswerExitDialog : BaseDialog<DialogAnswerExitBinding>() {
    override fun initView(binding: DialogAnswerExitBinding) {
        binding.tvExit.throttleClickF { activity?.finish() }
        binding.tvStay.throttleClickF { dismissAllowingStateLoss() }
    }
}
