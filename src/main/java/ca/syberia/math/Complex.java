/*
 * Holds a fixed pair of real and imaginary parts, which WaveData.add reads to shift every sample
 * by the same amount.
 */
package ca.syberia.math;

/**
 * An immutable complex number.
 */
public final class Complex
{
    private final double m_real;
    private final double m_imaginary;

    public Complex(double aReal, double anImaginary)
    {
        m_real = aReal;
        m_imaginary = anImaginary;
    }

    public double getReal()
    {
        return m_real;
    }

    public double getImaginary()
    {
        return m_imaginary;
    }
}
