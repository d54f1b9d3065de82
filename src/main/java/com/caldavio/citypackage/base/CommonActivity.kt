/*
 * The single host activity. onCreate picks a fragment from the page-type extra, gives it the
 * bundle extra as its arguments and puts it in the content frame. A page may take over the back
 * key through setOnBackPressedListener.
 */
package com.caldavio.citypackage.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.caldavio.citypackage.AppNavigator
import com.caldavio.citypackage.constants.PageType
import com.caldavio.citypackage.ui.fragment.AnswerListFragment
import com.caldavio.citypackage.ui.fragment.AnswerSuccessFragment
import com.caldavio.citypackage.ui.fragment.AnswerTaskFragment
import com.caldavio.citypackage.ui.fragment.HomeFragment
import com.caldavio.citypackage.ui.fragment.PaiHangBangFragment

/**
 * Hosts the page that AppNavigator names in its intent; started from the launcher, the home page.
 */
class CommonActivity : FragmentActivity() {
    private var onBackPressedListener: (() -> Unit)? = null

    /** The system back key calls [listener] instead of closing the page. */
    fun setOnBackPressedListener(listener: () -> Unit) {
        onBackPressedListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the FragmentManager has already restored the page, so adding one here
        // would put a second copy over it.
        if (savedInstanceState != null) return
        // A missing or unknown type, as on a launcher start, falls through to the home page.
        val page = when (intent.getStringExtra(AppNavigator.KEY_PAGE_TYPE)) {
            PageType.PaiHangBang.type -> PaiHangBangFragment()
            PageType.AnswerListTask.type -> AnswerListFragment()
            PageType.AnswerTask.type -> AnswerTaskFragment()
            PageType.AnswerSuccess.type -> AnswerSuccessFragment()
            else -> HomeFragment()
        }
        page.arguments = intent.getBundleExtra(AppNavigator.KEY_BUNDLE)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no listener, the safe call yields null and the default closes the page. With a
        // listener, invoke returns Unit, which is non-null, so the default is skipped.
        onBackPressedListener?.invoke() ?: super.onBackPressed()
    }
}
