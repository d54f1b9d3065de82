/*
 * Gives fragments a typed view binding, found by reflection from the type their class extends.
 * onCreateView makes the binding, onViewCreated then calls initData, and onDestroyView drops it.
 * So binding is non-null only while the views exist, and subclasses read it through binding?.
 */
package com.caldavio.citypackage.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding class that [owner]'s class gives its superclass as first type argument, or
 * binds it to [view] when the view is already inflated.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> createBinding(owner: Any, inflater: LayoutInflater, parent: ViewGroup?, view: View? = null): VB {
    // The owner's class must extend a type whose first type argument is the binding class itself,
    // or one of the casts throws. bind and inflate are the generated static methods, hence the
    // null receiver.
    val type = (owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    return (if (view != null) type.getMethod("bind", View::class.java).invoke(null, view)
    else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, inflater, parent, false)) as VB
}

/**
 * A page whose views come from its binding type, inflated from [layoutId] when one is given.
 */
abstract class BaseFragment<VB : ViewBinding>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {
    var binding: VB? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is the view inflated from layoutId, or null when layoutId is 0, which sends
        // createBinding to inflate instead.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return createBinding<VB>(this, inflater, container, view).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Runs once the views exist. */
    open fun initData() {
    }

    /** Calls [onChanged] with each value of [liveData] while the views exist. */
    fun <T> observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
        // Call only after onCreateView, since viewLifecycleOwner throws before the views exist;
        // the observer is removed when the views are destroyed.
        liveData.observe(viewLifecycleOwner) { onChanged(it) }
    }
}
