/*
 * Gives KvUtil and CommonUtil their context at start, before any page can read settings or show a
 * toast.
 */
package com.caldavio.citypackage

import android.app.Application
import com.caldavio.citypackage.utils.CommonUtil
import com.caldavio.citypackage.utils.KvUtil

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        KvUtil.init(this)
        CommonUtil.init(this)
    }
}
