/*
 * Holds station magnitudes of a single kind, peak amplitude or coda duration, fixed by the first
 * magnitude added unless the constructor sets it. Each magnitude added through addStationMagnitude
 * is observed, so its changes reach this list's own observers in the TreeObservable tree. Lookups
 * select magnitudes by channel or by station. The list can also average its magnitudes, make deep
 * copies and compare itself to another list without regard to order.
 */
package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StationMagnitudeList extends TreeObservable implements Cloneable {
    /**
     * The list passed to the second constructor is stored as it is, so the caller's list and this
     * one are the same object.
     */
    private final List m_stationMags;
    /**
     * An empty type means no kind is fixed yet; otherwise it holds "PeakAmplitude" or
     * "CodaDuration".
     */
    private String m_type = "";

    public StationMagnitudeList() {
        m_stationMags = new ArrayList();
        clearChanged();
    }

    public StationMagnitudeList(List stationMags, String type) {
        m_stationMags = stationMags;
        m_type = type;
        clearChanged();
    }

    public void addStationMagnitude(StationMagnitude sMag)
            throws InvalidStationMagnitudeTypeException {
        // Example: on an empty-typed list, adding a CodaDurMagnitude sets the type to
        // "CodaDuration", and a later PeakAmpMagnitude throws with "expected CodaDuration". Once a
        // type is set, a magnitude of neither class matches either branch below and is left out
        // without an exception.
        if (m_type.length() == 0) {
            if (sMag instanceof PeakAmpMagnitude) {
                m_type = "PeakAmplitude";
            } else if (sMag instanceof CodaDurMagnitude) {
                m_type = "CodaDuration";
            } else {
                throw new InvalidStationMagnitudeTypeException(
                        "Station magnitude undefined.");
            }
        }

        // Now add the magnitude
        if (sMag instanceof PeakAmpMagnitude) {
            if (m_type.equalsIgnoreCase("PeakAmplitude")) {
                this.getStationMags().add(sMag);
                // Observing the added magnitude lets changes to it propagate through this list;
                // setChanged marks the list itself.
                observe(sMag);
                setChanged();
            } else {
                throw new InvalidStationMagnitudeTypeException(
                        "Station Magnitude wrong type. Got PeakAmplitude, expected "
                                + m_type);
            }
        } else if (sMag instanceof CodaDurMagnitude) {
            if (m_type.equalsIgnoreCase("CodaDuration")) {
                this.getStationMags().add(sMag);
                observe(sMag);
                setChanged();
            } else {
                throw new InvalidStationMagnitudeTypeException(
                        "Station Magnitude wrong type. Got CodaDuration, expected "
                                + m_type);
            }
        }
    }

    private List getStationMags() {
        return m_stationMags;
    }

    public StationMagnitude getStationMagnitude(int i) {
        return (StationMagnitude) getStationMags().get(i);
    }

    /**
     * Scans in list order and returns the first magnitude whose channel equals cInfo, or null when
     * none match.
     */
    public StationMagnitude getSMagOfChannel(ChannelInfo cInfo) {
        for (int i = 0; i < getStationMags().size(); i++) {
            StationMagnitude sMag = (StationMagnitude) getStationMags().get(i);
            if (sMag.getChannelInfo().equals(cInfo)) {
                return sMag;
            }
        }
        return null;
    }

    public void removeStationMagnitude(int index) {
        // remove returns the removed magnitude, which is then unobserved so it no longer reports
        // to this list.
        unobserve((StationMagnitude) getStationMags().remove(index));
        setChanged();
    }

    public void removeStationMagnitude(StationMagnitude sMag) {
        // When sMag is not in the list indexOf gives -1, so remove throws
        // IndexOutOfBoundsException before anything changes.
        removeStationMagnitude(getStationMags().indexOf(sMag));
    }

    public int getStationMagnitudeCount() {
        return getStationMags().size();
    }

    /**
     * Example: magnitudes 2.0, 3.0 and 4.0 give 9.0 / 3 = 3.0; an empty list returns 0.0 instead
     * of dividing by zero.
     */
    public double getAvgMagnitude() {
        if (isEmpty()) {
            return 0.0;
        }
        double total = 0.0;
        for (int i = 0; i < getStationMagnitudeCount(); i++) {
            total += getStationMagnitude(i).getMagnitude();
        }
        return total / getStationMagnitudeCount();
    }

    /**
     * Deep copy: each station magnitude is cloned into the new list.
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        StationMagnitudeList sMagList = new StationMagnitudeList();
        copy(sMagList);
        return (sMagList);
    }

    /**
     * Clones are added through addStationMagnitude, so the target's type is fixed by the first
     * clone if it was empty. A type exception stops the copy at that magnitude. clearChanged
     * leaves the copy marked unchanged.
     */
    public void copy(StationMagnitudeList sMagList) {
        try {
            Iterator i = getStationMags().iterator();
            StationMagnitude sMag;
            while (i.hasNext()) {
                sMag = (StationMagnitude) i.next();
                sMagList.addStationMagnitude((StationMagnitude) sMag.clone());
            }
        } catch (InvalidStationMagnitudeTypeException e) {
        }
        sMagList.clearChanged();
    }

    /**
     * The result shares the same magnitude objects rather than clones, and the new list also
     * observes each of them. Its type comes from the first matching magnitude.
     */
    public StationMagnitudeList getStationMagnitudesOnStation(
            StationInfo station) {
        StationMagnitudeList stationMagnitudesOnStation = new StationMagnitudeList();
        try {
            for (int i = 0; i < getStationMagnitudeCount(); i++) {
                StationMagnitude stationMagnitude = getStationMagnitude(i);
                if (station.channelIsPartOfStation(stationMagnitude
                        .getChannelInfo())) {
                    stationMagnitudesOnStation
                            .addStationMagnitude(stationMagnitude);
                }
            }
        } catch (InvalidStationMagnitudeTypeException anException) {
            // ignore
        }

        return stationMagnitudesOnStation;
    }

    /**
     * Membership uses StationMagnitude.equals, which compares ids, magnitude, weight code and
     * channel rather than identity.
     */
    public boolean containsStationMagnitude(StationMagnitude sMag) {
        return getStationMags().contains(sMag);
    }

    public boolean containsAllStationMagnitudes(Collection aCollection) {
        return getStationMags().containsAll(aCollection);
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (!(anObject instanceof StationMagnitudeList)) {
            return false;
        }
        StationMagnitudeList anSMagList = (StationMagnitudeList) anObject;
        // Lists of different sizes are rejected before the slower comparison that ignores order.
        if (anSMagList.getStationMagnitudeCount() != this
                .getStationMagnitudeCount()) {
            return false;
        }
        // Each magnitude must occur as often in both, in any order; the type is not compared.
        return EqualsHelper.equalsIgnoringOrder(anSMagList.getStationMags(), this.getStationMags());
    }

    /**
     * Returns the hashcode for the StationMagnitudeList.
     * 
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A sum does not depend on order, and the type is left out, as equals does.
        int result = 17;
        for (int i = 0; i < getStationMagnitudeCount(); i++) {
            result += getStationMagnitude(i).hashCode();
        }
        return result;
    }

    /**
     * Gives the type, a colon, then the list's own string form, for example "CodaDuration:[...]".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(m_type);
        buffer.append(":");
        buffer.append(getStationMags().toString());
        return buffer.toString();
    }

    public boolean isEmpty() {
        return getStationMags().isEmpty();
    }
}
