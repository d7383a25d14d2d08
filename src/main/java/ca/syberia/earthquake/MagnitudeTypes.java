/*
 * Holds the magnitude type names that MagnitudeList matches, ignoring case, when choosing a
 * preferred magnitude.
 */
package ca.syberia.earthquake;

public interface MagnitudeTypes
{
  /** Magnitude types. */
  public static final String
                UNDEFINED = "Undefined",
                DURATION = "Duration",
                LOCAL_PEAK_PEAK = "Local_Peak-Peak";
}
