/*
 * Uses the same message layout as GongGaoDialog, with the sign-in text. The dialog only shows that
 * text and changes no stored value itself.
 */
package com.caldavio.citypackage.ui.dialog

import com.caldavio.citypackage.R
import com.caldavio.citypackage.base.BaseDialog
import com.caldavio.citypackage.databinding.DialogMessageBinding
import com.caldavio.citypackage.utils.throttleClickF

/** Tells the player that today's sign-in gave 20 stamina. */
class QianDaoDialog : BaseDialog<DialogMessageBinding>() {
    override fun initView(binding: DialogMessageBinding) {
        binding.tvMessage.setText(R.string.qiandao_success)
        binding.tvClose.throttleClickF { dismissAllowingStateLoss() }
    }
}
