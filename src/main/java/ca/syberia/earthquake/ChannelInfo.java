/*
 * Holds one channel's identity as a ChannelPath, together with its id, on and off times, azimuth,
 * dip, descriptions and surface location. Equality, hashing and ordering go by the channel path
 * alone, while equalsCompletely also compares orientation, location and times. The name getters
 * turn a null path or a null part into an empty string, and getSurfaceLocation creates a location
 * at Position.NULL_POSITION when none is set. Only the id, path and description setters call
 * setChanged; the time, location, azimuth and dip setters do not.
 */
package ca.syberia.earthquake;

import ca.syberia.geographic.Position;
import ca.syberia.geographic.SurfaceLocation;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.channelpath.ChannelPath;
import ca.syberia.util.observable.TreeObservable;

import net.jcip.annotations.NotThreadSafe;

/**
 *
 * Encapsulates global channel information, including geographical location.
 *
 *
 *
 */
@NotThreadSafe
public class ChannelInfo extends TreeObservable implements Cloneable, Comparable<ChannelInfo> {
    private long m_idChan;
    private ChannelPath m_channelPath;
    private double m_timeOn;
    private double m_timeOff;
    private double m_azimuth;
    private double m_dip;
    private String m_stationDescription;
    private String m_networkDescription;
    private SurfaceLocation m_surfaceLocation;

    /**
     * Leaves the channel path and surface location null. The getters cope with both, so a bare
     * instance reads as blank names and zero numbers, plus a location created on first use.
     */
    public ChannelInfo() {
        clearChanged();
    }

    /**
     * Null network, station and channel names become empty strings, but the location is passed to
     * ChannelPath as given, so it may stay null.
     */
    public ChannelInfo(long idChan,
                       String aStationName,
                       String aChannelName,
                       String aNetworkName,
                       String aLocation,
                       double timeOn,
                       double timeOff,
                       double latitude,
                       double longitude,
                       double elevation,
                       double azimuth,
                       double dip) {
        this(idChan, 
             new ChannelPath(blankInsteadOfNull(aNetworkName), blankInsteadOfNull(aStationName), aLocation, blankInsteadOfNull(aChannelName)), 
             timeOn, 
             timeOff, 
             latitude, 
             longitude, 
             elevation, 
             azimuth, 
             dip
        );
    }

    public ChannelInfo(long idChan,
                       ChannelPath channelPath,
                       double timeOn,
                       double timeOff,
                       double latitude,
                       double longitude,
                       double elevation,
                       double azimuth,
                       double dip) {
        m_idChan = idChan;
        m_channelPath = channelPath;
        m_surfaceLocation = new SurfaceLocation(latitude, longitude, elevation);
        m_timeOn = timeOn;
        m_timeOff = timeOff;
        m_azimuth = azimuth;
        m_dip = dip;
        clearChanged();
    }

    /**
     * Fills in a time-on of 0 and a time-off of 1E10, the latitude, longitude and altitude of
     * Position.NULL_POSITION, and zero azimuth and dip. Because the time-off is not 0, a channel
     * built this way never passes isEmpty.
     */
    public ChannelInfo(long idChan,
                       String aStationName,
                       String aChannelName,
                       String aNetworkName,
                       String aLocation) {
        this(idChan,
             aStationName,
             aChannelName,
             aNetworkName,
             aLocation,
             0,
             1E10,
             Position.NULL_POSITION.getLatitudeDegrees(),
             Position.NULL_POSITION.getLongitudeDegrees(),
             Position.NULL_POSITION.getAltitude(),
             0.0,
             0.0);
    }

    public long getIdChan() {
        return m_idChan;
    }

    private static String blankInsteadOfNull(String possiblyNull) {
        return (possiblyNull == null) ? "" : possiblyNull;
    }

    /**
     * Returns blank string for null channel name.
     * @return channel name
     */
    public String getChannelName() {
        // The no-argument constructor leaves the path null, so each name getter checks for that
        // before asking the path for its part.
        if (m_channelPath == null) {
            return "";
        }
        return blankInsteadOfNull(m_channelPath.getChannel());
    }

    public ChannelPath getChannelPath() {
        return m_channelPath;
    }

    /**
     * Returns blank string for null station name.
     * @return station name
     */
    public String getStationName() {
        if (m_channelPath == null) {
            return "";
        }
        return blankInsteadOfNull(m_channelPath.getStation());
    }

    /**
     * Returns the network name or blank string for null.
     * @return network name
     */
    public String getNetworkName() {
        if (m_channelPath == null) { return ""; }
        return blankInsteadOfNull(m_channelPath.getNetwork());
    }

    /**
     * Returns the location name or blank string for null.
     * @return location name
     */
    public String getLocation() {
        if (m_channelPath == null) { return ""; }
        return blankInsteadOfNull(m_channelPath.getLocation());
    }

    public double getTimeOn() {
        return m_timeOn;
    }

    public double getTimeOff() {
        return m_timeOff;
    }

    /**
     * Creates the location on first use and keeps it, so the coordinate setters below change that
     * stored object in place.
     */
    public SurfaceLocation getSurfaceLocation() {
        if (m_surfaceLocation == null) {
            m_surfaceLocation = new SurfaceLocation(Position.NULL_POSITION.getLatitudeDegrees(), Position.NULL_POSITION.getLongitudeDegrees(), Position.NULL_POSITION.getAltitude());
        }
        return m_surfaceLocation;
    }

    public double getLatitude() {
        return getSurfaceLocation().getLatitude();
    }

    public double getLongitude() {
        return getSurfaceLocation().getLongitude();
    }

    public double getElevation() {
        return getSurfaceLocation().getElevation();
    }

    public double getAzimuth() {
        return m_azimuth;
    }

    /**
     * Formats with the decimal pattern that ca.syberia.util.Number reports as its default.
     */
    public String getAzimuthAsString() {
        return getAzimuthAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
    }

    public String getAzimuthAsString(String pattern) {
        return ca.syberia.util.Number.getDecimalFormat(pattern).format(getAzimuth());
    }

    public double getDip() {
        return m_dip;
    }

    public String getDipAsString() {
        return getDipAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
    }

    public String getDipAsString(String pattern) {
        return ca.syberia.util.Number.getDecimalFormat(pattern).format(getDip());
    }

    /**
     * Returns blank string for null description.
     * @return station description
     */
    public String getStationDescription() {
        if (m_stationDescription == null) {
            return "";
        }
        return m_stationDescription;
    }

    /**
     * Returns blank string for null description.
     * @return network description
     */
    public String getNetworkDescription() {
        if (m_networkDescription == null) {
            return "";
        }
        return m_networkDescription;
    }

    /**
     * Gives the channel a zero-length window from time to time. Like the two setters it calls, it
     * does not mark the object changed.
     */
    public void setTimeOnAndTimeOffTo(double time) {
        setTimeOn(time);
        setTimeOff(time);
    }

    public void setIdChan(long idChan) {
        m_idChan = idChan;
        setChanged();
    }

    public void setChannelPath(ChannelPath channelPath) {
        m_channelPath = channelPath;
        setChanged();
    }

    public void setTimeOn(double timeOn) {
        m_timeOn = timeOn;
    }

    public void setTimeOff(double timeOff) {
        m_timeOff = timeOff;
    }

    public void setLatitude(double latitude) {
        getSurfaceLocation().setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        getSurfaceLocation().setLongitude(longitude);
    }

    public void setElevation(double elevation) {
        getSurfaceLocation().setElevation(elevation);
    }

    public void setAzimuth(double azimuth) {
        m_azimuth = azimuth;
    }

    public void setDip(double dip) {
        m_dip = dip;
    }

    /**
     * A null description is stored as an empty string, so the getter's own null check only matters
     * when the description was never set through this method.
     */
    public void setStationDescription(String stationDescription) {
        if (stationDescription != null) {
            m_stationDescription = stationDescription;
        }
        else {
            m_stationDescription = "";
        }
        setChanged();
    }

    public void setNetworkDescription(String networkDescription) {
        if (networkDescription != null) {
            m_networkDescription = networkDescription;
        }
        else {
            m_networkDescription = "";
        }
        setChanged();
    }

    /**
     * The fresh instance starts with its changed flag cleared, and copy does not touch the flag,
     * so a clone reads as unchanged.
     */
    public Object clone() {
        ChannelInfo cInfo = new ChannelInfo();
        copy(cInfo);
        return cInfo;
    }

    /**
     * Copies in the opposite direction from copy: the argument's fields overwrite this object's,
     * and setChanged is not called.
     */
    public void setChannelInfoData(ChannelInfo cInfo) {
        cInfo.copy(this);
    }

    /**
     * Overwrites every field of the target. The channel path reference is shared with this object,
     * while the target's surface location becomes a clone of this one's, taken through
     * getSurfaceLocation so that a missing location is created first.
     */
    public void copy(ChannelInfo cInfo) {
        cInfo.m_idChan = m_idChan;
        cInfo.m_channelPath = m_channelPath;
        cInfo.m_timeOn = m_timeOn;
        cInfo.m_timeOff = m_timeOff;
        cInfo.m_surfaceLocation = (SurfaceLocation) getSurfaceLocation().clone();
        cInfo.m_azimuth = m_azimuth;
        cInfo.m_dip = m_dip;
        cInfo.m_stationDescription = m_stationDescription;
        cInfo.m_networkDescription = m_networkDescription;
    }

    public String toString() {
        return getStationString() + " Channel: " + getChannelName();
    }

    public String getStationString() {
        return "Network: " + getNetworkName() + " Location: " + getLocation() + " Station: " + getStationName();
    }

    /**
     * Compares network, station and location but not channel, so N.S.00.BHZ and N.S.00.BHN count
     * as the same station while N.S.10.BHZ does not. A null argument gives false, and equal paths
     * return true at once.
     */
    public boolean sameStation(ChannelInfo aChannelInfo) {
        if (aChannelInfo == null) {
            return false;
        }
        if (aChannelInfo.equals(this)) {
            return true;
        }
        return (EqualsHelper.equalsCheckingNull(aChannelInfo.getNetworkName(), getNetworkName()) &&
                EqualsHelper.equalsCheckingNull(aChannelInfo.getStationName(), getStationName()) &&
                EqualsHelper.equalsCheckingNull(aChannelInfo.getLocation(), getLocation()));
    }

    /**
     * Compare two ChannelInfo objects. If one of them has network value "??" then return true if they have same station and same seed name.
     * @param aChannelInfo other channel info
     * @return true if and only if they channel infos are same, or one of them has a network value of "??" and they match station/seed name. 
     */
    public boolean equalsWithNetworkInQuestion(ChannelInfo aChannelInfo) {
        // Both channel paths and their networks must be non-null, since they are dereferenced.
        // When either network is the literal "??", the seed pattern of that side is matched
        // against the other path, and its result is returned without falling back to equals.
        ChannelPath thisChannelPath = getChannelPath();
        ChannelPath thatChannelPath = aChannelInfo.getChannelPath();
        boolean thisIsUnspecified = thisChannelPath.getNetwork().equals("??");
        boolean thatIsUnspecified = thatChannelPath.getNetwork().equals("??");
        if (thisIsUnspecified) {
            return thisChannelPath.getSeedAsPattern().matchesChannelPath(thatChannelPath);
        }
        if (thatIsUnspecified) {
            return thatChannelPath.getSeedAsPattern().matchesChannelPath(thisChannelPath);
        }
        return equals(aChannelInfo);
    }

    /**
     * Equal exactly when the channel paths are equal or both null. The id, times, location and
     * descriptions take no part, so lists that search with equals find a channel by its path.
     */
    public boolean equals(Object anObject) {
        if (this == anObject) { return true; }
        if ( ! (anObject instanceof ChannelInfo)) { return false; }
        ChannelInfo aChannelInfo = (ChannelInfo) anObject;
        return EqualsHelper.equalsCheckingNull(aChannelInfo.getChannelPath(), getChannelPath());
    }

    /**
     * Hashes the path only, in step with equals: equal paths give equal hashes, and a null path
     * hashes to 0.
     */
    public int hashCode() {
        return getChannelPath() == null ? 0 : getChannelPath().hashCode();
    }

    /**
     * Adds azimuth, dip, surface location and both times to the path check, comparing the doubles
     * with ==. The id and the two descriptions still take no part.
     */
    public boolean equalsCompletely(Object anObject) {
        if (this == anObject) { return true; }
        if ( ! (anObject instanceof ChannelInfo)) { return false; }
        ChannelInfo aChannelInfo = (ChannelInfo) anObject;
        return equals(anObject) &&
                aChannelInfo.getAzimuth()     ==   getAzimuth() &&
                aChannelInfo.getDip()         ==   getDip() &&
                EqualsHelper.equalsCheckingNull(aChannelInfo.getSurfaceLocation(), getSurfaceLocation()) &&
                aChannelInfo.getTimeOff()      ==  getTimeOff() &&
                aChannelInfo.getTimeOn()       ==  getTimeOn();
    }

    /**
     * Plain concatenation, so different name splits can give the same string, for example "AB"+"C"
     * and "A"+"BC".
     */
    public String getIdentifierStrings() {
        return getNetworkName() + getStationName() + getChannelName() + getLocation();
    }

    /**
     * Joins the parts with dots and drops the location segment when it is blank: network N,
     * station S and channel C give "N.S.C" with no location and "N.S.00.C" with location "00".
     */
    public String getTraceLabel() {
        return getNetworkName() + "." + getStationName() + (getLocation().equals("") ? "" : ("." + getLocation())) + "." + getChannelName();
    }

    /**
     * Returns 0 for equal paths; otherwise orders by network, station, channel and location.
     */
    public int compareTo(ChannelInfo aChannelInfo) {
        // Uses case-sensitive String.compareTo, with null parts read as empty strings, so a
        // missing name sorts before any other name and station "ABC" sorts before "ABD".
        if ((this == aChannelInfo) || equals(aChannelInfo)) { return 0; }
        int result = getNetworkName().compareTo(aChannelInfo.getNetworkName());
        if (result == 0) { result = getStationName().compareTo(aChannelInfo.getStationName()); }
        if (result == 0) { result = getChannelName().compareTo(aChannelInfo.getChannelName()); }
        return (result != 0) ? result : getLocation().compareTo(aChannelInfo.getLocation());
    }

    /**
     * True only for an all-default channel: zero azimuth, dip, id and both times, an empty surface
     * location and blank names.
     */
    public boolean isEmpty() {
        return (
                (getAzimuth()     == 0.0) &&
                (getDip()         == 0.0) &&
                (getIdChan()      == 0)   &&
                getSurfaceLocation().isEmpty() &&
                (getTimeOn()      == 0)   &&
                (getTimeOff()     == 0) &&
                (((getChannelName() == null) || EqualsHelper.equalsCheckingNull(getChannelName(),  ""))) &&
                (((getStationName() == null) || EqualsHelper.equalsCheckingNull(getStationName(),  ""))) &&
                ((getNetworkName() == null)  || EqualsHelper.equalsCheckingNull(getNetworkName(), ""))  &&
                ((getLocation() == null)     || EqualsHelper.equalsCheckingNull(getLocation(),    ""))
               );
    }

    /**
     * Is this station just like the NULL_POSITION?
     *
     * @return true if it is
     */
    public boolean hasNoLocation() {
        return getSurfaceLocation().isEmpty();
    }
}
