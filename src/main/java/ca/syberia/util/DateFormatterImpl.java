package ca.syberia.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Formats times in UTC with the pattern letters of <code>java.time.format.DateTimeFormatter</code>.
 * The time is rounded to the millisecond first.
 */
public class DateFormatterImpl implements DateFormatter
{
    /**
     * Start of the year 10000, in seconds since 1970.
     */
    private static final double END_OF_YEAR_9999 = 253402300800.0;

    private final DateTimeFormatter m_formatter;

    private DateFormatterImpl(String pattern)
    {
        // Locale.ROOT keeps digits and names the same whatever the default locale.
        m_formatter = DateTimeFormatter.ofPattern(pattern, Locale.ROOT).withZone(ZoneId.of("UTC"));
    }

    public static DateFormatter get(String pattern)
    {
        return new DateFormatterImpl(pattern);
    }

    /**
     * @throws DateOverflowException if the time is not finite or lies past the end of the year 9999
     */
    public String format(double secondsSince1970)
    {
        // NaN and infinities fail the first test; values at or past the bound are rejected so
        // every year fits in four digits.
        if (!Double.isFinite(secondsSince1970) || (secondsSince1970 >= END_OF_YEAR_9999))
            throw new DateOverflowException("Time cannot be shown as a date: " + secondsSince1970);

        // Rounded to the nearest millisecond, so a time ending in .9996 s shows as the next whole
        // second.
        return m_formatter.format(Instant.ofEpochMilli(Math.round(secondsSince1970 * 1000.0)));
    }
}
