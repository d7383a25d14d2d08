package ca.syberia.util;

/**
 * Formats a time given in seconds since 1970-01-01 00:00:00 UTC.
 */
public interface DateFormatter
{
    /**
     * Fractions of a second are allowed; negative values lie before 1970.
     */
    String format(double secondsSince1970);
}
