/*
 * Turns a PageType's redirectUrl into a started page. The invite entry opens the system chooser
 * with the invitation text. Every other entry starts CommonActivity with the page type and the
 * optional bundle as extras, which CommonActivity reads back under the same two keys.
 */
package com.caldavio.citypackage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.caldavio.citypackage.base.CommonActivity
import com.caldavio.citypackage.constants.PageType

/**
 * Opens the page that a PageType's redirectUrl names: InviteFriends as the system share sheet,
 * every other page in CommonActivity.
 */
object AppNavigator {
    const val KEY_PAGE_TYPE = "KEY_PAGE_TYPE"
    const val KEY_BUNDLE = "KEY_BUNDLE"

    /**
     * [flags] is the page's PageType.type, found from [redirectUrl] unless given; [bundle] becomes
     * the page's fragment arguments.
     */
    fun navigation(
        activity: Activity?,
        redirectUrl: String,
        flags: String = PageType.values().first { it.redirectUrl == redirectUrl }.type,
        bundle: Bundle? = null
    ) {
        // A null activity starts nothing. The default for flags is still worked out first, at the
        // call, and PageType.values().first throws when no entry has this redirectUrl.
        activity ?: return
        if (flags == PageType.InviteFriends.type) {
            val share = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_text))
            activity.startActivity(Intent.createChooser(share, null))
        } else {
            activity.startActivity(
                Intent(activity, CommonActivity::class.java)
                    .putExtra(KEY_PAGE_TYPE, flags)
                    .putExtra(KEY_BUNDLE, bundle)
            )
        }
    }
}
