/*
 * View helpers for status-bar padding, click throttling and status-bar icon tone; throttleClickF
 * wraps a plain block for throttleClick.
 */
package com.caldavio.citypackage.utils

import android.os.SystemClock
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/** A click closer than this to the last one taken is dropped. */
private const val CLICK_INTERVAL_MS = 500L

/** Adds the status bar's height to the top padding, so the content starts below it. */
fun View.setPaddingSmart() {
    // An id of 0 means the platform has no such dimension, and 0 pixels are added. Each call adds
    // the height again.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBar = if (id > 0) resources.getDimensionPixelSize(id) else 0
    setPadding(paddingLeft, paddingTop + statusBar, paddingRight, paddingBottom)
}

fun View.throttleClick(listener: View.OnClickListener) {
    // Starting at minus the interval lets the first click through. Each view's listener keeps its
    // own last, and dropped clicks do not reset it: for clicks at 1000, 1300 and 1600 ms, the
    // first and third are taken.
    var last = -CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL_MS) {
            last = now
            listener.onClick(it)
        }
    }
}

fun View.throttleClickF(block: () -> Unit) = throttleClick { block() }

/** Dark status-bar icons when [dark], light ones otherwise. */
fun setDartTheme(fragment: Fragment, dark: Boolean) {
    val window = fragment.activity?.window ?: return
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
}
