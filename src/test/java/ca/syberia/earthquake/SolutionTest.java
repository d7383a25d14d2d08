/*
 * Checks Solution, which pairs an origin with its pick and related lists, and SolutionList, which
 * tracks a preferred solution and keeps removed ones aside. The tests cover the fallback order for
 * trial time and position, the pick weights needed before locating, what clones keep, and the HTML
 * summaries. Most tests start from Fixtures.locatedSolution() and add picks through getPickList().
 * Picks added this way change the solution's own results, so that method returns the live list.
 */
package ca.syberia.earthquake;

import static ca.syberia.earthquake.Fixtures.channel;
import static ca.syberia.earthquake.Fixtures.locatedSolution;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ca.syberia.geographic.SubsurfaceLocation;

import org.junit.Test;

public class SolutionTest
{
    @Test
    public void solutionListKeepsThePreferredAndTheDeletedSolutions() throws Exception
    {
        SolutionList list = new SolutionList();
        // The first solution has origin time 100 and a pick at 105, while the second has only a
        // pick at 90. The list's time bounds therefore run from 90 to 105.
        Solution first = locatedSolution();
        first.getOrigin().setTOrigin(100);
        first.getPickList().addPick(new Pick(105, "P", channel("ABC", "HHZ"), ""));
        Solution second = locatedSolution();
        second.getPickList().addPick(new Pick(90, "P", channel("ABC", "HHZ"), ""));

        list.addSolution(first);
        list.addSolution(second);
        // The first solution added becomes the preferred one.
        assertSame(first, list.getPrefSolution());
        assertEquals(90, list.getMinTime(), 0);
        assertEquals(105, list.getMaxTime(), 0);

        // Preference is set by index, here to the second solution. Only then can the first be
        // removed, and it moves to the deleted list rather than disappearing.
        list.setPrefSolution(1);
        assertTrue(list.isPrefSolution(second));
        assertFalse(list.isPrefSolution(first));
        list.removeSolution(first);
        assertEquals(1, list.getSolutionCount());
        assertSame(second, list.getSolution(0));
        assertEquals(1, list.getDeletedSolutions().size());
        assertSame(first, list.getDeletedSolutions().get(0));
    }

    @Test(expected = PreferredSolutionCannotBeRemovedException.class)
    public void preferredSolutionCannotBeRemoved() throws Exception
    {
        SolutionList list = new SolutionList();
        Solution only = new Solution();
        list.addSolution(only);
        // A lone solution is preferred as soon as it is added, so removing it throws.
        list.removeSolution(only);
    }

    @Test
    public void trialSettingsFallBackToTheOriginThenToTheEarliestPick() throws Exception
    {
        Solution solution = locatedSolution();
        ChannelInfo near = new ChannelInfo(0, "NEAR", "HHZ", "CN", "", 0, 1E10, 45.5, -75.2, 100, 0, 0);
        ChannelInfo far = new ChannelInfo(0, "FAR", "HHZ", "CN", "", 0, 1E10, 50, -80, 100, 0, 0);
        // FAR gets the later pick at 1010 and NEAR the earlier one at 1000.
        solution.getPickList().addPick(new Pick(1010, "P", far, ""));
        solution.getPickList().addPick(new Pick(1000, "P", near, ""));
        solution.getOrigin().setDepth(10);
        // With no trial values set, the time comes before the earliest pick (998 against 1000).
        // The position is that pick's station, the depth is the origin's 10, and fixDepth is
        // false.
        assertEquals(998, solution.getTrialTime(), 0);
        assertLocation(45.5, -75.2, 10, solution.getCurrentTrialLocation());
        assertFalse(solution.fixDepth());

        // Once the origin has a time, a position and the fixed-depth flag, the trial values follow
        // the origin instead and fixDepth turns true.
        Origin origin = solution.getOrigin();
        origin.setTOrigin(995);
        origin.setLatitude(46);
        origin.setLongitude(-74);
        origin.setIFixedDepth(1);
        assertEquals(995, solution.getTrialTime(), 0);
        assertLocation(46, -74, 10, solution.getCurrentTrialLocation());
        assertTrue(solution.fixDepth());

        // Explicit trial values then override the origin, including turning fixDepth off.
        solution.setTrialTime(990);
        solution.setTrialLatitude(47);
        solution.setTrialLongitude(-73);
        solution.setTrialDepth(5);
        solution.setFixDepth(false);
        assertEquals(990, solution.getTrialTime(), 0);
        assertLocation(47, -73, 5, solution.getCurrentTrialLocation());
        assertFalse(solution.fixDepth());
    }

    private static void assertLocation(double latitude, double longitude, double depth, SubsurfaceLocation location)
    {
        assertEquals(latitude, location.getLatitude(), 0);
        assertEquals(longitude, location.getLongitude(), 0);
        assertEquals(depth, location.getDepth(), 0);
    }

    @Test
    public void canBeLocatedNeedsFourWeightedPicks() throws Exception
    {
        Solution solution = locatedSolution();
        PickList picks = solution.getPickList();
        // Only three of these four P picks have a weight above zero, which is not enough to
        // locate.
        picks.addPick(new Pick(100, "P", channel("ST0", "HHZ"), false, PickWeight.PICK_WEIGHT_100_PERCENT));
        picks.addPick(new Pick(101, "P", channel("ST1", "HHZ"), false, PickWeight.PICK_WEIGHT_75_PERCENT));
        picks.addPick(new Pick(102, "P", channel("ST2", "HHZ"), false, PickWeight.PICK_WEIGHT_25_PERCENT));
        picks.addPick(new Pick(103, "P", channel("ST3", "HHZ"), false, PickWeight.PICK_WEIGHT_0_PERCENT));
        assertFalse(solution.canBeLocated());

        // An S pick at 50 percent makes four weighted picks, so the phase of the fourth does not
        // matter.
        picks.addPick(new Pick(110, "S", channel("ST0", "HHZ"), false, PickWeight.PICK_WEIGHT_50_PERCENT));
        assertTrue(solution.canBeLocated());
    }

    @Test
    public void cloneCopiesEverythingAndCloneNoIDsDropsTheOriginId() throws Exception
    {
        Origin origin = new Origin();
        // Origin id 7 and event id 3 show which identifier each clone below keeps.
        origin.setIdOrigin(7);
        origin.setIdEvent(3);
        origin.setTOrigin(100);
        Solution solution = new Solution(origin, new PickList(), new MagnitudeList(), new ArrivalList(),
                new CodaDurPickList(), new PeakAmpPickList(), "A");
        solution.getPickList().addPick(new Pick(105, "P", channel("ABC", "HHZ"), ""));
        solution.setTrialTime(90);

        // clone gives an equal solution with its own pick list and the same trial time.
        Solution copy = (Solution) solution.clone();
        assertEquals(solution, copy);
        assertNotSame(solution.getPickList(), copy.getPickList());
        assertEquals(90, copy.getTrialTime(), 0);

        // cloneNoIDs resets the origin id to 0 but keeps the event id, the name and the picks.
        Solution noIds = (Solution) solution.cloneNoIDs();
        assertEquals(0, noIds.getOrigin().getIdOrigin());
        assertEquals(3, noIds.getOrigin().getIdEvent());
        assertEquals("A", noIds.getName());
        assertEquals(1, noIds.getPickList().getPickCount());
    }

    @Test
    public void copiesOfARealSolutionAreNotEmpty()
    {
        // Copies of a real solution, and the reference solution a list builds from it, are not
        // empty, while a copy of a new Solution is.
        Solution solution = locatedSolution();
        assertFalse(((Solution) solution.clone()).isSolutionEmpty());
        assertFalse(((Solution) solution.cloneNoIDs()).isSolutionEmpty());
        assertFalse(new SolutionList().getReferenceSolution(solution).isSolutionEmpty());
        assertTrue(((Solution) new Solution().clone()).isSolutionEmpty());
    }

    @Test
    public void htmlTextsMarkPreferredAndUnlocatedSolutions()
    {
        Solution solution = new Solution();
        Origin origin = solution.getOrigin();
        // The origin time is in epoch seconds. With no name set, getName returns its UTC time of
        // day to four decimals.
        origin.setTOrigin(1700000000.25);
        origin.setLatitude(45.5);
        origin.setLongitude(-75.2);
        origin.setDepth(10);
        assertEquals("22:13:20.2500", solution.getName());

        solution.setName("Trial");
        // Passing true adds the red [p] preferred mark. The blue [l] mark appears while the
        // solution is not located.
        assertEquals("<html><body><font color=red>[p]</font><font color=blue>[l]</font>Trial</body></html>",
                solution.getShortNameAndSummary(true));
        // The long form spells both marks out and lists date, time, location and depth in a table,
        // with each number to four decimals.
        String summary = solution.getNameAndSummary(true);
        assertTrue(summary.startsWith("<html><body><font color=red>[preferred]</font> "
                + "<font color=blue>Needs to be located</font><table"));
        assertTrue(summary.contains("<tr><th align=left>date:</th><td>2023-11-14</td></tr>"));
        assertTrue(summary.contains("<tr><th align=left>time:</th><td>22:13:20.2500 UTC</td></tr>"));
        assertTrue(summary.contains("<tr><th align=left>location:</th><td>45.5000, -75.2000</td></tr>"));
        assertTrue(summary.contains("<tr><th align=left>depth:</th><td>10.0000 km</td></tr>"));

        // Once the solution is located and the method is called with no argument, neither mark is
        // shown.
        solution.setLocated(true);
        assertEquals("<html><body>Trial</body></html>", solution.getShortNameAndSummary());
    }
}
