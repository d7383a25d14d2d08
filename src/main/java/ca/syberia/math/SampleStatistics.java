package ca.syberia.math;

/**
 * Count, minimum, maximum and mean of the samples added.
 */
public class SampleStatistics
{
    private long m_count;
    /**
     * The infinities make the first sample both the minimum and the maximum.
     */
    private double m_min = Double.POSITIVE_INFINITY;
    private double m_max = Double.NEGATIVE_INFINITY;
    private double m_sum;

    public void addSamples(double[] someSamples)
    {
        for (int i = 0; i < someSamples.length; i++)
        {
            m_count++;
            m_min = Math.min(m_min, someSamples[i]);
            m_max = Math.max(m_max, someSamples[i]);
            // A NaN sample makes the minimum, maximum and mean NaN from then on.
            m_sum += someSamples[i];
        }
    }

    public long getCount()
    {
        return m_count;
    }

    /**
     * @return the smallest sample, or positive infinity when there are none
     */
    public double getMin()
    {
        return m_min;
    }

    /**
     * @return the largest sample, or negative infinity when there are none
     */
    public double getMax()
    {
        return m_max;
    }

    /**
     * @return the mean of the samples, or 0 when there are none
     */
    public double getMean()
    {
        // For samples 1, 2 and 3, the sum 6 over the count 3 gives 2.
        return (m_count == 0) ? 0.0 : m_sum / m_count;
    }
}
