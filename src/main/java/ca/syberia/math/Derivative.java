package ca.syberia.math;

/**
 * Numerical derivatives.
 */
public class Derivative
{
    /**
     * A function sampled by the derivatives.
     */
    public interface TargetFunction
    {
        double getValue(double x);
    }

    private Derivative()
    {
    }

    /**
     * The nine-point central difference at x, with a unit step.
     */
    public static double ninePointStencilDiscrete(int x, TargetFunction f)
    {
        // Needs f from x-4 to x+4 but not at x itself; the weights sum to 0, and for f(x)=x the
        // weighted sum is 840, so the result is 1.
        return (3 * f.getValue(x - 4) - 32 * f.getValue(x - 3) + 168 * f.getValue(x - 2) - 672 * f.getValue(x - 1)
                + 672 * f.getValue(x + 1) - 168 * f.getValue(x + 2) + 32 * f.getValue(x + 3) - 3 * f.getValue(x + 4))
                / 840.0;
    }
}
