package ca.syberia.earthquake;

/**
 * <code>CodaDurPick</code> models a pick of a coda termination time
 *
 * Each CodaDurPick represents a single coda duration pick.
 *
 */

public class CodaDurPick extends AbstractPick
{
	public CodaDurPick()
	{
	}

	public CodaDurPick(double endTime, int wtCode, ChannelInfo channel)
	{
		super(endTime, channel, wtCode);
	}
	
	/**
	 * Sets the end time of the pick
	 *
	 * @param aTime pick end time
	 *
	 */
	public void setEndTime(double aTime)
	{
	    // The end time is stored as the pick time of AbstractPick, so the two always hold the same
	    // value.
	    setPickTime(aTime);
	}

	/**
	 * get end time of the pick
	 *
	 * @return pick end time
	 *
	 */
	public double getEndTime()
	{
		return getPickTime();
	}

	/**
	 * Create deep clone of self
	 */
	public Object clone()
	{
		CodaDurPick pick = new CodaDurPick();

		copy(pick);

		return pick;
	}

	/**
	 * Copy all attributes of self to target CodaDurPick.
	 * 
	 * @param newPick the <code>CodaDurPick</code> to copy
	 *        all the attributes of self into
	 */
	public void copy(CodaDurPick newPick)
	{
		super.copy(newPick);
	}

	/**
	 * @return true if objects are the same, false otherwise
	 */
	public boolean equals(Object anObject)
	{
		if (this == anObject) {

			return true;
		}

		if ( ! (anObject instanceof CodaDurPick)) {

			return false;
		}			

		// The instanceof check keeps a CodaDurPick from equalling some other kind of AbstractPick
		// that has the same fields.
		return super.equals(anObject);
	}
}
