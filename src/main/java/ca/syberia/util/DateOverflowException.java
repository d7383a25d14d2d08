package ca.syberia.util;

/**
 * Thrown when a time cannot be formatted as a date: it is not finite or lies past the year 9999.
 */
public class DateOverflowException extends RuntimeException
{
    /**
     * Unchecked, so format can throw it without a throws clause in DateFormatter.
     */
    public DateOverflowException(String message)
    {
        super(message);
    }
}
