/*
 * Converts between date strings, Date, Calendar and epoch milliseconds with SimpleDateFormat
 * patterns. Parsing goes through toDate, which the other converters call. Formatting goes through
 * the Calendar and Date toRulerStr overloads. The wrappers turn failures into null, 0 or an empty
 * string. When timeZone is null, the device default zone is used.
 */
package com.ixlanor.module_base.system.time

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Tries up to three patterns in order: the caller's pattern, then the fixed offset pattern, then
 * the same pattern with milliseconds. If the last one fails, its ParseException reaches the
 * caller. For example, "2011-12-21T14:05:40.123+0000" fails the first two patterns because a '.'
 * follows the seconds, and only the third one matches.
 */
fun String?.toDate(

    transformFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ",

    timeZone: TimeZone? = null

): Date {

    //2011-12-21T14:05:40+0000

    try {

        val sdf = SimpleDateFormat(transformFormat, Locale.getDefault())

        timeZone?.let {

            sdf.timeZone = timeZone

        }

        return sdf.parse(this)!!

    } catch (e: ParseException) {

        try {

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

            timeZone?.let {

                sdf.timeZone = timeZone

            }

            return sdf.parse(this)!!

        } catch (e: ParseException) {

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())

            timeZone?.let {

                sdf.timeZone = timeZone

            }

            return sdf.parse(this)!!

        }

    }

}

/**
 * Builds a Calendar in the default zone that holds the given epoch milliseconds.
 */
fun Long.toCalendar(): Calendar =

    Calendar.getInstance().apply {

        timeInMillis = this@toCalendar

    }

fun Long.toRulerString(ruler: String, timeZone: TimeZone? = null): String =

    toCalendar().toRulerStr(ruler, timeZone)

/**
 * Returns null instead of throwing when no pattern in toDate matches.
 */
fun String?.toCalendar(

    transformFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ",

    timeZone: TimeZone? = null

): Calendar? {

    try {

        val calendar = Calendar.getInstance()

        calendar.time = toDate(transformFormat, timeZone)

        return calendar

    } catch (e: Exception) {

        return null

    }

}

/**
 * Returns 0 on any failure, so a result of 0 cannot be told apart from the epoch itself.
 */
fun String?.toMillSeconds(

    transformFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ",

    timeZone: TimeZone? = null

): Long {

    try {

        val date = toDate(transformFormat, timeZone)

        return date.time

    } catch (e: Exception) {

        return 0

    }

}

fun String?.toRulerStr(

    ruler: String,

    transformFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ",

    timeZone: TimeZone? = null

): String {

    return try {

        // A null receiver leaves date null, so the !! below throws and the catch returns "".
        var date = this?.toDate(transformFormat, timeZone)

        date!!.toRulerStr(ruler, timeZone)

    } catch (e: Exception) {

        return ""

    }

}

/**
 * Formats in timeZone when one is given, otherwise in the default zone. A malformed pattern makes
 * the method return "".
 */
fun Calendar.toRulerStr(ruler: String, timeZone: TimeZone? = null): String {

    try {

        val sdf = SimpleDateFormat(ruler, Locale.getDefault())

        timeZone?.let {

            sdf.timeZone = timeZone

        }

        return sdf.format(time)

    } catch (e: Exception) {

        return ""

    }

}

fun Date.toRulerStr(ruler: String, timeZone: TimeZone? = null): String {

    try {

        val sdf = SimpleDateFormat(ruler, Locale.getDefault())

        timeZone?.let {

            sdf.timeZone = timeZone

        }

        return sdf.format(this)

    } catch (e: Exception) {

        return ""

    }

}
