/*
 * Exercises ChannelInfo, ChannelName, ChannelInfoList and StationInfo. It covers how names become
 * labels and texts, how channels compare, and how they match when the network is "??". It also
 * checks which names form a valid channel path, how the list drops duplicates and extra station
 * channels, and how a station stops observing a channel list once it is replaced.
 */
package ca.syberia.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ChannelAndStationTest
{
    /**
     * Builds a channel with coordinates and orientation. The numbers are the same each time, so
     * located channels differ only in station and channel names.
     */
    private static ChannelInfo located(String station, String channel)
    {
        return new ChannelInfo(0, station, channel, "CN", "", 0, 1E10, 45.5, -75.2, 100, 90, -45);
    }

    @Test
    public void channelBuiltFromNamesGivesLabelsTextsOrderAndEmptiness()
    {
        // Null names are stored as empty text, and the label keeps its separators as "..". The
        // nonzero id alone is enough to make isEmpty false, while the no-argument constructor
        // gives an empty channel.
        ChannelInfo blank = new ChannelInfo(1, null, null, null, null);
        assertEquals("", blank.getStationName());
        assertEquals("", blank.getNetworkName());
        assertEquals("", blank.getLocation());
        assertEquals("..", blank.getTraceLabel());
        assertFalse(blank.isEmpty());
        assertTrue(blank.hasNoLocation());
        assertTrue(new ChannelInfo().isEmpty());

        ChannelInfo abc = new ChannelInfo(1, "ABC", "HHZ", "CN", "00", 0, 1E10, 45.5, -75.2, 100, 90, -45);
        // The location "00" appears between station and channel in the label. An empty location is
        // left out together with its dot.
        assertEquals("CN.ABC.00.HHZ", abc.getTraceLabel());
        assertEquals("CN.ABC.HHZ", located("ABC", "HHZ").getTraceLabel());
        // The azimuth is written with two decimals by default, and a pattern argument sets another
        // format for the dip.
        assertEquals("90.00", abc.getAzimuthAsString());
        assertEquals("-45.0", abc.getDipAsString("0.0"));
        assertFalse(abc.hasNoLocation());

        // Comparison ignores the id and orders by station first, then channel. ABC sorts before
        // ABD, and HHZ after HHE.
        assertEquals(0, abc.compareTo(new ChannelInfo(2, "ABC", "HHZ", "CN", "00")));
        assertTrue(abc.compareTo(new ChannelInfo(2, "ABD", "HHZ", "CN", "00")) < 0);
        assertTrue(abc.compareTo(new ChannelInfo(2, "ABC", "HHE", "CN", "00")) > 0);
    }

    @Test
    public void networkInQuestionMatchesAnyNetwork()
    {
        ChannelInfo unknown = new ChannelInfo(1, "ABC", "HHZ", "??", null);
        ChannelInfo cn = new ChannelInfo(2, "ABC", "HHZ", "CN", "");
        // Plain equals keeps "??" distinct from CN, while equalsWithNetworkInQuestion lets "??"
        // match in either direction. Station and channel must still agree, and two known networks
        // must be equal.
        assertFalse(unknown.equals(cn));
        assertTrue(unknown.equalsWithNetworkInQuestion(cn));
        assertTrue(cn.equalsWithNetworkInQuestion(unknown));
        assertFalse(unknown.equalsWithNetworkInQuestion(new ChannelInfo(3, "ABC", "HHN", "CN", "")));
        assertFalse(cn.equalsWithNetworkInQuestion(new ChannelInfo(4, "ABC", "HHZ", "US", "")));
        assertTrue(cn.equalsWithNetworkInQuestion(new ChannelInfo(5, "ABC", "HHZ", "CN", "")));
    }

    @Test
    public void channelNameIsValidOnlyAsAChannelPath()
    {
        // A valid path needs a network, and a null or empty location is accepted. A dot in the
        // channel or a space in the station makes the path invalid, and the null-returning getter
        // then gives null.
        assertTrue(new ChannelName("ABC", "HHZ", "CN", null).isValidChannelPath());
        assertTrue(new ChannelName("ABC", "HHZ", "CN", "").isValidChannelPath());
        assertFalse(new ChannelName("ABC", "HHZ", null, "00").isValidChannelPath());
        assertNull(new ChannelName("ABC", "HH.Z", "CN", "00").getValidChannelPathOrNull());
        try
        {
            // tryGetChannelPath throws the checked InvalidChannelPathException. Its message shows
            // the dotted name, with the empty location written as two dots, and it wraps an
            // IllegalArgumentException as the cause.
            new ChannelName("A BC", "HHZ", "CN", "").tryGetChannelPath();
            fail();
        } catch (ChannelName.InvalidChannelPathException e)
        {
            assertEquals("CN.A BC..HHZ is not in valid CHANNEL_PATH format", e.getMessage());
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void channelInfoListHoldsNoDuplicatesAndKeepsOneChannelPerStation()
    {
        ChannelInfoList list = new ChannelInfoList();
        ChannelInfo abcZ = located("ABC", "HHZ");
        ChannelInfo def = located("DEF", "HHZ");
        list.add(abcZ);
        // The same names under another id are not added again, so the size stays 1.
        list.add(new ChannelInfo(9, "ABC", "HHZ", "CN", ""));
        assertEquals(1, list.size());
        list.add(located("ABC", "HHN"));
        list.add(def);
        list.add(new ChannelInfo(0, "GHI", "HHZ", "CN", ""));
        assertEquals(4, list.size());

        // Four entries become two. The second ABC channel goes and the first one added is kept,
        // and GHI, built without coordinates, is dropped as well.
        list.removeDuplicateStations();
        assertEquals(2, list.size());
        assertTrue(list.contains(abcZ));
        assertTrue(list.contains(def));
    }

    @Test
    public void stationNamesAreUpperCasedAndMatchTheirChannels()
    {
        // Lower-case station and network names are stored upper-cased.
        StationInfo station = new StationInfo("abc", "cn", "", 0, 1E10, 45.5, -75.25, 100.5, new ChannelInfoList());
        assertEquals("ABC", station.getStationName());
        assertEquals("CN", station.getNetworkName());
        // A channel belongs to the station when its station name matches.
        assertTrue(station.channelIsPartOfStation(located("ABC", "HHZ")));
        assertFalse(station.channelIsPartOfStation(located("DEF", "HHZ")));
        // "??" matches CN only through equalsWithNetworkInQuestion. The hash code is the same for
        // a station with the same names but no coordinates.
        assertTrue(station.equalsWithNetworkInQuestion(new StationInfo("ABC", "??", "")));
        assertFalse(station.equals(new StationInfo("ABC", "??", "")));
        assertEquals(station.hashCode(), new StationInfo("ABC", "CN", "").hashCode());
        assertFalse(station.equalsWithNetworkInQuestion(new StationInfo("ABC", "US", "")));
        // The int argument sets the number of decimals, so 4 gives 45.5000. Without it, the
        // longitude prints as -75.25.
        assertEquals("45.5000", station.getLatitudeAsString(4));
        assertEquals("-75.25", station.getLongitudeAsString());
        assertEquals("100.5", station.getElevationAsString(1));
    }

    @Test
    public void replacedChannelListNoLongerMarksTheStationChanged()
    {
        ChannelInfo channel = located("ABC", "HHZ");
        ChannelInfoList replaced = new ChannelInfoList();
        replaced.add(channel);
        StationInfo station = new StationInfo("ABC", "CN", "", 0, 1E10, 0, 0, 0, replaced);
        // Swapping in a new list and notifying leaves hasChanged false. The first list is no
        // longer observed, so a change notified through it does not reach the station.
        station.setChannelInfoList(new ChannelInfoList());
        station.notifyTree();
        assertFalse(station.hasChanged());

        channel.setIdChan(5);
        replaced.notifyTree();
        assertFalse(station.hasChanged());
    }
}
