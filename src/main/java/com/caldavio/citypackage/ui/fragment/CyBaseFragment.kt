/*
 * Base for titled pages: a subclass passes its included title binding to initCommonTitle from
 * initData.
 */
package com.caldavio.citypackage.ui.fragment

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.caldavio.citypackage.base.BaseFragment
import com.caldavio.citypackage.databinding.LayoutCommonTitleBinding
import com.caldavio.citypackage.utils.throttleClickF

/** A page under the common title bar. */
abstract class CyBaseFragment<VB : ViewBinding>(@LayoutRes layoutId: Int) : BaseFragment<VB>(layoutId) {

    /** Shows [title]; the back arrow, when shown, closes the page. */
    fun initCommonTitle(header: LayoutCommonTitleBinding?, title: String, showBack: Boolean) {
        // A null header changes nothing. The back click is set even when the arrow is hidden, and
        // a GONE view takes no clicks.
        header ?: return
        header.tvCommonTitle.text = title
        header.ivCommonBack.visibility = if (showBack) View.VISIBLE else View.GONE
        header.ivCommonBack.throttleClickF { activity?.finish() }
    }
}
