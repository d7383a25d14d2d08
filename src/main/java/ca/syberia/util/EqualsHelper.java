package ca.syberia.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Static helpers for equality tests that allow nulls and tolerances.
 */
public class EqualsHelper
{
    /**
     * Tolerance used by <code>equalDoubles(double, double)</code>.
     */
    private static final double DEFAULT_TOLERANCE = 1e-6;

    /**
     * Times within one millisecond are equal.
     */
    private static final double TIME_TOLERANCE = 0.001;

    private EqualsHelper()
    {
    }

    /**
     * @return true if both are null, false if only one is, else <code>a.equals(b)</code>
     */
    public static boolean equalsCheckingNull(Object a, Object b)
    {
        if (a == null)
            return (b == null);
        if (b == null)
            return false;
        return a.equals(b);
    }

    /**
     * Equal values (equal infinities included) or values within the tolerance are equal.
     */
    public static boolean equalDoubles(double a, double b, double tolerance)
    {
        // The == test covers equal infinities, whose difference is NaN; NaN never equals anything,
        // itself included.
        return (a == b) || (Math.abs(a - b) <= tolerance);
    }

    public static boolean equalDoubles(double a, double b)
    {
        return equalDoubles(a, b, DEFAULT_TOLERANCE);
    }

    /**
     * @return true if both collections hold equal elements, each as many times, in any order
     */
    public static boolean equalsIgnoringOrder(Collection a, Collection b)
    {
        // With equal sizes, matching counts for every element of b leave no room for extra
        // elements in a, so a is not walked.
        if (a.size() != b.size())
            return false;
        for (Iterator i = b.iterator(); i.hasNext();)
        {
            Object element = i.next();
            // frequency counts nulls too; each check walks both collections, so the cost grows
            // with the square of the size.
            if (Collections.frequency(a, element) != Collections.frequency(b, element))
                return false;
        }
        return true;
    }

    /**
     * @return true if the times, in seconds, are within one millisecond
     */
    public static boolean equalTimes(double a, double b)
    {
        // For example, 10.0 and 10.0009 are equal times, 10.0 and 10.002 are not.
        return equalDoubles(a, b, TIME_TOLERANCE);
    }
}
