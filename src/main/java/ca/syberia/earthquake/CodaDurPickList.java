package ca.syberia.earthquake;

import java.util.List;

/**
 * <code>CodaDurPickList</code> models a 
 * collection of <code>CodaDurPick</code> objects
 *
 */

public class CodaDurPickList extends AbstractPickList
{
	/**
	 * Add a CodaDurPick to the list
	 *
	 * @param pick the pick to add
	 */
	public void addPick(CodaDurPick pick)
	{
		// Duplicates are allowed, so one channel may hold several coda picks in this list.
		super.addPickDuplicatesAllowed(pick);
	}
	
	/**
	 * Get pick at particular index
	 *
	 * @param index the index to get a pick from
	 */
	public CodaDurPick getPick(int index)
	{
		return (CodaDurPick)super.getPickAt(index);
	}

	/**
	 * Get the coda pick for the channel.
	 * Returns null if the channel does not have one in this list.
	 *
	 */
	public CodaDurPick getPick(ChannelInfo channel)
	{
		// The pick type is ignored by the override below, so this returns the first pick found for
		// the channel, or null when it has none.
		return (CodaDurPick)pickTypeInList(getAllPicksOfChannel(channel),"");
	}

	/**
	 * Create deep clone of self
	 */
	public Object clone()
	{
		CodaDurPickList pickList = new CodaDurPickList();

		copy(pickList);

		return pickList;
	}

	/**
	 * @return true if objects are the same, false otherwise
	 */
	public boolean equals(Object anObject)
	{
		if (this == anObject) {
			return true;
		}			

		if ( ! (anObject instanceof CodaDurPickList)) {
			return false;
		}			

		return super.equals(anObject);
	}

	/**
	 * Get the first pick in the list, or null if the list is empty.
	 * The pick type is ignored.
	 */
	protected AbstractPick pickTypeInList(List picks, String pickType)
	{
		// An empty list gives null instead of throwing on get(0).
		if ( picks.isEmpty())
		{
			return null;
		}
		
		return (AbstractPick)picks.get(0);
	}
}
