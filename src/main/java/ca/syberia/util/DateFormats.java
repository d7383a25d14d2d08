/*
 * Keeps three shared formatters, built once when the class loads: date only, time only, and ISO
 * 8601 with milliseconds. All come from DateFormatterImpl, so they use UTC and the root locale.
 */
package ca.syberia.util;

/**
 * The date and time formatters in common use, all in UTC.
 */
public class DateFormats
{
    private static final DateFormatter DATE_ONLY = DateFormatterImpl.get("yyyy-MM-dd");
    private static final DateFormatter TIME_ONLY = DateFormatterImpl.get("HH:mm:ss");
    /**
     * The quoted 'T' and 'Z' are literal text, and SSS shows the milliseconds left after
     * DateFormatterImpl rounds the time.
     */
    private static final DateFormatter ISO8601_WITH_MILLIS = DateFormatterImpl.get("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private DateFormats()
    {
    }

    public static DateFormatter getDateOnly()
    {
        return DATE_ONLY;
    }

    public static DateFormatter getTimeOnly()
    {
        return TIME_ONLY;
    }

    public static DateFormatter getISO8601WithMillis()
    {
        return ISO8601_WITH_MILLIS;
    }
}
