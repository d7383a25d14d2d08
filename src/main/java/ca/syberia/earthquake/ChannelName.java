/*
 * Mutable holder for four channel name parts that can be turned into a ChannelPath. An
 * unacceptable combination is reported as a checked exception, as null or as false, depending on
 * which method is called.
 */
package ca.syberia.earthquake;

import ca.syberia.util.channelpath.ChannelPath;

import net.jcip.annotations.NotThreadSafe;

/**
 * Holder for channel name strings, any of which may be null.
 */
@NotThreadSafe
public class ChannelName {
    private String m_network;
    private String m_station;
    private String m_location;
    private String m_channel;

    public ChannelName() {
        this(null, null, null, null);
    }

    /**
     * Takes station, channel, network and location in that order, which differs from the network,
     * station, location, channel order that tryGetChannelPath passes to ChannelPath.
     */
    public ChannelName(String station, String channel, String network, String location) {
        m_station = station;
        m_channel = channel;
        m_network = network;
        m_location = location;
    }

    /**
     * The ChannelInfo getters return empty strings in place of null, so no part set here is null.
     */
    public ChannelName(ChannelInfo info) {
        this(info.getStationName(), info.getChannelName(), info.getNetworkName(), info.getLocation());
    }

    public void setNetwork(String network) {
        m_network = network;
    }

    public String getNetwork() {
        return m_network;
    }

    public void setStation(String station) {
        m_station = station;
    }

    public String getStation() {
        return m_station;
    }

    public void setLocation(String location) {
        m_location = location;
    }

    public String getLocation() {
        return m_location;
    }

    public void setChannel(String channel) {
        m_channel = channel;
    }

    public String getChannel() {
        return m_channel;
    }

    /**
     * Builds a full ChannelPath and then discards it, so each check costs one construction.
     */
    public boolean isValidChannelPath() {
        return getValidChannelPathOrNull() != null;
    }

    public ChannelPath getValidChannelPathOrNull() {
        try {
            return tryGetChannelPath();
        } catch (InvalidChannelPathException e) {
            return null;
        }
    }

    /**
     * Wraps the IllegalArgumentException thrown by the ChannelPath constructor, keeping it as the
     * cause and naming the offending parts through toString.
     */
    public ChannelPath tryGetChannelPath() throws InvalidChannelPathException {
        try {
            return new ChannelPath(m_network, m_station, m_location, m_channel);
        } catch (IllegalArgumentException e) {
            throw new InvalidChannelPathException(toString() + " is not in valid CHANNEL_PATH format", e);
        }
    }

    /**
     * Null parts print as "null", except the location, whose segment is left out only when it is
     * null: network N, station S and channel C give "N.S.C" with a null location but "N.S..C" with
     * an empty one.
     */
    public String toString() {
        return m_network + "." + m_station + (m_location == null ? "" : ("." + m_location)) + "." + m_channel;
    }

    public static class InvalidChannelPathException extends Exception {
        /**
         * @param msg message
         * @param cause the illegal argument exception thrown when creating the channel path.
         */
        public InvalidChannelPathException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }
}
