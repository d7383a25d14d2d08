package ca.syberia.earthquake;

/**
 * <code>DuplicatePickOnStationException</code> is thrown by operations
 * on an <CODE>EarthquakeModel</CODE> that attempt to add a second pick
 * for a particular phase type and channel.
 */
public class DuplicatePickOnStationException extends Exception
{
	private AbstractPick pick;
	
	public DuplicatePickOnStationException( final AbstractPick aPick)
	{
		pick = aPick;
	}
	
	public String toString()
	{
		// Throws if no pick was supplied, since getPick() returns null.
		return super.toString() + " with pick: " + getPick().toString();
	}
	
	public AbstractPick getPick()
	{
		return pick;
	}
}
