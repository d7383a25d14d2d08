/*
 * Static helpers that turn a double time into date and time strings. The two time formatters are
 * built on first use and then cached in static fields, with the class lock held around each check
 * and build. Date and short-time formatting come from DateFormats on every call instead of being
 * cached here.
 */
package ca.syberia.earthquake;

import ca.syberia.util.DateFormats;
import ca.syberia.util.DateFormatter;
import ca.syberia.util.DateFormatterImpl;

/**
 * <code>DateTimeFormat</code> contains static methods for formatting
 * times into date and time strings.
 *
 */
public class DateTimeFormat
{
	/**
	 * Four S letters give a four-digit fraction of a second.
	 */
	private static final String TIME_WITH_MILLIS_FORMAT = "HH:mm:ss.SSSS";
	/**
	 * Same pattern as the time formatter with a zone appended, so both show four fraction digits.
	 */
	private static final String TIME_WITH_ZONE_FORMAT= TIME_WITH_MILLIS_FORMAT + " z"; 

	/**
	 * Both cached formatters stay null until their getter is first called.
	 */
	private static DateFormatter s_timeWithMillisFormatter = null;
	private static DateFormatter s_timeWithZoneFormatter = null;
	
	private static DateFormatter getDateFormatter()
	{
		return DateFormats.getDateOnly();
	}
	
	/**
	 * Synchronized so concurrent first calls create only one formatter.
	 */
	private synchronized static DateFormatter getTimeFormatter()
	{
		if ( s_timeWithMillisFormatter == null)
		{
			s_timeWithMillisFormatter = DateFormatterImpl.get( TIME_WITH_MILLIS_FORMAT);
		}
		return s_timeWithMillisFormatter;
	}
	
	public synchronized static DateFormatter getTimeWithZoneFormatter()
	{
		if ( s_timeWithZoneFormatter == null)
		{
			s_timeWithZoneFormatter = DateFormatterImpl.get( TIME_WITH_ZONE_FORMAT);
		}
		return s_timeWithZoneFormatter;
	}

	public static String formatTime( double time)
	{
	    return getTimeFormatter().format( time);
	}	
	
	public static String formatDate( double time)
	{
	    return getDateFormatter().format( time);
	}	
	
	public static String formatTimeWithZone( double time)
	{
	    return getTimeWithZoneFormatter().format( time);
	}	
	
	public static String formatShortTime( double time)
	{
	    return DateFormats.getTimeOnly().format( time);
	}	
	
	public static String formatDateTime( double time)
	{
		// Date and time of the same value, joined by one space.
		return formatDate( time) + " " + formatTime( time);
	}	
}
