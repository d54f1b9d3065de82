package com.caldavio.citypackage.ui.dialog

import com.caldavio.citypackage.base.BaseDialog
import com.caldavio.citypackage.databinding.DialogAnswerNextBinding

/** Shown when a level is solved; AnswerTaskFragment wires its buttons through show(manager) { }. */
class AnswerNextDialog : BaseDialog<DialogAnswerNextBinding>()
