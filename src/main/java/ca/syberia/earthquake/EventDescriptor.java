package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

/**
 * 
 * <code>EventDescriptor</code> contains all the informational attributes of an event,
 * such as its ID, type, and comments.
 * 
 */

public class EventDescriptor extends TreeObservable
{
	// ID of the Event
	private long idEvent;
	
	// 0: unknown, 1 regional/local, 2 teleseismic
	private int eventType;
	
	// number 0 - 5 indicating alternate mag calculation
	private int dubiocity;
	
	// text comment for event
	private String comment;
	
	// source of the event
	private String source;
	
	// Agency's event id
	private String sourceEventId;
	
	// Given name of the event
	private String name;
	
	// 'H' for Hydra, 'S' for shell
	private String status;


	
	/**
	 * Blank event info
	 */
	public EventDescriptor()
	{
		idEvent = 0;
		eventType = 0;
		dubiocity = 0;
		// The ID starts as the text "0", not empty or null, and the name and status start empty.
		sourceEventId = "0";
		name = "";
		status = "";

		clearChanged();
	}
	

	/**
	 * Construct EventDescriptor with all relevant parameters
	 * 
	 * @param anIdEvent
	 *            ID of corresponding EVENT table row in database
	 * @param anEventType
	 *            0 - unknown, 1 - regional/local, 2 - teleseismic
	 * @param aDubiocity
	 *            degree of faith in alternate mag calculation
	 * @param aComment
	 *            text comment for event
	 * @param aSource
	 *            source of the event
	 * @param aSourceEventId
	 *            Agency's event id
	 * @param aName
	 *            Given name of the event, typically a description of
	 *            the area reporting the event/earthquake
	 * @param aStatus
	 *            'H' for Hydra, 'S' for shell created
	 */
	public EventDescriptor(long anIdEvent, int anEventType, int aDubiocity,
			String aComment, String aSource, String aSourceEventId,
			String aName, String aStatus)
	{
		idEvent = anIdEvent;
		eventType = anEventType;
		dubiocity = aDubiocity;
		// The comment goes through the setter, which marks the object changed, so clearChanged
		// below must run last.
		setComment( aComment);
		source = aSource;
		sourceEventId = aSourceEventId;
		name = aName;
		status = aStatus;

		clearChanged();
	}

	/**
	 * get the ID of the corresponding Event
	 * 
	 * @return an ID
	 */
	public long getIdEvent()
	{
		return idEvent;
	}

	/**
	 * get an integer indicative of the event type
	 * 
	 * @return an integer indicative of the event type
	 */
	public int getEventType()
	{
		return eventType;
	}

	/**
	 * get an integer indicative of the dubiocity of the event
	 * 
	 * @return an integer indicative of the dubiocity of the event
	 */
	public int getDubiocity()
	{
		return dubiocity;
	}

	/**
	 * get text comment associated with event
	 * 
	 * @return a String comment
	 */
	public String getComment()
	{
		if ( comment == null)
		{
			// A null comment is returned as an empty string and stored that way, so equals never
			// sees a null comment.
			comment = "";
		}

		return comment;
	}

	/**
	 * get the source associated with the event
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * get the source event id associated with the event
	 */
	public String getSourceEventId()
	{
		return sourceEventId;
	}

	/**
	 * get name of the event
	 * 
	 * @return a name for the event
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * get status of the event
	 * 
	 * @return a String showing event status, 'H' for
	 *         Hydra, 'S' for shell save
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * sets the ID of the Event the info is about
	 * 
	 * @param anIdEvent
	 *            an ID
	 */
	public void setIdEvent(long anIdEvent)
	{
		idEvent = anIdEvent;

		setChanged();
	}

	/**
	 * set an integer indicative of the event type
	 * 
	 * @param anEventType
	 *            an integer indicative of the event type
	 */
	public void setEventType(int anEventType)
	{
		eventType = anEventType;

		setChanged();
	}

	/**
	 * set an integer degree of faith in alternate mag calculation
	 * 
	 * @param aDubiocity
	 *            an integer degree of faith
	 */
	public void setDubiocity(int aDubiocity)
	{
		dubiocity = aDubiocity;

		setChanged();
	}

	/**
	 * set a text comment for the event
	 * 
	 * @param aComment
	 *            a comment
	 */
	public void setComment(String aComment)
	{
		comment = aComment;

		setChanged();
	}

	/**
	 * set the source associated with the event
	 */
	public void setSource(String aSource)
	{
		source = aSource;

		setChanged();
	}

	/**
	 * set the source event id associated with the event
	 */
	public void setSourceEventId(String aSourceEventId)
	{
		sourceEventId = aSourceEventId;

		setChanged();
	}
	/**
	 * set name of the event
	 * 
	 * @param aName
	 *            name
	 */
	public void setName(String aName)
	{
		name = aName;

		setChanged();
	}

	/**
	 * set status of the event
	 * 
	 * @param aStatus
	 *            a string
	 */
	public void setStatus(String aStatus)
	{
		status = aStatus;

		setChanged();
	}

	/**
	 * @return true if objects are the same, false otherwise
	 */
	public boolean equals(Object anObject)
	{
		if (this == anObject)
		{

			return true;
		}

		if (!(anObject instanceof EventDescriptor))
		{

			return false;
		}

		EventDescriptor anEventDescriptor = (EventDescriptor) anObject;

		// The comment is read through its getter, so a null comment and an empty comment count as
		// equal.
		return ( (anEventDescriptor.getDubiocity() == getDubiocity())
				&& (anEventDescriptor.getEventType() == getEventType())
				&& (anEventDescriptor.getIdEvent() == getIdEvent())
				&& (EqualsHelper.equalsCheckingNull(anEventDescriptor.getStatus(), getStatus()))
				&& (EqualsHelper.equalsCheckingNull(anEventDescriptor.getComment(), getComment()))
				&& (EqualsHelper.equalsCheckingNull(anEventDescriptor.getSource(), getSource()))
				&& (EqualsHelper.equalsCheckingNull(anEventDescriptor.getSourceEventId(), getSourceEventId()))
				&& (EqualsHelper.equalsCheckingNull(anEventDescriptor.getName(), getName())));
	}

	/**
	 * @return a hash code built from fields that equals compares, so equal descriptors hash alike
	 */
	public int hashCode()
	{
		int result = 17;
		result = 31 * result + (int) (getIdEvent() ^ (getIdEvent() >>> 32));
		result = 31 * result + getEventType();
		result = 31 * result + getDubiocity();
		result = 31 * result + ((getName() == null) ? 0 : getName().hashCode());
		return result;
	}
	
}
