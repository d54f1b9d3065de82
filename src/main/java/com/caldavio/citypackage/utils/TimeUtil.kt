/*
 * Formats the current day in the device's time zone, with Locale.US keeping the digits ASCII. Two
 * results match only on the same calendar day.
 */
package com.caldavio.citypackage.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /** Today's date, so that the once-a-day rewards compare days. */
    fun getCurrentTime(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
