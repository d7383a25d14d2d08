package ca.syberia.math;

/**
 * Samples of a wave, as real and imaginary parts, with a start time, a sample rate and units.
 */
public class WaveData
{
    private double[] m_real;
    private double[] m_imaginary;
    private double m_startTime;
    private double m_sampRate;
    private String m_units;

    /**
     * @param length the number of samples, all zero
     */
    public WaveData(int length)
    {
        // Both parts start with the same length; length() follows the real part.
        m_real = new double[length];
        m_imaginary = new double[length];
    }

    public int length()
    {
        return m_real.length;
    }

    /**
     * @return the real part itself, not a copy
     */
    public double[] getReal()
    {
        return m_real;
    }

    /**
     * Replaces the real part.
     */
    public void setReal(double[] aReal)
    {
        // The array is kept, not copied, and the imaginary part is untouched, so it should have
        // the current length: add and getMinMag index the imaginary part up to the real part's
        // length.
        m_real = aReal;
    }

    /**
     * Copies <code>count</code> values of <code>source</code>, from <code>sourceStart</code>, into
     * the real part from <code>destStart</code>.
     */
    public void setReal(double[] source, int sourceStart, int destStart, int count)
    {
        // System.arraycopy throws IndexOutOfBoundsException if either range runs past its array,
        // leaving the real part unchanged.
        System.arraycopy(source, sourceStart, m_real, destStart, count);
    }

    /**
     * Sets every sample to the given value.
     */
    public void clear(double aReal, double anImaginary)
    {
        java.util.Arrays.fill(m_real, aReal);
        java.util.Arrays.fill(m_imaginary, anImaginary);
    }

    /**
     * Keeps the leading samples of both parts; new slots get <code>fill</code>.
     */
    public void resize(int length, double fill)
    {
        // Both parts take the same new length.
        m_real = resize(m_real, length, fill);
        m_imaginary = resize(m_imaginary, length, fill);
    }

    private static double[] resize(double[] anArray, int length, double fill)
    {
        // For example, [1, 2, 3] resized to 5 with fill 0 gives [1, 2, 3, 0, 0], and resized to 2
        // gives [1, 2].
        double[] array = new double[length];
        int kept = Math.min(length, anArray.length);
        System.arraycopy(anArray, 0, array, 0, kept);
        java.util.Arrays.fill(array, kept, length, fill);
        return array;
    }

    public double getStartTime()
    {
        return m_startTime;
    }

    public void setStartTime(double aStartTime)
    {
        m_startTime = aStartTime;
    }

    public double getSampRate()
    {
        return m_sampRate;
    }

    public void setSampRate(double aSampRate)
    {
        m_sampRate = aSampRate;
    }

    public String getUnits()
    {
        return m_units;
    }

    public void setUnits(String aUnits)
    {
        m_units = aUnits;
    }

    /**
     * Adds the value to every sample.
     */
    public void add(Complex aValue)
    {
        for (int i = 0; i < m_real.length; i++)
        {
            m_real[i] += aValue.getReal();
            m_imaginary[i] += aValue.getImaginary();
        }
    }

    /**
     * @return the index of the sample of smallest magnitude (the first on a tie), or -1 when
     *    there are no samples
     */
    public int getMinMag()
    {
        int minIndex = -1;
        double minMag = Double.POSITIVE_INFINITY;
        for (int i = 0; i < m_real.length; i++)
        {
            // hypot avoids the overflow of squaring large parts.
            double mag = Math.hypot(m_real[i], m_imaginary[i]);
            // The strict comparison keeps the earliest of equal magnitudes; the index test takes
            // the first sample whatever its magnitude.
            if ((minIndex < 0) || (mag < minMag))
            {
                minIndex = i;
                minMag = mag;
            }
        }
        return minIndex;
    }
}
