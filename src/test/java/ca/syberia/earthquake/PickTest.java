/*
 * Checks the rules and lookups of PickList: one pick per phase per station, matching by first
 * letter or by the whole phase, earliest and latest weighted times, first motion, removal by
 * channel, and deep clones. It then checks the first-pick lookups of the coda and peak-amplitude
 * lists, and the values, texts, parsing and cloning of PeakAmpPick.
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

import java.text.ParseException;

import org.junit.Test;

public class PickTest
{
    private final ChannelInfo m_abcZ = channel("ABC", "HHZ");
    private final ChannelInfo m_abcN = channel("ABC", "HHN");
    private final ChannelInfo m_def = channel("DEF", "HHZ");
    /**
     * StationInfo upper-cases these lower-case names, so this station matches the CN ABC channels.
     */
    private final StationInfo m_abc = new StationInfo("abc", "cn", "");

    @Test
    public void secondPickOfAPhaseOnAStationIsRefused() throws Exception
    {
        PickList list = new PickList();
        list.addPick(new Pick(100, "Pg", m_abcZ, ""));
        try
        {
            // "pg" on another channel of the same station duplicates "Pg", since case is ignored
            // and the station counts rather than the channel. The exception carries the refused
            // pick, and "Pn" is accepted as a different phase.
            list.addPick(new Pick(101, "pg", m_abcN, ""));
            fail();
        } catch (DuplicatePickOnStationException e)
        {
            assertEquals(101, e.getPick().getPickTime(), 0);
        }
        list.addPick(new Pick(101, "Pn", m_abcN, ""));
        assertEquals(2, list.getPickCount());
    }

    @Test
    public void picksAreFoundByFirstLetterOrWholeTypeAndByStation() throws Exception
    {
        PickList list = new PickList();
        Pick pg = new Pick(105, "Pg", m_abcZ, "");
        Pick pn = new Pick(103, "Pn", m_abcZ, "");
        // This constructor takes a weight, and a weight of 0 percent counts as no weight in the
        // checks that follow.
        Pick s = new Pick(110, "S", m_abcN, false, PickWeight.PICK_WEIGHT_0_PERCENT);
        list.addPick(pg);
        list.addPick(pn);
        list.addPick(s);

        // Lookup by channel compares only the first letter, so "p" and even "Pg" return Pn, the
        // earlier of the two P picks. getExactPick needs the whole phase, ignoring case, so "P"
        // matches neither.
        assertSame(pn, list.getPick(m_abcZ, "p"));
        assertSame(pn, list.getPick(m_abcZ, "Pg"));
        assertSame(pg, list.getExactPick(m_abcZ, "PG"));
        assertNull(list.getExactPick(m_abcZ, "P"));
        assertNull(list.getPick(m_def, "P"));

        // All three picks on the two ABC channels belong to the station.
        assertEquals(3, list.getAllPicksOnStation(m_abc).size());
        assertTrue(list.isPickOnStation(m_abc, "S"));
        assertFalse(list.isPickOnStation(new StationInfo(m_def), "P"));
        // P picks built without a weight count as weighted, while the S pick at 0 percent does
        // not.
        assertTrue(list.pickOnStationHasWeight(m_abc, "P"));
        assertFalse(list.pickOnStationHasWeight(m_abc, "S"));
    }

    @Test
    public void earliestTimeSkipsPicksOfNoWeight() throws Exception
    {
        PickList list = new PickList();
        // An empty list gives 0.
        assertEquals(0, list.getMinTime(), 0);
        Pick unweighted = new Pick(90, "P", m_def, false, PickWeight.PICK_WEIGHT_0_PERCENT);
        Pick weighted = new Pick(103, "P", m_abcZ, false, PickWeight.PICK_WEIGHT_25_PERCENT);
        list.addPick(unweighted);
        list.addPick(weighted);
        list.addPick(new Pick(120, "S", m_abcZ, false, PickWeight.PICK_WEIGHT_100_PERCENT));

        // The pick at 90 has a weight of 0 percent, so the earliest weighted pick, at 103, wins.
        // The latest time is 120.
        assertEquals(103, list.getMinTime(), 0);
        assertSame(weighted, list.getPickWithMinTime());
        assertEquals(120, list.getMaxTime(), 0);
    }

    @Test
    public void firstMotionAtAStationIsTheFirstUpOrDown() throws Exception
    {
        PickList list = new PickList();
        list.addPick(new Pick(100, "P", m_abcZ, ""));
        Pick s = new Pick(110, "S", m_abcN, "");
        // The P pick has no first motion, so the S pick's "d" is taken and upper-cased. A station
        // with no picks gives empty text.
        s.setFirstMotion("d");
        list.addPick(s);

        assertEquals("D", list.getFirstMotionForStation(m_abc));
        assertEquals("", list.getFirstMotionForStation(new StationInfo(m_def)));
    }

    @Test
    public void channelPicksAreRemovedAndListsCloneEqual() throws Exception
    {
        PickList list = new PickList();
        list.addPick(new Pick(100, "P", m_abcZ, ""));
        list.addPick(new Pick(110, "S", m_abcZ, ""));
        list.addPick(new Pick(105, "P", m_def, ""));

        // The clone copies each pick and its channel, so removing picks from the source leaves the
        // copy whole and no longer equal.
        PickList copy = (PickList) list.clone();
        assertEquals(list, copy);
        assertNotSame(list.getPick(0), copy.getPick(0));
        assertNotSame(list.getPick(0).getChannelInfo(), copy.getPick(0).getChannelInfo());

        list.removeChannelPicks(m_abcZ);
        assertEquals(1, list.getPickCount());
        assertSame(m_def, list.getPick(0).getChannelInfo());
        assertFalse(list.equals(copy));
    }

    @Test
    public void codaAndPeakAmplitudeListsGiveTheFirstPickOfAChannel()
    {
        CodaDurPickList coda = new CodaDurPickList();
        CodaDurPick first = new CodaDurPick(200, 0, m_abcZ);
        // Unlike PickList, the coda list accepts a second pick on the same channel. The lookup
        // returns the first one added, at 200, though the earliest time is 190.
        coda.addPick(first);
        coda.addPick(new CodaDurPick(190, 0, m_abcZ));
        assertEquals(2, coda.getPickCount());
        assertSame(first, coda.getPick(m_abcZ));
        assertNull(coda.getPick(m_def));
        assertEquals(190, coda.getMinTime(), 0);
        assertEquals(new CodaDurPick(), new CodaDurPick().clone());

        PeakAmpPickList peaks = new PeakAmpPickList();
        PeakAmpPick peak = new PeakAmpPick(5, 10, -3, 10.25, 1, m_abcZ, 0);
        peaks.addPick(peak);
        assertSame(peak, peaks.getPick(m_abcZ));
        assertNull(peaks.getPick(m_def));
        assertEquals(10.25, peaks.getMaxTime(), 0);
    }

    @Test
    public void peakAmplitudeValuesAndTexts() throws Exception
    {
        PeakAmpPick pick = new PeakAmpPick(5, 10, -3, 10.25, 1, m_abcZ, 0);
        // The total of 8 is the spread from 5 down to -3. The second amplitude's time, 10.25 s
        // after the epoch, is written as a UTC time of day.
        assertEquals(8, pick.getTotalAmplitude(), 0);
        assertEquals(0.5, pick.getPeriod(), 0);
        assertEquals("8.00", pick.getTotalAmplitudeAsString());
        assertEquals("0.50", pick.getPeriodAsString());
        assertEquals("5.00", pick.getAmplitude1AsString());
        assertEquals("-3.0", pick.getAmplitude2AsString("0.0"));
        assertEquals("1.00", pick.getMeanAmplitudeAsString());
        assertEquals("00:00:10.2500 UTC", pick.getTimeAmplitude2AsString());

        // The text is trimmed before parsing. Trailing units throw ParseException, and the old
        // value -3 stays.
        pick.setAmplitude1(" 4.5 ");
        assertEquals(4.5, pick.getAmplitude1(), 0);
        try
        {
            pick.setAmplitude2("4.5 mm");
            fail();
        } catch (ParseException e)
        {
            assertEquals(-3, pick.getAmplitude2(), 0);
        }
    }

    @Test
    public void coincidingAmplitudesAreReflectedAboutTheMean()
    {
        // When both amplitudes are equal, the second is reflected about the mean: 2 × 1 − 4 = −2.
        PeakAmpPick pick = new PeakAmpPick(4, 10, 4, 10, 1, m_abcZ, 0);
        assertEquals(4, pick.getAmplitude1(), 0);
        assertEquals(-2, pick.getAmplitude2(), 0);
    }

    @Test
    public void peakAmplitudeCloneKeepsTheMean()
    {
        // With a mean of 3, the reflection maps 3 to itself, so the second amplitude stays 3.
        // After the mean becomes 1, cloning keeps 3 rather than reflecting again, and the copy
        // still equals the source.
        PeakAmpPick pick = new PeakAmpPick(3, 10, 3, 10, 3, m_abcZ, 0);
        PeakAmpPick copy = (PeakAmpPick) pick.clone();
        assertEquals(3, copy.getMeanAmplitude(), 0);
        assertEquals(3, copy.getAmplitude2(), 0);
        assertEquals(pick, copy);

        pick.setMeanAmplitude(1);
        copy = (PeakAmpPick) pick.clone();
        assertEquals(3, copy.getAmplitude2(), 0);
        assertEquals(pick, copy);
    }
}
