/*
 * Holds one arrival's identifiers, observed phase data and computed location results, and observes
 * its ChannelInfo through TreeObservable. The setters for results, channel, user name and
 * observation bounds call setChanged. The id setters, setObsPhase, setObsPhaseTime and
 * setWeightCode do not. clone builds an empty Arrival and copy fills it field by field, cloning
 * only the channel info, then clears changed. equals compares every field, isEmpty reports whether
 * every field still holds its default, and the AsString methods format numbers through Number
 * decimal patterns.
 */
package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.Number;
import ca.syberia.util.observable.TreeObservable;

/**
 * Holds information about an arrival (both observed and calculated).
 *
 */
public class Arrival extends TreeObservable implements Cloneable
{
    /**
     * The ids default to 0, and isEmpty treats 0 as unset for each of them.
     */
    private long m_idPick = 0;
    private long m_idPickOrigin = 0;
    private long m_idOrigin = 0;
    private String m_calcPhase;
    private double m_tCalcPhase = 0;
    private double m_wtUsed = 0;
    private double m_distance = 0;
    private double m_azimuth = 0;
    private double m_takeOff = 0;
    private double m_tResidual = 0;
    /**
     * The observed phase and time have no change-marking setters, unlike the computed results
     * below them.
     */
    private String m_obsPhase;
    private double m_obsTime = 0;
    private String m_initialMotion;
    private String m_onset;
    /**
     * Stored and compared, but not formatted by any AsString method.
     */
    private double m_sigma = 0;
    private ChannelInfo m_channelInfo;
    private double m_delay;
    private double m_importance;
    private String m_userName;
    private Double m_earliestObsPhaseTime;      //should be able to be null
    private Double m_latestObsPhaseTime;   //should be able to be null
    /**
     * Included in equals, copy and isEmpty; its setter does not mark the arrival changed.
     */
    private int m_weightCode;

    public Arrival()
    {
        // Leaves every field at its default and unchanged, which clone relies on before copy fills
        // it.
        this.clearChanged();
    }

    public Arrival(long idPick,
                   long idPickOrigin,
                   long idOrigin,
                   ChannelInfo channelInfo,
                   String calcPhase,
                   double tCalcPhase,
                   double wtUsed,
                   double distance,
                   double azimuth,
                   double takeOff,
                   double timeResidual,
                   String obsPhase,
                   double obsTime,
                   String initialMotion,
                   String onset,
                   double sigma,
                   double delay,
                   double importance,
                   String userName,
                   Double earliestObsPhaseTime,
                   Double latestObsPhaseTime,
                   int weightCode)
    {
        super();
        // Fields are assigned directly, so no setter marks a change and no earlier channel needs
        // to be unobserved.
        m_idPick =idPick;
        m_idPickOrigin = idPickOrigin;
        m_idOrigin = idOrigin;
        m_calcPhase = calcPhase;
        m_tCalcPhase = tCalcPhase;
        m_wtUsed = wtUsed;
        m_distance = distance;
        m_azimuth = azimuth;
        m_takeOff = takeOff;
        m_tResidual = timeResidual;
        m_obsPhase = obsPhase;
        m_obsTime = obsTime;
        m_initialMotion = initialMotion;
        m_onset = onset;
        m_sigma = sigma;
        // The channel info is stored by reference here, while copy stores a clone.
        m_channelInfo = channelInfo;
        m_delay = delay;
        m_importance = importance;
        m_userName = userName;
        m_earliestObsPhaseTime = earliestObsPhaseTime;
        m_latestObsPhaseTime = latestObsPhaseTime;
        m_weightCode = weightCode;
        // The channel is observed only after all fields are set, and clearChanged follows so that
        // construction does not count as an edit.
        observe(channelInfo);
        this.clearChanged();
     }

    public Object clone()
    {
        // Starts from an empty Arrival so that copy sets every field itself.
        Arrival arrival = new Arrival();
        copy(arrival);
        return arrival;
    }

    public void copy(Arrival arrival)
    {
        // Fields are written directly, so no change is marked on the target. Strings and Doubles
        // are shared, and only the channel info is cloned.
        arrival.m_idPick = this.m_idPick;
        arrival.m_idPickOrigin = this.m_idPickOrigin;
        arrival.m_idOrigin = this.m_idOrigin;
        arrival.m_calcPhase =  m_calcPhase;
        arrival.m_obsPhase =  m_obsPhase;
        arrival.m_initialMotion = m_initialMotion;
        arrival.m_onset = m_onset;
        arrival.m_tCalcPhase = m_tCalcPhase;
        arrival.m_wtUsed = m_wtUsed;
        arrival.m_distance = m_distance;
        arrival.m_azimuth = m_azimuth;
        arrival.m_takeOff = m_takeOff;
        arrival.m_tResidual = m_tResidual;
        arrival.m_obsTime = m_obsTime;
        arrival.m_sigma = m_sigma;
        arrival.m_delay = m_delay;
        arrival.m_importance = m_importance;
        arrival.m_userName = m_userName;
        arrival.m_earliestObsPhaseTime = m_earliestObsPhaseTime;
        arrival.m_latestObsPhaseTime = m_latestObsPhaseTime;
        arrival.m_weightCode = m_weightCode;
        // Goes through setChannelInfo so that the target unobserves its old channel and observes
        // the clone. A null channel on the source stays null.
        arrival.setChannelInfo((m_channelInfo == null) ? null : (ChannelInfo) m_channelInfo.clone());
        // Discards the change that setChannelInfo marked, so the copy starts unchanged.
        arrival.clearChanged();
    }

    public long getIdPick()
    { return m_idPick; }

    public long getIdPickOrigin()
    { return m_idPickOrigin; }

    public long getIdOrigin()
    { return m_idOrigin; }

    public ChannelInfo getChannelInfo()
    { return m_channelInfo; }

    public String getCalcPhase()
    { return m_calcPhase; }

    public double getCalcPhaseTime()
    { return m_tCalcPhase; }

    public String getObsPhase()
    { return m_obsPhase; }

    public void setObsPhase(String theObsPhase)
    {
        // Does not call setChanged, unlike most setters here.
        m_obsPhase = theObsPhase;
    }

    public double getObsPhaseTime()
    { return m_obsTime; }

    public void setObsPhaseTime(double theObsTime)
    {
        m_obsTime = theObsTime;
    }

    public double getWeightUsed()
    {return m_wtUsed; }

    /**
     * Uses Number's default decimal pattern. The overload below takes an explicit pattern for
     * Number.getDecimalFormat, and the same pairing is used for distance, azimuth, take-off,
     * residual, delay and importance.
     */
    public String getWeightUsedAsString()
    { return getWeightUsedAsString(Number.getDefaultDecimalPattern()); }

    public String getWeightUsedAsString(String pattern)
    { return Number.getDecimalFormat(pattern).format(getWeightUsed()); }

    public double getDistance()
    { return m_distance; }

    public String getDistanceAsString()
    { return getDistanceAsString(Number.getDefaultDecimalPattern()); }

    public String getDistanceAsString(String pattern)
    { return Number.getDecimalFormat(pattern).format(getDistance()); }

    public double getAzimuth()
    { return m_azimuth; }

    public String getAzimuthAsString()
    { return getAzimuthAsString(Number.getDefaultDecimalPattern());  }

    public String getAzimuthAsString(String pattern)
    { return Number.getDecimalFormat(pattern).format(getAzimuth()); }

    public double getSigma()
    {  return m_sigma; }

    public double getTakeOff()
    { return m_takeOff; }

    public String getTakeOffAsString()
    { return getTakeOffAsString(Number.getDefaultDecimalPattern());  }

    public String getTakeOffAsString(String pattern)
    {
        // Only the formatted text is adjusted, and getTakeOff still returns the stored value.
        double aTakeOff = getTakeOff();
        while (aTakeOff > 90) aTakeOff = 180 - aTakeOff;
        // Values above 90 become 180 minus the value until they are at most 90, so 120 prints as
        // 60 and 200 prints as -20. Values at or below 90 print as stored.
        return Number.getDecimalFormat(pattern).format(aTakeOff);
    }

    public double getTResidual()
    {  return m_tResidual; }

    public String getTResidualAsString()
    { return getTResidualAsString(Number.getDefaultDecimalPattern()); }

    public String getTResidualAsString(String pattern)
    { return Number.getDecimalFormat(pattern).format(getTResidual()); }

    public String getInitialMotion()
    {
        // Writes "" into the field itself, so after any read, equals, copy and isEmpty see ""
        // rather than null. The write does not mark a change.
        if(m_initialMotion == null)
            m_initialMotion = "";
        return m_initialMotion;
    }

    public String getOnsetType()
    { return m_onset; }

    public double getDelay()
    { return m_delay; }

    public String getDelayAsString()
    { return getDelayAsString(Number.getDefaultDecimalPattern());     }

    public String getDelayAsString(String pattern)
    { return Number.getDecimalFormat(pattern).format(getDelay());  }

    public double getImportance()
    {  return m_importance;  }

    public String getImportanceAsString()
    { return getImportanceAsString(Number.getDefaultDecimalPattern());    }

    public String getImportanceAsString(String pattern)
    { return Number.getDecimalFormat(pattern).format(getImportance()); }

    public void setResults(String aCalcPhase,
                            double aTCalcPhase,
                            double aWtUsed,
                            double aDistance,
                            double anAzimuth,
                            double aTakeOff,
                            double aTResidual,
                            String anInitialMotion,
                            String anOnset,
                            double aSigma)
    {
        // Replaces all computed results in one call and marks a single change. Ids, observed phase
        // and time, channel, delay, importance, user name, weight code and the observation bounds
        // are left alone.
        m_calcPhase = aCalcPhase;
        m_tCalcPhase = aTCalcPhase;
        m_wtUsed = aWtUsed;
        m_distance = aDistance;
        m_azimuth = anAzimuth;
        m_takeOff = aTakeOff;
        m_tResidual = aTResidual;
        m_initialMotion = anInitialMotion;
        m_onset = anOnset;
        m_sigma = aSigma;
        setChanged();
    }

    public void setCalcPhase(String aCalcPhase)
    {
        m_calcPhase = aCalcPhase;
        setChanged();
    }

    public void setCalcPhaseTime(double aTCalcPhase)
    {
        m_tCalcPhase = aTCalcPhase;
        setChanged();
    }

    public void setWeightUsed(double aWeight)
    {
        m_wtUsed = aWeight;
        setChanged();
    }

    public void setDistance(double aDistance)
    {
        m_distance = aDistance;
        setChanged();
    }

    public void setAzimuth(double anAzimuth)
    {
        m_azimuth = anAzimuth;
        setChanged();
    }

    public void setTakeOff(double aTakeOff)
    {
        m_takeOff = aTakeOff;
        setChanged();
    }

    public void setTResidual(double aTResidual)
    {
        m_tResidual = aTResidual;
        setChanged();
    }

    public void setInitialMotion(String anInitialMotion)
    {
        m_initialMotion = anInitialMotion;
        setChanged();
    }

    public void setOnset(String anOnset)
    {
        m_onset = anOnset;
        setChanged();
    }

    public void setSigma(double aSigma)
    {
        m_sigma = aSigma;
        setChanged();
    }

    public void setDelay(double aDelay)
    {
        m_delay = aDelay;
        setChanged();
    }

    public void setImportance(double anImportance)
    {
        m_importance = anImportance;
        setChanged();
    }

    public void setChannelInfo(ChannelInfo aChannelInfo)
    {
        // Unobserves the previous channel before observing the new one, so the arrival observes at
        // most one channel at a time.
        unobserve(m_channelInfo);
        m_channelInfo = aChannelInfo;
        observe(m_channelInfo);
        setChanged();
    }

    public void setIdPick(long idPick)
    {
        // Ids are set without setChanged.
        m_idPick = idPick;
    }

    public void setIdPickOrigin(long idPickOrigin)
    {
        m_idPickOrigin = idPickOrigin;
    }

    public void setIdOrigin(long idOrigin)
    {
        m_idOrigin = idOrigin;
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject) return true;
        if (!(anObject instanceof Arrival)) return false;
        Arrival anArrival = (Arrival) anObject;
        // Every field takes part. getInitialMotion and getUserName turn null into "", so a null
        // and an empty value compare equal for those two fields only.
        return
            (anArrival.getAzimuth()          == getAzimuth())
        && (anArrival.getDistance()         == getDistance())
        && (anArrival.getIdOrigin()      == getIdOrigin())
        && (anArrival.getIdPick()        == getIdPick())
        && (anArrival.getIdPickOrigin()  == getIdPickOrigin())
        && (anArrival.getSigma()            == getSigma())
        && (anArrival.getTakeOff()          == getTakeOff())
        && (anArrival.getCalcPhaseTime()       == getCalcPhaseTime())
        && (anArrival.getObsPhaseTime()        == getObsPhaseTime())
        && (EqualsHelper.equalsCheckingNull(anArrival.getEarliestObsPhaseTime(),getEarliestObsPhaseTime()))
        && (EqualsHelper.equalsCheckingNull(anArrival.getLatestObsPhaseTime(),getLatestObsPhaseTime()))
        && (anArrival.getTResidual()       == getTResidual())
        && (anArrival.getWeightUsed()      == getWeightUsed())
        && (anArrival.getWeightCode()      == getWeightCode())
        && (anArrival.getDelay()           == getDelay())
        && (anArrival.getImportance()      == getImportance())
        && (EqualsHelper.equalsCheckingNull(anArrival.getCalcPhase(),getCalcPhase()))
        && (EqualsHelper.equalsCheckingNull(anArrival.getInitialMotion(),getInitialMotion()))
        && (EqualsHelper.equalsCheckingNull(anArrival.getObsPhase(),getObsPhase()))
        && (EqualsHelper.equalsCheckingNull(anArrival.getOnsetType(),getOnsetType()))
        && (EqualsHelper.equalsCheckingNull(anArrival.getUserName(),getUserName()))
        && (EqualsHelper.equalsCheckingNull(anArrival.getChannelInfo(), getChannelInfo()));
    }

    public boolean isEmpty()
    {
      // True when numbers are 0, the observation bounds are null, strings are null or "", and the
      // channel info is null or reports isEmpty. A newly built new Arrival() passes.
      return  
           (getAzimuth()            == 0)
        && (getDistance()           == 0)
        && (getIdOrigin()        == 0)
        && (getIdPick()          == 0)
        && (getIdPickOrigin()    == 0)
        && (getSigma()              == 0)
        && (getTakeOff()            == 0)
        && (getCalcPhaseTime()         == 0)
        && (getObsPhaseTime()          == 0)
        &&  getEarliestObsPhaseTime() == null
        &&  getLatestObsPhaseTime() == null
        && (getTResidual()         == 0)
        && (getWeightUsed()        == 0)
        && (getDelay()             == 0)
        && (getImportance()        == 0)
        && (getWeightCode()        == 0)
        && ((getCalcPhase()        == null) || (EqualsHelper.equalsCheckingNull(getCalcPhase(),"")))
        && ((getInitialMotion()    == null) || (EqualsHelper.equalsCheckingNull(getInitialMotion(),"")))
        && ((getObsPhase()         == null) || (EqualsHelper.equalsCheckingNull(getObsPhase(),"")))
        && ((getOnsetType()        == null) || (EqualsHelper.equalsCheckingNull(getOnsetType(),"")))
        && ((getUserName()         == null) || (EqualsHelper.equalsCheckingNull(getUserName(),"")))
        && ((getChannelInfo()      == null) || (getChannelInfo().isEmpty()));
    }

    public String getUserName()
    {
        // Returns "" for null without storing it, unlike getInitialMotion.
        if(m_userName == null)
            return "";
        else
          return m_userName;
    }

    public void setUserName(String userName)
    {
        m_userName = userName;
        setChanged();
    }

    public Double getEarliestObsPhaseTime()
    { return m_earliestObsPhaseTime;  }

    /**
     * A Double so that null can mean no bound, and isEmpty requires both bounds to be null.
     */
    public void setEarliestObsPhaseTime(Double earliestObsTime)
    {
      m_earliestObsPhaseTime = earliestObsTime;
      setChanged();
    }

    public Double getLatestObsPhaseTime()
    { return m_latestObsPhaseTime; }

    public void setLatestObsPhaseTime(Double latestObsTime)
    {
      m_latestObsPhaseTime = latestObsTime;
      setChanged();
    }

    public int getWeightCode()
    {return m_weightCode;  }

    public void setWeightCode(int weightCode)
    {
      // Does not call setChanged, unlike setWeightUsed.
      m_weightCode = weightCode;
    }

}
