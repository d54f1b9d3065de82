/*
 * Test helpers over Robolectric. They start CommonActivity, tap views and list items with the main
 * looper run afterwards, and read started intents, dialogs, toasts and texts.
 */
package com.caldavio.citypackage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.caldavio.citypackage.base.CommonActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Runs what the screens posted, frames included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Moves the clock past the click throttle, so the next tap on a view counts again. */
fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Starts CommonActivity as the launcher does, or with an intent that a page started. */
fun start(intent: Intent? = null): ActivityController<CommonActivity> =
    Robolectric.buildActivity(CommonActivity::class.java, intent).setup().also { idle() }

/**
 * Every tap runs the looper afterwards, so dialogs, fragment transactions and posted work are in
 * place before the next check.
 */
fun View.tap(id: Int) {
    findViewById<View>(id)!!.performClick()
    idle()
}

fun Activity.tap(id: Int) = window.decorView.tap(id)

fun RecyclerView.tapItem(position: Int) {
    itemView(position).performClick()
    idle()
}

/**
 * Works only for positions with a bound holder; for an item that is not laid out, the !! throws.
 */
fun RecyclerView.itemView(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

val FragmentActivity.page: Fragment get() = supportFragmentManager.findFragmentById(android.R.id.content)!!

/**
 * Each call takes the next recorded start off the queue, and gives null when none is left.
 */
fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

/**
 * Returns the most recent dialog, even one that has already been dismissed.
 */
fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

/**
 * Null when no toast has been shown.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun Activity.text(id: Int) = window.decorView.text(id)

fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
