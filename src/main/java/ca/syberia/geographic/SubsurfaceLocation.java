/*
 * Adds a depth in km to a geographic location. Its text forms reuse the base class's formatting
 * and append " km", and its emptiness and equality tests also check the depth.
 */
package ca.syberia.geographic;

/**
 * A geographic location below the surface, with a depth in km.
 */
public class SubsurfaceLocation extends GeographicLocation
{
    private static final String KM = " km";

    private double m_depth;

    public SubsurfaceLocation()
    {
    }

    public SubsurfaceLocation(double aLatitude, double aLongitude, double aDepth)
    {
        super(aLatitude, aLongitude);
        m_depth = aDepth;
    }

    public double getDepth()
    {
        return m_depth;
    }

    public void setDepth(double aDepth)
    {
        m_depth = aDepth;
    }

    public String getDepthValueAsString(int numFracDigits)
    {
        return format(m_depth, numFracDigits);
    }

    public String getDepthValueAsString()
    {
        return formatDefault(m_depth);
    }

    /**
     * @return the depth followed by " km"
     */
    public String getDepthAsString(int numFracDigits)
    {
        // A depth of 10 with 1 fraction digit gives "10.0 km"; the form below uses the default
        // pattern and gives "10.00 km".
        return getDepthValueAsString(numFracDigits) + KM;
    }

    public String getDepthAsString()
    {
        return getDepthValueAsString() + KM;
    }

    /**
     * @return true if latitude, longitude and depth are all 0
     */
    public boolean isEmpty()
    {
        // A point at 0, 0 with a depth of 10 is not empty.
        return super.isEmpty() && (m_depth == 0.0);
    }

    public boolean equals(Object anObject)
    {
        // Checked before the base equality, so a plain GeographicLocation or a SurfaceLocation
        // with the same coordinates never equals this; depth is compared exactly.
        if (!(anObject instanceof SubsurfaceLocation))
            return false;
        return super.equals(anObject) && (((SubsurfaceLocation) anObject).m_depth == m_depth);
    }
}
