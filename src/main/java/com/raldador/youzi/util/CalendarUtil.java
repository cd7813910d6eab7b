/*
 * Writes and deletes daily repeating events in the system calendar through Android's calendar
 * content provider. addReminder and removeReminder each pass through hasPermission first, which
 * may start a permission request and then returns false. addReminder takes the first calendar that
 * findCalendar sees, or one that createCalendar adds under a local account. It inserts the event,
 * then an alert that needs the event's id. Errors from the provider are caught and returned as
 * false instead of being thrown.
 */
package com.raldador.youzi.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Daily reminders in the system calendar.
 */
public class CalendarUtil {

    /**
     * createCalendar uses this one name as the calendar's name, display name, account and owner.
     */
    private static final String ACCOUNT_NAME = "youzi";

    /**
     * Adds an event that repeats every day from startMillis, with an alert daysBefore days ahead
     * (0: at the start). Without the calendar permissions it asks for them with request code 201
     * (when the context is an activity) and returns false; the activity adds it once they are granted.
     */
    public static boolean addReminder(Context context, String title, String description, long startMillis, int daysBefore) {
        if (!hasPermission(context, 201)) {
            return false;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // This may be any calendar on the device, not just one the app made; createCalendar
            // runs only when the device has none.
            long calendarId = findCalendar(resolver);
            if (calendarId < 0) {
                calendarId = createCalendar(resolver);
            }
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            // A repeating event takes a DURATION (ten minutes in RFC 5545 form) instead of an end
            // time.
            event.put(CalendarContract.Events.DURATION, "PT10M");
            // The rule has no COUNT or UNTIL, so the event repeats every day without end.
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The alert finds its event by the id at the end of the returned URI, so it can only
            // be written after the event insert succeeds.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Minutes before the start: daysBefore 1 gives 1 × 24 × 60 = 1440, and 0 gives 0, an
            // alert at the start.
            reminder.put(CalendarContract.Reminders.MINUTES, daysBefore * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If this insert fails, the event stays in the calendar with no alert and false is
            // returned.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes every event with this title. True when none is left. Without the permissions it asks
     * for them with request code 202, as addReminder does with 201.
     */
    public static boolean removeReminder(Context context, String title) {
        if (!hasPermission(context, 202)) {
            return false;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            try (Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + " = ?", new String[]{title}, null)) {
                // A null cursor or no matching title deletes nothing, and the method still returns
                // true.
                while (cursor != null && cursor.moveToNext()) {
                    // Each match is deleted through its own URI, built from the _ID in column 0.
                    Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cursor.getLong(0));
                    resolver.delete(eventUri, null, null);
                }
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks both calendar permissions and stops at the first one missing. It then requests both
     * together under the caller's request code, so the result can be told apart from other
     * requests.
     */
    private static boolean hasPermission(Context context, int requestCode) {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // A context that is not an activity cannot show the request, so it only gets
                // false.
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The first calendar on the device, or -1 when there is none.
     */
    private static long findCalendar(ContentResolver resolver) {
        // No selection or sort order is given, so "first" is whichever row the provider returns
        // first.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    /**
     * Adds a local calendar for the app's reminders; -1 when it could not be added.
     */
    private static long createCalendar(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access lets the app add events and alerts to this calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider only lets a sync adapter insert a calendar. That is why the URI sets
        // CALLER_IS_SYNCADAPTER and repeats the account name and type as query parameters.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendarUri = resolver.insert(uri, values);
        // The new calendar's id is the number at the end of the returned URI.
        return calendarUri == null ? -1 : ContentUris.parseId(calendarUri);
    }
}
