/*
 * Holds the time range and channel of a channel response and reports edits through the
 * TreeObservable change flag. Each setter marks the object changed, while both constructors clear
 * the flag last, so a newly built object starts out unchanged. toString shows station and channel
 * names followed by the range formatted by ChannelResponse.formatTimeRange.
 */
package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

/**
 * <code>ChannelResponseInfo</code> stores the time range and channel
 * associated with a <code>ChannelResponse</code>.
 * <P>
 *
 * @see ChannelResponse
 *
 */
public class ChannelResponseInfo extends TreeObservable
{
	private double m_startTime;
	private double m_endTime;
	private ChannelInfo m_channel;

	/**
	 * Copy constructor
	 *
	 * @param original the original ChannelResponseInfo to copy
	 */
	public ChannelResponseInfo( final ChannelResponseInfo original)
	{
		m_startTime = original.m_startTime;
		m_endTime = original.m_endTime;
		// The channel is cloned so the copy and the original never share one ChannelInfo; a null
		// channel here throws NullPointerException.
		m_channel = (ChannelInfo)original.m_channel.clone();
	
		clearChanged();
	}
	
	public ChannelResponseInfo( double startTime, double endTime, ChannelInfo channel)
	{
		setStartTime( startTime);
		setEndTime( endTime);
		setChannel( channel);

		// The setters above set the changed flag, so it is cleared last.
		clearChanged();
	}

	public double getStartTime()
	{
		return m_startTime;
	}
	
	public void setStartTime( double time)
	{
		m_startTime = time;

		setChanged();
	}

	public double getEndTime()
	{
		return m_endTime;
	}
	
	public void setEndTime( double time)
	{
		m_endTime = time;

		setChanged();
	}

	public void setChannel( ChannelInfo channel)
	{
		m_channel = channel;

		setChanged();
	}

	public ChannelInfo getChannel()
	{
		return m_channel;
	}

	public String toString()
	{
		// Needs a non-null channel, or a NullPointerException is thrown.
		return m_channel.getStationName() + "." + m_channel.getChannelName() +
		": " + ChannelResponse.formatTimeRange(getStartTime(), getEndTime());
	}

	public boolean equals( Object anObject)
	{
		if ( this == anObject)
		{
			return true;
		}
		
		if ( !(anObject instanceof ChannelResponseInfo))
		{
			return false;
		}
	
		ChannelResponseInfo aChannelResponse = (ChannelResponseInfo)anObject;

		// Times must match exactly with ==; the channels may both be null.
		return( (aChannelResponse.getStartTime() == getStartTime()) &&
				(aChannelResponse.getEndTime() == getEndTime()) &&
				(EqualsHelper.equalsCheckingNull( aChannelResponse.getChannel(), getChannel())) );
	}
}
