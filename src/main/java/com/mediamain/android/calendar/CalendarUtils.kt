/*
 * Creates a repeating daily calendar event with an alert at its start, and does nothing when any
 * event already has the same title. The event goes into the first calendar the provider lists.
 * When there is none, it goes into a local calendar that addCalendar creates under the app's
 * package name. A failed calendar or event insert ends the call without a reminder.
 */
package com.mediamain.android.calendar

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import java.util.Calendar
import java.util.TimeZone

object CalendarUtils {
    /** Adds a daily event at [hour] o'clock titled [title], with a reminder, unless one has that title. */
    fun addDailyEvent(ctx: Context?, title: String, hour: Int) {
        val resolver = ctx!!.contentResolver
        // The title is the only dedupe key, and it is matched across every calendar.
        if (resolver.query(Events.CONTENT_URI, arrayOf(Events._ID), "${Events.TITLE} = ?", arrayOf(title), null)
                ?.use { it.moveToFirst() } == true) return
        // Any existing calendar is used, not necessarily one the app created.
        val calendarId = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null }
            ?: addCalendar(ctx) ?: return
        // Today at hour:00:00.000 in the default time zone. Calling with hour 8 in the afternoon
        // gives this morning's 08:00, already past, and the daily rule repeats from there.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val event = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, title)
            put(Events.DTSTART, start)
            // A recurring event takes DURATION instead of DTEND; PT10M is ten minutes.
            put(Events.DURATION, "PT10M")
            put(Events.RRULE, "FREQ=DAILY")
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(Events.HAS_ALARM, 1)
        }
        // The new row's id is the last segment of the returned uri. If the insert fails, no
        // reminder is added.
        val eventId = resolver.insert(Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, eventId)
            // Zero minutes, so the alert fires at the event's start.
            put(Reminders.MINUTES, 0)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })
    }

    private fun addCalendar(ctx: Context): Long? {
        val name = ctx.packageName
        // Calendars can only be inserted as a sync adapter, so the uri carries the same account
        // name and type that the values repeat.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, name)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val values = ContentValues().apply {
            put(Calendars.NAME, name)
            put(Calendars.ACCOUNT_NAME, name)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.CALENDAR_DISPLAY_NAME, name)
            put(Calendars.OWNER_ACCOUNT, name)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        return ctx.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull()
    }
}
