package ca.syberia.earthquake;

import java.util.List;

/**
 * Extends <code>AbstractPickList</code> by adding methods
 * for adding and getting <code>PeakAmpPicks</code>.
 *
 * <p>See also: <code>PeakAmpPick</code></p>
 */

public class PeakAmpPickList extends AbstractPickList {

    /**
     * Add a pick to the list.
     *
     * @param aPick pick to add
     */
    public void addPick(PeakAmpPick aPick) {
        // Peak-amplitude picks are added without any duplicate check.
        super.addPickDuplicatesAllowed(aPick);
    }


    /**
     * Get the pick at the specified index.
     *
     * @param index index of pick
     * @return the pick at the index
     */
    public PeakAmpPick getPick(int index) {
        return (PeakAmpPick) super.getPickAt(index);
    }


    /**
     * Gets the peak-peak amplitude pick for a specified channel.
     *
     * @param channelInfo channel to get pick of
     * @return the peak-peak amplitude pick for the channel or null if
     * none found
     */
    public PeakAmpPick getPick(ChannelInfo channelInfo) {
        // The empty type string is ignored by the override below, so this returns the first pick
        // found on the channel.
        return (PeakAmpPick) pickTypeInList(getAllPicksOfChannel(channelInfo), "");
    }


    /**
     * Returns a clone of <code>PeakAmpPickList</code>. The lists copy method is used
     * to store the copy into a newly created pick list.  The clone's changed
     * flag is not set.
     *
     * @return a clone of this instance.
     */
    @Override
    public Object clone() {
        PeakAmpPickList newList = new PeakAmpPickList();
        this.copy(newList);
        return newList;
    }


    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param anObject object to compare with
     * @return true if this object is the same as anObject, otherwise false
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) return true;
        if (!(anObject instanceof PeakAmpPickList)) return false;
        return super.equals(anObject);
    }


    /**
     * If the picks list is empty, returns null, otherwise return the first
     * pick in the list. The pickType is ignored.
     *
     * @param picks list of picks
     * @param pickType pickType to search for
     * @return the first pick in the list or null
     */
    @Override
    protected AbstractPick pickTypeInList(List picks, String pickType) {
        // picks must not be null. An empty list yields null, which callers treat as "no pick".
        if (picks.isEmpty()) {
            return null;
        }
        else {
            return (AbstractPick) picks.get(0);
        }
    }
}
