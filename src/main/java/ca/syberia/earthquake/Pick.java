package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;

/**
 * Extends AbstractPick by including phase type, automatic flag, first motion,
 * onset, user name and earliest/latest pick times.
 */
public class Pick extends AbstractPick {
  private String m_phaseType;
  private boolean m_isAutomatic;
  private String m_firstMotion;
  private String m_onset;
  private String m_userName;
  private Double m_earliestPickTime;
  private Double m_latestPickTime;

  /**
   * Creates an empty pick.
   */
  public Pick() {
    this.clearChanged();
  }

  /**
   * Create a pick with specified time, pick type, channel, and user name
   *
   * @param time pick time
   * @param phaseType pick phase type
   * @param chanInfo channel info
   * @param userName user name
   */
  public Pick(double time, String phaseType,
                    ChannelInfo chanInfo, String userName) {
      // First motion and onset default to empty strings, because their setters call toUpperCase
      // and would fail on null.
      this(time, phaseType, chanInfo, false, PICK_WEIGHT_100_PERCENT, "", "", userName,
           null, null);
  }
  
  /**
   * Create a pick with specified time, pick type, channel info,
   * automatic flag and weight
   *
   * @param pickTime pick time
   * @param pickType pick name
   * @param chanInfo channel info
   * @param isAutomatic true if auto picked, false if manual
   * @param weightCode weight code
   */
  public Pick(double pickTime, String pickType,
                    ChannelInfo chanInfo, boolean isAutomatic, int weightCode) {

      this(pickTime, pickType, chanInfo, isAutomatic, weightCode, "",
           "", "", null, null);
  }

  /**
   * Create a pick with specified time, pick type, channel info,
   * automatic flag, weight, first motion and onset
   *
   * @param pickTime pick time
   * @param pickType pick name
   * @param chanInfo channel info
   * @param isAutomatic true if auto, false if manual
   * @param weightCode weight code
   * @param theFirstMotion "U" or "D"
   * @param onset "E" or "I"
   * @param userName user name
   * @param firstPickTime first pick time
   * @param lastPickTime last pick time
   */
  public Pick(double pickTime, String pickType,
                    ChannelInfo chanInfo, boolean isAutomatic, int weightCode,
                    String theFirstMotion, String onset,
                    String userName, Double firstPickTime, Double lastPickTime) {

    super(pickTime, chanInfo, weightCode);
    setPhaseType(pickType);
    setAutomatic(isAutomatic);
    setFirstMotion(theFirstMotion);
    setOnset(onset);
    setUserName(userName);
    setEarliestPickTime(firstPickTime);
    setLatestPickTime(lastPickTime);
    this.clearChanged();
  }

  /**
     * Gets the name of the pick type.
     *
     * @return pick type
     */
    public String getPhaseType() {

        // A null phase type is normalised to "" and stored, so comparisons never see null.
        if (m_phaseType == null) {
            m_phaseType = "";
        }

        return m_phaseType;
    }

    /**
     * Returns true if pick is automatically picked.
     *
     * @return true if Auto picked, false if manual
     */
    public boolean isAutomatic () {

        return m_isAutomatic;
    }

    /**
     * Gets the first motion of the phase.
     *
     * @return first motion
     */
    public String getFirstMotion () {

      if (m_firstMotion == null) {
          m_firstMotion = "";
      }

      return m_firstMotion;
    }

    /**
     * Sets the phase description.
     *
     * @param aPickType name of pick type
     */
    public void setPhaseType(String aPickType) {

        m_phaseType = aPickType;
        this.setChanged();
    }

    /**
     * Set the automatic pick flag.
     *
     * @param isAuto true if auto picked, false if manual
     */
    public void setAutomatic (boolean isAuto) {

        // Unlike the other setters, this does not raise the changed flag.
        m_isAutomatic = isAuto;
    }

  /**
   * Sets the first motion.
   *
   * @param aFirstMotion direction of first motion (U or D)
   */
  public void setFirstMotion (String aFirstMotion) {

      // The value must not be null: toUpperCase is called on it. It is stored upper-cased, so "u"
      // becomes "U".
      m_firstMotion = aFirstMotion.toUpperCase();
      this.setChanged();
  }

    /**
     * Gets the onset of a pick.
     *
     * @return pick onset
     */
    public String getOnset () {

        if (m_onset == null) {
            m_onset = "";
        }

        return m_onset;
    }

    /**
     * Sets the onset of a pick.
     *
     * @param onset "E" or "I"
     */
    public void setOnset (String onset) {

        // The value must not be null. It is stored upper-cased.
        m_onset = onset.toUpperCase();
        this.setChanged();
    }

     /**
     * Gets the user who picked the pick.
     *
     * @return user
     */
    public String getUserName() {

        if (m_userName == null) {
            m_userName = "";
        }

        return m_userName;
    }

    /**
     * Sets the user who picked the pick.
     *
     * @param user name of the user
     */
    public void setUserName(String user) {

        m_userName = user;
        this.setChanged();
    }

    /**
     * Update pick time.
     * <p>
     * Also update the min and max pick times
     *
     * @param aPickTime new pick time
     */
    @Override
    public void setPickTime(double aPickTime) {

        super.setPickTime(aPickTime);
        // The earliest and latest bounds are widened to include the new time, but only when they
        // are already set. A null bound stays null.
        if (this.getEarliestPickTime() != null &&
            aPickTime < this.getEarliestPickTime().doubleValue()) {

            this.setEarliestPickTime(new Double(aPickTime));
        }
        if (this.getLatestPickTime() != null &&
            aPickTime > this.getLatestPickTime().doubleValue()) {

            this.setLatestPickTime(new Double(aPickTime));
        }
    }

    /**
     * Gets the minimum pick time.
     *
     * @return minima pick time
     */
    public Double getEarliestPickTime() {
  
        return m_earliestPickTime;
    }

    /**
     * Sets the minimum pick time.
     *
     * @param time minima pick time
     */
    public void setEarliestPickTime(Double time) {

        m_earliestPickTime = time;
        this.setChanged();
    }

    /**
     * Gets the maximum pick time.
     *
     * @return maxima pick time
     */
    public Double getLatestPickTime() {

        return m_latestPickTime;
    }

    /**
     * Sets the maximum pick time.
     *
     * @param time maxima pick time
     */
    public void setLatestPickTime(Double time) {
    
        m_latestPickTime = time;
        this.setChanged();
    }

    /**
     * Return true because this is a phase pick.
     *
     * @return true
     */
    @Override
    public boolean isPhasePick() {
        return true;
    }

    /**
     * Determines if aPick is a duplicate of this pick with the same
     * phase type.
     *
     * @param aPick pick to match against this one
     * @return true if duplicate pick, false if not.
     */
    @Override
    public boolean duplicatePick(AbstractPick aPick) {

        // The cast is reached only when aPick reports itself as a phase pick.
        return super.duplicatePick(aPick)
               && aPick.isPhasePick()
               && ((Pick)aPick).getPhaseType().equalsIgnoreCase(this.getPhaseType());
    }

    /**
     * Determines if aPick is on the same station as this pick with the same
     * phase type, regardless of what channel it is on.
     *
     * @param aPick pick to match against this one
     * @return true if duplicate pick, false if not.
     */
    @Override
    public boolean duplicatePickOnStation (AbstractPick aPick) {

        // The channel itself is not compared, only the station, so picks on different channels of
        // one station count as duplicates.
        return (aPick != null)
               && (aPick != this)
               && (this.getChannelInfo() != null)
               && this.getChannelInfo().sameStation(aPick.getChannelInfo())
               && aPick.isPhasePick()
               && ((Pick)aPick).getPhaseType().equalsIgnoreCase(this.getPhaseType());
    }

    /**
     * Return a clone of this object.
     *
     * @return a clone of this instance
     */
    @Override
    public Object clone() {

        Pick newObject = new Pick();
        this.copy(newObject);
        return newObject;
    }

   /**
     * Copies data from this object to newPick.
     * Doesn't copy the changed flag.
     *
     * @param newPick destination pick
     */
    public void copy(Pick newPick) {

        super.copy(newPick);
        newPick.setPhaseType(this.getPhaseType());
        newPick.setAutomatic(this.isAutomatic());
        newPick.setFirstMotion(this.getFirstMotion());
        newPick.setOnset(this.getOnset());
        newPick.setUserName(this.getUserName());
        // The Double bound objects are passed across by reference.
        newPick.setEarliestPickTime(this.getEarliestPickTime());
        newPick.setLatestPickTime(this.getLatestPickTime());
        newPick.clearChanged();
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     */
    @Override
    public boolean equals(Object anObject) {

        if (this == anObject) return true;
        if (!(anObject instanceof Pick)) return false;

        Pick aPick = (Pick) anObject;
        // The text fields are compared ignoring case.
        return super.equals(aPick)
              && aPick.isAutomatic() == this.isAutomatic()
              && aPick.getPhaseType().equalsIgnoreCase(this.getPhaseType())
              && aPick.getFirstMotion().equalsIgnoreCase(this.getFirstMotion())
              && aPick.getOnset().equalsIgnoreCase(this.getOnset())
              && aPick.getUserName().equalsIgnoreCase(this.getUserName())
              && EqualsHelper.equalsCheckingNull(aPick.getEarliestPickTime(), this.getEarliestPickTime())
              && EqualsHelper.equalsCheckingNull(aPick.getLatestPickTime(), this.getLatestPickTime());
    }
}
