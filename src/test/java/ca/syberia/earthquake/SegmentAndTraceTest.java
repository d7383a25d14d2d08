/*
 * Checks how seismic samples are stored and read at three levels: Segment for one evenly sampled
 * run, SegmentList for runs that may overlap or leave gaps, and Trace and TraceList built on top
 * of them. Test data come from Fixtures.wave(start, rate, samples...). Each segment then ends at
 * start plus count divided by rate, and most of the expected times below follow that rule. Each
 * test builds its own objects, sharing only the PEAKS samples and the gappedList helper.
 */
package ca.syberia.earthquake;

import static ca.syberia.earthquake.Fixtures.channel;
import static ca.syberia.earthquake.Fixtures.wave;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.syberia.math.SampleStatistics;
import ca.syberia.math.WaveData;
import ca.syberia.math.filter.DifferentSamplingRatesException;
import ca.syberia.math.filter.FilterGroup;

import java.text.DecimalFormat;

import org.junit.Test;

public class SegmentAndTraceTest
{
    /**
     * Ten samples whose largest value, 3, sits at index 2 and whose smallest, -4, sits at index 5.
     * At 10 Hz from 100 s they span 100 to 101 s, so index i falls at 100 + i/10.
     */
    private static final double[] PEAKS = { 0, 1, 3, 1, -2, -4, -1, 0, 2, 1 };

    /** Samples 1, 2, 3 from 100 s and 4, 5 from 105 s, at 1 Hz: a gap of two samples. */
    private static SegmentList gappedList()
    {
        SegmentList list = new SegmentList(wave(100, 1, 1, 2, 3));
        // The second segment starts at 105, two samples after the first ends at 103. No merge
        // joins them, so traces built from this list must handle the missing samples at 103 and
        // 104.
        list.addSegment(new Segment(wave(105, 1, 4, 5)));
        return list;
    }

    @Test
    public void segmentSliceMergeAndLookups()
    {
        Segment segment = new Segment(wave(100, 10, PEAKS));
        assertEquals(101, segment.getEndTime(), 1e-9);
        assertEquals(3, segment.getMaxSample(), 0);
        assertEquals(-4, segment.getMinSample(), 0);
        // Time 100.31 gives (100.31 - 100) * 10 = 3.1, which maps to index 3. Times before and
        // after the data clamp to the first and last index.
        assertEquals(3, segment.getNearestSampleIndex(100.31));
        assertEquals(0, segment.getNearestSampleIndex(99));
        assertEquals(9, segment.getNearestSampleIndex(200));
        assertEquals(1, segment.getAmplitudeAtTime(100.31), 0);
        // The nearest peak to 100.4 is the -4 at 100.5, 0.1 away, not the 3 at 100.2, 0.2 away, so
        // negative extremes count as peaks.
        assertEquals(100.5, segment.getTimeOfNearestPeak(100.4), 1e-9);

        // Slicing from 100.25 to 100.55 starts at the sample at or before 100.25 (index 2, at
        // 100.2) and keeps index 5 at 100.5. That gives four samples ending at 100.6.
        Segment slice = new Segment(segment, 100.25, 100.55);
        assertEquals(100.2, slice.getStartTime(), 1e-9);
        assertEquals(4, slice.getSampleCount());
        assertArrayEquals(new double[] { 3, 1, -2, -4 }, slice.getSamples(), 0);
        assertEquals(100.6, slice.getEndTime(), 1e-9);
        // A slice over the whole span equals the original segment.
        assertEquals(segment, new Segment(segment, 100, 101));

        // Two more samples starting exactly at the end time 101 are appended, and the count, end
        // time and maximum all update.
        segment.mergeSegment(new Segment(wave(101, 10, 5, 6)));
        assertEquals(12, segment.getSampleCount());
        assertEquals(101.2, segment.getEndTime(), 1e-9);
        assertEquals(6, segment.getMaxSample(), 0);
        assertEquals(6, segment.getSamples()[11], 0);
    }

    @Test
    public void segmentListMergesContiguousRunsAndDropsDuplicates() throws Exception
    {
        // Segments arrive out of order and once duplicated. The 4, 5 start at 100.3, exactly where
        // 1, 2, 3 end, while the 9 at 105 stands alone.
        SegmentList list = new SegmentList();
        list.addSegment(new Segment(wave(100.3, 10, 4, 5)));
        list.addSegment(new Segment(wave(100, 10, 1, 2, 3)));
        list.addSegment(new Segment(wave(100, 10, 1, 2, 3)));
        list.addSegment(new Segment(wave(105, 10, 9)));
        assertEquals(100, list.getMinTime(), 0);
        assertEquals(105.1, list.getMaxTime(), 1e-9);
        assertEquals(9, list.getMaxSample(), 0);

        // Merging joins the touching runs into 1 to 5 ending at 100.5 and drops the repeated copy.
        // The 105 segment stays apart, so two segments remain.
        list.mergeSegments();
        assertEquals(2, list.getSegmentCount());
        assertArrayEquals(new double[] { 1, 2, 3, 4, 5 }, list.getSegment(0).getSamples(), 0);
        assertEquals(100.5, list.getSegment(0).getEndTime(), 1e-9);
        assertEquals(105, list.getSegment(1).getStartTime(), 0);
        assertEquals(10, list.getSampleRate(), 0);

        // At 4 Hz the samples fall at 200, 200.25, 200.5 and 200.75. The slices keep 1, 2 (ending
        // at 200.5) and 3, 4 (starting at 200.5), so merging rejoins them while the segment at 300
        // stays separate.
        Segment whole = new Segment(wave(200, 4, 1, 2, 3, 4));
        SegmentList slices = new SegmentList(wave(300, 4, 9));
        slices.addSegment(new Segment(whole, 200, 200.3));
        slices.addSegment(new Segment(whole, 200.5, 201));
        slices.mergeSegments();
        assertEquals(2, slices.getSegmentCount());
        assertArrayEquals(new double[] { 1, 2, 3, 4 }, slices.getSegment(0).getSamples(), 0);

        // The statistics cover the six distinct samples 1, 2, 3, 4, 5 and 9, with mean 24 / 6 = 4,
        // so the dropped duplicate is not counted.
        SampleStatistics statistics = list.getSampleStatistics();
        assertEquals(6, statistics.getCount());
        assertEquals(1, statistics.getMin(), 0);
        assertEquals(9, statistics.getMax(), 0);
        assertEquals(4, statistics.getMean(), 1e-9);
    }

    @Test
    public void emptyListsWithInfiniteBoundsAreEqual()
    {
        assertEquals(new SegmentList(), new SegmentList());
        assertEquals(new TraceList(), new TraceList());
    }

    @Test
    public void removingASegmentRecomputesTheSampleExtremes()
    {
        SegmentList list = new SegmentList(wave(100, 10, 1, 2));
        Segment loud = new Segment(wave(101, 10, 50, -60));
        list.addSegment(loud);
        assertEquals(50, list.getMaxSample(), 0);

        // Removing the segment forces a rescan of what is left. The maximum falls from 50 to 2,
        // the minimum is 1 rather than -60, and the end time returns to 100 + 2/10 = 100.2.
        list.removeSegment(loud);
        assertEquals(2, list.getMaxSample(), 0);
        assertEquals(1, list.getMinSample(), 0);
        assertEquals(100.2, list.getMaxTime(), 1e-9);
    }

    @Test
    public void changeInAMergedSegmentReachesTheTrace()
    {
        // Samples 2, 4 end at 102, where the 6 begins, so merging gives one segment 2, 4, 6 with
        // mean 4.
        SegmentList list = new SegmentList(wave(100, 1, 2, 4));
        list.addSegment(new Segment(wave(102, 1, 6)));
        list.mergeSegments();
        Trace trace = new Trace(list, channel("ABC", "HHZ"), null);
        trace.notifyTree();
        assertEquals(4, trace.getAverageHeight(), 1e-9);

        // The trace sees changes made through the list it was given. Appending 12 to the first
        // segment shows up once notifyTree runs again: (2 + 4 + 6 + 12) / 4 = 6.
        list.getSegment(0).mergeSegment(new Segment(wave(103, 1, 12)));
        trace.notifyTree();
        assertEquals(6, trace.getAverageHeight(), 1e-9);
    }

    @Test
    public void differentSampleRatesAreRefused()
    {
        // With rates of 10 and 20 Hz in one list, getSampleRate and toWave throw
        // DifferentSamplingRatesException. getSampleRateAsText returns a text instead of throwing.
        SegmentList list = new SegmentList(wave(100, 10, 1, 2));
        list.addSegment(new Segment(wave(101, 20, 3, 4)));
        try
        {
            list.getSampleRate();
            fail();
        } catch (DifferentSamplingRatesException e)
        {
        }
        try
        {
            new Trace(list, channel("ABC", "HHZ"), null).toWave(Trace.ZERO_BREAKS);
            fail();
        } catch (DifferentSamplingRatesException e)
        {
        }
        DecimalFormat format = new DecimalFormat("0.0");
        assertEquals("Multiple sample rates", new Trace(list, channel("ABC", "HHZ"), null).getSampleRateAsText(format));
        assertEquals("10.0", new Trace(wave(100, 10, 1, 2), channel("ABC", "HHZ"), null).getSampleRateAsText(format));
    }

    @Test
    public void traceSamplesOverAGapWithBreaksRemovedZeroedOrAveraged() throws Exception
    {
        ChannelInfo abc = channel("ABC", "HHZ");
        // The filter group in the response supplies the units that toWave sets on its result.
        Trace trace = new Trace(gappedList(), abc, new ChannelResponse(new FilterGroup("M/S"), 0, 0, abc));

        // The two missing samples at 103 and 104 are left out, zeroed, or filled with 3, which
        // equals the mean of the five real samples.
        WaveData removed = trace.toWave(Trace.REMOVE_BREAKS);
        assertArrayEquals(new double[] { 1, 2, 3, 4, 5 }, removed.getReal(), 0);
        assertEquals(5, removed.length());
        assertEquals(100, removed.getStartTime(), 0);
        assertEquals("M/S", removed.getUnits());
        assertArrayEquals(new double[] { 1, 2, 3, 0, 0, 4, 5 }, trace.toWave(Trace.ZERO_BREAKS).getReal(), 0);
        assertArrayEquals(new double[] { 1, 2, 3, 3, 3, 4, 5 }, trace.toWave(Trace.AVERAGE_BREAKS).getReal(), 0);

        // From 101 up to 104, the samples at 101, 102 and 103 come back. The one at 103 lies in
        // the gap and takes the fill value -1.
        WaveData part = trace.getSamples(101, 104, -1);
        assertArrayEquals(new double[] { 2, 3, -1 }, part.getReal(), 0);
        // A range after all the data gives an empty wave rather than an error.
        assertEquals(0, trace.toWave(200, 300, Trace.ZERO_BREAKS).length());
    }

    @Test
    public void traceAmplitudesAverageAndNearestSampleTime()
    {
        Trace trace = new Trace(gappedList(), channel("ABC", "HHZ"), null);
        // Amplitude lookups take the nearest sample. 101.2 reads the 2 at 101. 104.6 lies inside
        // the gap and reads the 4 at 105, which is nearer than the 3 at 102.
        assertEquals(3, trace.getAverageHeight(), 1e-9);
        assertEquals(2, trace.getAmpAtTime(101.2), 0);
        assertEquals(4, trace.getAmpAtTime(104.6), 0);
        // Between 100 and 107, the expected time 105 belongs to the sample 4, the value closest to
        // 4.1.
        assertEquals(105, trace.getSampleTimeNearestTo(100, 107, 4.1), 1e-9);

        Trace peaks = new Trace(wave(100, 10, PEAKS), channel("ABC", "HHZ"), null);
        assertEquals(100.5, peaks.getTimeOfNearestPeak(100.4), 1e-9);
    }

    @Test
    public void maximizeAmplitudeMovesAPeakAmplitudePickOntoThePeaks()
    {
        // One full cycle every 100 samples at 100 Hz gives a 1 s period from 100 s. The maximum 10
        // falls at 100.25 and the minimum -10 at 100.75.
        double[] sine = new double[200];
        for (int i = 0; i < sine.length; i++)
            sine[i] = 10 * Math.sin(2 * Math.PI * i / 100.0);
        ChannelInfo abc = channel("ABC", "HHZ");
        Trace trace = new Trace(wave(100, 100, sine), abc, null);
        PeakAmpPick pick = new PeakAmpPick(0, 100.3, 0, 100.7, 0, abc, 0);

        // With a 0.5 s window, the pick times 100.3 and 100.7 are replaced by the nearby extremes.
        // The pick ends up holding -10 at 100.75 and 10 at 100.25, and the call returns true.
        assertTrue(trace.maximizeAmplitude(pick, 0.5));
        assertEquals(-10, pick.getAmplitude1(), 1e-9);
        assertEquals(100.75, pick.getTimeAmplitude1(), 1e-9);
        assertEquals(10, pick.getAmplitude2(), 1e-9);
        assertEquals(100.25, pick.getTimeAmplitude2(), 1e-9);
    }

    /**
     * The timeout makes the test fail rather than hang, because addTraces at the end adds the list
     * to itself.
     */
    @Test(timeout = 10000)
    public void traceListBoundsStationQueriesAndSorting() throws Exception
    {
        // DEF covers 100 to 102, ABC HHZ covers 98 to 100 with samples 5 and -3, and ABC HHN
        // covers 99 to 100. The list therefore spans 98 to 102 in time and -3 to 5 in value.
        Trace def = new Trace(wave(100, 1, 1, 2), channel("DEF", "HHZ"), null);
        Trace abcZ = new Trace(wave(98, 1, 5, -3), channel("ABC", "HHZ"), null);
        Trace abcN = new Trace(wave(99, 1, 0), channel("ABC", "HHN"), null);
        TraceList list = new TraceList();
        list.addTrace(def);
        list.addTrace(abcZ);
        list.addTrace(abcN);
        assertEquals(98, list.getMinTime(), 0);
        assertEquals(102, list.getMaxTime(), 0);
        assertEquals(5, list.getMaxSample(), 0);
        assertEquals(-3, list.getMinSample(), 0);

        // A station built from an ABC channel matches both ABC traces, whatever their channel
        // code.
        StationInfo abc = new StationInfo(channel("ABC", "HHZ"));
        assertEquals(2, list.getTracesOnStation(abc).getTraceCount());
        assertTrue(list.isTraceOnStation(abc));
        assertTrue(!list.isTraceOnStation(new StationInfo("XYZ", "CN", "")));

        // The expected order puts ABC ahead of DEF, and HHN ahead of HHZ within ABC.
        list.sortTraces();
        assertSame(abcN, list.getTrace(0));
        assertSame(abcZ, list.getTrace(1));
        assertSame(def, list.getTrace(2));

        PickList picks = new PickList();
        picks.addPick(new Pick(50, "P", channel("DEF", "HHZ"), ""));
        picks.addPick(new Pick(60, "P", channel("ABC", "HHZ"), ""));
        // Sorting by phase time moves DEF, picked at 50, to the front. The two ABC traces follow
        // for the pick at 60, here with HHZ before HHN.
        list.sortTracesByPhaseTime(picks);
        assertSame(def, list.getTrace(0));
        assertSame(abcZ, list.getTrace(1));
        assertSame(abcN, list.getTrace(2));

        // Removing DEF drops the end time to the 100 of the ABC traces and marks the list as
        // changed.
        list.removeTrace(def);
        assertEquals(2, list.getTraceCount());
        assertEquals(100, list.getMaxTime(), 0);
        assertTrue(list.traceListChanged());

        // Adding the list to itself is expected to give four traces, each present twice.
        list.addTraces(list);
        assertEquals(4, list.getTraceCount());
    }
}
