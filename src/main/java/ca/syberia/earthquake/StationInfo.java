package ca.syberia.earthquake;

import ca.syberia.geographic.SurfaceLocation;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

/**
 * StationInfo contains the seismic station information.
 * 
 * It is a TreeObservable. It observes its channel info list.
 */
public class StationInfo extends TreeObservable implements Cloneable,
        Comparable {
    /**
     * Stays null after the no-argument constructor; getChannelInfoList() then returns null until
     * setChannelInfoList is called.
     */
    private ChannelInfoList m_channelList = null;
    private String m_stationName;
    private String m_networkName;
    private String m_location;
    /**
     * The time on.
     */
    private double m_timeOn;
    /**
     * The time off.
     */
    private double m_timeOff;
    private SurfaceLocation m_geographicLocation;
    /**
     * The station description.
     */
    private String m_stationDescription;
    /**
     * The network description.
     */
    private String m_networkDescription;

    /**
     * Constructor, giving station dafault values.
     * 
     */
    public StationInfo() {
        // Only the location object is created here; the name, location and description fields stay
        // null, and their getters report them as empty strings.
        m_geographicLocation = new SurfaceLocation();
        // Leaves a fresh station unchanged, so that observers are not told about construction.
        clearChanged();
    }

    /**
     * Constructor, making the station values equal to the given values.
     * 
     * @param aStationName
     * @param aNetworkName
     * @param aLocation
     * @param timeOn
     * @param timeOff
     * @param latitude
     * @param longitude
     * @param elevation
     * @param channels
     */
    public StationInfo(String aStationName, String aNetworkName,
            String aLocation, double timeOn, double timeOff, double latitude,
            double longitude, double elevation, ChannelInfoList channels) {
        setStationName(aStationName);
        setNetworkName(aNetworkName);
        setLocation(aLocation);
        // The list is set here and set again below; the second call unobserves and re-observes the
        // same list.
        setChannelInfoList(channels);

        m_timeOn = timeOn;
        m_timeOff = timeOff;
        m_geographicLocation = new SurfaceLocation(latitude, longitude,
                elevation);
        setChannelInfoList(channels);
        // The setters above each marked the station changed; this resets that so a new station
        // starts clean.
        clearChanged();
    }

    /**
     * Constructor, making the station values equal to the given values with
     * default values of 0.0 on latitude, longitude and elevation
     * 
     * @param aStationName
     * @param aNetworkName
     * @param aLocation
     */
    public StationInfo(String aStationName, String aNetworkName,
            String aLocation) {
        // Time off defaults to 1E10, against a time on of 0.0.
        this(aStationName, aNetworkName, aLocation, 0.0, 1E10, 0.0,
                0.0, 0.0, new ChannelInfoList());
    }

    /**
     * Constructor, making the station values equal to the values extracted from
     * the given channel.
     * 
     * @param channel
     */
    public StationInfo(ChannelInfo channel) {
        // The channel's own list is not used; the new station starts with an empty channel list.
        this(channel.getStationName(), channel.getNetworkName(), channel
                .getLocation(), channel.getTimeOn(), channel.getTimeOff(),
                channel.getLatitude(), channel.getLongitude(), channel
                        .getElevation(), new ChannelInfoList());
    }

    /**
     * Getter for the station name. If the station name is null, it will return
     * the empty string. Otherwise the station name is returned.
     * 
     * @return the station name (or empty string).
     */
    public String getStationName() {
        if (m_stationName == null) {
            return "";
        } else {
            return m_stationName;
        }
    }

    /**
     * Getter for the network name. If the network name is null, it will return
     * the empty string. Otherwise the network name is returned.
     * 
     * @return the network name (or empty string).
     */
    public String getNetworkName() {
        if (m_networkName == null) {
            return "";
        } else {
            return m_networkName;
        }
    }

    /**
     * Getter for the location string. If the location string is null, it will
     * return the empty string. Otherwise the location string is returned.
     * 
     * @return the location string (or empty string).
     */
    public String getLocation() {
        if (m_location == null) {
            return "";
        } else {
            return m_location;
        }
    }

    /**
     * Getter for time on.
     * 
     * @return the time on.
     */
    public double getTimeOn() {
        return m_timeOn;
    }

    /**
     * Getter for time off.
     * 
     * @return the time off.
     */
    public double getTimeOff() {
        return m_timeOff;
    }

    /**
     * Getter for the station's geographic location. It has the method
     * getLatitude, getLongitude and getElevation.
     * 
     * @return the geographic location.
     */
    public SurfaceLocation getGeographicLocation() {
        return m_geographicLocation;
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @return the latitude
     */
    public double getLatitude() {
        return getGeographicLocation().getLatitude();
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @param numFracDigits
     * 
     * @return the latitude as a string.
     */
    public String getLatitudeAsString(int numFracDigits) {
        return getGeographicLocation().getLatitudeAsString(numFracDigits);
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @return the latitude as a string.
     */
    public String getLatitudeAsString() {
        return getGeographicLocation().getLatitudeAsString();
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @return the longitude.
     */
    public double getLongitude() {
        return getGeographicLocation().getLongitude();
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @param numFracDigits
     * 
     * @return the longitude as a string.
     */
    public String getLongitudeAsString(int numFracDigits) {
        return getGeographicLocation().getLongitudeAsString(numFracDigits);
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @return the longitude as a string.
     */
    public String getLongitudeAsString() {
        return getGeographicLocation().getLongitudeAsString();
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @return the elevation.
     */
    public double getElevation() {
        return getGeographicLocation().getElevation();
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @param numFracDigits
     * 
     * @return the elevation as a string.
     */
    public String getElevationAsString(int numFracDigits) {
        return getGeographicLocation().getElevationAsString(numFracDigits);
    }

    /**
     * Shortcut method to the same method in the station's geographic location.
     * 
     * @return the elevation as a string.
     */
    public String getElevationAsString() {
        return getGeographicLocation().getElevationAsString();
    }

    /**
     * Getter for the station's channel info list.
     * 
     * @return the channel info list.
     */
    public ChannelInfoList getChannelInfoList() {
        return m_channelList;
    }

    /**
     * Getter for the station description. If it is null, it will return the
     * empty string. Otherwise it will return the description string.
     * 
     * @return the station description string (or empty string).
     */
    public String getStationDescription() {
        if (m_stationDescription == null) {
            return "";
        } else {
            return m_stationDescription;
        }
    }

    public String getNetworkDescription() {
        if (m_networkDescription == null) {
            return "";
        } else {
            return m_networkDescription;
        }
    }

    /**
     * Setter for the station name. The station name will be converted to upper
     * case If aStationName is null, the station name will be the empty string.
     * Everytime this method is successfully called, setChanged() will be called
     * automatically.
     * 
     * @param aStationName
     */
    public void setStationName(String aStationName) {
        // Names are stored upper case, so "abc" and "ABC" give equal stations under equals() and
        // sameStation().
        if (aStationName != null) {
            m_stationName = aStationName.toUpperCase();
        } else {
            m_stationName = "";
        }
        setChanged();
    }

    /**
     * Setter for the network name. The network name will be converted to upper
     * case If aNetwork is null, the network name will be the empty string.
     * Everytime this method is successfully called, setChanged() will be called
     * automatically.
     * 
     * @param aNetworkName
     */
    public void setNetworkName(String aNetworkName) {
        if (aNetworkName != null) {
            m_networkName = aNetworkName.toUpperCase();
        } else {
            m_networkName = "";
        }
        setChanged();
    }

    /**
     * Setter for the location string. The location string will be converted to
     * upper case. If aLocation is null, the location string will be the empty
     * string. Everytime this method is successfully called, setChanged() will
     * be called automatically.
     * 
     * @param aLocation
     */
    public void setLocation(String aLocation) {
        if (aLocation != null) {
            m_location = aLocation.toUpperCase();
        } else {
            m_location = "";
        }
        setChanged();
    }

    /**
     * Setter for the time on. Everytime this method is successfully called,
     * setChanged() will be called automatically.
     * 
     * @param timeOn
     */
    public void setTimeOn(double timeOn) {
        m_timeOn = timeOn;
        setChanged();
    }

    /**
     * Setter for the time off. Everytime this method is successfully called,
     * setChanged() will be called automatically.
     * 
     * @param timeOff
     */
    public void setTimeOff(double timeOff) {
        m_timeOff = timeOff;
        setChanged();
    }

    /**
     * Setter for the latitude of the geographic location. Everytime this method
     * is successfully called, setChanged() will be called automatically.
     * 
     * @param latitude
     */
    public void setLatitude(double latitude) {
        getGeographicLocation().setLatitude(latitude);
        setChanged();
    }

    /**
     * Setter for the longitude of the geographic location. Everytime this
     * method is successfully called, setChanged() will be called automatically.
     * 
     * @param longitude
     */
    public void setLongitude(double longitude) {
        getGeographicLocation().setLongitude(longitude);
        setChanged();
    }

    /**
     * Setter for the elevation of the geographic location. Everytime this
     * method is successfully called, setChanged() will be called automatically.
     * 
     * @param elevation
     */
    public void setElevation(double elevation) {
        getGeographicLocation().setElevation(elevation);
        setChanged();
    }

    /**
     * Setter for the channel info list. The new channel info list will replace
     * the old one. Everytime this method is successfully called, setChanged()
     * will be called automatically.
     * 
     * @param list
     *            the new ChannelInfoList object.
     */
    public void setChannelInfoList(ChannelInfoList list) {
        // Stops observing the list being replaced before observing the new one.
        unobserve(m_channelList);
        m_channelList = list;
        observe(m_channelList);
        setChanged();
    }

    /**
     * Setter for the station description. Everytime this method is successfully
     * called, setChanged() will be called automatically.
     * 
     * @param stationDescription
     */
    public void setStationDescription(String stationDescription) {
        // Unlike the names, descriptions keep their case.
        if (stationDescription != null) {
            m_stationDescription = stationDescription;
        } else {
            m_stationDescription = "";
        }
        setChanged();
    }

    public void setNetworkDescription(String networkDescription) {
        if (networkDescription != null) {
            m_networkDescription = networkDescription;
        } else {
            m_networkDescription = "";
        }
        setChanged();
    }

    /**
     * The clone() method copies the station fields and clones the geographic
     * location. The channel info list is not copied.
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // The copy has a null channel list, because copy() does not touch m_channelList.
        StationInfo sInfo = new StationInfo();
        copy(sInfo);
        return (sInfo);
    }

    /**
     * Fields are written directly, so sInfo's changed flag is not set. The channel list is left as
     * it was in sInfo.
     */
    public void copy(StationInfo sInfo) {
        sInfo.m_networkName = m_networkName;
        sInfo.m_stationName = m_stationName;
        sInfo.m_location = m_location;
        sInfo.m_timeOn = m_timeOn;
        sInfo.m_timeOff = m_timeOff;
        // The location is cloned, so later setLatitude calls on either station do not affect the
        // other.
        sInfo.m_geographicLocation = (SurfaceLocation) m_geographicLocation
                .clone();
        sInfo.m_stationDescription = m_stationDescription;
        sInfo.m_networkDescription = m_networkDescription;
    }

    /**
     * Returns the string representation of this station in the following order:
     * network, location and station.
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getStationString();
    }

    /**
     * Returns the string representation of this station in the following order:
     * network, location and station.
     * 
     * @see java.lang.Object#toString()
     */
    public String getStationString() {
        return "Network: " + getNetworkName() + " Location: " + getLocation()
                + " Station: " + getStationName();
    }

    /**
     * This function checks whether or not the two station infos represent the
     * same station or not. It basically checks the network, station and
     * location strings of the two station infos. Two station info are said to
     * be the same if these three criteria match.
     * 
     * @param aStationInfo
     *            The station info to be checked against.
     * 
     * @return true if aStationInfo represents the same station as this one.
     */
    public boolean sameStation(StationInfo aStationInfo) {
        if (aStationInfo == null) {
            return false;
        }
        // equals() compares the same three fields as below, so this branch already decides the
        // result; the code after it only runs when they differ.
        if (aStationInfo.equals(this)) {
            // no need to check for null pointer here, its taken care of
            return true;
        }
        return ((EqualsHelper.equalsCheckingNull(aStationInfo.getNetworkName(),
                this.getNetworkName()))
                && (EqualsHelper.equalsCheckingNull(
                        aStationInfo.getStationName(), this.getStationName())) && (EqualsHelper
                .equalsCheckingNull(aStationInfo.getLocation(), this
                        .getLocation())));
    }

    /**
     * This function checks whether or not the given channel belongs to this
     * station. It checks the network, station and location strings of the
     * channel against those of this station.
     * 
     * @param aChannelInfo
     *            The channel info to be checked.
     * 
     * @return true if aChannelInfo is part of this station.
     */
    public boolean channelIsPartOfStation(ChannelInfo aChannelInfo) {
        if (aChannelInfo == null) {
            return false;
        }
        return ((EqualsHelper.equalsCheckingNull(aChannelInfo.getNetworkName(),
                this.getNetworkName()))
                && (EqualsHelper.equalsCheckingNull(aChannelInfo
                        .getStationName(), this.getStationName())) && (EqualsHelper
                .equalsCheckingNull(aChannelInfo.getLocation(), this
                        .getLocation())));
    }

    /**
     * This function checks whether or not the two station infos represent
     * everything the same. If one of them is ??, which hasn't been set before
     * the station info has been made and added to the station list, will make
     * the function return true even if all the other fields, like on time, off
     * time, x, y and z is not equal.
     * 
     * @param aStationInfo
     * 
     * @return true if they're equal
     */
    public boolean equalsWithNetworkInQuestion(StationInfo aStationInfo) {
        // Both stations are cloned so that overwriting the network name below does not change
        // either original.
        StationInfo aStationInfoClone = (StationInfo) this.clone();
        StationInfo aStationInfoCompareClone = (StationInfo) aStationInfo
                .clone();

        // "??" on either side makes the network names count as equal. Since equals() compares only
        // network, station and location, time on, time off and position are not compared here.
        if (aStationInfoClone.getNetworkName().equals("??")
                || aStationInfoCompareClone.getNetworkName().equals("??")) {
            // setNetworkName upper-cases its argument, which leaves "??" as it is.
            aStationInfoClone.setNetworkName("??");
            aStationInfoCompareClone.setNetworkName("??");
        }
        return aStationInfoClone.equals(aStationInfoCompareClone);
    }

    /**
     * This function checks whether or not the two station infos represent the
     * same station or not. It basically checks the network, station and
     * location strings of the two station infos. Two station info are said to
     * be the same if these three criteria match.
     * 
     * It checks anObject == this first. If so, they represent the same station.
     * It then checks the instance of aStationInfo.
     * 
     * @param anObject
     *            The station info to be checked against.
     * 
     * @return true if aStationInfo represents the same station as this one.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (!(anObject instanceof StationInfo)) {
            return false;
        }
        StationInfo aStationInfo = (StationInfo) anObject;

        // Times, position, descriptions and channels are not part of equality. The getters map
        // null to the empty string, so a null field equals an empty one.
        return ((EqualsHelper.equalsCheckingNull(aStationInfo.getNetworkName(),
                this.getNetworkName()))
                && (EqualsHelper.equalsCheckingNull(
                        aStationInfo.getStationName(), this.getStationName())) && (EqualsHelper
                .equalsCheckingNull(aStationInfo.getLocation(), this
                        .getLocation())));
    }

    /**
     * Built from the names that equals compares, so equal stations hash alike.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + getNetworkName().hashCode();
        result = 31 * result + getStationName().hashCode();
        result = 31 * result + getLocation().hashCode();
        return result;
    }

    /**
     * This function concatenates the network name, station name and location
     * string together and return the resulting string.
     * 
     * The string will be in the order of nnsssll
     * 
     * @return the concatenated string
     */
    public String getIdentifierStrings() {
        // Joined with no separator, so different splits can give the same key: network "AB" with
        // station "C" and network "A" with station "BC" both give "ABC".
        return getNetworkName() + getStationName() + getLocation();
    }

    /**
     * This function joins the network name and the station name with a dot and
     * return the resulting string.
     * 
     * The string will be in the order of nn.sss
     * 
     * @return the joined string
     */
    public String getTraceLabel() {
        return getNetworkName() + "." + getStationName();
    }

    /**
     * Compare stations by network, then station, then location.
     * 
     * @param anObject
     *            the object to be compared against.
     * 
     * @return 0 if they are the same. Positive integer if greater and negative
     *         if smaller.
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object anObject) {
        // A non-StationInfo argument is not equal, so the cast below throws ClassCastException.
        if (this == anObject || this.equals(anObject)) {
            return 0;
        }
        StationInfo aStationInfo = (StationInfo) anObject;
        // Each name is compared on its own, so "AB"+"C" and "A"+"BC" do not compare as equal.
        int result = getNetworkName().compareTo(aStationInfo.getNetworkName());
        if (result == 0)
            result = getStationName().compareTo(aStationInfo.getStationName());
        return (result != 0) ? result : getLocation().compareTo(aStationInfo.getLocation());
    }
}
