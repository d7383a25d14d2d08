/*
 * Builds a small event in memory and prints what it reports. An origin with a fixed time, place
 * and depth becomes the preferred solution. Two P picks on two channels and a duration magnitude
 * go into that solution, and a two-segment trace on the first channel goes into the event's trace
 * list. notifyTree() is called once, after every part is added and before the printed queries. The
 * helper wave() builds each segment's samples.
 */
import ca.syberia.earthquake.ArrivalList;
import ca.syberia.earthquake.ChannelInfo;
import ca.syberia.earthquake.CodaDurPickList;
import ca.syberia.earthquake.Event;
import ca.syberia.earthquake.Magnitude;
import ca.syberia.earthquake.MagnitudeList;
import ca.syberia.earthquake.MagnitudeTypes;
import ca.syberia.earthquake.Origin;
import ca.syberia.earthquake.PeakAmpPickList;
import ca.syberia.earthquake.Pick;
import ca.syberia.earthquake.PickList;
import ca.syberia.earthquake.Segment;
import ca.syberia.earthquake.SegmentList;
import ca.syberia.earthquake.Solution;
import ca.syberia.earthquake.Trace;
import ca.syberia.math.WaveData;

import java.util.Arrays;

/**
 * A short example: an event whose preferred solution has an origin, two phase picks and a duration
 * magnitude, and a trace with a gap. Picks added to a located solution mean it must be located
 * again, which the event learns when notifyTree() is called.
 */
public class EarthquakeExample
{
    public static void main(String[] args) throws Exception
    {
        Event event = new Event();

        Origin origin = new Origin();
        origin.setTOrigin(1700000000.25);
        origin.setLatitude(45.5);
        origin.setLongitude(-75.2);
        origin.setDepth(10);
        Solution solution = new Solution(origin, new PickList(), new MagnitudeList(), new ArrivalList(),
                new CodaDurPickList(), new PeakAmpPickList());
        event.getSolutionList().addSolution(solution);
        event.getSolutionList().setPrefSolution(solution);

        ChannelInfo abc = new ChannelInfo(1, "ABC", "HHZ", "CN", "");
        ChannelInfo def = new ChannelInfo(2, "DEF", "HHZ", "CN", "");
        // The pick on ABC is 4.25 s after the origin time (1700000004.5 - 1700000000.25), and the
        // one on DEF, added next, is 5.75 s after it.
        solution.getPickList().addPick(new Pick(1700000004.5, "P", abc, "analyst"));
        solution.getPickList().addPick(new Pick(1700000006.0, "P", def, "analyst"));
        solution.getMagnitudeList().addMagnitude(
                new Magnitude(1, MagnitudeTypes.DURATION, 3.2, 0.1, 0, 0, "example", "", null, 0));

        // Samples 1, 2, 3 and then 4, 5 at 1 Hz, with two samples missing between them.
        SegmentList segments = new SegmentList(wave(1700000000, new double[] { 1, 2, 3 }));
        // The first segment covers 1700000000 to 1700000002, so its next sample would fall at
        // 1700000003; this segment starts two seconds later, at 1700000005.
        segments.addSegment(new Segment(wave(1700000005, new double[] { 4, 5 })));
        Trace trace = new Trace(segments, abc, null);
        event.getTraceList().addTrace(trace);

        event.notifyTree();

        System.out.println("Event: " + event);
        System.out.println("Event changed: " + event.hasEventChanged());
        System.out.println("Solution still located: " + solution.isLocated());
        System.out.println("Origin: " + origin.getDateAsString() + " " + origin.getTimeAndTimeZoneAsString());
        System.out.println("Trace samples, gap zeroed: " + Arrays.toString(trace.toWave(Trace.ZERO_BREAKS).getReal()));
    }

    /**
     * The given array itself becomes the real part, because setReal replaces the reference, while
     * the imaginary part stays the zeros the constructor made for the same length.
     */
    private static WaveData wave(double startTime, double[] samples)
    {
        WaveData data = new WaveData(samples.length);
        data.setReal(samples);
        data.setStartTime(startTime);
        // One sample per second, so sample i lies i seconds after the start time.
        data.setSampRate(1);
        return data;
    }
}
