package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered list of magnitudes that observes each member and tracks a preferred entry by index.
 */
public class MagnitudeList
	extends TreeObservable
	implements Cloneable
{
  /**
   * List of magnitudes held by this magnitude list.
   */
  private final List magnitudes;
  
  /**
   * Points to the preferred magnitude in the list.
   */
  private int prefMagnitudeIndex = 0;

  /**
   * Constructor for MagnitudeList
   */
  public MagnitudeList() {
    magnitudes = new ArrayList();
    clearChanged();
  }
  
	/**
	 * Adds the passed-in Magnitude object to the list. This
	 * list also starts observing it.
	 * @param mag Magnitude
	 */
	public void addMagnitude( Magnitude mag ) {
    // Start observing before adding so that changes in the new member reach this list's observers.
    observe(mag);
    setChanged();
		magnitudes.add(mag);
	}
	
  /**
   * Retrieves a magnitude associated with this object.
   * @param i int
   * @return Magnitude
   */
  public Magnitude getMagnitude( int i ) {
		return (Magnitude)magnitudes.get(i);
	}
	
  /**
   * Returns the preferred magnitude, selected in the following prioritized order:
   *      1) Amplitude Magnitude Type
   *      2) Duration Magnitude Type
   *      3) prefMagnitudeIndex (with a seperate safety check to verify the existence of elements in the magnitude list)
   *      4) null if all the above fail
   * @return Magnitude
   */
  public Magnitude getPreferredMagnitude() {
    // Any exception, for example a member with a null type in the type scans, makes the result
    // null instead of propagating.
    try {
      Magnitude preferred = getAmplitudeMagnitude();

      if (preferred == null) {
        preferred = getDurationMagnitude();
        if (preferred == null) {
          // If the stored index is out of range, the first element is used instead; an empty list
          // gives null.
          if (prefMagnitudeIndex < magnitudes.size()) {
            preferred = (Magnitude) magnitudes.get(prefMagnitudeIndex);
          } else if (!magnitudes.isEmpty()) {
            preferred = (Magnitude) magnitudes.get(0);
          }
        }
      }
      return preferred;
    } catch ( Exception e ) {
      return null;
    }
  }

	/**
   * @return Preferred magnitude string or empty string if there are none.
	 */
  public String getPreferredMagnitudeAsString() {
    Magnitude preferredMagnitude = getPreferredMagnitude();
    if ( preferredMagnitude == null ) {
      return "";
    }
    else {
      return preferredMagnitude.getMagnitudeAsString();
    }
  }
	
  /**
   * Sets the index of the preferred magnitude.
   * @param index position of the preferred magnitude
   */
  public void setPreferredMagnitude(int index) {
		// The index is not checked against the list size here.
		prefMagnitudeIndex = index;
    setChanged();
	}

  /**
   * Set the preferred magnitude.
   *
   * @param mag Magnitude
   */
  public void setPreferredMagnitude(Magnitude mag) {

    // A magnitude not in the list leaves the index unchanged and the list unmarked.
    if (magnitudes.indexOf(mag) >= 0) {
      prefMagnitudeIndex = magnitudes.indexOf(mag);
      setChanged();
    }

  }

  /**
   * Remove a magnitude.
   *
   * @param index position of the magnitude to remove
   */
  public void removeMagnitude(int index) {
    // Removing the preferred entry resets the preference to the first element. Removing an earlier
    // entry shifts the later ones, so the stored index moves down with them.
    Magnitude removed = (Magnitude) magnitudes.remove(index);
    if (prefMagnitudeIndex == index) {
      prefMagnitudeIndex = 0;
    } else if (index < prefMagnitudeIndex) {
      prefMagnitudeIndex--;
    }
    unobserve(removed);
    setChanged();
  }

	/**
   * 
   * @param mag Magnitude object to be removed from the list.
   */
	public void removeMagnitude(Magnitude mag) {
		// If the magnitude is absent, indexOf gives -1 and the list's remove throws
		// IndexOutOfBoundsException before anything changes.
		removeMagnitude(magnitudes.indexOf(mag));
	}
	
	/** 
	 * Get the count of magnitudes contained in the list. 
   * @return int
	 */
	public int getMagnitudeCount() {
		return magnitudes.size();
	}
	/**
   * Retrieve the first Amplitude Magnitude, or null if there is none.
	 */
	public Magnitude getAmplitudeMagnitude() {
    Magnitude m = null;
		for ( int i = 0; i < getMagnitudeCount(); i++ ) {
			m = getMagnitude(i);
			// Matching ignores case; a member with a null type throws NullPointerException.
			if ( m.getMagType().equalsIgnoreCase( MagnitudeTypes.LOCAL_PEAK_PEAK ) ) {
				break;
			}
      // Reset so that a loop that finds no match returns null rather than the last element.
      m = null;
		}
		
    return m;
	}
	
	/**
	 * Retrieve the first Duration Magnitude, or null if there is none.
	 */
	public Magnitude getDurationMagnitude() {
    Magnitude m = null;
		for ( int i = 0; i < getMagnitudeCount(); i++ ) {
			m = getMagnitude( i );
			if ( m.getMagType().equalsIgnoreCase( MagnitudeTypes.DURATION ) ) {
				break;
			}
      m = null;
		}
		return m;
	}
	
	/**
	 *	Clones the MagnitudeList
   * @return Object() MagnitudeList
	 */
  public Object clone() {
    MagnitudeList magnitudeList = new MagnitudeList();
    copy(magnitudeList);
    return magnitudeList;
  }
  
	public void copy(MagnitudeList magnitudeList) {
		// The index is copied as is, and each clone is added in the same order, so it points at
		// the corresponding copy.
		magnitudeList.prefMagnitudeIndex = this.prefMagnitudeIndex;
		
		Magnitude magnitude;
    Magnitude newMagnitude;
		Iterator i = magnitudes.iterator();
		while (i.hasNext()) {
			magnitude = (Magnitude)i.next();
			newMagnitude = (Magnitude)magnitude.clone();
			magnitudeList.addMagnitude(newMagnitude);
		}
    // The addMagnitude calls marked the copy changed; clear that so a fresh clone reports no
    // change.
    magnitudeList.clearChanged();
  }
  
  /**
   * @param magnitude Magnitude
   * @return true if the list contains the magnitude.
   */
  public boolean containsMagnitude(Magnitude magnitude) {
    return magnitudes.contains(magnitude);
  }

  /**
   * Returns true only if the magnitude list contains exactly the passed-in set of magnitudes.
   * @param aCollection Collection
   * @return boolean
   */
  public boolean containsAllMagnitudes(Collection aCollection) {
    // Each magnitude must occur as often in both, so [a,a,b] and [a,b,b] differ.
    return EqualsHelper.equalsIgnoringOrder(magnitudes, aCollection);
  }
  
  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object anObject) {
    
    if ( this == anObject ) return true;
      
    if ( !(anObject instanceof MagnitudeList) ) return false;
      
    MagnitudeList aMagnitudeList = (MagnitudeList)anObject;
    
    // Order and the preferred index are ignored; membership uses Magnitude.equals.
    return (aMagnitudeList.getMagnitudeCount() == this.getMagnitudeCount() && aMagnitudeList.containsAllMagnitudes(magnitudes));
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // A sum does not depend on order, as equals does not.
    int result = 0;
    for (Iterator i = magnitudes.iterator(); i.hasNext();) {
      result += i.next().hashCode();
    }
    return result;
  }
}
