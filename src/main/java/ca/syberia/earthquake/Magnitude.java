package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.text.NumberFormat;

/**
 * Value object for one magnitude; every setter marks it changed so observers of the tree are
 * notified, while both constructors end unchanged.
 */
public class Magnitude 
	extends TreeObservable 
	implements Cloneable, MagnitudeTypes
{
  private final static String 
                EMPTY_STRING = "";
	
  /** magnitude Id */
	private long m_idMag;
	
  /** magnitude type (e.g. mb, Md)	*/
  private String m_magType;
	
  /** Magnitude average */
	private double m_magAvg;

  /** Magnitude Error*/
	private double m_magErr;
	
  /** Record Key - this is the same as Earthquake id*/
	private long m_idEvent;
	
  /** Record Key Origin id*/
	private long m_idOrigin;
	
  /** Source indicating where the event was produced */
  private String m_source;
	

	/** Magnitude comment*/
  private String m_comment = EMPTY_STRING;

  /** Station magnitude List object associated with this Magnitude object */
  private StationMagnitudeList m_stationMags = null;

  /** 
   * Median absolute difference between all station magnitudes and the average
   * magnitude.
   */
  private double m_medAbsDiff;

  /**
   * Constructor for Magnitude.
   */
  public Magnitude() {
    // A freshly built object starts with no pending change, so a new record is not reported as
    // modified.
    clearChanged();
  }

  public Magnitude
  ( 
    long idMag, 
    String magType, 
    double magAvg,
    double magErr,
    long idEvent,
    long idOrigin,
    String source,
    String comment,
    StationMagnitudeList stationMags,
    double medianAbsoluteDifference
  )
  {
    m_idMag = idMag;
    m_magType = magType;
    m_magAvg = magAvg;
    m_magErr = magErr;
    m_idEvent = idEvent;
    m_idOrigin = idOrigin;
    m_source = source;
    m_comment = comment;
    m_stationMags = stationMags;
    m_medAbsDiff = medianAbsoluteDifference;
    // Clear after the field assignments so that building a magnitude does not count as a change.
    clearChanged();
  }

	
  /**
   * @return deep copy of this object.
   */
  public Object clone() {
    Magnitude mag = new Magnitude();
    copy(mag);
    return mag;
  }
	
  /**
   * Copies every field into the given object; the station magnitude list is cloned rather than
   * shared, and a null list stays null rather than becoming an empty one.
   */
  public void copy( Magnitude mag ) {
    mag.m_idMag = m_idMag;
    mag.m_idEvent = m_idEvent;
    mag.m_idOrigin = m_idOrigin;
    mag.m_magAvg = m_magAvg;
    mag.m_magErr = m_magErr;
    mag.m_magType = m_magType;
    mag.m_source = m_source;
    mag.m_comment = m_comment;
    mag.m_medAbsDiff = m_medAbsDiff;

		if ( m_stationMags != null ) {
      mag.m_stationMags = (StationMagnitudeList) m_stationMags.clone();
    }
    else {
      mag.m_stationMags = null;
    }
  }

  public long getIdMag() {
    return m_idMag;
  }

  public String getMagType() {
    return m_magType;
  }

	public double getAvgMagnitude() {
		return m_magAvg;
	}
	
  /**
   * @return number of station magnitudes
   */
  public int getNumStationMags() {
    if ( m_stationMags != null ) {
      return m_stationMags.getStationMagnitudeCount();
    }
    else {
      return 0;
    }
  }

	/**
	 * @return dispersion or error in the average magnitude.
	 */
	public double getMagErr() {
		return m_magErr;
	}

	/**
   * @return earthquake id
	 */
	public long getIdEvent() {
		return m_idEvent;
	}	
	
	/**
   * @return origin id 
	 */
	public long getIdOrigin() {
		return m_idOrigin;
	}
	
  /**
   * @return source string.
   */
  public String getSource() {
    // A null source is reported as an empty string, so callers never see null from this getter.
    if ( m_source == null ) {
      return EMPTY_STRING;
    }
    return m_source;
  }
	
	/**
	 * @return The magnitude record comment.
	 */
	public String getComment() {
    if ( m_comment == null ) {
      return EMPTY_STRING;
    }
		return m_comment;
	}
	
	/**
	 * @param decimalDigits number of decimal digits to display
	 * @return average magnitude formatted as a string.
	 */
	public String getMagnitudeValueAsString( int decimalDigits ) {
    // The format follows the default locale, so the decimal separator and grouping can differ
    // between machines; for example 3.14159 with 2 digits gives "3.14" in an English locale.
    NumberFormat numberFormat = NumberFormat.getInstance();
    numberFormat.setMaximumFractionDigits(decimalDigits);
    return numberFormat.format( getAvgMagnitude() );
	}

	/**
	 * @param decimalDigits number of decimal digits to display
	 * @return average magnitude formatted as a string followed by the magnitude type.
	 */
	public String getMagnitudeAsString( int decimalDigits ) {
		return getMagnitudeValueAsString( decimalDigits ) + " " + getMagType();
	}
	
	/**
	 * @return average magnitude formatted as a string followed by the magnitude type, with at most 4 digits after decimal point.
	 */
	public String getMagnitudeAsString() {
		return getMagnitudeAsString( 4 );
	}
	
	/**
	 * @return average magnitude, with at most 4 digits after decimal point.
	 */
	public String getMagnitudeValueAsString() {
		return getMagnitudeValueAsString( 4 );
	}
	
  /**
   * @return StationMagnitudeList
   */
  public StationMagnitudeList getStationMagnitudes() {
    // This creates an empty list on first access, so calling the getter (including from equals,
    // toString and isEmpty) changes the object without calling setChanged.
    if ( null == m_stationMags ) {
      m_stationMags = new StationMagnitudeList();
    }
    return m_stationMags;
  }
  
  public double getMedianAbsoluteDifference() {
    return m_medAbsDiff;
  }
	
  /**
   * @param sMagList station magnitude list
   */
  public void setStationMagnitudes(StationMagnitudeList sMagList) {
    m_stationMags = sMagList;
    setChanged();
  }

  public void setIdMag(long anId) {
    m_idMag = anId;
    setChanged();
  }
  
	public void setMagType(String aType) {
    m_magType = aType;
    setChanged();
  }

  public void setAvgMagnitude(double anAvg) {
		m_magAvg = anAvg;
    setChanged();
	}

	public void setMagErr(double anErr) {
		m_magErr = anErr;
    setChanged();
	}

	public void setIdEvent(long anId) {
		m_idEvent = anId;
    setChanged();
	}
	
	public void setIdOrigin(long anId) {
		m_idOrigin = anId;
    setChanged();
	}

  public void setSource(String aSource) {
    m_source = aSource;
    setChanged();
  }
	
	public void setComment(String comment) {
		m_comment = comment;
    setChanged();
	}

  public void setMedianAbsoluteDifference(double aMedAbsDiff) {
    m_medAbsDiff = aMedAbsDiff;
    setChanged();
  }
  
  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object anObject) {
    
    if ( this == anObject ) return true;
      
    if ( !(anObject instanceof Magnitude) ) return false;
      
    Magnitude aMagnitude = (Magnitude)anObject;
    
    // Doubles are compared with ==, so NaN never equals itself and 0.0 equals -0.0.
    return (aMagnitude.getIdEvent() == this.getIdEvent() &&
        aMagnitude.getIdMag() == this.getIdMag() &&
        aMagnitude.getIdOrigin() == this.getIdOrigin() &&
        aMagnitude.getAvgMagnitude() == this.getAvgMagnitude() &&
        aMagnitude.getMagErr() == this.getMagErr() &&
        aMagnitude.getNumStationMags()== this.getNumStationMags() &&
        EqualsHelper.equalsCheckingNull(aMagnitude.getComment(), this.getComment()) &&
        EqualsHelper.equalsCheckingNull(aMagnitude.getMagType(), this.getMagType()) &&
        EqualsHelper.equalsCheckingNull(aMagnitude.getSource(), this.getSource()) &&
        EqualsHelper.equalsCheckingNull(aMagnitude.getStationMagnitudes(), this.getStationMagnitudes()) &&
        aMagnitude.getMedianAbsoluteDifference() == this.getMedianAbsoluteDifference() 
      );
  }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses only fields that equals also compares, so equal objects hash alike; the ids,
        // comment and source are left out of the hash.
        int result = 17;
        
        long longNumber = Double.doubleToLongBits( getAvgMagnitude() );
        // Folds the 64-bit pattern into 32 bits by XORing its high half into its low half.
        result = 31 * result + ( (int)( longNumber ^ (longNumber >>>32 ) ) );
        
        longNumber = Double.doubleToLongBits( getMagErr() );
        result = 31 * result + ((int)( longNumber ^ ( longNumber >>>32 ) ) );
        
        result = 31 * result + getNumStationMags();
        
        result = 31 * result + ( getMagType() ==null?  0 : getMagType().hashCode() );
        
        return result;
    }
   
    
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append( getIdEvent() );
    buffer.append(",");
    buffer.append( getIdMag() );
    buffer.append(",");
    buffer.append( getIdOrigin() );
    buffer.append(",");
    buffer.append( getAvgMagnitude() );
    buffer.append(",");
    buffer.append( getMagErr() );
    buffer.append(",");
    buffer.append( getMedianAbsoluteDifference() );
    buffer.append(",");
    buffer.append( getComment() );
    buffer.append(",");
    buffer.append( getMagType() );
    buffer.append(",");
    buffer.append( getSource() );
    buffer.append(",");
    buffer.append( getNumStationMags() );
    buffer.append(",");
    buffer.append( getStationMagnitudes() );
    return buffer.toString();
  }
  
  /**
   * @return true if empty
   */
  public boolean isEmpty() {
    // Comment and source are read through null-to-empty getters, so a null value and "" both count
    // as empty.
    return
      getIdEvent() == 0L &&
      getIdMag() == 0L &&
      getIdOrigin() == 0L &&
      getAvgMagnitude() == 0.0 &&
      getMagErr() == 0.0 &&
      getNumStationMags() == 0 &&
      getMedianAbsoluteDifference() == 0.0 &&
      getStationMagnitudes().isEmpty() &&
      EqualsHelper.equalsCheckingNull(getComment(),EMPTY_STRING) &&
      (getSource() == null || EqualsHelper.equalsCheckingNull(getSource(),EMPTY_STRING )) &&
      (getMagType() == null || EqualsHelper.equalsCheckingNull( getMagType(),EMPTY_STRING ))
      ;
      
  }
}
