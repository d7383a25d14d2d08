package ca.syberia.math.filter;

/**
 * Thrown when wave data that must share one sample rate has several.
 */
public class DifferentSamplingRatesException extends Exception
{
}
