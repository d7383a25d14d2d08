package ca.syberia.math.filter;

/**
 * One stage of a <code>FilterGroup</code>.
 */
public interface Filter
{
}
