package ca.syberia.math.filter;

/**
 * A discrete (z-domain) filter: numerator and denominator coefficients, the power of z of the first
 * numerator coefficient, and a delay in seconds.
 */
public class GenericFilter implements Filter
{
    private final double[] m_numerator;
    private final double[] m_denominator;
    private int m_firstXOffset;
    private final double m_delay;

    public GenericFilter(double[] aNumerator, double[] aDenominator, int aFirstXOffset, double aDelay)
    {
        // The coefficient arrays are kept as given, not copied.
        m_numerator = aNumerator;
        m_denominator = aDenominator;
        m_firstXOffset = aFirstXOffset;
        m_delay = aDelay;
    }

    /**
     * @return the power of z of the first numerator coefficient
     */
    public int getFirstXOffset()
    {
        return m_firstXOffset;
    }

    /**
     * @return the delay in seconds
     */
    public double getDelay()
    {
        return m_delay;
    }

    /**
     * Moves the first x offset so the numerator coefficients straddle z to the power 0. The delay
     * is left as it is.
     */
    public void centerZFilter()
    {
        // Unary minus applies before the division, which truncates toward zero: 5 coefficients
        // give -2 (z^-2 to z^2), 4 give -1 (z^-1 to z^2).
        m_firstXOffset = -(m_numerator.length - 1) / 2;
    }
}
