/*
 * Checks how MagnitudeList chooses its preferred magnitude. It covers how StationMagnitudeList
 * holds one kind of station magnitude, averages, finds and compares entries, and reports changes
 * to an observing parent. It also covers how coda-duration and peak-amplitude magnitudes format,
 * compute and clone.
 */
package ca.syberia.earthquake;

import static ca.syberia.earthquake.Fixtures.channel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.syberia.util.observable.TreeObservable;

import org.junit.Test;

public class MagnitudeTest
{
    /**
     * Only the type and value vary, and every other field is zero or empty.
     */
    private static Magnitude magnitude(String type, double value)
    {
        return new Magnitude(0, type, value, 0, 0, 0, "", "", null, 0);
    }

    @Test
    public void preferredMagnitudeIsLocalPeakPeakThenDurationThenTheStoredIndex()
    {
        MagnitudeList list = new MagnitudeList();
        // An empty list has no preferred magnitude, and its text is empty.
        assertNull(list.getPreferredMagnitude());
        assertEquals("", list.getPreferredMagnitudeAsString());

        list.addMagnitude(magnitude(MagnitudeTypes.UNDEFINED, 2.0));
        Magnitude second = magnitude(MagnitudeTypes.UNDEFINED, 2.5);
        list.addMagnitude(second);
        list.setPreferredMagnitude(1);
        assertSame(second, list.getPreferredMagnitude());
        // The stored index follows its magnitude, so after index 0 is removed the preferred one is
        // still the 2.5 entry.
        list.addMagnitude(magnitude(MagnitudeTypes.UNDEFINED, 2.2));
        list.removeMagnitude(0);
        assertSame(second, list.getPreferredMagnitude());

        // A duration magnitude outranks the stored index, and a local peak-peak magnitude outranks
        // duration. The text is the value followed by the type.
        Magnitude duration = magnitude("duration", 3.0);
        list.addMagnitude(duration);
        assertSame(duration, list.getPreferredMagnitude());

        Magnitude peakPeak = magnitude(MagnitudeTypes.LOCAL_PEAK_PEAK, 3.5);
        list.addMagnitude(peakPeak);
        assertSame(peakPeak, list.getPreferredMagnitude());
        assertEquals("3.5 Local_Peak-Peak", list.getPreferredMagnitudeAsString());
    }

    @Test
    public void stationMagnitudeListHoldsOneKindOnly() throws Exception
    {
        ChannelInfo abc = channel("ABC", "HHZ");
        StationMagnitudeList list = new StationMagnitudeList();
        CodaDurMagnitude onAbc = new CodaDurMagnitude(1, 2, 3, 10, 11, 12, 13, 4, 5, 2.0, 0, abc);
        list.addStationMagnitude(onAbc);
        list.addStationMagnitude(new CodaDurMagnitude(1, 2, 3, 10, 11, 12, 13, 4, 6, 3.0, 0, channel("DEF", "HHZ")));
        try
        {
            // Adding a peak-amplitude magnitude to a list of coda-duration ones throws
            // InvalidStationMagnitudeTypeException, and the count stays 2.
            list.addStationMagnitude(new PeakAmpMagnitude());
            fail();
        } catch (InvalidStationMagnitudeTypeException e)
        {
            assertEquals(2, list.getStationMagnitudeCount());
        }

        // The average is (2.0 + 3.0) / 2 = 2.5. Lookup by channel or by station finds only the ABC
        // entry.
        assertEquals(2.5, list.getAvgMagnitude(), 1e-9);
        assertSame(onAbc, list.getSMagOfChannel(abc));
        StationMagnitudeList onStation = list.getStationMagnitudesOnStation(new StationInfo(abc));
        assertEquals(1, onStation.getStationMagnitudeCount());
        assertSame(onAbc, onStation.getStationMagnitude(0));

        StationMagnitudeList reversed = new StationMagnitudeList();
        reversed.addStationMagnitude(list.getStationMagnitude(1));
        reversed.addStationMagnitude(onAbc);
        // Equality and hash ignore the order of the entries.
        assertEquals(list, reversed);
        assertEquals(list.hashCode(), reversed.hashCode());

        // The first notifyTree settles the list before the parent starts observing it. The removal
        // then reaches the parent, while the removed magnitude no longer reaches the list.
        list.notifyTree();
        TreeObservable parent = new TreeObservable();
        parent.observe(list);
        list.removeStationMagnitude(0);
        list.notifyTree();
        assertTrue(parent.hasChanged());
        onAbc.setIdMag(7);
        onAbc.notifyTree();
        assertFalse(list.hasChanged());
    }

    @Test
    public void stationMagnitudeValuesTextsAndCopies()
    {
        CodaDurMagnitude coda = new CodaDurMagnitude(1, 2, 3, 10.5, 11, 12.25, 13, 4, 5, 2.5, 1, channel("ABC", "HHZ"));
        assertEquals("12.25", coda.getTCodaDurObsAsString());
        assertEquals("2.50", coda.getMagnitudeAsString());
        // The clone holds its own channel. Changing the coda time on the copy makes the two
        // unequal.
        CodaDurMagnitude codaCopy = (CodaDurMagnitude) coda.clone();
        assertEquals(coda, codaCopy);
        assertNotSame(coda.getChannelInfo(), codaCopy.getChannelInfo());
        codaCopy.setTCodaDurObs(1);
        assertFalse(coda.equals(codaCopy));

        PeakAmpMagnitude peak = new PeakAmpMagnitude(1, 3.5, 10.2, -1.5, 10.7, 4, 5, 2.5, 0, channel("ABC", "HHZ"), "ML");
        // The total of 5.0 is the spread from 3.5 down to -1.5, written with two decimals.
        assertEquals(5.0, peak.getTotalAmplitude(), 0);
        assertEquals("5.00", peak.getTotalAmplitudeAsString());
        assertEquals("0.50", peak.getPeriodAsString());
        PeakAmpMagnitude peakCopy = (PeakAmpMagnitude) peak.clone();
        assertEquals(peak, peakCopy);
        // The amplitude magnitude type counts toward equality, and so does the kind of magnitude.
        peakCopy.setAmpMagType("MN");
        assertFalse(peak.equals(peakCopy));
        assertFalse(peak.equals(coda));
    }
}
