/*
 * Keeps an ordered list of arrivals that is itself observable: each add calls observe on the
 * arrival, each removal calls unobserve, and both call setChanged. Lookups scan in list order and
 * return the first match, either by channel id or by channel and phase prefix, or they collect
 * station matches into a new list. Copies clone every arrival, and equality ignores order but
 * counts repeats.
 */
package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArrivalList extends TreeObservable implements Cloneable {

    private List arrivals = new ArrayList();

    public ArrivalList() {
        clearChanged( );
    }

    public void addArrival(Arrival anArrival) {
        observe(anArrival);
        getArrivals( ).add(anArrival);
        setChanged();
    }

    private List getArrivals( ) {
        if (arrivals == null) {
            arrivals = new ArrayList();
        }
        return arrivals;
    }

    public Arrival getArrival(int index) {
        return (Arrival) getArrivals( ).get(index);
    }

    /**
     * Returns the first arrival whose channel id equals idChan, widened to long, or null when none
     * does. Every arrival must have a non-null channel info, since it is dereferenced here.
     */
    public Arrival getArrivalOfIdChan(int idChan) {
        Iterator i = arrivals.iterator();
        while (i.hasNext()) {
            Arrival arrival = (Arrival) i.next();
            ChannelInfo cInfo = arrival.getChannelInfo();
            if (cInfo.getIdChan() == idChan) {
                return arrival;
            }
        }
        return null;
    }

    /**
     * The new list shares the matching Arrival instances rather than cloning them. The phase test
     * is a case-insensitive prefix: with aPhase "p", phases "P" and "Pn" match, while "Sp" and a
     * null phase do not. The returned list is marked changed, because addArrival sets the flag.
     */
    public ArrivalList getArrivalsOnStation(StationInfo station, String aPhase) {
        ArrivalList arrivalsOnStation = new ArrivalList();
        Iterator i = arrivals.iterator();
        while (i.hasNext()) {
            Arrival arrival = (Arrival) i.next();
            if (station.channelIsPartOfStation(arrival.getChannelInfo())) {
                if (arrival.getObsPhase() != null && arrival.getObsPhase().toUpperCase().startsWith(aPhase.toUpperCase())) {
                    arrivalsOnStation.addArrival(arrival);
                }
            }
        }
        return arrivalsOnStation;
    }

    /**
     * Uses the same phase test as getArrivalsOnStation, but matches the channel through
     * ChannelInfo.equals, which compares channel paths only.
     */
    public Arrival getArrivalOfChannelAndPhase(ChannelInfo channel, String aPhase) {
        Iterator i = arrivals.iterator();
        while (i.hasNext()) {
            Arrival arrival = (Arrival) i.next();
            ChannelInfo cInfo = arrival.getChannelInfo();
            if (cInfo.equals(channel)) {
                if (arrival.getObsPhase() != null && arrival.getObsPhase().toUpperCase().startsWith(aPhase.toUpperCase())) {
                    return arrival;
                }
            }
        }
        return null;
    }

    public void removeArrival(int index) {
        Arrival arrival = (Arrival) arrivals.get(index);
        unobserve(arrival);
        arrivals.remove(index);
        setChanged();
    }

    /**
     * An arrival that is absent gives index -1, which ArrayList.get rejects with
     * IndexOutOfBoundsException, so the arrival must be present.
     */
    public void removeArrival(Arrival arrival) {
        removeArrival(arrivals.indexOf(arrival));
    }

    public void removeChannelArrivals(ChannelInfo channel) {
        // Walks backward so each removal only shifts entries already checked: for channels [X, Y,
        // X], index 2 goes, index 1 stays and index 0 goes, leaving [Y].
        for (int curArrival = arrivals.size( ) - 1; curArrival >= 0; curArrival--) {
            Arrival arrival = (Arrival) arrivals.get(curArrival);
            if (arrival.getChannelInfo().equals(channel)) {
                removeArrival(curArrival);
            }
        }
    }

    public int getArrivalCount( ) {
        return getArrivals( ).size( );
    }

    public Object clone( ) {
        ArrivalList arrivalList = new ArrivalList( );
        copy(arrivalList);
        return arrivalList;
    }

    /**
     * Appends clones onto the target without emptying it first, then clears the changed flag that
     * those adds set.
     */
    public void copy(ArrivalList arrivalList) {
        Iterator i = getArrivals( ).iterator( );
        while (i.hasNext( )) {
            Arrival arrival = (Arrival) i.next( );
            Arrival newArrival = (Arrival) arrival.clone( );
            arrivalList.addArrival(newArrival);
        }
        arrivalList.clearChanged( );
    }

    public void clearChanged( ) {
        super.clearChanged();
    }

    public boolean containsArrival(Arrival arrival) {
        return getArrivals( ).contains(arrival);
    }

    /**
     * Each arrival must occur as often in both, in any order, so [a, a, b] and [a, b, b] differ.
     */
    public boolean containsAllArrivals(Collection aCollection) {
        return EqualsHelper.equalsIgnoringOrder(arrivals, aCollection);
    }

    public boolean isEmpty( ) {
        return getArrivals( ).isEmpty( );
    }

    /**
     * Order-insensitive comparison of arrivals. There is no matching hashCode override.
     */
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (!(anObject instanceof ArrivalList)) {
            return false;
        }
        ArrivalList aArrivalList = (ArrivalList) anObject;
        return aArrivalList.getArrivalCount( ) == getArrivalCount( ) && aArrivalList.containsAllArrivals(getArrivals( ));
    }

    /**
     * ChannelInfoList.add skips a channel that is already present, so several arrivals on one
     * channel add it only once.
     */
    public void getChannelList(ChannelInfoList list) {
        for (int index = 0; index < getArrivalCount( ); index++) {
            list.add(getArrival(index).getChannelInfo( ));
        }
    }
}
