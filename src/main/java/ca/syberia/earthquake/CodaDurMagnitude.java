package ca.syberia.earthquake;

/**
 * <code>CodaDurMagnitude</code> models a <code>Magnitude</code> derived from a
 * <code>CodaDurPick</code>, essentially just extending a regular <code>StationMagnitude</code>
 * with a few <code>CodaDurPick</code> attributes relating to the source pick:
 *
 * <P>
 * public class <b>CodaDurMagnitude</b> extends <code>StationMagnitude</code>
 */

public class CodaDurMagnitude extends StationMagnitude
{
	// separator for string output
	private static final String COMMA = ",";
	
	// ID of associated CodaDurTerminationAmpTime
	private long m_idTCoda;
	
	// coda termination observation time
	private double m_tCodaTermObs;
	
	// extrapolated coda termination time
	private double m_tCodaTermXtp;
	
	// TCODA_DUR_OBS
	private double m_tCodaDurObs;
	
	// TCODA_DUR_XTP
	private double m_tCodaDurXtp;
	
	// ID of corresponding relation in CODA_DUR table
	private long m_idCodaDur;
	
	// ID of associated CodaDurPick
	private long m_idPick;
	

	/**
	 * Default constructor
	 */
	public CodaDurMagnitude()
	{
		clearChanged();
	}

	/**
	 * Construct CodaDurMagnitude with all relevant parameters
	 *
	 * @param idCodaDur ID of corresponding relation in CODA_DUR table
	 * @param idTCoda ID of associated CodaDurTerminationAmpTime object
	 * @param idPick ID of corresponding CodaDurPick
	 * @param tCodaTermObs coda termination observation time
	 * @param tCodaTermXtp extrapolated coda termination time
	 * @param tCodaDurObs TCODA_DUR_OBS
	 * @param tCodaDurXtp TCODA_DUR_XTP
	 * @param idMagLink ID of STATION_MAGNITUDE_LINK
	 * @param idMag ID of STATION_MAGNITUDE
	 * @param mag
	 * @param wtCode
	 * @param channel
	 */
	public CodaDurMagnitude( 
	     long idCodaDur,   long idTCoda, long idPick, 
	     double tCodaTermObs, double tCodaTermXtp, 
	     double tCodaDurObs, double tCodaDurXtp, 
	     long idMagLink, long idMag, double mag, 
	     int wtCode, ChannelInfo channel)
	{
		// The magnitude fields are set by StationMagnitude before the coda fields, and
		// clearChanged runs last so a new instance starts unchanged.
		super( idMagLink, idMag, mag, wtCode, channel);

		m_idCodaDur = idCodaDur;
		m_idTCoda = idTCoda;
		m_idPick = idPick;

		m_tCodaTermObs = tCodaTermObs;
		m_tCodaTermXtp = tCodaTermXtp;
		m_tCodaDurObs = tCodaDurObs;
		m_tCodaDurXtp = tCodaDurXtp;

		clearChanged();
	}

	/**
	 * Create deep clone of self
	 */
	public Object clone()
	{
		// Built with the default constructor so that copy fills every field, including those of
		// StationMagnitude.
		CodaDurMagnitude cDurMag = new CodaDurMagnitude();

		copy(cDurMag);

		return cDurMag;
	}

	/**
	 * Copy all attributes of self to target CodaDurMagnitude.
	 * 
	 * @param cDurMag the <code>CodaDurMagnitude</code> to copy
	 *        all the attributes of self into
	 */
	public void copy(CodaDurMagnitude cDurMag)
	{
		// let class hierarchy deal with StationMagnitude
		super.copy(cDurMag);

		// set all proprietary attributes
		cDurMag.m_idCodaDur = m_idCodaDur;
		cDurMag.m_idTCoda = m_idTCoda;
		cDurMag.m_idPick = m_idPick;

		cDurMag.m_tCodaTermObs = m_tCodaTermObs;
		cDurMag.m_tCodaTermXtp = m_tCodaTermXtp;
		cDurMag.m_tCodaDurObs = m_tCodaDurObs;
		cDurMag.m_tCodaDurXtp = m_tCodaDurXtp;
	}

	/**
	 * Get ID of corresponding relation in CODA_DUR table
	 */
	public long getIdCodaDur()
	{
		return m_idCodaDur;
	}

	/**
	 * get the ID of the corresponding CodaDurPick object
	 */
	public long getIdPick()
	{
		return m_idPick;
	}

	/**
	 * get the ID of the associated CodaDurTerminationAmpTime object
	 */
	public long getIdTCoda()
	{
		return m_idTCoda;
	}

	/**
	 * get the coda termination observation time as 
	 * determined via Filter/Differentiate method
	 */
	public double getTCodaDurObs()
	{
		return m_tCodaDurObs;
	}

	/**
	 * get TCODA_DUR_OBS as a String formatted using the default decimal format.
	 * 
	 * @return TCODA_DUR_OBS formatted with the default decimal format
	 */
	public String getTCodaDurObsAsString()
	{
		return getTCodaDurObsAsString(ca.syberia.util.Number.getDefaultDecimalPattern());
	}
	
	/**
	 * get TCODA_DUR_OBS as a String formatted using the given pattern.
	 * 
	 * @param pattern a pattern (see DecimalFormat) that 
	 * gives the format for the TCODA_DUR_OBS
	 * 
	 * @return TCODA_DUR_OBS formatted with the given pattern
	 * 
	 * @see java.text.DecimalFormat
	 * @see ca.syberia.util.Number#getDecimalFormat(String)
	 */
	public String getTCodaDurObsAsString(String pattern)
	{
		return ca.syberia.util.Number.getDecimalFormat(pattern).format(getTCodaDurObs());
	}

	/**
	 * get the coda termination observation time as 
	 * determined via inverse extrapolation
	 */
	public double getTCodaDurXtp()
	{
		return m_tCodaDurXtp;
	}

	/**
	 * get the coda termination observation time as determined
	 * via an analysis of summed coda decay
	 */
	public double getTCodaTermObs()
	{
		return m_tCodaTermObs;
	}

	/**
	 * get the coda termination time as determined
	 * via inverse extrapolation.
	 */
	public double getTCodaTermXtp()
	{
		return m_tCodaTermXtp;
	}


	/**
	 * set the ID of the corresponding relation in the CODA_DUR table
	 */
	public void setIdCodaDur(long idCodaDur)
	{
		// Unlike the setters in other model classes here, the setters of this class do not call
		// setChanged, so observers are not told of these edits.
		m_idCodaDur = idCodaDur;
	}

	/**
	 * set the ID of the corresponding CodaDurPick object
	 *
	 * @param idPick a CODA_DUR pick ID
	 */
	public void setIdPick(long idPick)
	{
		m_idPick = idPick;
	}

	/**
	 * Set the associated CodaDurTerminationAmpTime ID
	 *
	 * @param idTCoda a Coda Termination Amplitude ID
	 */
	public void setIdTCoda(long idTCoda)
	{
		m_idTCoda = idTCoda;
	}

	/**
	 * Set coda termination observation time
	 *
	 * @param tCodaDurObs TCODA_DUR_OBS
	 */
	public void setTCodaDurObs(double tCodaDurObs)
	{
		m_tCodaDurObs = tCodaDurObs;
	}

	/**
	 * Set coda termination observation time from inverse extrapolation
	 *
	 * @param tCodaDurXtp TCODA_DUR_XTP
	 */
	public void setTCodaDurXtp(double tCodaDurXtp)
	{
		m_tCodaDurXtp = tCodaDurXtp;
	}

	/**
	 * Set coda termination observation time
	 *
	 * @param tCodaTermObs coda termination observation time
	 */
	public void setTCodaTermObs(double tCodaTermObs)
	{
		m_tCodaTermObs = tCodaTermObs;
	}

	/**
	 * Set coda termination time from inverse extrapolation
	 *
	 * @param tCodaTermXtp extrapolated coda termination time
	 */
	public void setTCodaTermXtp(double tCodaTermXtp)
	{
		m_tCodaTermXtp = tCodaTermXtp;
	}

	/**
	 * @return true if objects are the same, false otherwise
	 */
	public boolean equals(Object anObject)
	{
		if (this == anObject) {

			return true;
		}

		if ( ! (anObject instanceof CodaDurMagnitude)) {

			return false;
		}			

		CodaDurMagnitude cDurMag = (CodaDurMagnitude) anObject;

		// All times are compared with exact double equality, and the StationMagnitude part must
		// match too.
		return super.equals(cDurMag) &&
				(cDurMag.getIdCodaDur() == getIdCodaDur()) &&
				(cDurMag.getIdTCoda() == getIdTCoda()) &&
				(cDurMag.getIdPick() == getIdPick()) &&
				(cDurMag.getTCodaDurObs() == getTCodaDurObs()) &&
				(cDurMag.getTCodaDurXtp() == getTCodaDurXtp()) &&
				(cDurMag.getTCodaTermObs() == getTCodaTermObs()) &&
				(cDurMag.getTCodaTermXtp() == getTCodaTermXtp());

	}

	/**
	 * human readable representation of class members
	 *
	 * @return a String representation of this object
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("CodaDurMagnitude ");

		buffer.append("(");
		// The StationMagnitude text is wrapped in parentheses, then the coda fields follow as one
		// comma-separated list with no spaces.
		buffer.append(super.toString());
		buffer.append( ")");

		buffer.append(getIdCodaDur());
		buffer.append(COMMA);
		buffer.append(getIdTCoda());
		buffer.append(COMMA);
		buffer.append(getIdPick());
		buffer.append(COMMA);
		buffer.append(getTCodaDurObs());
		buffer.append(COMMA);
		buffer.append(getTCodaDurXtp());
		buffer.append(COMMA);
		buffer.append(getTCodaTermObs());
		buffer.append(COMMA);
		buffer.append(getTCodaTermXtp());

		return buffer.toString();
	}

}
