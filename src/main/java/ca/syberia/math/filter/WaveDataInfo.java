package ca.syberia.math.filter;

import ca.syberia.util.observable.TreeObservable;

/**
 * Base of the observable objects that hold wave data.
 */
public abstract class WaveDataInfo extends TreeObservable
{
}
