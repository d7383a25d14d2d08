package ca.syberia.earthquake;

import ca.syberia.util.observable.TreeObservable;

import java.util.Properties;

/**
 * Event IDs indicate the source of the event data or model
 * <P>
 * There are two types, ExistingEventId, which indicates
 * an Id previously associated with data that was not loaded
 * or imported into Hydra and NewEventId which indicates
 * a new Id to be assigned by Hydra to new data.
 * It can also be used to indicate that we don't know
 * the event's identification yet.
 * 
 */
public abstract class EventId extends TreeObservable
{
	/**
	 * Each subclass must give its own text, saved form and equality.
	 */
	public abstract String toString();

	public abstract void save(Properties properties);

	/**
	 * @return true if objects are the same, false otherwise
	 */
	public abstract boolean equals(Object anObject);
	
}
