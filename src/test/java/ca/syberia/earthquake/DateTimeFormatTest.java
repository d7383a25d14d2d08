/*
 * Checks the UTC date and time texts made from epoch seconds with a fraction: date, time with four
 * decimals, time with zone, whole seconds, and date with time.
 */
package ca.syberia.earthquake;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateTimeFormatTest
{
    @Test
    public void datesAndTimesAreWrittenInUtc()
    {
        double time = 1700000000.25;
        assertEquals("2023-11-14", DateTimeFormat.formatDate(time));
        assertEquals("22:13:20.2500", DateTimeFormat.formatTime(time));
        assertEquals("22:13:20.2500 UTC", DateTimeFormat.formatTimeWithZone(time));
        assertEquals("22:13:20", DateTimeFormat.formatShortTime(time));
        assertEquals("2023-11-14 22:13:20.2500", DateTimeFormat.formatDateTime(time));
    }

    @Test
    public void fractionOfASecondIsRoundedToTheMillisecond()
    {
        // The fraction is rounded to milliseconds and padded to four digits, so .007 gives .0070
        // and .9996 carries into the next second. A negative time falls on the day before the
        // epoch.
        assertEquals("22:13:20.0070", DateTimeFormat.formatTime(1700000000.007));
        assertEquals("22:13:21.0000", DateTimeFormat.formatTime(1700000000.9996));
        assertEquals("1969-12-31 23:59:59.5000", DateTimeFormat.formatDateTime(-0.5));
    }
}
