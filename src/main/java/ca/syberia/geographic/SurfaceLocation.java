/*
 * Adds an elevation to a geographic location. Its formatting reuses the base helpers with no unit
 * appended, and its emptiness and equality tests also check the elevation.
 */
package ca.syberia.geographic;

/**
 * A geographic location on the surface, with an elevation.
 */
public class SurfaceLocation extends GeographicLocation
{
    private double m_elevation;

    public SurfaceLocation()
    {
    }

    public SurfaceLocation(double aLatitude, double aLongitude, double anElevation)
    {
        super(aLatitude, aLongitude);
        m_elevation = anElevation;
    }

    public double getElevation()
    {
        return m_elevation;
    }

    public void setElevation(double anElevation)
    {
        m_elevation = anElevation;
    }

    public String getElevationAsString(int numFracDigits)
    {
        return format(m_elevation, numFracDigits);
    }

    public String getElevationAsString()
    {
        return formatDefault(m_elevation);
    }

    /**
     * @return true if latitude, longitude and elevation are all 0
     */
    public boolean isEmpty()
    {
        // A point at 0, 0 with an elevation of 5 is not empty.
        return super.isEmpty() && (m_elevation == 0.0);
    }

    public boolean equals(Object anObject)
    {
        // Rejects a SubsurfaceLocation with the same coordinates, which the base equality alone
        // would accept.
        if (!(anObject instanceof SurfaceLocation))
            return false;
        return super.equals(anObject) && (((SurfaceLocation) anObject).m_elevation == m_elevation);
    }
}
