package ca.syberia.util.channelpath;

/**
 * A pattern of the four parts of a channel path, in which '?' matches any one character.
 */
public final class ChannelPathPattern
{
    private final String[] m_parts;

    /**
     * No part may be null; getSeedAsPattern passes a blank location instead of null.
     */
    ChannelPathPattern(String aNetwork, String aStation, String aLocation, String aChannel)
    {
        m_parts = new String[] { aNetwork, aStation, aLocation, aChannel };
    }

    /**
     * @return true if each part of the path matches the same part of this pattern; a null location
     *    counts as blank
     */
    public boolean matchesChannelPath(ChannelPath aPath)
    {
        String[] parts = { aPath.getNetwork(), aPath.getStation(),
                ChannelPath.blankInsteadOfNull(aPath.getLocation()), aPath.getChannel() };
        for (int i = 0; i < parts.length; i++)
        {
            if (!partMatches(m_parts[i], parts[i]))
                return false;
        }
        return true;
    }

    private static boolean partMatches(String aPattern, String aPart)
    {
        // Lengths must match first: "HH?" matches "HHZ" and "HHN" but not "HH" or "HHZ1".
        if (aPattern.length() != aPart.length())
            return false;
        for (int i = 0; i < aPattern.length(); i++)
        {
            char c = aPattern.charAt(i);
            // Only '?' in the pattern is a wildcard; a '?' in the path matches only a literal '?'.
            if ((c != '?') && (c != aPart.charAt(i)))
                return false;
        }
        return true;
    }
}
