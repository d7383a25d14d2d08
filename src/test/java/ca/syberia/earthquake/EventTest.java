/*
 * Exercises Event as the root of an observable tree of solutions, picks, origins and traces.
 * Changes below the event reach hasEventChanged only after notifyTree. A pick change unlocates its
 * solution unless notifyTreeAndPreserveSolutionState is used, and replaced or moved parts stop
 * reporting. It also checks naming, how channels are gathered and deleted across solutions and
 * traces, and how trace filters are centered.
 */
package ca.syberia.earthquake;

import static ca.syberia.earthquake.Fixtures.channel;
import static ca.syberia.earthquake.Fixtures.locatedSolution;
import static ca.syberia.earthquake.Fixtures.wave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ca.syberia.math.filter.FilterGroup;
import ca.syberia.math.filter.GenericFilter;

import org.junit.Test;

public class EventTest
{
    @Test
    public void eventIsNamedByDescriptorElseByOriginTimeAndMagnitude()
    {
        // A new event holds one empty preferred solution, an empty reference solution and no
        // traces, and it is named as unlocated.
        Event event = new Event();
        Solution preferred = event.getSolutionList().getPrefSolution();
        assertEquals(1, event.getSolutionList().getSolutionCount());
        assertTrue(preferred.isSolutionEmpty());
        assertTrue(event.getReferenceSolution().isSolutionEmpty());
        assertTrue(event.getTraceList().isEmpty());
        assertEquals("Unlocated Event", event.toString());

        // Without a name, the origin time names the event. Adding a magnitude appends it rounded
        // to two decimals, so 3.456 becomes 3.46, and a set name then replaces both.
        preferred.getOrigin().setTOrigin(1700000000.25);
        assertEquals("2023-11-14 22:13:20.2500", event.toString());
        preferred.getMagnitudeList().addMagnitude(
                new Magnitude(1, MagnitudeTypes.DURATION, 3.456, 0, 0, 0, "", "", null, 0));
        assertEquals("2023-11-14 22:13:20.2500 Mag: 3.46", event.toString());

        event.getEventDescriptor().setName("Quake");
        assertEquals("Quake", event.toString());

        // Descriptors with the same name are equal and have the same hash.
        EventDescriptor same = new EventDescriptor();
        same.setName("Quake");
        assertEquals(same, event.getEventDescriptor());
        assertEquals(same.hashCode(), event.getEventDescriptor().hashCode());
    }

    @Test
    public void pickAddedToASolutionClimbsToTheEventAndUnlocatesTheSolution() throws Exception
    {
        Event event = new Event();
        Solution solution = locatedSolution();
        event.getSolutionList().addSolution(solution);
        // notifyTree pushes the added solution up to the event. clearEventChanged resets the flag
        // so that the next step is checked on its own.
        event.notifyTree();
        assertTrue(event.hasEventChanged());
        event.clearEventChanged();
        assertTrue(solution.isLocated());

        // Adding the pick alone does not flag the event. The following notifyTree does, and it
        // also clears the solution's located state.
        solution.getPickList().addPick(new Pick(100, "P", channel("ABC", "HHZ"), "me"));
        assertFalse(event.hasEventChanged());
        event.notifyTree();
        assertTrue(event.hasEventChanged());
        assertFalse(solution.isLocated());
    }

    @Test
    public void pickMovedOffASharedChannelLeavesAnEqualPickObservingIt() throws Exception
    {
        ChannelInfo abc = channel("ABC", "HHZ");
        Event event = new Event();
        Solution first = locatedSolution();
        Solution second = locatedSolution();
        first.getPickList().addPick(new Pick(100, "P", abc, ""));
        Pick moved = new Pick(100, "P", abc, "");
        second.getPickList().addPick(moved);
        event.getSolutionList().addSolution(first);
        event.getSolutionList().addSolution(second);
        // Both solutions' picks observed the same channel and are equal. Moving the second pick
        // must drop only that pick's observation, so the later change to ABC unlocates the first
        // solution but not the second.
        moved.setChannelInfo(channel("DEF", "HHZ"));
        event.notifyTreeAndPreserveSolutionState();

        abc.setIdChan(5);
        event.notifyTree();
        assertFalse(first.isLocated());
        assertTrue(second.isLocated());
    }

    @Test
    public void originEditReachesTheEventButLeavesTheSolutionLocated()
    {
        Event event = new Event();
        Solution solution = locatedSolution();
        event.getSolutionList().addSolution(solution);
        event.notifyTree();
        event.clearEventChanged();

        // An origin edit flags the event but, unlike a pick change, leaves the solution located.
        solution.getOrigin().setTOrigin(100);
        event.notifyTree();
        assertTrue(event.hasEventChanged());
        assertTrue(solution.isLocated());
    }

    @Test
    public void notifyTreeAndPreserveSolutionStateKeepsSolutionsLocated() throws Exception
    {
        Event event = new Event();
        Solution solution = locatedSolution();
        event.getSolutionList().addSolution(solution);
        solution.getPickList().addPick(new Pick(100, "P", channel("ABC", "HHZ"), "me"));

        // The pick is added as in the earlier case, but this notification keeps the solution
        // located while still flagging the event.
        event.notifyTreeAndPreserveSolutionState();
        assertTrue(event.hasEventChanged());
        assertTrue(solution.isLocated());
    }

    @Test
    public void replacedReferenceSolutionNoLongerReachesTheEvent()
    {
        Event event = new Event();
        Solution old = event.getReferenceSolution();
        // Once replaced, the old reference solution is no longer observed. Its edit, even when
        // notified, leaves the event unchanged, while an edit of the new one flags it.
        event.setReferenceSolution(new Solution());
        event.notifyTree();
        event.clearEventChanged();

        old.getOrigin().setTOrigin(100);
        old.notifyTree();
        event.notifyTree();
        assertFalse(event.hasEventChanged());

        event.getReferenceSolution().getOrigin().setTOrigin(100);
        event.notifyTree();
        assertTrue(event.hasEventChanged());
    }

    @Test
    public void segmentAddedToATraceOfTheEventDropsTheTraceAverage()
    {
        Event event = new Event();
        Trace trace = new Trace(wave(100, 1, 2, 4), channel("ABC", "HHZ"), null);
        event.getTraceList().addTrace(trace);
        event.notifyTree();
        event.clearEventChanged();
        // The average of samples 2 and 4 is 3. Adding a segment holding 9 gives (2 + 4 + 9) / 3 =
        // 5, so a change to the segment list must replace the earlier average.
        assertEquals(3, trace.getAverageHeight(), 1e-9);

        trace.getSegmentList().addSegment(new Segment(wave(102, 1, 9)));
        event.notifyTree();
        assertEquals(5, trace.getAverageHeight(), 1e-9);
        assertTrue(event.hasEventChanged());
    }

    @Test
    public void channelListAndDeleteChannelCoverSolutionsAndTraces() throws Exception
    {
        Event event = new Event();
        ChannelInfo abc = channel("ABC", "HHZ");
        ChannelInfo def = channel("DEF", "HHZ");
        ChannelInfo ghi = channel("GHI", "HHZ");
        PickList picks = event.getSolutionList().getPrefSolution().getPickList();
        picks.addPick(new Pick(100, "P", abc, ""));
        picks.addPick(new Pick(101, "P", def, ""));
        event.getReferenceSolution().getPickList().addPick(new Pick(100, "P", abc, ""));
        event.getTraceList().addTrace(new Trace(wave(100, 1, 1, 2), abc, null));
        event.getTraceList().addTrace(new Trace(wave(100, 1, 1, 2), ghi, null));

        ChannelInfoList channels = new ChannelInfoList();
        // Channels come from the picks of both the preferred and reference solutions and from the
        // traces. ABC is counted once, and the order is ABC, DEF, GHI.
        event.getChannelList(channels);
        assertEquals(3, channels.size());
        assertEquals(abc, channels.get(0));
        assertEquals(def, channels.get(1));
        assertEquals(ghi, channels.get(2));

        // Deleting a channel removes its picks from every solution and its traces, leaving only
        // DEF's pick and GHI's trace.
        event.deleteChannel(abc);
        assertEquals(1, picks.getPickCount());
        assertSame(def, picks.getPick(0).getChannelInfo());
        assertEquals(0, event.getReferenceSolution().getPickList().getPickCount());
        assertEquals(1, event.getTraceList().getTraceCount());
        assertSame(ghi, event.getTraceList().getTrace(0).getChannelInfo());
    }

    @Test
    public void discreteFiltersOfTheTracesAreFoundAndCentered()
    {
        Event event = new Event();
        // With no traces there is no filter to center.
        assertFalse(event.needDiscreteFiltersCentered());

        ChannelInfo abc = channel("ABC", "HHZ");
        FilterGroup group = new FilterGroup("M/S");
        GenericFilter filter = new GenericFilter(new double[] { 1, 2, 3, 4, 5 }, new double[] { 1 }, 0, 0.0);
        group.addFilter(filter);
        event.getTraceList().addTrace(new Trace(wave(100, 1, 1, 2), abc, new ChannelResponse(group, 0, 0, abc)));
        event.getTraceList().addTrace(new Trace(wave(100, 1, 1, 2), channel("DEF", "HHZ"), null));

        // Only the trace with a response contributes a filter, and the trace with a null response
        // is skipped.
        assertEquals(1, event.findGenericFilters().size());
        assertSame(filter, event.findGenericFilters().get(0));
        assertTrue(event.needDiscreteFiltersCentered());

        // Centering the five-coefficient filter sets its first offset to -2, so the coefficients
        // span -2 to 2, and the delay stays 0. After that, no centering is needed.
        event.centerDiscreteFilters();
        assertEquals(-2, filter.getFirstXOffset());
        assertEquals(0.0, filter.getDelay(), 0);
        assertFalse(event.needDiscreteFiltersCentered());
    }
}
