package ca.syberia.earthquake;

/**
 * Magnitudes based on peak amplitude within a specified time window
 * 
 */

public class PeakAmpMagnitude extends StationMagnitude {
	
	/**
	 * Separator between the fields that toString appends after the superclass text.
	 */
	private static final String COMMA = ",";
	private long m_idPeakAmp; // primary key 
	private double m_amp1; // first amplitude
	private double m_timeAmp1; // time of first amplitude
	private double m_amp2; // second amplitude
	private double m_timeAmp2; // time of second amplitude
	private String m_ampType = "";
	
	/**
	 * Constructor.
	 */
	public PeakAmpMagnitude(long idPeakAmp,
		double amp1,
		double timeAmp1,
		double amp2,
		double timeAmp2,
		long idMagLink,
		long idMag,
		double mag,
		int wtCode, 
		ChannelInfo channel,
		String ampType){
		// Fields are assigned directly and then cleared, so a newly built PeakAmpMagnitude reports
		// no pending change, matching StationMagnitude's own bookkeeping.
		super(idMagLink, idMag, mag, wtCode, channel);
		m_idPeakAmp = idPeakAmp;
		m_amp1 = amp1;
		m_timeAmp1 = timeAmp1;
		m_amp2 = amp2;
		m_timeAmp2 = timeAmp2;
		m_ampType = ampType;
		clearChanged();
	}
	
	/**
	 * Constructor.
	 */
	public PeakAmpMagnitude(){ 
		super();
		clearChanged();
	}	
	
	/**
	 * Return the primary key.
	 */
	public long getIdPeakAmp(){ 
		return m_idPeakAmp;
	}
	
	/**
	 * Set the primary key.
	 * @param idPeakAmp	peak amp id
	 */
	public void setIdPeakAmp(long idPeakAmp){ 
		// None of the setters in this class call setChanged, so changing the peak amplitudes,
		// their times, the key or the type alone does not mark the object changed.
		m_idPeakAmp = idPeakAmp;
	}
	
	/**
	 * Return the amplitude at the first peak.
	 */
	public double getAmp1(){
		return m_amp1;
	}
	
	/**
	 * Set the amplitude at the first peak.
	 * @param amp1		amp1
	 */
	public void setAmp1(double amp1){ 
		m_amp1 = amp1;
	}
	
	/**
	 * Return the time of the first peak.
	 */
	public double getTimeAmp1(){ 
		return m_timeAmp1;
	}
	
	/**
	 * Set the time of the first peak.
	 * @param timeAmp1		time of amp1
	 */
	public void setTimeAmp1(double timeAmp1){
		m_timeAmp1 = timeAmp1;
	}
	
	/**
	 * Return the amplitude at the second peak.
	 */
	public double getAmp2(){
		return m_amp2;
	}
		
	/**
	 * Set the amplitude at the second peak.
	 * @param amp2		amplitude of amp2
	 */
	public void setAmp2(double amp2){
		m_amp2 = amp2;
	}
	
	/**
	 * Return the time of the second peak.
	 */
	public double getTimeAmp2(){
		return m_timeAmp2;
	}
		
	/**
	 * Set the time of the second peak.
	 * @param timeAmp2		time of amp2
	 */
	public void setTimeAmp2(double timeAmp2){ 
		m_timeAmp2 = timeAmp2;
	}
	
	/**
	 * Return the amplitude magnitude type
	 *
	 */
	public String getAmpMagType(){ 
		return m_ampType;
	}
	
	/**
	 * Set the amplitude magnitude type.
	 * @param ampType	Amplitude type to set
	 */
	public void setAmpMagType(String ampType){
		m_ampType = ampType;
	}
	
	/**
	 * Return the total peak to peak amplitude.
	 */
	public double getTotalAmplitude(){
		// Peak to peak size regardless of which peak is larger, for example amp1 = 3.5 and amp2 =
		// -1.5 gives 5.0.
		return Math.abs(getAmp1()- getAmp2());
	}
	
	/**
	 * Return the total peak to peak amplitude as a string, using the default pattern
	 *
	 */
	public String getTotalAmplitudeAsString(){ 
		return getTotalAmplitudeAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the total peak to peak amplitude as a string
	 * @param pattern	Pattern to be applied to the number
	 *
	 */
	public String getTotalAmplitudeAsString(String pattern){ 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getTotalAmplitude());
	}

	/**
	 * Return the period of the peak to peak amplitude.
	 */
	public double getPeriod(){
		// The absolute time difference between the two peaks, for example peaks at 10.2 and 10.7
		// give 0.5; it is the gap between the peaks as stored, not doubled.
		return Math.abs(getTimeAmp1() - getTimeAmp2());
	}
	
	/**
	 * Return the period of the peak to peak amplitude as a string, using the default pattern.
	 */
	public String getPeriodAsString(){ 
		return getPeriodAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}

	/**
	 * Return the period of the peak to peak amplitude as a string.
	 */
	public String getPeriodAsString(String pattern){ 
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getPeriod());
	}

    /**
    * Return a copy of the object.
    */
	@Override
	public Object clone(){
		PeakAmpMagnitude peakAmpMag = new PeakAmpMagnitude();
		copy(peakAmpMag);	
		return peakAmpMag;   
	}
	
    /**
	 * Copy all properties of this object to another PeakAmpMagnitude object.
	  * @param	peakAmpMag	PeakAmpMagnitude to copy the values into.
     */
	public void copy(PeakAmpMagnitude peakAmpMag){
		// The superclass copy runs first so the StationMagnitude fields are set before the
		// peak-amplitude fields are added.
		super.copy(peakAmpMag);
		peakAmpMag.m_idPeakAmp = m_idPeakAmp;
		peakAmpMag.m_amp1 = m_amp1;
		peakAmpMag.m_timeAmp1 = m_timeAmp1;
		peakAmpMag.m_amp2 = m_amp2;
		peakAmpMag.m_timeAmp2 = m_timeAmp2;
		peakAmpMag.m_ampType = m_ampType;
	}
	
    /**
	 * Returns true if the value of its argument is identical 
	 * to the current object.
	 * @param	anObject	Object to be compared with.
     */
	@Override
	public boolean equals(Object anObject){
		// A null argument fails the instanceof test, so no separate null check is needed.
		if (this == anObject){
			return true;
		}
		if (!(anObject instanceof PeakAmpMagnitude)) {
			return false;
		}
		PeakAmpMagnitude peakAmpMag = (PeakAmpMagnitude)anObject;
		return(super.equals(peakAmpMag) &&	
			peakAmpMag.getAmp1() == getAmp1() &&
			peakAmpMag.getAmp2() == getAmp2() &&
			peakAmpMag.getIdPeakAmp() == getIdPeakAmp() &&
			peakAmpMag.getTimeAmp1() == getTimeAmp1() &&
			peakAmpMag.getTimeAmp2() == getTimeAmp2() &&
			(getAmpMagType() == null ? peakAmpMag.getAmpMagType() == null
				: getAmpMagType().equals(peakAmpMag.getAmpMagType())));
	}
	
	/**
	 * Convert to a string.
	 */
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("PeakAmpMagnitude ");
		buffer.append("(");
		buffer.append(super.toString());
		buffer.append(")");
		buffer.append(getAmp1());
		buffer.append(COMMA);
		buffer.append(getAmp2());
		buffer.append(COMMA);
		buffer.append(getIdPeakAmp());
		buffer.append(COMMA);
		buffer.append(getTimeAmp1());
		buffer.append(COMMA);
		buffer.append(getTimeAmp2());
		buffer.append(COMMA);
		buffer.append(getAmpMagType());
		
		return buffer.toString();
	}
}
