package ca.syberia.earthquake;

/**
 * Thrown when an attempt is made to remove the preferred solution.
 */
public class PreferredSolutionCannotBeRemovedException extends Exception {
}
