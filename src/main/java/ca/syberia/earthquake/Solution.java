package ca.syberia.earthquake;

import ca.syberia.geographic.GeographicLocation;
import ca.syberia.geographic.SubsurfaceLocation;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.Change;
import ca.syberia.util.observable.TreeObservable;

import java.util.Observable;

/**
 * Holds one candidate hypocentre: an origin plus its pick, coda, peak amplitude, magnitude and
 * arrival lists. Each list is observed, so a change inside it reaches this object's observers
 * through localUpdate.
 */
public class Solution extends TreeObservable implements Cloneable
{

   private Origin origin;
   private PickList pickList;
   private CodaDurPickList codaDurList;
   private PeakAmpPickList peakAmpList;
   private MagnitudeList magList;
   private ArrivalList arrivalList;

   private boolean located;
   private String name;
   private int seismicRegion;
   private int seismicLocation;
   private String regionName;

   /**
    * The *Set flags record whether the user gave a trial value. When a flag is false, the getters
    * fall back to the origin and ignore the stored trial value.
    */
   private boolean trialDepthSet = false;
   private boolean fixDepthSet = false;
   private boolean trialLatitudeSet = false;
   private boolean trialLongitudeSet = false;
   private boolean trialTimeSet = false;

   private SubsurfaceLocation trialLocation;
   private double trialTime;
   private boolean fixDepth;
   private boolean emptySolution;

    /**
     * construct an empty solution whose origin is attached to the event
     * <code>idEvent</code>.
     *
     * @param idEvent - from database
     */
   public Solution(long idEvent)
   {
      // Builds the empty placeholder first, then attaches the event id. The id is set on the
      // origin, not on this object.
      this();

      origin.setIdEvent(idEvent);

      // Clears the change flag raised by setIdEvent and the setters, so a new solution does not
      // look modified.
      clearChanged();
   }

   public Solution() {
      // The name is null here, so getName falls back to the origin time string until a name is
      // set.
      this(new Origin(), new PickList(), new MagnitudeList(), new ArrivalList(), new CodaDurPickList(), new PeakAmpPickList(), null);

      // These must follow the delegated constructor, which sets located and emptySolution to true
      // and false; this overrides them for the placeholder.
      located = false;
      emptySolution = true;

      clearChanged();
   }

   public Solution(Origin anOrigin, PickList aPickList, MagnitudeList aMagList, ArrivalList anArrivalList, CodaDurPickList codaDurPickList, PeakAmpPickList peakAmpPickList)
   {
      this(anOrigin, aPickList, aMagList, anArrivalList, codaDurPickList, peakAmpPickList, "");
   }

    /**
     * Create a Solution object based upon a complete set of other objects
     *
     * @param anOrigin       the origin
     * @param aPickList      the pick list
     * @param aMagList       the magnitude list
     * @param anArrivalList  the attached associated picks list
     * @param codaDurPickList the coda duration picks
     * @param aPeakAmpPickList the peak analysis picks
     * @param aName          name (can be <code>null</code>)
     */
   public Solution(Origin anOrigin, PickList aPickList, MagnitudeList aMagList, ArrivalList anArrivalList, CodaDurPickList codaDurPickList, PeakAmpPickList aPeakAmpPickList, String aName)
   {
      // Region and location start at 0 and the region name at empty when not given.
      this(anOrigin, aPickList, aMagList, anArrivalList, codaDurPickList, aPeakAmpPickList, aName, 0, 0, "");
   }
   public Solution(Origin anOrigin, PickList aPickList, MagnitudeList aMagList, ArrivalList anArrivalList, CodaDurPickList codaDurPickList, PeakAmpPickList aPeakAmpPickList, String aName, int aSeismicRegion, int aSeismicLocation, String aRegionName)
   {
      origin = anOrigin;
      // Each field is observed straight after it is assigned, so later setters can unobserve the
      // same object they replace.
      observe(origin);
      pickList = aPickList;
      observe(pickList);
      codaDurList = codaDurPickList;
      observe(codaDurList);
      peakAmpList = aPeakAmpPickList;
      observe(peakAmpList);
      magList = aMagList;
      observe(magList);
      arrivalList = anArrivalList;
      observe(arrivalList);
      setName(aName);
      setSeismicRegion(aSeismicRegion);
      setSeismicLocation(aSeismicLocation);
      setRegionName(aRegionName);
      located = true;
      emptySolution = false;

      // The setters above each call setChanged; clearing here leaves a new solution unmodified.
      clearChanged();
   }

   public Object clone()
   {
      // Starts from the empty placeholder. copy then replaces every list and the origin, and
      // carries emptySolution over to the clone.
      Solution solution = new Solution();
      copy(solution);
      return solution;
   }

   /**
    * clone a Solution without copying over any ID numbers
    */
   public Object cloneNoIDs()
   {
      Solution solution = new Solution();
      copyNoIDs(solution);
      return solution;
   }

   /**
    * make a copy of <code>this</code> and place into <code>solution</code>
    *
    * @param solution where to place copies
    */
   public void copy(Solution solution)
   {
      // Setting the origin and lists through their setters swaps which objects are observed. Each
      // one is cloned, so the copy shares no list with this object.
      solution.setLocated(isLocated());
      solution.emptySolution = emptySolution;
      solution.setPickList((PickList)pickList.clone());
      solution.setCodaDurPickList((CodaDurPickList)codaDurList.clone());
      solution.setPeakAmpPickList((PeakAmpPickList)peakAmpList.clone());
      solution.setOrigin((Origin)origin.clone());
      solution.setMagnitudeList((MagnitudeList)magList.clone());
      solution.setArrivalList((ArrivalList)arrivalList.clone());
      solution.setName(name);
      solution.setSeismicRegion(getSeismicRegion());
      solution.setSeismicLocation(getSeismicLocation());
      solution.setRegionName(getRegionName());

      // Flags are written straight to the fields, not through the setters, so no change
      // notification is raised while copying.
      solution.fixDepthSet = fixDepthSet;
      solution.trialDepthSet = trialDepthSet;
      solution.trialLatitudeSet = trialLatitudeSet;
      solution.trialLongitudeSet = trialLongitudeSet;
      solution.trialTimeSet = trialTimeSet;
      solution.fixDepth = fixDepth;
      solution.trialTime = trialTime;

      // The trial location is rebuilt field by field, so the copy never shares this
      // SubsurfaceLocation.
      if (trialLocation != null)
      {
         solution.trialLocation = new SubsurfaceLocation();
         solution.trialLocation.setDepth(trialLocation.getDepth());
         solution.trialLocation.setLatitude(trialLocation.getLatitude());
         solution.trialLocation.setLongitude(trialLocation.getLongitude());
      }
      else solution.trialLocation = null;

      // A copy starts out unmodified, even though the setters above marked it changed.
      solution.clearChanged();
   }

   /**
    * does exactly what <code>copy()</code> does, but doesn't copy any ID related info
    *
    * @param solution where to place copies
    */
   public void copyNoIDs(Solution solution)
   {
      // Same steps as copy, except the origin is duplicated with cloneNoIDs.
      solution.setLocated(isLocated());
      solution.emptySolution = emptySolution;
      solution.setPickList((PickList)pickList.clone());
      solution.setCodaDurPickList((CodaDurPickList)codaDurList.clone());
      solution.setPeakAmpPickList((PeakAmpPickList)peakAmpList.clone());
      solution.setOrigin((Origin)origin.cloneNoIDs());
      solution.setMagnitudeList((MagnitudeList)magList.clone());
      solution.setArrivalList((ArrivalList)arrivalList.clone());
      solution.setName(name);
      solution.setSeismicRegion(getSeismicRegion());
      solution.setSeismicLocation(getSeismicLocation());
      solution.setRegionName(getRegionName());

      solution.fixDepthSet = fixDepthSet;
      solution.trialDepthSet = trialDepthSet;
      solution.trialLatitudeSet = trialLatitudeSet;
      solution.trialLongitudeSet = trialLongitudeSet;
      solution.trialTimeSet = trialTimeSet;
      solution.fixDepth = fixDepth;
      solution.trialTime = trialTime;

      if (trialLocation != null)
      {
         solution.trialLocation = new SubsurfaceLocation();
         solution.trialLocation.setDepth(trialLocation.getDepth());
         solution.trialLocation.setLatitude(trialLocation.getLatitude());
         solution.trialLocation.setLongitude(trialLocation.getLongitude());
      }
      else solution.trialLocation = null;

      solution.clearChanged();
   }

   /**
    * A time of 0.0 means "no time" and is skipped. Otherwise a real time of 0.0 would win every
    * minimum.
    */
   private double getMinTime(double currentMinTime, double newMinTime)
   {
      if(newMinTime == 0.0) return currentMinTime;
      else return Math.min(currentMinTime, newMinTime);
   }

   public double getMinTime()
   {
      // MAX_VALUE is a sentinel that is left only when every source gave 0.0, and it is then
      // reported as 0.0. Example: picks at 0.0, coda min 12.5 and origin 10.0 give 10.0.
      double minTime = Double.MAX_VALUE;
      minTime = getMinTime(minTime, getPeakAmpPickList().getMinTime());
      minTime = getMinTime(minTime, getCodaDurPickList().getMinTime());
      minTime = getMinTime(minTime, getPickList().getMinNonZeroTime());
      minTime = getMinTime(minTime, getOrigin().getTOrigin());
      return (minTime == Double.MAX_VALUE) ? 0.0 : minTime;
   }

   public double getMaxTime()
   {
      // Starting at 0 means that negative times, or an all-empty solution, give 0. The origin time
      // is not counted here.
      double maxTime = 0;

      maxTime = Math.max(maxTime, getPeakAmpPickList().getMaxTime());
      maxTime = Math.max(maxTime, getCodaDurPickList().getMaxTime());
      maxTime = Math.max(maxTime, getPickList().getMaxTime());

      return maxTime;
   }

   public String toString()
   {
      return getName();
   }

    /**
     * return <code>true</code> if this <b>Solution</b> is to be used a place holder
     * for the preferred solution when there are no actual solutions available.
     *
     * @return whether this Solution is only for display when there are no Solutions
     */
   public boolean isSolutionEmpty()
   {
       return emptySolution;
   }

    /**
     * return <code>true</code> if the user has set the trial depth
     *
     * @return <code>true</code> if the trial depth has been set
     */
   public boolean trialDepthSet() {
       return trialDepthSet;
   }

    /**
     * return <code>true</code> if the user has set the trial time
     *
     * @return <code>true</code> if the trial time has been set
     */
   public boolean trialTimeSet() {
       return trialTimeSet;
   }

    /**
     * return <code>true</code> if the user has set both the trial latitude and the
     * trial longitude
     *
     * @return <code>true</code> if the trial epicenter has been set
     */
   public boolean trialEpicenterSet() {
       return trialLatitudeSet && trialLongitudeSet;
   }

    /**
     * return the origin associated with this <b>Solution</b>
     *
     * @return origin
     */
   public Origin getOrigin()
   {
      return origin;
   }

    /**
     * return the pick list associated with this <b>Solution</b>
     *
     * @return pick list
     */
   public PickList getPickList()
   {
     // The list getters create and observe an empty list on demand, so they never return null.
     if(pickList == null)
     {
        pickList = new PickList();
        observe(pickList);
     }

      return pickList;
   }

    /**
     * return the coda duration list associated with this <b>Solution</b>
     *
     * @return coda duration list
     */
   public CodaDurPickList getCodaDurPickList()
   {
       if (codaDurList == null)
       {
           codaDurList = new CodaDurPickList();
           observe(codaDurList);
       }

       return codaDurList;
   }

    /**
     * return the peak analysis picks list associated with this <b>Solution</b>
     *
     * @return peak analysis picks list
     */
   public PeakAmpPickList getPeakAmpPickList()
   {

       if (peakAmpList == null)
       {
           peakAmpList = new PeakAmpPickList();
           observe(peakAmpList);
       }

       return peakAmpList;
   }

    /**
     * return the magnitude list associated with this <b>Solution</b>
     *
     * @return magnitude list
     */
   public MagnitudeList getMagnitudeList()
   {
      if(magList == null)
      {
         magList = new MagnitudeList();
         observe(magList);
      }

      return magList;
   }

    /**
     * return the arrival list (associated picks) attached to this <b>Solution</b>
     *
     * @return arrival list
     */
   public ArrivalList getArrivalList()
   {
      if(arrivalList == null)
      {
         arrivalList = new ArrivalList();
         observe(arrivalList);
      }

      return arrivalList;
   }

   public String getComment()
   {
      return origin.getComment();
   }

    /**
     * return the region to which this <b>Solution</b> belongs
     *
     * @return region
     */
   public int getSeismicRegion()
   {
      return seismicRegion;
   }

    /**
     * returns an "empty" string if the region name is <code>null</code>
     *
     * @return region name
     */
   public String getRegionName()
   {
      // Normalizes null to "" and stores it, so equals compares "" rather than null.
      if(regionName == null) regionName = "";
      
      return regionName;
   }

    /**
     * return the location number to which this <b>Solution</b> belongs
     * under the region
     *
     * @return location number
     */
   public int getSeismicLocation()
   {
      return seismicLocation;
   }

    /**
     * this is currently determined by testing if there are at least
     * four picks with greater than zero weight associated with the
     * solution
     */
   public boolean canBeLocated()
   {

       if (getPickList() == null) return false;

       // Needs at least four picks with non-zero weight. Exactly three returns false.
       return (getPickList().numPicksWithNonZeroWeight() > 3);
      
   }

    /**
     * returns <code>true</code> if this <b>Solution</b> has been located
     *
     * @return whether this solution has been located
     */
   public boolean isLocated()
   {
      return located;
   }

    /**
     * returns the name of this <b>Solution</b>, or the origin time as a string
     * when no name has been set
     */
   public String getName()
   {
      // A null or blank name falls back to the origin time string, so this never returns null
      // while an origin is set.
      if ((name == null) || (name.trim().length() == 0))
          return origin.getTimeAsString();

      return name;
   }

    /** returns the name as a short <code>html</code> string suitable for display
     *   in a jList cell. */
    public String getShortNameAndSummary() {
        return getShortNameAndSummary(false);
    }

    /** returns the name as a short <code>html</code> string suitable for display
     *   in a jList cell. A [p] is placed in front of the name if the solution is
     * preferred
     */
   public String getShortNameAndSummary(boolean isPreferred) {
      String extras = "";
      if(isPreferred) {
         extras += "<font color=red>[p]</font>";
      }
      // [l] marks a solution that still needs to be located.
      if(!isLocated()) {
         extras += "<font color=blue>[l]</font>";
      }
      return "<html><body>" + extras + getName() + "</body></html>";
   }

    /** returns the name and summary as a short html string suitable for display
     * in a JList
     */
    public String getNameAndSummary(){
        return getNameAndSummary(false);
    }

    /** returns the name and summary as a short html string suitable for display
     * in a JList. A [preferred] is placed at the front if this solution is the
     * preferred solution
     */
   public String getNameAndSummary(boolean isPreferred) {
      String extras = "";
      if(isPreferred) {
         extras += "<font color=red>[preferred]</font> ";
      }
      if(!isLocated()) {
         extras += "<font color=blue>Needs to be located</font>";
      }

      return "<html><body>" + extras + "<table cellpadding=0 cellspacing=1>" + 
            getNameAndSummaryTableDetails() + "</table></body></html>";
   }

    /** returns all information with as much detail as possible */
   public String getFullDetailsAsHtml(){

      return "<table cellpadding=0 cellspacing=1>" +
            getNameAndSummaryTableDetails() +
            "<tr><th align=left>comment:</th><td>" + getComment() + "</td></tr>" +
            "</table>";
   }

   private String getNameAndSummaryTableDetails() {
      String currentName = getName();
      String date = getOrigin().getDateAsString();
      String time = getOrigin().getTimeAndTimeZoneAsString();
      String location = getOrigin().getLatLongAsString(4);
      String depth = getOrigin().getDepthAsString(4);
      String magnitude = getMagnitudeList().getPreferredMagnitudeAsString();

      return "<tr><th align=left>name:</th><td>" + currentName + "</td></tr>" +
            "<tr><th align=left>date:</th><td>" + date + "</td></tr>" +
            "<tr><th align=left>time:</th><td>" + time + "</td></tr>" +
            "<tr><th align=left>location:</th><td>" + location + "</td></tr>" +
            "<tr><th align=left>depth:</th><td>" + depth + "</td></tr>" +
            "<tr><th align=left>magnitude:</th><td>" + magnitude + "</td></tr>";
   }

    /**
     * return a complete xerox map page for the location of this
     * <b>Solution</b>. currently, the time of the solution isn't
     * taken into account.
     *
     * @return xerox map page
     */
   public String getLocationForXeroxMap(){
      double latitude = getOrigin().getLatitude();
      double longitude = getOrigin().getLongitude();
      return "http://pubweb.parc.xerox.com/map/color=1/features=alltypes/ht=10.00/wd=10.00/lat=" +
                        latitude + "/lon=" + longitude + "/mark=" + latitude + "," + longitude;
   }

    /**
     * returns the output from hypo as a string.
     */
   public String getHypoOutput(){
     return getOrigin().getOutput();
   }

    /**
     * <code>getCurrentTrialLocation</code> groups together the depth,
     * latitude, and longitude associated with <b>this</b> into
     * a <code>SubsurfaceLocation</code> object.
     * the trial values set by the user are used, otherwise those of the origin.
     * <p>
     * If the resulting epicenter is empty and there is a pick list, the
     * position of the station which was picked the earliest is taken instead.
     * </p>
     *
     * @return latitude, longitude, and depth of this solution currently being located
     */
   public SubsurfaceLocation getCurrentTrialLocation()
   {
       double lat = getTrialLatitude();
       double lon = getTrialLongitude();
       
       /* if the lat and long are zero and there is a pick list, pick the station
        *  with the lowest time */
       if (new GeographicLocation(lat, lon).isEmpty() && pickList != null) {
          
          Pick pick = pickList.getPickWithMinTime();
          if (pick != null) {
             
             lat = pick.getChannelInfo().getLatitude();
             lon = pick.getChannelInfo().getLongitude();
             
          }
       }
       
       return new SubsurfaceLocation(lat, lon, getTrialDepth());
   }

    /**
     * <code>getTrialLocation</code> is a helper function which
     * makes sure that the <code>trialLocation</code> field is initialized
     *
     * @return absolutely not <code>null</code> trialLocation
     */
   private SubsurfaceLocation getTrialLocation()
   {
       // Created lazily, so a single trial setter can write one coordinate without a prior
       // setTrialLocation.
       if (trialLocation == null)
          trialLocation = new SubsurfaceLocation();

       return trialLocation;
   }

    /**
    * returns <code>true</code> if the user has set the location
    * @return true if the solution has user set location information
    */
   public boolean userSetLocation()
   {
       if(trialLatitudeSet && trialLongitudeSet) return true;

       return false;
   }

   /** clears the flags indicating that the user has explicitly set the location. */
   public void resetUserSetLocation() {
      trialLongitudeSet = false;
      trialLatitudeSet = false;
      setChanged();
   }

   private double getTrialDepth()
   {
       // trialLocation is non-null whenever a flag is set through the setters.
       // setTrialLocation(null) after that would break this.
       if (trialDepthSet)
          return trialLocation.getDepth();
       else
         return getOrigin().getDepth();
   }

   private double getTrialLatitude()
   {
       if (trialLatitudeSet)
          return trialLocation.getLatitude();
       else
         return getOrigin().getLatitude();
   }

   private double getTrialLongitude()
   {
       if (trialLongitudeSet)
          return trialLocation.getLongitude();
       else
         return getOrigin().getLongitude();
   }

    /**
     * <code>getTrialTime</code> tries to:
     * <ol>
     * <li>return the currently defined trial time</li>
     * <li>return the time from this solution's origin if previous didn't work</li>
     * <li>otherwise return the time of the earliest arrival time minus 2.0 seconds</li>
     * <li>otherwise return 0.0</li>
     * </ol>
     *
     * @return the time to be used for the HypoCenter application
     */
   public double getTrialTime()
   {
       /* the trial time has been setup by the application */
       if (trialTimeSet) return trialTime;

       /* return time using what is in the origin */
       if (getOrigin().getTOrigin() > 0.0) return getOrigin().getTOrigin();

       /* finally, if all else fails, estimate the time from
        * the pick list
        */
       if(pickList != null)
       {
          Pick pick = pickList.getPickWithMinTime();
          // Example: the earliest pick at 1000.0 gives a trial time of 998.0.
          if(pick != null) return pick.getPickTime() - 2.0;
       }

       return 0.0;
   }

   public String getTrialTimeDateAsString()
   {
       return DateTimeFormat.formatDate(getTrialTime());
   }

   public String getTrialTimeTimeAsString()
   {
       return DateTimeFormat.formatTime(getTrialTime());
   }

    /**
     * <code>fixDepth</code> returns the methodology to use for
     * fixing the depth during location.
     * <p>
     * If the user has set the fix depth, as indicated by <code>fixDepthSet</code>,
     * the user has priority and their setting of fix depth is acknowledged
     * </p>
     * <p>
     * Otherwise, the origin's <code>IFixedDepth</code> value
     * (is the depth supposed to be fixed during a solution) is
     * used
     * </p>
     *
     * @return <code>true</code> if the depth should be fixed during a solution
     */
   public boolean fixDepth()
   {
       if(fixDepthSet) return fixDepth;

       // Without a user choice, only an origin IFixedDepth of exactly 1 means a fixed depth.
       return (getOrigin().getIFixedDepth() == 1);
   }

   public void setIsSolutionEmpty(boolean b)
   {
       emptySolution = b;
       setChanged();
   }

    /**
     * set the current trial location - this included lat, long, and depth
     * information. all fields in <code>aSubsurfaceLocation</code> are not
     * bounds checked for their validity. all values in <code>aSubsurfaceLocation</code>
     * must be valid for a trial to be done properly.
     *
     * @param aSubsurfaceLocation the current trial location
     */
   public void setTrialLocation(SubsurfaceLocation aSubsurfaceLocation)
   {
       // The object passed in is kept, not copied, and the *Set flags are left unchanged. Its
       // values are used only for the coordinates whose flags are already set.
       trialLocation = aSubsurfaceLocation;
       setChanged();
   }

    /**
     * set the trial depth - be sure to set
     * all other trial location information such as latitude and longitude
     *
     * @param depth_ the depth to use in the HypoCenter application
     * @see #setTrialLatitude
     * @see #setTrialLongitude
     */
   public void setTrialDepth(double depth_)
   {
       getTrialLocation().setDepth(depth_);
       trialDepthSet = true;
       setChanged();
   }

    /**
     * set the trial latitude
     *
     * @param latitude_ the lat to use in the HypoCenter application
     * @see #setTrialDepth
     * @see #setTrialLongitude
     */
   public void setTrialLatitude(double latitude_)
   {
       getTrialLocation().setLatitude(latitude_);
       trialLatitudeSet = true;
       setChanged();
   }

    /**
     * set the trial longitude
     *
     * @param longitude_ the lon to use in the HypoCenter application
     * @see #setTrialLatitude
     * @see #setTrialDepth
     */
   public void setTrialLongitude(double longitude_)
   {
       getTrialLocation().setLongitude(longitude_);
       trialLongitudeSet = true;
       setChanged();
   }

    /**
     * <code>setFixDepth</code> allows the user/application to set whether the depth
     * should be fixed during a location or not.
     *
     * @param doFixDepth <code>true</code> if it's desired to keep depth fixed during
     * location.
     */
   public void setFixDepth(boolean doFixDepth)
   {
       fixDepth = doFixDepth;
       fixDepthSet = true;
       setChanged();
   }

    /**
     * set/change the trial time
     *
     * @param aTrialTime the time
     */
   public void setTrialTime(double aTrialTime)
   {
       trialTime = aTrialTime;
       trialTimeSet = true;
       setChanged();
   }

    /**
     * set the origin associated with this <b>Solution</b>
     *
     * @param anOrigin origin
     */
   public void setOrigin(Origin anOrigin)
   {
      // Stop observing the old origin before replacing it. Otherwise changes in a discarded origin
      // would still reach this solution.
      unobserve(origin); // stop observing current origin

      origin = anOrigin;
      observe(origin); // observe the new origin
      setChanged(); // a property of this origin has changed
   }

  /** sets the comment as returned by getComment() */
   public void setComment(String comment){
      origin.setComment(comment);
      setChanged();
  }

   /**
    * set pick list associated with this <code>Solution</code>
    *
    * @param aPickList pick list
    */
   public void setPickList(PickList aPickList)
   {
      unobserve(pickList);

      pickList = aPickList;
      observe(pickList);

      setChanged();
   }

   /**
    * set the coda duration pick list associated with this <code>Solution</code>
    *
    * @param aCodaDurList coda duration picks list
    */
   public void setCodaDurPickList(CodaDurPickList aCodaDurList) {
      unobserve(codaDurList);

      codaDurList = aCodaDurList;
      observe(codaDurList);

      setChanged();
   }

   /** set peak analysis list associated with this <code>Solution</code> */
   public void setPeakAmpPickList(PeakAmpPickList aPeakAmpList)
   {
      unobserve(peakAmpList);

      peakAmpList = aPeakAmpList;
      observe(peakAmpList);

      setChanged();
   }

    /**
     * set the magnitude list associated with this <b>Solution</b>
     *
     * @param aMagList magnitude list
     */
   public void setMagnitudeList(MagnitudeList aMagList)
   {
      unobserve(magList);

      magList = aMagList;
      observe(magList);

      setChanged();
   }

    /**
     * set the arrival information by specifically setting the associated
     * picks list.
     *
     * @param anArrivalList associated picks list
     */
   public void setArrivalList(ArrivalList anArrivalList)
   {
      unobserve(arrivalList);

      arrivalList = anArrivalList;
      observe(arrivalList);

      setChanged();
   }

    /**
     * set located status
     *
     * @param locate whether <b>Solution</b> has been located or not.
     */
   public void setLocated(boolean locate)
   {
      located = locate;

      setChanged();
   }

   /** sets the name returned by getName */
   public void setName(String aName)
   {
      name = aName;
      setChanged();
   }

    /**
     * set the region to which this <b>Solution</b> belongs
     *
     * @param aSeismicRegion region
     */
   public void setSeismicRegion(int aSeismicRegion)
   {
      seismicRegion = aSeismicRegion;
      setChanged();
   }

    /**
     * set the location to which this <b>Solution</b> belongs
     *
     * @param aSeismicLocation number
     */
   public void setSeismicLocation(int aSeismicLocation)
   {
      seismicLocation = aSeismicLocation;
      setChanged();
   }

    /**
     * set the region name to which this <b>Solution</b>
     * belongs
     *
     * @param aRegionName name for the region
     */
   public void setRegionName(String aRegionName)
   {
      regionName = aRegionName;
      setChanged();
   }

    /**
     * mark this solution as not located when any of its picks or pick lists
     * have been changed. a solution must be relocated after such a change.
     *
     * @param o the Observable that changed
     * @param arg a Change object
     */
   public void localUpdate(Observable o, Object arg)
   {
      // Assumes every notification carries a Change; any other argument throws ClassCastException.
      Change aChanged = (Change)arg;

            // Only pick-type changes invalidate the location. Origin, magnitude and arrival
            // changes leave located unchanged.
            if (isLocated() &&
          (aChanged.hasClassChanged(Pick.class) || aChanged.hasClassChanged(PickList.class) ||
           aChanged.hasClassChanged(CodaDurPick.class) || aChanged.hasClassChanged(CodaDurPickList.class) ||
           aChanged.hasClassChanged(PeakAmpPick.class) || aChanged.hasClassChanged(PeakAmpPickList.class))) setLocated(false);
   }

   /**
    * test for equality by testing whether <code>anObject</code> is
    * an instance of <code>Solution</code> and whether all its attributes
    * are the same
    *
    * @param anObject object to test for equality with
    * @return <code>true</code> if <code>anObject</code> is an instance of <b>Solution</b> and
    *         all its attributes are equal to those of this <b>Solution</b>
    */
   public boolean equals(Object anObject)
   {
      if (this == anObject) return true;

      // test if it's the right type
      if ((anObject instanceof Solution) == false) return false;

      Solution aSolution = (Solution)anObject;

      return ((aSolution.isLocated() == isLocated()) &&
                  aSolution.getSeismicRegion() == getSeismicRegion() &&
                  aSolution.getSeismicLocation() == getSeismicLocation() &&
                  EqualsHelper.equalTimes(aSolution.getTrialTime(), getTrialTime()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getName(), getName()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getOrigin(), getOrigin()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getArrivalList(), getArrivalList()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getMagnitudeList(), getMagnitudeList()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getPickList(), getPickList()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getCodaDurPickList(), getCodaDurPickList()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getPeakAmpPickList(), getPeakAmpPickList()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getRegionName(), getRegionName()) &&
                  EqualsHelper.equalsCheckingNull(aSolution.getTrialLocation(), getTrialLocation()));

   }

   /** Remove all instances of this channel
    *  from the pick and arrival lists.
    */
   public void deleteChannel(ChannelInfo channel) {
      // These fields are used directly without the lazy getters, so a null list set through a
      // setter throws here.
      pickList.removeChannelPicks(channel);
      codaDurList.removeChannelPicks(channel);
      peakAmpList.removeChannelPicks(channel);
      arrivalList.removeChannelArrivals(channel);
   }

   /** Puts channel references from all picks and arrivals into list. */
   public void getChannelList(ChannelInfoList list) {
      pickList.getChannelList(list);
      codaDurList.getChannelList(list);
      peakAmpList.getChannelList(list);
      arrivalList.getChannelList(list);
   }

}
