/*
 * Checks Origin's texts for date, time, coordinates, depth, errors and quality values, and how
 * clone and cloneNoIDs copy it.
 */
package ca.syberia.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OriginTest
{
    private static Origin origin()
    {
        // Values with more decimals than the texts show, such as 12.3456 and 0.456, check the
        // rounding.
        return new Origin(7, 3, 1700000000.25, 45.5, -75.2, 10, 0.5, 0.25, 1.5, "src", "note", 120, 12.3456,
                0.456, 10, 9, 8, 7, 1, 2, 3, 4, 5, 6, 1.1, 2.2, 3.3, 0.987, 1, 4);
    }

    @Test
    public void originTexts()
    {
        Origin origin = origin();
        assertEquals("2023-11-14", origin.getDateAsString());
        assertEquals("22:13:20.2500", origin.getTimeAsString());
        assertEquals("22:13:20.2500 UTC", origin.getTimeAndTimeZoneAsString());
        // An int argument sets the number of decimals, and a pattern argument sets the format.
        // Depth gets a " km" suffix except in the value-only form. The defaults use two decimals,
        // so 12.3456 becomes 12.35 and 0.456 becomes 0.46.
        assertEquals("45.5000", origin.getLatitudeAsString(4));
        assertEquals("-75.2", origin.getLongitudeAsString(1));
        assertEquals("45.50, -75.20", origin.getLatLongAsString(2));
        assertEquals("10.0 km", origin.getDepthAsString(1));
        assertEquals("10.00 km", origin.getDepthAsString());
        assertEquals("10.00", origin.getDepthValueAsString());
        assertEquals("0.50", origin.getErrLatitudeAsString());
        assertEquals("0.250", origin.getErrLongitudeAsString("0.000"));
        assertEquals("1.50", origin.getErrDepthAsString());
        assertEquals("1.10", origin.getErr0AsString());
        assertEquals("0.46", origin.getRmsAsString());
        assertEquals("0.99", origin.getMciAsString());
        assertEquals("12.35", origin.getMinDistanceAsString());
    }

    @Test
    public void clonesAndEmptiness()
    {
        Origin origin = origin();
        assertFalse(origin.isEmpty());
        assertTrue(new Origin().isEmpty());

        // The clone holds its own location, so changing the copy's depth leaves the original at
        // 10.
        Origin copy = (Origin) origin.clone();
        assertEquals(origin, copy);
        assertNotSame(origin.getLocation(), copy.getLocation());
        copy.setDepth(11);
        assertEquals(10, origin.getDepth(), 0);

        // cloneNoIDs sets the origin's own id to 0 but keeps the event id 3 and the time, so the
        // result no longer equals the source.
        Origin noIds = (Origin) origin.cloneNoIDs();
        assertEquals(0, noIds.getIdOrigin());
        assertEquals(3, noIds.getIdEvent());
        assertEquals(1700000000.25, noIds.getTOrigin(), 0);
        assertFalse(origin.equals(noIds));
    }
}
