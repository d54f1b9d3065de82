/*
 * Writes debug and error messages to logcat under one shared tag.
 */
package com.caldavio.common.utils

import android.util.Log

private const val TAG = "citypackage"

fun logTest(msg: String) {
    Log.d(TAG, msg)
}

fun logeTest(msg: String) {
    Log.e(TAG, msg)
}
