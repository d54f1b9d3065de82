/*
 * Base for the app's dialogs. show() stores a callback, then onCreateView inflates the subclass's
 * binding, runs initView and then the callback. Wiring that a caller sets in the callback
 * therefore runs last and can replace the subclass's own.
 */
package com.caldavio.citypackage.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose views come from its binding type. show(manager) { binding -> } hands the binding
 * to the caller once the views exist.
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {
    /**
     * Held only in this instance, so a dialog that the FragmentManager rebuilds gets null and runs
     * initView alone.
     */
    private var onShow: ((VB) -> Unit)? = null

    fun show(manager: FragmentManager, onShow: ((VB) -> Unit)? = null) {
        this.onShow = onShow
        show(manager, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = createBinding<VB>(this, inflater, container)
        initView(binding)
        onShow?.invoke(binding)
        return binding.root
    }

    open fun initView(binding: VB) {
    }
}
