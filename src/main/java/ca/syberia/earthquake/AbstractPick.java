package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

/**
 * A pick is a simplified arrival that doesn't have as much information about an arrival (time 
 * residual, distance etc.).
 *
 */
public abstract class AbstractPick extends TreeObservable implements Cloneable, Comparable, PickWeight
{
    
    /**
     * time
     */
    private double m_pickTime;
    /**
     * The info about the channel which has been picked.
     */
    private ChannelInfo m_channelInfo;

    /**
     * The weighting (used for location) of the pick.
     */
    private int m_weightCode;    
    
    /**
     * Starts with no pending change, so observers are not told about a pick that has never been
     * edited.
     */
    public AbstractPick()
    {
        super();
        clearChanged();
    }
    
    /**
     * Construct a pick.
     */
    public AbstractPick(double aTime, ChannelInfo aChannelInfo, int aWeightCode)
    {
        super();
        setPickTime(aTime);
        setWeightCode(aWeightCode);
        setChannelInfo(aChannelInfo);
        clearChanged();
    }

    /**
     * Return the minimum time of any observation in this pick.
     */
    public double getMinTime()
    { return getPickTime(); }
    
    /**
     * Return the maximum time of any observation in this pick.
     */
    public double getMaxTime()
    { return getPickTime(); }    
    
    public double getPickTime()
    { return m_pickTime; }
    
    public String getPickDateAsString()
    { return DateTimeFormat.formatDate(getPickTime()); }
    
    public String getPickTimeAsString()
    { return DateTimeFormat.formatTimeWithZone(getPickTime()); }
    
    public int getWeightCode()
    {  return m_weightCode; }    
    
    public ChannelInfo getChannelInfo()
    { return m_channelInfo; }
    
    /**
     * Is this pick being used to locate.
     */
    public boolean isUsed()
    { return (getWeightCode() != PickWeight.PICK_WEIGHT_0_PERCENT); }

    public void setPickTime(double aPickTime)
    {
        m_pickTime = aPickTime;
        setChanged();
    }
    
    public void setWeightCode(int aWeightCode)
    {
        m_weightCode = aWeightCode;
        setChanged();
    }    
    
    /**
     * The old channel is unobserved before the field is replaced, so the pick stops listening to a
     * channel it no longer holds.
     */
    public void setChannelInfo(ChannelInfo aChannelInfo)
    {
        unobserve(m_channelInfo);
        m_channelInfo = aChannelInfo;
        observe(m_channelInfo);
        setChanged();
    }

    /**
     * Is this pick a specifc phase pick.
     */
    public boolean isPhasePick()
    { return false; }

    /**
     * children should override this and return an exact copy of themselves
     */
    public abstract Object clone();

    /**
     * copies from this object to newPick.  MUST be called from clone of descending class
     */
    public void copy(AbstractPick newPick)
    {
        // Fields go through the setters, so the copy observes its own channel; clearChanged at the
        // end drops the marks they leave.
        newPick.setPickTime(getPickTime());
        newPick.setWeightCode(getWeightCode());
        // The channel is cloned so that edits to the copy's channel never reach this pick's
        // channel.
        newPick.setChannelInfo((getChannelInfo() == null) ? null : (ChannelInfo) getChannelInfo().clone());
        newPick.clearChanged();
    }

    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject) return true;
        // Times are compared with ==, so picks only 1e-9 s apart are unequal.
        if (!(anObject instanceof AbstractPick)) return false;
        AbstractPick aPick = (AbstractPick) anObject;
        return
           (aPick.getPickTime()    == getPickTime()) &&
           (aPick.getWeightCode()  == getWeightCode()) &&
           (EqualsHelper.equalsCheckingNull(aPick.getChannelInfo(),   getChannelInfo()));
    }

    /**
     * Is this channel pick on the same station.
     */
    public boolean sameStation(AbstractPick aPick)
    {
        if (aPick == null) return false;
        // Two picks that both lack a channel count as being on the same station.
        if (getChannelInfo() == null) return (aPick.getChannelInfo() == null);
        return getChannelInfo().sameStation(aPick.getChannelInfo());
    }

    /**
     * Are these picks of the same kind on the same channel.
     */
    public boolean duplicatePick(AbstractPick aPick)
    {
       // This pick's channel must be non-null. A pick is never a duplicate of itself, and getClass
       // equality means a subclass never matches its parent.
       if (aPick == null ) return false;
        return ( (aPick != this) &&
                 (getChannelInfo().equals(aPick.getChannelInfo())) && //same channel
                 (aPick.getClass().equals(this.getClass()))); //same kind of pick
    }

    /**
     * Are these picks of the same kind on the same station.
     */
    public boolean duplicatePickOnStation(AbstractPick aPick)
    {
        if (aPick == null) return false;
        return ( (aPick != this) &&
                 sameStation(aPick) &&
                 (aPick.getClass().equals(this.getClass()))); //same kind of pick
    }

    /**
     * Unequal picks are ordered by channel alone; time and weight do not take part. The argument
     * must be an AbstractPick or the cast throws.
     */
    public int compareTo(Object anObject)
    {
        if ((this == anObject) || equals(anObject)) return 0;
        AbstractPick aPick = (AbstractPick)anObject;
        return getChannelInfo().compareTo(aPick.getChannelInfo());
    }
}
