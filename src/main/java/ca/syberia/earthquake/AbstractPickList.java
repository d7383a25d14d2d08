/*
 * Keeps an ordered list of picks and registers each one it adds with observe, and unregisters each
 * one it removes with unobserve, marking itself changed on both. Queries filter the list by
 * channel or station, find the earliest and latest pick times, and count picks with non-zero
 * weight. Subclasses supply clone and pickTypeInList, and isPickOnStation and
 * pickOnStationHasWeight depend on the latter. copy fills another list with clones of each pick
 * and then clears that list's changed flag.
 */
package ca.syberia.earthquake;

import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list class for picks.
 *
 */
public abstract class AbstractPickList extends TreeObservable 
   implements Cloneable, PickWeight
{

    /**
     * The list of picks.
     */
    private final List m_picks = new ArrayList();

    public AbstractPickList()
    {
        super();
        // Starts unchanged, so a newly built empty list does not report an edit.
        clearChanged();
    }

    /**
     * True when any held pick has the same class as pick and is on the same station, not merely
     * the same channel. A null pick gives false, and a pick already held is not counted against
     * itself because duplicatePickOnStation rejects the same object.
     */
    public boolean duplicatePick(AbstractPick pick)
    {
        for (int i = 0; i < getPickCount(); i++)
        {
            if (getPickAt(i).duplicatePickOnStation(pick))
              return true;
        }
        return false;
    }
    
    /**
     * Appends with no duplicate check, so the same pick can be held twice. The pick is observed
     * before it is added, and the list is then marked changed.
     */
    protected void addPickDuplicatesAllowed(AbstractPick pick)
    {
        observe(pick);
        getPicks().add(pick);
        setChanged();
    }

    protected AbstractPick getPickAt(int index)
    { return (AbstractPick)getPicks().get(index); }

    /**
     * Get a list of picks on a specific channel.
     */
    public List getAllPicksOfChannel(ChannelInfo channel)
    {
        List pickList = new ArrayList();
        for (Iterator i = getPicks().iterator(); i.hasNext();)
        {
            AbstractPick pick = (AbstractPick)i.next();
            // Matches by ChannelInfo.equals, so picks whose channel info is a different but equal
            // object are included.
            if (pick.getChannelInfo().equals(channel))
              pickList.add(pick);
        }
        return pickList;
    }

    /**
     * get the earliest pick time in the list.
     */
    public double getMinTime()
    {
        // Starts at Double.MAX_VALUE so that any pick lowers it. Picks at 100.5 and 90.0 give
        // 90.0, and an empty list leaves the value untouched, so 0 is returned.
        double minTime = Double.MAX_VALUE;
        
        for (int i = 0; i < getPickCount(); i++)
        {
            minTime = Math.min(minTime, getPickAt(i).getMinTime());
        }
        return minTime == Double.MAX_VALUE ? 0 : minTime;
    }
    
    /**
     * Gets the latest pick time in the list.
     */
    public double getMaxTime()
    {
        // Starts at 0, so an empty list returns 0, the same as getMinTime, and the result is never
        // below 0.
        double maxTime = 0;
        
        for (int i = 0; i < getPickCount(); i++)
        {
            maxTime = Math.max(maxTime, getPickAt(i).getMaxTime());
        }
        return maxTime;        
    }

    /**
     * Get a list of picks for a specific station.
     */
    public List getAllPicksOnStation(StationInfo station)
    {
        List pickList = new ArrayList();
        for (Iterator i = getPicks().iterator(); i.hasNext();)
        {
            AbstractPick pick = (AbstractPick)i.next();
            // The station decides membership through channelIsPartOfStation, so the test covers
            // every channel of the station.
            if (station.channelIsPartOfStation(pick.getChannelInfo()))
              pickList.add(pick);
        }
        return pickList;
    }

    /**
     * get a particular picktype from an array of picks.
     */
    protected abstract AbstractPick pickTypeInList(List list, String pickType);
    
    /**
     * Has a particular pick type arrived on a station.
     */
    public boolean isPickOnStation(StationInfo station)
    { return isPickOnStation(station, ""); }

    /**
     * The one-argument overload passes "" as pickType, and the subclass's pickTypeInList decides
     * what that matches. The result is true when it returns a pick from the station's picks.
     */
    public boolean isPickOnStation(StationInfo station, String pickType)
    {
        if (pickTypeInList(getAllPicksOnStation(station), pickType) == null)
          return false;
        else
          return true;
    }

    /**
     * Does a 'used' pick of the type exist on the station.
     */
    public boolean pickOnStationHasWeight(StationInfo station, String pickType)
    {
        // Only the single pick chosen by pickTypeInList is tested for use, not every pick of that
        // type on the station.
        AbstractPick aPick = pickTypeInList(getAllPicksOnStation(station), pickType);
        if (aPick == null)
          return false;
        else
          return aPick.isUsed();
    }

    /**
     * Note you need to call clearChanged iff only picks order changes.
     */
    public void sortPicks()
    { Collections.sort(getPicks()); }

    public void removePick(int index)
    {
        // The pick is fetched before removal so it can be unobserved. An out-of-range index throws
        // at get before any state changes.
        AbstractPick aPick = (AbstractPick)getPicks().get(index);
        unobserve(aPick);
        setChanged();
        getPicks().remove(index);
    }
    
    public void removePick(AbstractPick pick)
    {
        // indexOf works by equals, so the first equal pick is removed even if it is a different
        // object. If no pick is equal, the index is -1 and the call throws.
        removePick(getPicks().indexOf(pick));
    }

    /**
     * Remove all picks on the channel.
     */
    public void removeChannelPicks(ChannelInfo channel)
    {
        // Walks from the end so that removing at curPick does not shift the picks still to be
        // visited.
        for (int curPick = getPicks().size() - 1; curPick >= 0; curPick--)
        {
            AbstractPick aPick = (AbstractPick) getPicks().get(curPick);
            if (aPick.getChannelInfo().equals(channel))
                removePick(curPick);
        }
    }

    public int getPickCount()
    { return getPicks().size(); }

    /**
     * Returns the backing list itself, so adds or removes made through it skip observe, unobserve
     * and setChanged.
     */
    public List getPicks()
    { return m_picks; }

    /**
     * Make a duplicate of this object.
     */
    public abstract Object clone();

    /**
     * Adds clones of this list's picks to pickList.
     */
    public void copy(AbstractPickList pickList)
    {
        // Each clone goes through addPickDuplicatesAllowed so that the target observes it. Picks
        // the target already holds are kept.
        for (Iterator i = getPicks().iterator(); i.hasNext();)
        {
            AbstractPick pick = (AbstractPick)i.next();
            AbstractPick newPick = (AbstractPick)pick.clone();
            pickList.addPickDuplicatesAllowed(newPick);
        }
        // Cleared last, so the copy does not look edited even though each add marked it changed.
        pickList.clearChanged();
    }
    
    public void clearChanged()
    {
        super.clearChanged();
    }

    public boolean containsPick(AbstractPick aPick)
    { return (getPicks().contains(aPick)); }

    /**
     * Tests identity, unlike containsPick, which matches any equal pick.
     */
    public boolean containsObject(AbstractPick aPick)
    {
        for (Iterator iter = getPicks().iterator(); iter.hasNext();)
        { if (iter.next() == aPick) return true; }
        return false;
    }

    public int numPicksWithNonZeroWeight()
    {
        int count = 0;
        for (Iterator iter = getPicks().iterator(); iter.hasNext();)
        {
            AbstractPick pick = (AbstractPick)iter.next();
            if (pick.getWeightCode() != PICK_WEIGHT_0_PERCENT)
             count++;
        }
        return count;
    }

    public boolean containsAllPicks(Collection aCollection)
    {
        // Compares size and containment only, so [A, A, B] and [A, B, B] count as the same picks.
        return (getPicks().size() == aCollection.size()) &&
               (getPicks().containsAll(aCollection));
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject) return true;
        if (!(anObject instanceof AbstractPickList)) return false;
        AbstractPickList aPickList = (AbstractPickList) anObject;
        // Equal when the counts match and the other list holds every pick of this one, with pick
        // equality defined by AbstractPick.equals.
        return (aPickList.getPickCount() == getPickCount()) &&
               (aPickList.containsAllPicks(getPicks()));
    }

    public boolean equalsIncludingCompleteChannelInfos(Object anObject)
    {
        if (this == anObject) return true;
        if (!(anObject instanceof AbstractPickList)) return false;
        if(!equals(anObject))
            return false;
        AbstractPickList aPickList = (AbstractPickList) anObject;
        // Called after equals holds. It also requires every pick here on a channel of the other
        // list to carry a channel info that equalsCompletely the other list's.
        return (containsCompleteChannelInfos(aPickList));         
    }

    private boolean containsCompleteChannelInfos(AbstractPickList aPickList)
    {
        // For each pick of the other list, every pick here on an equal channel is checked, and the
        // first mismatch returns false.
        for(int i = 0 ; i < aPickList.getPickCount(); i++)
        {
            AbstractPick pick = aPickList.getPickAt(i); 
            ChannelInfo cInfo = pick.getChannelInfo();
            List picks = getAllPicksOfChannel(cInfo);
            for (Iterator iter = picks.iterator(); iter.hasNext();)
            {
                AbstractPick p = (AbstractPick)iter.next(); 
                ChannelInfo info = p.getChannelInfo();
                if(!cInfo.equalsCompletely(info))
                    return false;
            }
        }
        return true;        
    }  
    
    public void getChannelList(ChannelInfoList list)
    {
        for (int index = 0; index < getPickCount(); index++)
        {
            // Passes one channel info per pick in list order, so a channel with several picks is
            // offered to list.add several times.
            list.add(getPickAt(index).getChannelInfo());
        }
    }
}
