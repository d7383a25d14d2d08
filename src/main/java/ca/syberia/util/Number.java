package ca.syberia.util;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Static helpers for formatting and parsing numbers.
 */
public class Number
{
    private static final String DEFAULT_DECIMAL_PATTERN = "0.00";

    private Number()
    {
    }

    public static String getDefaultDecimalPattern()
    {
        return DEFAULT_DECIMAL_PATTERN;
    }

    /**
     * @param pattern a <code>DecimalFormat</code> pattern, such as "0.00"
     */
    public static DecimalFormat getDecimalFormat(String pattern)
    {
        // A new instance each call, as a DecimalFormat keeps state while formatting and is not
        // synchronized.
        return new DecimalFormat(pattern);
    }

    /**
     * @throws ParseException if the trimmed text is not wholly a number
     */
    public static double parseStringToDouble(String text) throws ParseException
    {
        try
        {
            // A null text throws NullPointerException here, not ParseException; "NaN" and
            // "Infinity" parse as numbers.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e)
        {
            throw new ParseException("Not a number: " + text, 0);
        }
    }
}
