/*
 * Checks how ArrivalList finds and removes arrivals, how Arrival writes its take-off angle, and
 * when an arrival counts as empty. Every list entry comes from one helper, so the arrivals differ
 * only in channel and phase.
 */
package ca.syberia.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrivalTest
{
    /**
     * Only channel and phase vary, and the remaining arguments are fixed nonzero or nonempty
     * values, so an arrival built here is never empty.
     */
    private static Arrival arrival(ChannelInfo channel, String phase)
    {
        return new Arrival(0, 0, 0, channel, phase, 100, 1, 10, 45, 120, 0.1, phase, 100, "U", "I", 0, 0, 1, "me",
                null, null, 0);
    }

    @Test
    public void arrivalsAreFoundByChannelIdStationAndPhaseAndRemoved()
    {
        ChannelInfo abcZ = new ChannelInfo(11, "ABC", "HHZ", "CN", "");
        ChannelInfo abcN = new ChannelInfo(12, "ABC", "HHN", "CN", "");
        ChannelInfo def = new ChannelInfo(13, "DEF", "HHZ", "CN", "");
        Arrival pg = arrival(abcZ, "Pg");
        Arrival s = arrival(abcN, "S");
        ArrivalList list = new ArrivalList();
        list.addArrival(pg);
        list.addArrival(s);
        list.addArrival(arrival(def, "P"));

        // The lookup goes by channel id, so id 12 finds the S arrival and an id held by no channel
        // gives null.
        assertSame(s, list.getArrivalOfIdChan(12));
        assertNull(list.getArrivalOfIdChan(99));
        StationInfo abc = new StationInfo(abcZ);
        // A lower-case "p" selects Pg on ABC but neither S on ABC nor P on DEF, so the phase match
        // ignores case and compares the start of the phase. An empty phase then matches both
        // arrivals on the station.
        ArrivalList pOnAbc = list.getArrivalsOnStation(abc, "p");
        assertEquals(1, pOnAbc.getArrivalCount());
        assertSame(pg, pOnAbc.getArrival(0));
        assertEquals(2, list.getArrivalsOnStation(abc, "").getArrivalCount());
        // P finds Pg on the Z channel, while the N channel carries only S and yields null.
        assertSame(pg, list.getArrivalOfChannelAndPhase(abcZ, "P"));
        assertNull(list.getArrivalOfChannelAndPhase(abcN, "P"));

        // Removing the Z channel's arrivals leaves two of the three, and removing S by reference
        // leaves only DEF's.
        list.removeChannelArrivals(abcZ);
        assertEquals(2, list.getArrivalCount());
        assertFalse(list.containsArrival(pg));
        list.removeArrival(s);
        assertEquals(1, list.getArrivalCount());
        assertSame(def, list.getArrival(0).getChannelInfo());
    }

    @Test
    public void takeOffAngleTextIsFoldedToNinetyDegreesOrLess()
    {
        Arrival arrival = new Arrival();
        // An angle of 120 is written as 180 - 120 = 60, with two decimals by default. A pattern
        // argument replaces that format.
        arrival.setTakeOff(120);
        assertEquals("60.00", arrival.getTakeOffAsString());
        arrival.setTakeOff(45);
        assertEquals("45.0", arrival.getTakeOffAsString("0.0"));
    }

    @Test
    public void newArrivalIsEmptyUntilAValueIsSet()
    {
        Arrival arrival = new Arrival();
        assertTrue(arrival.isEmpty());
        // A clone of an empty arrival is still empty, and setting one field such as the observed
        // phase ends emptiness.
        assertTrue(((Arrival) arrival.clone()).isEmpty());
        arrival.setObsPhase("P");
        assertFalse(arrival.isEmpty());
        // A blank channel and an empty phase still give a non-empty arrival, because the other
        // values are set.
        assertFalse(arrival(new ChannelInfo(), "").isEmpty());
    }
}
