package ca.syberia.earthquake;

import java.util.Iterator;
import java.util.List;

/**
 * Stores a list of Pick objects. Standard list operations are
 * performed such as adding and deleting items. Specifically, this
 * subclass checks for duplicate picks when adding new picks with
 * <code>addPick</code> and throws an exception if a duplicate pick is found.
 */
public class PickList extends AbstractPickList {

    /**
     * Add a pick to the list.
     * <p>
     * Throws a DuplicatePickOnStationException if a duplicate pick is found.  Otherwise adds the
     * new pick at the end of the list.  
     *
     * @param aPick pick to add
     * @throws DuplicatePickOnStationException if pick is a duplicate
     */
    public void addPick(Pick aPick) throws DuplicatePickOnStationException {
        // Duplicate detection is delegated to the inherited duplicatePick. When a duplicate is
        // found, the list is left unchanged.
        if (this.duplicatePick(aPick))
          throw new DuplicatePickOnStationException(aPick);

        this.addPickDuplicatesAllowed(aPick);
    }


    /**
     * Adds a Pick to the list without checking for duplicates.
     *
     * @param aPick Pick to add
     */
    public void addPickDuplicatesAllowed(Pick aPick) {
        super.addPickDuplicatesAllowed(aPick);
    }


    /**
     * Get the pick at the specified index.
     *
     * @param index index of pick
     * @return the Pick at the index
     */
    public Pick getPick(int index) {
        return (Pick) super.getPickAt(index);
    }


    /**
     * Gets the earliest pick on the channel whose phase type starts with
     * the specified type (case is ignored).
     *
     * @param info channel to search for
     * @param type pick type to search for
     * @return pick of the specified type for chan, or null if none found.
     *
     * @see ChannelInfo
     */
    public Pick getPick(ChannelInfo info, String type) {
      return (Pick) pickTypeInList(getAllPicksOfChannel(info), type, true);
    }


    /**
     * Return the pick which exactly matches the specified pick type
     * (case is ignored).
     * <p>
     *
     * @param info channel information to search for
     * @param type pick type to search for
     * @return Pick matching the channel and type, or null if this
     * Pick doesn't exist.
     *
     * @see  ChannelInfo
     */
    public Pick getExactPick(ChannelInfo info, String type) {
        return (Pick) pickTypeInList(getAllPicksOfChannel(info), type, false);
    }


    /**
     * Get the earliest pick in the list whose pick type starts with pickType.
     * <p>
     * If no picks exist of type, then null is returned.
     *
     * @param picks arrays of picks to search
     * @param pickType  pickType to search for
     * @return the first occurrence of pick pickType or null if not present
     */
    @Override
    protected AbstractPick pickTypeInList(List picks, String pickType) {
        return pickTypeInList(picks, pickType, true);
    }


    /**
     * Get the earliest pick in the list matching pickType. The disambiguate flag
     * is used to match pick types by their first character only. For
     * example, a parameter where pickType= "s" and disambiguate = true then the pick type
     * "S" and "SG" will match with "s".
     * <p>
     * If no picks exist of type, then null is returned.
     *
     * @param picks arrays of picks to search
     * @param pickType  pickType to search for
     * @param disambiguate use first character only to match pick types.
     * @return the first occurrence of pick pickType or null if not present
     */
    protected AbstractPick pickTypeInList(List picks, String pickType, boolean disambiguate) {

        Pick foundPick = null;
        // With disambiguate, the requested type is cut to its first character as well.
        String type = (disambiguate && (pickType != null) && (pickType.length() > 0))
            ? pickType.substring(0, 1) : pickType;
        Iterator i = picks.iterator();
        while (i.hasNext()) {
            Pick pick = (Pick) i.next();
            String phaseType = pick.getPhaseType();
            // An empty phase type is kept whole. It matches only an empty pickType.
            if (disambiguate && phaseType.length() > 0) {
                // get the pick which matches the first character only
                phaseType = phaseType.substring(0,1);
            }

            // Among matches, the earliest pick time wins. On equal times the first one in list
            // order is kept.
            if (phaseType.equalsIgnoreCase(type)
                && (foundPick == null  // first match
                    || pick.getPickTime() < foundPick.getPickTime())) {

                foundPick = pick;
            }
        }

        return foundPick;
    }


    /**
     * Gets the minimum pick time of the list, same as <code>getMinTime()</code>.
     *
     * @return min pick time, or 0 if no weighted picks
     */
    public double getMinNonZeroTime() {
      return this.getMinTime();
    }

    
    /**
     * Get the Pick with the minimum pick time.
     *
     * @return Pick with min pick time, or null if none found
     */
    public Pick getPickWithMinTime() {
        // This uses the weighted minimum. If every pick has weight 4, minTime is 0 and null is
        // returned, unless a pick's time happens to be 0.
        double minTime = this.getMinTime();

        Pick pick = null;
        for (int i=0; i<this.getPickCount(); i++) {
            pick = this.getPick(i);
            // The search compares against each pick's own getMinTime, including picks of weight 4.
            // Such a pick with the same time can therefore be returned.
            if (minTime == this.getPick(i).getMinTime())
                break;
            else
                pick = null;
        }

        return pick;
    }


    /**
     * Gets the minimum pick time of the list.
     *
     * @return min pick time, or 0 if no weighted picks
     */
    @Override
    public double getMinTime() {
        double minTime = Double.POSITIVE_INFINITY;

        for (int i=0; i<this.getPickCount(); i++) {
            // skip picks with 0% weight (weight code 4)
            if (this.getPick(i).getWeightCode() < PICK_WEIGHT_0_PERCENT) {
                minTime = Math.min(minTime, this.getPick(i).getMinTime());
            }
        }

        // An empty list, or one holding only 0%-weight picks, reports 0 rather than infinity.
        return minTime == Double.POSITIVE_INFINITY ? 0.0 : minTime;
    }


    /**
     * Returns maximum pick time for the pick list.
     *
     * @return max pick time
     */
    @Override
    public double getMaxTime() {

        // Starting at 0 means an empty list gives 0, and negative times never appear as the
        // maximum. Weight is not considered here.
        double maxTime = 0;

        for (int i=0; i<this.getPickCount(); i++) {
            maxTime = Math.max(maxTime, this.getPick(i).getMaxTime());
        }

        return maxTime;
    }


    /**
     * Get the first motion at the specified station.
     * <p>
     * Returns the first "U" or "D" first motion found among the picks
     * on the specified station, or an empty string if none exists. The
     * station may contain multiple channels.
     *
     * @param station station to get first motion for
     * @return first motion at the station as a string ("U" or "D") or
     * an empty string if no first motion found
     */
     public String getFirstMotionForStation(StationInfo station) {
         List picks = this.getAllPicksOnStation(station);
         Iterator i = picks.iterator();
         while (i.hasNext()) {
             Pick aPick = (Pick) i.next();
             String motion = aPick.getFirstMotion();
             // The match is exact and case-sensitive. This is safe because setFirstMotion stores
             // upper case. The first qualifying pick in list order wins.
             if (motion.equals("U")
                 || motion.equals("D")) {
                 return motion;
             }
         }
         return "";
     }

    /**
     * Return a clone of this list. This method
     * makes a new object and copies the data into
     * the new object. The clone's changed flag is not set.
     *
     * @return a clone of this PickList
     */
    @Override
    public Object clone() {

        PickList newList = new PickList();
        this.copy(newList);
        return newList;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param anObject object to compare with
     * @return true if anObject is the same as this object, otherwise false
     */
    @Override
    public boolean equals(Object anObject) {

        if (this == anObject) return true;
        if (!(anObject instanceof PickList)) return false;
        return super.equals(anObject);
    }
}
