/*
 * Checks how ChannelResponse and ChannelResponseInfo write their channel and UTC date range, and
 * which times fall inside that range. It also checks that copies equal their source while holding
 * their own channel and filter group.
 */
package ca.syberia.earthquake;

import static ca.syberia.earthquake.Fixtures.channel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import ca.syberia.math.filter.FilterGroup;
import ca.syberia.math.filter.GenericFilter;

import org.junit.Test;

public class ChannelResponseTest
{
    @Test
    public void responseTextTimeRangeAndCopy()
    {
        FilterGroup group = new FilterGroup("M/S");
        group.addFilter(new GenericFilter(new double[] { 1 }, new double[] { 1 }, 0, 0));
        // Start and end are epoch seconds, and the text shows only the day of each end, after the
        // station.channel name.
        ChannelResponse response = new ChannelResponse(group, 1700000000, 1800000000, channel("ABC", "HHZ"));
        assertEquals("ABC.HHZ: from 2023-11-14 to 2027-01-15", response.toString());
        assertTrue(response.isTimeWithin(1750000000));
        // Both ends count as inside, and one second beyond either end is outside.
        assertTrue(response.isTimeWithin(1800000000));
        assertFalse(response.isTimeWithin(1800000001));
        assertFalse(response.isTimeWithin(1699999999));

        // The copy constructor builds a new channel and filter group instead of sharing them, yet
        // the copy equals the source and keeps the one filter.
        ChannelResponse copy = new ChannelResponse(response);
        assertEquals(response, copy);
        assertNotSame(response.getChannel(), copy.getChannel());
        assertNotSame(group, copy.getFilterGroup());
        assertEquals(1, copy.getFilterGroup().size());

        ChannelResponseInfo info = new ChannelResponseInfo(1700000000, 1800000000, channel("ABC", "HHZ"));
        assertEquals("ABC.HHZ: from 2023-11-14 to 2027-01-15", info.toString());
        assertEquals(info, new ChannelResponseInfo(info));
    }

    @Test
    public void rangeWithEqualEndsHasNoEnd()
    {
        // Equal start and end mean an open range. The text drops the "to" part, and any later time
        // is inside while an earlier one is not.
        ChannelResponse response = new ChannelResponse(new FilterGroup("M/S"), 1700000000, 1700000000, channel("ABC", "HHZ"));
        assertEquals("ABC.HHZ: from 2023-11-14", response.toString());
        assertTrue(response.isTimeWithin(1900000000));
        assertFalse(response.isTimeWithin(1600000000));
    }

    @Test
    public void endDatePastTheYear9999IsThePresent()
    {
        // An end too large to write as a four-digit year is shown as "to present", and so is
        // positive infinity.
        assertEquals("from 2023-11-14 to present", ChannelResponse.formatTimeRange(1700000000, 1E20));
        ChannelResponseInfo info = new ChannelResponseInfo(1700000000, Double.POSITIVE_INFINITY, channel("ABC", "HHZ"));
        assertEquals("ABC.HHZ: from 2023-11-14 to present", info.toString());
    }
}
