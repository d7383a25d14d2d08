package ca.syberia.util.channelpath;

import ca.syberia.util.EqualsHelper;

/**
 * The immutable name of a channel: network, station, location and channel. Network, station and
 * channel must not be null; the location may be. No part may hold a '.' or white space; blank parts
 * are valid.
 */
public final class ChannelPath
{
    private final String m_network;
    private final String m_station;
    private final String m_location;
    private final String m_channel;

    /**
     * @throws IllegalArgumentException if network, station or channel is null, or a part holds a
     *    '.' or white space
     */
    public ChannelPath(String aNetwork, String aStation, String aLocation, String aChannel)
    {
        // Parts are checked in order, so the message names the first bad one; nothing is stored
        // until all pass.
        checkPart("network", aNetwork, false);
        checkPart("station", aStation, false);
        checkPart("location", aLocation, true);
        checkPart("channel", aChannel, false);
        m_network = aNetwork;
        m_station = aStation;
        m_location = aLocation;
        m_channel = aChannel;
    }

    private static void checkPart(String aName, String aPart, boolean nullAllowed)
    {
        // Only the location may be null; a blank string passes for any part.
        if (aPart == null)
        {
            if (nullAllowed)
                return;
            throw new IllegalArgumentException("The " + aName + " must not be null");
        }
        for (int i = 0; i < aPart.length(); i++)
        {
            char c = aPart.charAt(i);
            // A '?' is allowed here, and in the pattern from getSeedAsPattern it then matches any
            // character.
            if ((c == '.') || Character.isWhitespace(c))
                throw new IllegalArgumentException("The " + aName + " '" + aPart + "' holds a '.' or white space");
        }
    }

    public String getNetwork()
    {
        return m_network;
    }

    public String getStation()
    {
        return m_station;
    }

    public String getLocation()
    {
        return m_location;
    }

    public String getChannel()
    {
        return m_channel;
    }

    /**
     * @return a pattern of this path's parts, in which '?' matches any one character
     */
    public ChannelPathPattern getSeedAsPattern()
    {
        // The null location becomes blank, so the pattern matches paths whose location is null or
        // blank alike.
        return new ChannelPathPattern(m_network, m_station, blankInsteadOfNull(m_location), m_channel);
    }

    static String blankInsteadOfNull(String aPart)
    {
        return (aPart == null) ? "" : aPart;
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject)
            return true;
        if (!(anObject instanceof ChannelPath))
            return false;
        ChannelPath aPath = (ChannelPath) anObject;
        // Unlike the pattern, equals keeps a null location apart from a blank one.
        return m_network.equals(aPath.m_network) && m_station.equals(aPath.m_station)
                && EqualsHelper.equalsCheckingNull(m_location, aPath.m_location)
                && m_channel.equals(aPath.m_channel);
    }

    public int hashCode()
    {
        int result = 17;
        result = 31 * result + m_network.hashCode();
        result = 31 * result + m_station.hashCode();
        // A null location hashes as 0, in step with equals, which treats two null locations as
        // equal.
        result = 31 * result + ((m_location == null) ? 0 : m_location.hashCode());
        result = 31 * result + m_channel.hashCode();
        return result;
    }
}
