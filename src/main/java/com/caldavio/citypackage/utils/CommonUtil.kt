/*
 * Shows short toasts through the application context stored by init. init must run first, or
 * reading the lateinit field throws.
 */
package com.caldavio.citypackage.utils

import android.content.Context
import android.widget.Toast

object CommonUtil {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun showAttentionToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
