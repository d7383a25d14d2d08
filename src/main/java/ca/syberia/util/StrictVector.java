package ca.syberia.util;

import java.util.Vector;

/**
 * The vector that holds a <code>SolutionList</code>'s solutions.
 */
public class StrictVector extends Vector
{
}
