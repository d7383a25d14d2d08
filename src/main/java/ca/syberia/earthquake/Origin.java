package ca.syberia.earthquake;

import ca.syberia.geographic.SubsurfaceLocation;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

/**
 * Parameters of an event calculated at a particular location based on a particular source.
 * 
 */

public class Origin extends TreeObservable implements Cloneable { 
	private long idOrigin; // origin primary key
	private long idEvent; // foreign key to event
	private double tOrigin; // origin time
	private SubsurfaceLocation location;   // origin location
	private SubsurfaceLocation errorLocation; // error in the origin location
	private String source; // source that generated the origin
	private String comment;  
	private int azmGap;					// azimuthal gap in degrees
	private double minDistance; 		// minimal distance in km
	private double rms; 				// rms of residuals in seconds
	private int numRdgsAssoc;			// number of readings or detections associated in origin solution
	private int numPhasesAssoc;  		// number of phases associated in origin solution
	private int numRdgsUsed;			// number of readings or detections used in origin solution
	private int numPhasesUsed;			// number of phases utilized in origin solution
	private int numSPhases;				// number of S-phases used in hypocenter solution
	private int err0Azm; 				// azimuth of minor axis of 68% 3D error ellipsoid in degrees
	private int err1Azm; 				// azimuth of major axis of 68% 3D error ellipsoid in degrees
	private int err2Azm; 				// azimuth of intermediate axis of 68% 3D error ellipsoid in degrees
	private int err0Dip; 				// dip of minor axis of 3D error ellipsoid in degrees
	private int err1Dip; 				// dip of major axis of 3D error ellipsoid in degrees
	private int err2Dip; 				// dip of intermediate axis of 3D error ellipsoid in degrees
	private double err0; 				// std deviation along axis 0 of hypocentral error ellipsoid
	private double err1; 				// std deviation along axis 1 of hypocentral error ellipsoid
	private double err2; 				// std deviation along axis 2 of hypocentral error ellipsoid
	private double mci;  				// machine confidence index
	private int iFixedDepth; 			// 0=free depth, 1=fixed depth
	private String hypoOutput;          // output from the hypocentre location run
	private int numFirstMotions;
	
	/**
	 * Constructor.
	 */
	public Origin() {
		// TreeObservable is used here in a way that lets the no-argument constructor start out
		// unchanged, so a freshly built Origin reports no pending change to observers.
		super();
		clearChanged();
	}

   /**
    * Constructor with initial parameters.
    * @param	anIdOrigin			Origin primary key
    * @param	anIdEvent			Foreign key to event
    * @param	aTOrigin			Origin time
    * @param	aLatitude			Latitude
    * @param	aLongitude			Longitude
    * @param	aDepth				Depth
    * @param	anErrLatitude		Error in latitude
    * @param	anErrLongitude  	Error in longitude
    * @param 	anErrDepth			Error in depth
    * @param 	aSource				Source of origin
    * @param 	aComment 			Comment
    * @param 	anAzmGap  			Azimuthal gap in degrees
	* @param 	aMinDistance		Minimal distance from the event origin to a station
    * @param 	anRms				Root mean square of residuals
    * @param 	aNumRdgsAssoc  		Number of readings associated with origin solution
    * @param 	aNumPhasesAssoc  	Number of phases associated with origin solution
    * @param 	aNumRdgsUsed		Number of readings used in origin solution
    * @param 	aNumPhasesUsed		Number of phases used in origin solution
    * @param 	anErr0Azm  			Azimuth of minor axis of 68% 3D error ellipsoid in degrees
    * @param 	anErr1Azm			Azimuth of major axis of 68% 3D error ellipsoid in degrees
    * @param 	anErr2Azm			Azimuth of intermediate axis of 68% 3D error ellipsoid in degrees
    * @param 	anErr0Dip   		Dip of minor axis of 68% 3D error ellipsoid in degrees
    * @param 	anErr1Dip			Dip of major axis of 68% 3D error ellipsoid in degrees
    * @param 	anErr2Dip			Dip of intermediate axis of 68% 3D error ellipsoid in degrees
    * @param 	anErr0  			Standard deviation along axis 0 of 3D error ellipsoid
    * @param 	anErr1				Standard deviation along axis 1 of 3D error ellipsoid
    * @param 	anErr2				Standard deviation along axis 2 of 3D error ellipsoid
    * @param 	anMci				Machine Confidence Index
    * @param 	anIFixedDepth		1 if the depth is fixed, 0 otherwise
    * @param	aNumFirstMotions	Number of first motions
    */

	public Origin(long anIdOrigin,
						  long anIdEvent,
						  double aTOrigin,
						  double aLatitude,
						  double aLongitude,
						  double aDepth,
						  double anErrLatitude,
						  double anErrLongitude,
						  double anErrDepth,
						  String aSource,
						  String aComment,
						  int anAzmGap,
						  double aMinDistance,
						  double anRms,
						  int aNumRdgsAssoc,
						  int aNumPhasesAssoc,
						  int aNumRdgsUsed,
						  int aNumPhasesUsed,
						  int anErr0Azm,
						  int anErr1Azm,
						  int anErr2Azm,
						  int anErr0Dip,
						  int anErr1Dip,
						  int anErr2Dip,
						  double anErr0,
						  double anErr1,
						  double anErr2,
						  double anMci,
						  int anIFixedDepth,
						  int aNumFirstMotions) {
		// Every field is assigned directly, not through the setters, so no changed flag is raised
		// during construction; clearChanged at the end leaves the new object unchanged.
		super();
		this.idOrigin = anIdOrigin;
		this.idEvent = anIdEvent;
		this.tOrigin = aTOrigin;
		// The two coordinate triples are wrapped in new SubsurfaceLocation objects, so this Origin
		// owns its location and error location and no caller holds a reference to them.
		this.location = new SubsurfaceLocation(aLatitude, aLongitude, aDepth);
		this.errorLocation = new SubsurfaceLocation(anErrLatitude, anErrLongitude, anErrDepth);
		this.source = aSource;
		this.comment = aComment;
		this.azmGap = anAzmGap;
		this.minDistance = aMinDistance;
		this.rms = anRms;
		this.numRdgsAssoc = aNumRdgsAssoc;
		this.numPhasesAssoc = aNumPhasesAssoc;
		this.numRdgsUsed = aNumRdgsUsed;
		this.numPhasesUsed = aNumPhasesUsed;
		this.err0Azm = anErr0Azm;
		this.err1Azm = anErr1Azm;
		this.err2Azm = anErr2Azm;
		this.err0Dip = anErr0Dip;
		this.err1Dip = anErr1Dip;
		this.err2Dip = anErr2Dip;
		this.err0 = anErr0;
		this.err1 = anErr1;
		this.err2 = anErr2;
		this.mci = anMci;
		this.iFixedDepth = anIFixedDepth;
		this.numFirstMotions = aNumFirstMotions;
		// Clearing after the assignments means observers see a brand-new Origin as unchanged, even
		// though it holds values.
		clearChanged();
	}

    /**
    * Return a copy of the object.
    */
	@Override
	public Object clone() {
		// Builds a new Origin and copies the fields into it instead of calling Object.clone, so
		// the locations are deep-copied by copy and the clone starts out unchanged.
		Origin origin = new Origin();
		copy(origin);	
		return origin;   
	}

    /**
    * Return a copy of the object, with the origin ID set to 0
    */
	public Object cloneNoIDs() {
		// Same as clone except the primary key is reset to 0, so the copy can be stored as a new
		// origin while keeping its idEvent link to the event.
		Origin origin = new Origin();
		copy(origin);
		origin.idOrigin = 0;
		// copy has already cleared the changed flag; setting idOrigin directly does not raise it,
		// and this call keeps the result unchanged as well.
		origin.clearChanged();	
		return origin;   
	}

    /**
    * Copy the current object.
    * @param 	origin	Object to copy the values into
    */
	public void copy(Origin origin) {
		// Assigns the fields directly, bypassing the setters, so the target raises no changed flag
		// while it is filled; the final clearChanged also resets any flag it already had.
		origin.idOrigin = idOrigin;
		origin.idEvent = idEvent;
		origin.azmGap = azmGap;
		origin.numRdgsAssoc = numRdgsAssoc;
		origin.numPhasesAssoc = numPhasesAssoc;
		origin.numRdgsUsed = numRdgsUsed;
		origin.numPhasesUsed = numPhasesUsed;
		origin.err0Azm = err0Azm;
		origin.err1Azm = err1Azm;
		origin.err2Azm = err2Azm;
		origin.err0Dip = err0Dip;
		origin.err1Dip = err1Dip;
		origin.err2Dip = err2Dip;
		origin.iFixedDepth = iFixedDepth;
		origin.tOrigin = tOrigin;
		// The getters create an empty SubsurfaceLocation when the field is null, so the copy
		// always gets a non-null location and this Origin may gain one as a side effect.
		origin.location = (SubsurfaceLocation) getLocation().clone();
		origin.errorLocation = (SubsurfaceLocation) getErrorLocation().clone();
		origin.minDistance = minDistance;
		origin.rms = rms;
		origin.err0 = err0;
		origin.err1 = err1;
		origin.err2 = err2;
		origin.mci = mci;
		// Strings are immutable, so sharing the references is enough; a null source, comment or
		// output is copied as null, not turned into "".
		origin.source = source;
		origin.comment = comment;
		origin.hypoOutput = hypoOutput;
		origin.numSPhases = numSPhases;
		origin.numFirstMotions = numFirstMotions;
		// After this call the target reports no change, even if it had pending changes before
		// being overwritten.
		origin.clearChanged();
	}

    /**
     * Return the origin primary key.
     */
	public long getIdOrigin() {
		return this.idOrigin;
	}

	/**
	 * Return the foreign key to the event.
	 */
	public long getIdEvent() {
		return this.idEvent;
	}

    /**
     * Return the origin time.
     */
    public double getTOrigin() {
    	return this.tOrigin;
    }

    /**
     * Return the date of the origin time. 
     * @return date of origin time
     */
    public String getDateAsString() { 
    	return DateTimeFormat.formatDate(getTOrigin());
    }
    
	/**
	 * Return the time of day of the origin time.
	 * @return time of origin time
	 */
	public String getTimeAsString() { 
		return DateTimeFormat.formatTime(getTOrigin());
	}
	
	/**
	 * Return the time and time zone of the origin time.
	 * @return time of origin time with time zone
	 */
	public String getTimeAndTimeZoneAsString(){ 
		return DateTimeFormat.formatTimeWithZone(getTOrigin());
	}
    
    /**
     * Return latitude.
     */
    public double getLatitude() { 
		return getLocation().getLatitude();
	}

	/**
	 * Return longitude.
	 */
	public double getLongitude() { 
		return getLocation().getLongitude();
	}

	public String getLatitudeAsString(int numFracDigits) { 
		return getLocation().getLatitudeAsString(numFracDigits);
	}
	
	public String getLongitudeAsString(int numFracDigits) { 
		return getLocation().getLongitudeAsString(numFracDigits);
	}
	
	public String getLatLongAsString(int numFracDigits) { 
		return getLocation().getLatLongAsString(numFracDigits);
	}

	/**
	 * Return depth.
	 */
	public double getDepth() { 
		return getLocation().getDepth();
	}

	/**
	 * Return depth as string. 
	 * @param	numFracDigits number of decimal places.
	 */
	public String getDepthAsString(int numFracDigits) { 
		return getLocation().getDepthAsString(numFracDigits);
	}

	/**
	 * Return depth as string.
	 */
	public String getDepthAsString() { 
		return getLocation().getDepthAsString();
	}

	/**
	 * Return the depth value as string.
	 * @param	numFracDigits number of decimal places.
	 */
	public String getDepthValueAsString(int numFracDigits) { 
		return getLocation().getDepthValueAsString(numFracDigits);
	}

	/**
	 * Return the depth value as string.
	 */
	public String getDepthValueAsString() { 
		return getLocation().getDepthValueAsString();
	}

	/**
	 * Return the location (latitude, longitude, depth).
	 */
	public SubsurfaceLocation getLocation() {
		// The location is created lazily, so this getter and every coordinate accessor never
		// return null and never throw on an Origin built with the no-argument constructor.
		if(this.location == null) this.location = new SubsurfaceLocation();
		return this.location;
	}

	/**
	 * Return the error location (latitude error, longitude error, depth error).
	 */
	public SubsurfaceLocation getErrorLocation() {
		// The error location is created lazily as well, so the getErr... methods never see a null
		// error location.
		if(this.errorLocation == null) this.errorLocation = new SubsurfaceLocation();
		return this.errorLocation;
	}

	/**
	 * Return the error in the latitude.
	 */
	public double getErrLatitude() { 
		return getErrorLocation().getLatitude();
	}

	public String getErrLatitudeAsString(){
		return getErrLatitudeAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	public String getErrLatitudeAsString(String pattern){
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getErrLatitude());
	}

	/**
	 * Return the error in the longitude.
	 */
	public double getErrLongitude() { 
		return getErrorLocation().getLongitude();
	}
	public String getErrLongitudeAsString(){ 
		return getErrLongitudeAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	public String getErrLongitudeAsString(String pattern){
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getErrLongitude());
	}

	/**
	 * Return the error in the depth.
	 */
	public double getErrDepth() { 
		return getErrorLocation().getDepth();
	}

	public String getErrDepthAsString(){
		return getErrDepthAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return error in the depth as a string
	 * @param	pattern Pattern to be applied to the number
	 */
	public String getErrDepthAsString(String pattern){
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getErrDepth());
	}

	/**
	 * Return the source.
	 */
	public String getSource() {
		// A null source is replaced by "" and stored back, so callers never get null and equals
		// and isEmpty treat null and empty as the same value.
		if(this.source == null) this.source = "";
		return this.source;
	}

	/**
	 * Return the comment.
	 */
	public String getComment() {
		// A null comment is normalised to "" the same way as source.
		if(this.comment == null) this.comment = "";
		return this.comment;
	}

	/**
	 * Return the azimuthal gap in degrees.
	 */
	public int getAzmGap() {
		return this.azmGap;
	}

	/**
	 * Return the minimal distance in km.
	 */
	public double getMinDistance() {
		return this.minDistance;
	}

	/**
	 * Return the minimal distance in km as a string, using the default pattern
	 */
	public String getMinDistanceAsString() {
		return getMinDistanceAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the minimal distance in km as a string
	 * @param	pattern		Pattern to be applied to the number
	 */
	public String getMinDistanceAsString(String pattern) {
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getMinDistance());
	}

	/**
	 * Return the rms of residuals in seconds.
	 */
	public double getRms() {
		return this.rms;
	}

	/**
	 * Return the rms of residuals in seconds as a string, using the default pattern.
	 */
	public String getRmsAsString() { 
		return getRmsAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the rms of residuals in seconds as a string.
	 */
	public String getRmsAsString(String pattern) { 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getRms());
	}

	/**
	 * Return the number of readings associated in origin solution
	 */
	public int getNumRdgsAssoc() {
		return this.numRdgsAssoc;
	}

	/**
	 * Return the number of phases associated in origin solution
	 */
	public int getNumPhasesAssoc() {
		return this.numPhasesAssoc;
	}

	/**
	 * Return the number of phases used in origin solution
	 */
	public int getNumPhasesUsed() {
		return this.numPhasesUsed;
	}

	/**
	 * Return the number of S phases used in origin solution
	 */
	public int getNumSPhases() {
		return this.numSPhases;
	}
	
	/**
	 * Return the output from the last hypocentre location run.
	 */
	public String getOutput() {
		// A null hypocentre output is normalised to "", matching source and comment.
		if (hypoOutput == null) hypoOutput = "";
		return this.hypoOutput;
	}
	
	/**
	 * Return the number of readings used in origin solution.
	 */
	public int getNumRdgsUsed() {
		return this.numRdgsUsed;
	}

	/**
	 * Return the azimuth in degrees of minor axis of the 68% confidence ellipsoid.
	 */
	public int getErr0Azm() {
		return this.err0Azm;
	}

	/**
	 * Return the azimuth in degrees of major axis of the 68% confidence ellipsoid.
	 */
	public int getErr1Azm() {
		return this.err1Azm;
	}

	/**
	 * Return the azimuth in degrees of intermediate axis of the 68% confidence ellipsoid.
	 */
	public int getErr2Azm() {
		return this.err2Azm;
	}

	/**
	 * Return the dip in degrees of minor axis of the 68% confidence ellipsoid.
	 */
	public int getErr0Dip() {
		return this.err0Dip;
	}

	/**
	 * Return the dip in degrees of major axis of the 68% confidence ellipsoid.
	 */
	public int getErr1Dip() {
		return this.err1Dip;
	}

	/**
	 * Return the dip in degrees of intermediate axis of the 68% confidence ellipsoid.
	 */
	public int getErr2Dip() {
		return this.err2Dip;
	}

	/**
	 * Return the standard deviation along axis 0 of 3D error ellipsoid.
	 */
	public double getErr0() {
		return this.err0;
	}

	/**
	 * Return the standard deviation along axis 0 of 3D error ellipsoid as a string, using the default pattern
	 */
	public String getErr0AsString() { 
		return getErr0AsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the standard deviation along axis 0 of 3D error ellipsoid as a string
	 */
	public String getErr0AsString(String pattern) { 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getErr0());
	}

	/**
	 * Return the standard deviation along axis 1 of 3D error ellipsoid.
	 */
	public double getErr1() {
		return this.err1;
	}

	/**
	 * Return the standard deviation along axis 1 of 3D error ellipsoid as a string, using the default pattern
	 */
	public String getErr1AsString() { 
		return getErr1AsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the standard deviation along axis 1 of 3D error ellipsoid as a string
	 */
	public String getErr1AsString(String pattern) { 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getErr1());
	}

	/**
	 * Return the standard deviation along axis 2 of 3D error ellipsoid.
	 */
	public double getErr2() {
		return this.err2;
	}

	/**
	 * Return the standard deviation along axis 2 of 3D error ellipsoid as a string, using the default pattern.
	 */
	public String getErr2AsString() { 
		return getErr2AsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the standard deviation along axis 2 of 3D error ellipsoid as a string.
	 */
	public String getErr2AsString(String pattern) { 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getErr2());
	}

	/**
	 * Return the machine confidence index.
	 */
	public double getMci() {
		return this.mci;
	}

	/**
	 * Return the machine confidence index as a string, using the default pattern
	 */
	public String getMciAsString() { 
		return getMciAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the machine confidence index as a string
	 */
	public String getMciAsString(String pattern) { 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getMci());
	}

	/**
	* Return 1 if the depth is fixed, 0 otherwise.
	 */
	public int getIFixedDepth() {
		return this.iFixedDepth;
	}

	public int getNumFirstMotions()
	{
		return this.numFirstMotions;
	}
	
   	/**
	 * Set the origin primary key.
	 */
	public void setIdOrigin(long anIdOrigin) {
		this.idOrigin = anIdOrigin;
        // Every setter except setNumFirstMotions raises the changed flag, so observers can tell
        // this Origin needs saving or redisplay.
        setChanged();
	}

	/**
	 * Set the event id (foreign key to event).
	 */
	public void setIdEvent(long anIdEvent) {
		this.idEvent = anIdEvent;
        setChanged();
	}

	/**
	 * Set the origin time.
	 */
	public void setTOrigin(double time) { 
		this.tOrigin = time;
        setChanged();
	}

	/**
	 * Set the latitude.
	 */
	public void setLatitude(double aLatitude) {
		// This changes the shared location object in place rather than replacing it, so any caller
		// holding the result of getLocation sees the new latitude.
		getLocation().setLatitude(aLatitude); 
        setChanged();
	}

	/**
	 * Set the longitude.
	 */
	public void setLongitude(double aLongitude) {
		getLocation().setLongitude(aLongitude);
        setChanged();
	}

	/**
	 * Set the depth.
	 */
	public void setDepth(double aDepth) {
		getLocation().setDepth(aDepth);
        setChanged();
	}

	/**
	 * Set the error in the latitude.
	 */
	public void setErrLatitude(double anErrLatitude) { 
		getErrorLocation().setLatitude(anErrLatitude);
        setChanged();
	}

	/**
	 * Set the error in the longitude.
	 */
	public void setErrLongitude(double anErrLongitude) {
		getErrorLocation().setLongitude(anErrLongitude);
        setChanged();
	}

	/**
	 * Set the error in the depth.
	 */
	public void setErrDepth(double aDepth) {
		getErrorLocation().setDepth(aDepth);
        setChanged();
	}

	/**
	 * Set the source of the origin.
	 */
	public void setSource(String aSource) {
		this.source = aSource;
        setChanged();
	}

	/**
	 * Set the comment.
	 * @param aComment	comment to be set.
	 */
	public void setComment(String aComment) {
		this.comment = aComment;
        setChanged();
	}

	/**
	 * Set the azimuthal gap in degrees.
	 */
	public void setAzmGap(int anAzmGap) {
		this.azmGap = anAzmGap;
        setChanged();
	}

	/**
	 * Set the minimal distance in km.
	 */
	public void setMinDistance(double aMinDistance) {
		this.minDistance = aMinDistance;
        setChanged();
	}

	/**
	 * Set the rms of residuals in seconds.
	 */
	public void setRms(double anRms) {
		this.rms = anRms;
        setChanged();
	}

	/**
	 * Set the number of readings associated in origin solution.
	 */
	public void setNumRdgsAssoc(int aNumRdgsAssoc) {
		this.numRdgsAssoc = aNumRdgsAssoc;
        setChanged();
	}

	/**
	 * Set the number of phases associated in origin solution.
	 */
	public void setNumPhasesAssoc(int aNumPhasesAssoc) {
		this.numPhasesAssoc = aNumPhasesAssoc;
        setChanged();
	}

	/**
	 * Set the number of phases used in origin solution.
	 */
	public void setNumPhasesUsed(int aNumPhasesUsed) {
		this.numPhasesUsed = aNumPhasesUsed;
        setChanged();
	}

	/**
	 * Set the number of S phases used in origin solution.
	 * @param someNumSPhases	number of S phases	
	 */
	public void setNumSPhases(int someNumSPhases) {
		this.numSPhases = someNumSPhases;
        setChanged();
	}
	
	/**
	 * Set output from the last hypocentre location run.
	 */
	public void setOutput(String output) {
		this.hypoOutput = output;
        setChanged();
	}
	
	/**
	 * Set the number of readings used in origin solution.
	 */
	public void setNumRdgsUsed(int aNumRdgsUsed) {
		this.numRdgsUsed = aNumRdgsUsed;
        setChanged();
	}

	/**
	 * Set the azimuth in degrees of minor axis of the 68% confidence ellipsoid.
	 */
	public void setErr0Azm(int anErrAzm) {
		this.err0Azm = anErrAzm;
        setChanged();
	}

	/**
	 * Set the azimuth in degrees of major axis of the 68% confidence ellipsoid.
	 */
	public void setErr1Azm(int anErrAzm) {
		this.err1Azm = anErrAzm;
        setChanged();
	}

	/**
	 * Set the azimuth in degrees of intermediate axis of the 68% confidence ellipsoid.
	 */
	public void setErr2Azm(int anErrAzm) {
		this.err2Azm = anErrAzm;
        setChanged();
	}

	/**
	 * Set the dip in degrees of minor axis of the 68% confidence ellipsoid.
	 */
	public void setErr0Dip(int anErrDip) { 
		this.err0Dip = anErrDip;
        setChanged();
	}

	/**
	 * Set the dip in degrees of major axis of the 68% confidence ellipsoid.
	 */
	public void setErr1Dip(int anErrDip) { 
		this.err1Dip = anErrDip;
        setChanged();
	}

	/**
	 * Set the dip in degrees of intermediate axis of the 68% confidence ellipsoid.
	 */
	public void setErr2Dip(int anErrDip) { 
		this.err2Dip = anErrDip;
        setChanged();
	}

	/**
	 * Set the standard deviation along axis 0 of 3D error ellipsoid.
	 */
	public void setErr0(double anErr) { 
		this.err0 = anErr;
        setChanged();
	}

	/**
	 * Set the standard deviation along axis 1 of 3D error ellipsoid.
	 */
	public void setErr1(double anErr) { 
		this.err1 = anErr;
        setChanged();
	}

	/**
	 * Set the standard deviation along axis 2 of 3D error ellipsoid.
	 */
	public void setErr2(double anErr) { 
    	this.err2 = anErr;
    	setChanged();
	}

	/**
	 * Set the machine confidence index.
	 */
	public void setMci(double anMci) { 
        this.mci = anMci;
       	setChanged();
	}

	/**
	 * Set 1 if depth is fixed, 0 otherwise.
	 */
	public void setIFixedDepth(int anIFixedDepth) { 
		this.iFixedDepth = anIFixedDepth;
        setChanged();
	}
	
	/**
	 * Unlike the other setters, this one does not call setChanged, so changing the number of first
	 * motions alone leaves the Origin unchanged for observers.
	 */
	public void setNumFirstMotions(int aNumFirstMotions) { 
		this.numFirstMotions = aNumFirstMotions;
	}
	
    /**
	 * Returns true if the value of its argument is identical to the current object.
	 * @param	anObject	Object to be compared with.
     */
	@Override
	public boolean equals(Object anObject) {
		// Doubles are compared with ==, so NaN in any numeric field makes an Origin unequal even
		// to a field-by-field copy, while 0.0 and -0.0 compare equal.
		if (anObject == null) {
			return false;
		}
		if (this == anObject) {
			return true;
		}
		if (!(anObject instanceof Origin)) {
			return false;
		}

		Origin aOrigin = (Origin)anObject;
		
		// Every field takes part, idOrigin included, so an Origin and its cloneNoIDs copy are
		// unequal unless idOrigin was already 0.
		return 
			((aOrigin.getAzmGap() == getAzmGap()) &&
			(aOrigin.getErr0() == getErr0()) &&
			(aOrigin.getErr0Azm() == getErr0Azm()) &&
			(aOrigin.getErr0Dip() == getErr0Dip()) &&
			(aOrigin.getErr1() == getErr1()) &&
			(aOrigin.getErr1Azm() == getErr1Azm()) &&
			(aOrigin.getErr1Dip() == getErr1Dip()) &&
			(aOrigin.getErr2() == getErr2()) &&
			(aOrigin.getErr2Azm() == getErr2Azm()) &&
			(aOrigin.getErr2Dip() == getErr2Dip()) &&
			(aOrigin.getIdEvent() == getIdEvent()) &&
			(aOrigin.getIdOrigin() == getIdOrigin()) &&
			(aOrigin.getIFixedDepth() == getIFixedDepth()) &&
			(aOrigin.getMci() == getMci()) &&
			(aOrigin.getMinDistance() == getMinDistance()) &&
			(aOrigin.getNumPhasesAssoc() == getNumPhasesAssoc()) &&
			(aOrigin.getNumPhasesUsed() == getNumPhasesUsed()) &&
			(aOrigin.getNumRdgsAssoc() == getNumRdgsAssoc()) &&
			(aOrigin.getNumRdgsUsed() == getNumRdgsUsed()) &&
			(aOrigin.getNumSPhases() == getNumSPhases()) &&
			(aOrigin.getRms() == getRms()) &&
			(aOrigin.getTOrigin() == getTOrigin()) &&
			(aOrigin.getNumFirstMotions() == getNumFirstMotions()) &&
			EqualsHelper.equalsCheckingNull(aOrigin.getLocation(), getLocation()) &&
			EqualsHelper.equalsCheckingNull(aOrigin.getErrorLocation(), getErrorLocation()) &&
			EqualsHelper.equalsCheckingNull(aOrigin.getComment(), getComment()) &&
			EqualsHelper.equalsCheckingNull(aOrigin.getSource(), getSource()) &&
			EqualsHelper.equalsCheckingNull(aOrigin.getOutput(), getOutput()));
	}

	/**
	 * Built from whole-number fields that equals compares, so equal origins hash alike.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (int) (getIdOrigin() ^ (getIdOrigin() >>> 32));
		result = 31 * result + (int) (getIdEvent() ^ (getIdEvent() >>> 32));
		result = 31 * result + getNumPhasesUsed();
		return result;
	}

	/**
	 * True only when every number is zero, both locations report empty, and the strings are null
	 * or "", which is the state of a newly built no-argument Origin.
	 */
	public boolean isEmpty() {
		return 
			((getAzmGap() == 0) &&
			(getErr0() == 0) &&
			(getErr0Azm() == 0) &&
			(getErr0Dip() == 0) &&
			(getErr1() == 0) &&
			(getErr1Azm() == 0) &&
			(getErr1Dip() == 0) &&
			(getErr2() == 0) &&
			(getErr2Azm() == 0) &&
			(getErr2Dip() == 0) &&
			(getErrorLocation().isEmpty()) &&
			(getLocation().isEmpty()) &&
			(getIdOrigin() == 0) &&
			(getIFixedDepth() == 0) &&
			(getMci() == 0) &&
			(getMinDistance() == 0) &&
			(getNumPhasesAssoc() == 0) &&
			(getNumPhasesUsed() == 0) &&
			(getNumRdgsAssoc() == 0) &&
			(getNumRdgsUsed() == 0) &&
			(getNumSPhases() == 0) &&
			(getRms() == 0) &&
			(getTOrigin() == 0) &&
			(getNumFirstMotions() == 0) &&
			EqualsHelper.equalsCheckingNull(getComment(), "") &&
			EqualsHelper.equalsCheckingNull(getSource(), "") &&
			EqualsHelper.equalsCheckingNull(getOutput(), ""));
	}
}
