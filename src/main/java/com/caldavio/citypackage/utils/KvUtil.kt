/*
 * All reads and writes go to one private preferences file. Any call made before init throws on the
 * lateinit field.
 */
package com.caldavio.citypackage.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value settings, kept in SharedPreferences; App calls init() at start. */
object KvUtil {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("kv", Context.MODE_PRIVATE)
    }

    /**
     * apply() updates memory at once and writes the file later, so a decode right after an encode
     * sees the new value.
     */
    fun encodeBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun decodeBoolean(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)

    fun encodeInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun decodeInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    fun encodeString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)
}
