/*
 * Holds a latitude and longitude in degrees, with the formatting, emptiness test, equality and
 * cloning that the surface and subsurface subclasses build on. Both format helpers get a
 * DecimalFormat from Number, so the text follows DecimalFormat's half-even rounding and the
 * default locale's symbols.
 */
package ca.syberia.geographic;

import ca.syberia.util.Number;

/**
 * A latitude and longitude in degrees.
 */
public class GeographicLocation implements Cloneable
{
    private double m_latitude;
    private double m_longitude;

    public GeographicLocation()
    {
    }

    public GeographicLocation(double aLatitude, double aLongitude)
    {
        m_latitude = aLatitude;
        m_longitude = aLongitude;
    }

    public double getLatitude()
    {
        return m_latitude;
    }

    public void setLatitude(double aLatitude)
    {
        m_latitude = aLatitude;
    }

    public double getLongitude()
    {
        return m_longitude;
    }

    public void setLongitude(double aLongitude)
    {
        m_longitude = aLongitude;
    }

    /**
     * @return true if latitude and longitude are both 0
     */
    public boolean isEmpty()
    {
        // Exact comparison: 0.00001 degrees is not empty, while -0.0 counts as 0 because -0.0 ==
        // 0.0 in Java.
        return (m_latitude == 0.0) && (m_longitude == 0.0);
    }

    /**
     * Formats a value with exactly the given number of fraction digits, for example 45.5 with 4
     * gives "45.5000".
     */
    protected static String format(double aValue, int numFracDigits)
    {
        // The leading '0' keeps at least one integer digit, so 0.5 with 2 gives "0.50". With 0 or
        // a negative count no point is added and the value rounds to a whole number, so -75.2
        // gives "-75".
        StringBuffer pattern = new StringBuffer("0");
        if (numFracDigits > 0)
        {
            pattern.append('.');
            for (int i = 0; i < numFracDigits; i++)
                pattern.append('0');
        }
        return Number.getDecimalFormat(pattern.toString()).format(aValue);
    }

    /**
     * Formats a value with the default decimal pattern.
     */
    protected static String formatDefault(double aValue)
    {
        // Number's default pattern is "0.00", so 45.5 gives "45.50".
        return Number.getDecimalFormat(Number.getDefaultDecimalPattern()).format(aValue);
    }

    public String getLatitudeAsString(int numFracDigits)
    {
        return format(m_latitude, numFracDigits);
    }

    public String getLatitudeAsString()
    {
        return formatDefault(m_latitude);
    }

    public String getLongitudeAsString(int numFracDigits)
    {
        return format(m_longitude, numFracDigits);
    }

    public String getLongitudeAsString()
    {
        return formatDefault(m_longitude);
    }

    /**
     * @return latitude and longitude joined by a comma, for example "45.5000, -75.2000"
     */
    public String getLatLongAsString(int numFracDigits)
    {
        return getLatitudeAsString(numFracDigits) + ", " + getLongitudeAsString(numFracDigits);
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject)
            return true;
        if (!(anObject instanceof GeographicLocation))
            return false;
        GeographicLocation aLocation = (GeographicLocation) anObject;
        // Coordinates are compared exactly, not with EqualsHelper's tolerance, so 45.5 and
        // 45.5000001 differ. A NaN coordinate never equals itself here, so such a location equals
        // only itself through the identity check above.
        return (aLocation.m_latitude == m_latitude) && (aLocation.m_longitude == m_longitude);
    }

    public Object clone()
    {
        try
        {
            // Object.clone copies the fields one by one; since they, and those of the subclasses,
            // are doubles, the copy shares nothing with the original.
            return super.clone();
        } catch (CloneNotSupportedException e)
        {
            // Cannot be reached while the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
