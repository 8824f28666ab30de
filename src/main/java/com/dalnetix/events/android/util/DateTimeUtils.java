/*
 * Turns second-based timestamps into display strings, formatting every one in UTC rather than in
 * the device zone. It also adds helpers to place a time against a range, remove a zone offset and
 * convert between seconds and milliseconds.
 */
package com.dalnetix.events.android.util;

import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils
{
   private final static String LOG_TAG = DateTimeUtils.class.getSimpleName();

   /**
    * Format date in UTC
    * 
    * @param date
    */
   public static String formatDate(Date date)
   {
      // Uses the default style for the default locale; only the zone is changed.
      DateFormat df = DateFormat.getDateInstance();

      df.setTimeZone(TimeZone.getTimeZone("UTC"));

      return df.format(date);
   }

   /**
    * Format day in UTC timezone
    * 
    * @param timestamp in seconds
    */
   public static String formatDay(long timestamp)
   {
      SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));

      Date startDate = new Date(secondsToMillis(timestamp));

      return format.format(startDate);
   }

   /**
    * Format time range in UTC timezone
    * 
    * @param startTimestamp in seconds
    * @param endTimestamp in seconds
    */
   public static String formatTimeRange(long startTimestamp, long endTimestamp)
   {
      Date startDate = new Date(secondsToMillis(startTimestamp));
      Date endDate = new Date(secondsToMillis(endTimestamp));

      // The hour pattern comes from a string resource, so it can differ with the app's language.
      SimpleDateFormat format = new SimpleDateFormat(DS3Application.getInstance().getString(R.string.hourformatter), Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));

      return String.format(DS3Application.getInstance().getString(R.string.time_start_end_dash), format.format(startDate), format.format(endDate));
   }

   /**
    * Format day in UTC timezone
    * 
    * @param timestamp in seconds
    */
   public static String formatDayShort(long timestamp)
   {
      // The three trailing spaces separate the day from the time range that formatDateTimeRange
      // appends.
      SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy   ", Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));

      Date startDate = new Date(secondsToMillis(timestamp));

      return format.format(startDate);
   }

   /**
    * Format day and time range in UTC timezone
    * 
    * @param startTimestamp in seconds
    * @param endTimestamp in seconds
    */
   public static String formatDateTimeRange(long startTimestamp, long endTimestamp)
   {
      return formatDayShort(startTimestamp) + formatTimeRange(startTimestamp, endTimestamp);
   }

   public static int compareTimeToRange(long startTimestampMs, long endTimestampMs, long reTimestampMs)
   {
      // Returns 0 when start <= ref < end, -1 when the range starts later and 1 when it ended at
      // or before ref. With a range of 100 to 200, ref 150 gives 0, 50 gives -1 and 200 gives 1.
      return (startTimestampMs <= reTimestampMs && endTimestampMs > reTimestampMs) ? 0 : (startTimestampMs > reTimestampMs ? -1 : 1);
   }

   public static long toUtcTime(long nonUtcTime, String timeZone)
   {
      if (!TextUtils.isEmpty(timeZone))
      {
         // The offset in hours is negated and turned into seconds, so nonUtcTime must be in
         // seconds. For example, "+2" gives -7200 and turns 10000 into 2800, while "-5.5" adds
         // 19800. A non-numeric zone throws NumberFormatException.
         float lfTimeZone = (Float.parseFloat(timeZone.replace("+", "")) * -1) * 3600;
         long llResult = nonUtcTime + Math.round(lfTimeZone);

         if (EnvironmentConfig.crashReporting)
            Log.v(LOG_TAG, "utcTimeForTimestampInSeconds llResult=" + llResult + "( plNonUtcTime=" + nonUtcTime + " lfTimeZone=" + lfTimeZone + ")");

         return llResult;
      }
      return nonUtcTime;
   }

   public static long millisToSeconds(long timeInMillis)
   {
      // Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
      return timeInMillis / 1000;
   }

   public static long secondsToMillis(long timeInSeconds)
   {
      return timeInSeconds * 1000;
   }
}
