/*
 * Runs the real launch path once. It reads the launcher intent from the packaged manifest, builds
 * and resumes that activity, and lets posted work run for half a second. It then walks the
 * window's views, printing each shown, non-empty text with its resource name and screen position.
 * main runs it through JUnitCore so that Robolectric's runner sets up the app.
 */
package com.caldavio.citypackage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Not a test (surefire ignores the name): boots Robolectric, starts the launcher activity named in
 * the manifest and prints the texts that are on screen.  Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        println("== ${app.javaClass.name} started ${cls.name}")
        dump(activity.window.decorView)
    }

    private fun dump(v: View) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) {
            val id = if (v.id != View.NO_ID) v.resources.getResourceEntryName(v.id) else "-"
            val loc = IntArray(2).also { v.getLocationOnScreen(it) }
            println("TextView[$id] @${loc[0]},${loc[1]}: ${v.text}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // The exit status is 0 only when the run passed, which tells the calling build step
            // the result.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
