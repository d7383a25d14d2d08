/*
 * Holds a latitude, longitude and altitude that cannot change after construction, and
 * NULL_POSITION has all three at zero. There are no setters, formatting or equals override, so two
 * Positions compare by identity.
 */
package ca.syberia.geographic;

/**
 * An immutable position: latitude and longitude in degrees, and altitude.
 */
public final class Position
{
    public static final Position NULL_POSITION = new Position(0.0, 0.0, 0.0);

    private final double m_latitude;
    private final double m_longitude;
    private final double m_altitude;

    public Position(double aLatitude, double aLongitude, double anAltitude)
    {
        m_latitude = aLatitude;
        m_longitude = aLongitude;
        m_altitude = anAltitude;
    }

    public double getLatitudeDegrees()
    {
        return m_latitude;
    }

    public double getLongitudeDegrees()
    {
        return m_longitude;
    }

    public double getAltitude()
    {
        return m_altitude;
    }
}
