/*
 * Turns millisecond durations and timestamps into short, localized text. Each function splits a
 * duration into days, hours, minutes and seconds using remainder and division by the unit
 * constants. calculateRemainingTime keeps only the largest unit with a count of at least one and
 * returns a TIMEUNIT code. timeUnitToString maps that code to a plural string resource.
 * passedString and remainingString measure against the current system time.
 */
package elterel.ciom.utils

import android.content.res.Resources
import elterel.ciom.R
import kotlin.math.roundToInt

//Milliseconds
const val SECOND_IN_MILLISECONDS = 1000
/**
 * Each unit is built from the one below it, so one day is 86,400,000, which still fits in an Int.
 */
const val MINUTE_IN_MILLISECONDS = 60 * SECOND_IN_MILLISECONDS
const val HOUR_IN_MILLISECONDS = 60 * MINUTE_IN_MILLISECONDS
const val DAY_IN_MILLISECONDS = 24 * HOUR_IN_MILLISECONDS

const val SECONDS_TEXT = "seconds"
const val MINS_TEXT = "minutes"
const val HOURS_TEXT = "hours"
const val SECOND_TEXT = "second"
const val MIN_TEXT = "minute"
const val HOUR_TEXT = "hour"
const val SECOND = "s"
const val MIN = "min"
const val HOUR = "h"
const val HOURS = "hs"

/**
 * These codes link calculateRemainingTime to timeUnitToString, and any other code is shown as
 * minutes.
 */
const val TIMEUNIT_SECOND = 5
const val TIMEUNIT_MINUTE = 4
const val TIMEUNIT_HOUR = 3
const val TIMEUNIT_DAY = 2

fun Long.stringForCountdown(resources: Resources): String {
    // For 3,725,000 ms, seconds is 3,725,000 % 60,000 / 1000 = 5, minutes is 125,000 / 60,000 = 2
    // and hours is 1, which gives "01:02:05".
    val seconds = (this % MINUTE_IN_MILLISECONDS / SECOND_IN_MILLISECONDS)
    val minutes = this % HOUR_IN_MILLISECONDS / MINUTE_IN_MILLISECONDS
    val hours = this % DAY_IN_MILLISECONDS / HOUR_IN_MILLISECONDS

    // Only durations strictly longer than a day switch to a day count, so 90,000,000 ms gives 1
    // day.
    if(this > DAY_IN_MILLISECONDS){
        // The Long division has already rounded down for positive values, so this step only
        // converts the count to an Int.
        val countDays = Math.floor((this / DAY_IN_MILLISECONDS).toDouble()).roundToInt()
        return "$countDays ${TIMEUNIT_DAY.timeUnitToString(resources, countDays)}"
    }

    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}

fun Long.passedString(resources: Resources): String {
    val timePassed = System.currentTimeMillis() - this

    val seconds = timePassed % MINUTE_IN_MILLISECONDS / SECOND_IN_MILLISECONDS
    val minutes = timePassed % HOUR_IN_MILLISECONDS / MINUTE_IN_MILLISECONDS
    val hours = timePassed % DAY_IN_MILLISECONDS / HOUR_IN_MILLISECONDS
    // Days are not capped, unlike the other parts, which wrap within their larger unit.
    val days = timePassed / DAY_IN_MILLISECONDS

    // The largest unit with a count of at least one wins, so 7,500,000 ms elapsed shows 2 hours.
    return when {
        days >= 1 -> "$days ${resources.getQuantityString(R.plurals.timeunit_short_day, days.toInt())}"
        hours >= 1 -> "$hours ${resources.getQuantityString(R.plurals.timeunit_short_hour, hours.toInt())}"
        minutes >= 1 -> "$minutes ${resources.getQuantityString(R.plurals.timeunit_short_min, minutes.toInt())}"
        else -> "$seconds ${resources.getQuantityString(R.plurals.timeunit_short_sec, seconds.toInt())}"
    }
}

fun Long.remainingString(resources: Resources): String {
    val timeFinish = this
    // The time left is this timestamp minus now.
    val (t, tu) = (timeFinish - System.currentTimeMillis()).calculateRemainingTime()
    return "$t ${tu.timeUnitToString(resources, t.toInt())}"
}

fun Long.calculateRemainingTime(): Pair<Long, Int> {
    val seconds = (this % MINUTE_IN_MILLISECONDS / SECOND_IN_MILLISECONDS)
    val minutes = this % HOUR_IN_MILLISECONDS / MINUTE_IN_MILLISECONDS
    val hours = this % DAY_IN_MILLISECONDS / HOUR_IN_MILLISECONDS
    val days = this / DAY_IN_MILLISECONDS

    return when {
        days >= 1 -> Pair(days, TIMEUNIT_DAY)
        hours >= 1 -> Pair(hours, TIMEUNIT_HOUR)
        minutes >= 1 -> Pair(minutes, TIMEUNIT_MINUTE)
        seconds >= 1 -> Pair(seconds, TIMEUNIT_SECOND)
        else -> Pair(1L, TIMEUNIT_MINUTE)
    }
}

/**
 * Gives all four parts under the keys "days", "hours", "mins" and "seconds", with days uncapped.
 */
fun Long.calculateRemainingTimeAll(): Map<String, Long> {
    val seconds = (this % MINUTE_IN_MILLISECONDS / SECOND_IN_MILLISECONDS)
    val minutes = this % HOUR_IN_MILLISECONDS / MINUTE_IN_MILLISECONDS
    val hours = this % DAY_IN_MILLISECONDS / HOUR_IN_MILLISECONDS
    val days = this / DAY_IN_MILLISECONDS

    return mapOf(Pair("days", days), Pair("hours", hours), Pair("mins", minutes), Pair("seconds", seconds))
}

/**
 * The receiver is a TIMEUNIT code, and value picks the plural form.
 */
fun Int.timeUnitToString(res : Resources, value: Int): String {
    return when (this) {
        TIMEUNIT_SECOND -> res.getQuantityString(R.plurals.timeunit_short_sec, value)
        TIMEUNIT_MINUTE -> res.getQuantityString(R.plurals.timeunit_short_min, value)
        TIMEUNIT_HOUR -> res.getQuantityString(R.plurals.timeunit_short_hour, value)
        TIMEUNIT_DAY -> res.getQuantityString(R.plurals.timeunit_short_day, value)
        else -> res.getQuantityString(R.plurals.timeunit_short_min, value)
    }
}
