package com.wellatro.android.app.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A simple date/time manipulation utility
 * @see Calendar 
 *
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {
	/**
	 * Patterns for SimpleDateFormat. SERVER_FORMAT is used when reading and writing dates for the
	 * server.
	 */
	public static final String DATE_FORMAT_LONG = "MM/dd/yyyy";
    public static final String DATE_FORMAT_SHORT = "MM/dd/yy";
    public static final String DATE_FORMAT_EXTRA_SHORT = "MM/dd";
    public static final String SERVER_FORMAT = "yyyy-MM-dd";
    
    private static final String TAG = TimeUtil.class.getSimpleName();
	
	/**
	 * Adds the given number of months to the date
	 */
	public static Date addMonths(Date d, int count) {
		// Uses the default time zone and locale. Month overflow carries into the year.
		Calendar c = calendar(d);
		c.add(Calendar.MONTH, count);
		return c.getTime();
	}
	
	/**
	 * Adds the given number of days to the date
	 */
	public static Date addDays(Date d, int days) {
		Calendar c = calendar(d);
		// Calendar.add carries the overflow, so adding past the last day of the year lands in the
		// next year.
		c.add(Calendar.DAY_OF_YEAR, days);
		return c.getTime();
	}
	
	/**
	 * @return A calendar with the given date
	 */
	private static Calendar calendar(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}
	
	/**
	 * Makes sure to reset all timestamp calendar fields for pure date comparisons.
	 */
	private static Calendar dateOnly(Calendar c) {
		// Mutates and returns the same calendar instead of making a copy.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
	
	/** 
	 * True if the dates are the same year and day, or if d1 is after d2
	 */
	public static boolean invalidDate(Date d1, Date d2) {
		Calendar c1 = dateOnly(calendar(d1));
		Calendar c2 = dateOnly(calendar(d2));

		// Calendar.equals also compares calendar settings. Both sides come from calendar(), so
		// only the zeroed time can differ.
		return c2.equals(c1) || c2.before(c1);
	}
	
	/**
	 * True if both dates fall on the same calendar day
	 */
	public static boolean sameDay(Date d1, Date d2) {
		// The time of day is not cleared here, so only the year and day-of-year fields decide the
		// result.
		Calendar c1 = calendar(d1);
		Calendar c2 = calendar(d2);
		
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
			   c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
	
	/** 
	 * True if the given date (day precision) is between the start and end dates
	 * (where start < date < end)
	 */
	public static boolean between(Date start, Date end, Date date) {
		Calendar sc = dateOnly(calendar(start));
		Calendar ec = dateOnly(calendar(end));
		Calendar dateCal = dateOnly(calendar(date));
	
		// Both ends are excluded. With start on the 1st and end on the 3rd, only the 2nd is true.
		return !(dateCal.equals(sc) || dateCal.before(sc)) &&
			   !(dateCal.equals(ec) || dateCal.after(ec));
				
	}
	
	/**
	 * True if they represent the same date, or checkin is after checkout. 
	 */
	public static boolean conflictsWithCheckout(Date checkin, Date checkout) {
		Calendar sc = dateOnly(calendar(checkin));
		Calendar ec = dateOnly(calendar(checkout));
		
		return sc.equals(ec) || sc.after(ec);
	}
	
	public static Date dateFromLong(String longDate) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It is
		// lenient by default, so a month of 13 rolls into the next year.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_LONG, Locale.getDefault());
		try {
			return format.parse(longDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static boolean beforeToday(Date d) {
		Calendar c = dateOnly(calendar(d));
		return c.before(dateOnly(Calendar.getInstance()));
	}
	
	public static String formatShort(Date date) {
		return format(date, DATE_FORMAT_SHORT);
	}

	public static String formatLongStr(Date date) {
		return format(date, DATE_FORMAT_LONG);
	}
	
	/**
	 * Returns epoch milliseconds; no formatting happens.
	 */
	public static long formatLongVal(Date date) {
		return date.getTime();
	}
	
	private static String format(Date date, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		return dateFormat.format(date);
	}
	
	public static String formatLocale(Date date) {
        String pattern = ((SimpleDateFormat)SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT))
                .toLocalizedPattern();
        SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
        sdf.applyPattern(pattern);
        return sdf.format(date);
    }
	
	public static Date dateFromServer(String serverDate) {
		SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault());
		try {
			return format.parse(serverDate);
		} catch (ParseException e) {
			Log.e(TAG, "dateFromServer: unable to parse " + serverDate, e);
			return null;
		}
	}
	
	/**
	 * longDate must parse as MM/dd/yyyy, or date is null when it is passed to format.
	 */
	public static String longToServer(String longDate) {
		Date date = dateFromLong(longDate);
        return format(date, SERVER_FORMAT);
	}

	public static String formatExtraShortLocale(Date d) {  
	    return getShortDateInstanceWithoutYears(Locale.getDefault()).format(d);  
	}
	
	private static DateFormat getShortDateInstanceWithoutYears(Locale aLocale) {  
	    SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, aLocale);  
	    // Removes the run of y plus the separators around it, so "M/d/yy" becomes "M/d" and
	    // "dd.MM.yy" becomes "dd.MM".
	    df.applyPattern(df.toPattern().replaceAll( "[^\\p{Alpha}]*y+[^\\p{Alpha}]*", ""));  
	    return df;  
	}
	
	/**
	 * Zero-based: January is 0.
	 */
	public static int getMonth(Date d) {
		return calendar(d).get(Calendar.MONTH);
	}
	
	public static int nights(String startDate, String endDate) {
		Date startDateTmp = dateFromLong(startDate);
		Date endDateTmp = dateFromLong(endDate);
		
		// Both strings must parse, or this dereferences null. A 47-hour span rounds to 2 nights.
		long difference = endDateTmp.getTime() - startDateTmp.getTime();
		// Rounded so a daylight saving shift within the stay doesn't drop a night
		int nights = (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
		return nights;
	}
}
