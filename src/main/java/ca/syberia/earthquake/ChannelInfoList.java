/*
 * Keeps channels in insertion order without duplicates, where a duplicate is a channel that
 * ChannelInfo.equals finds to have the same path. Each channel added is observed and each one
 * removed is unobserved. removeDuplicateStations sorts the list and thins it to one located
 * channel per network and station.
 */
package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.Collections;
import java.util.Vector;

/**
 * NOT thread safe
 */
public class ChannelInfoList extends TreeObservable {

    private final Vector m_list;

    public ChannelInfoList() {
        m_list = new Vector();
    }

    /**
     * Constructs a list holding the same channels as the parameter.
     *
     */
    public ChannelInfoList(ChannelInfoList oldList) {
        // Adds the same ChannelInfo instances rather than clones, so a change to a channel shows
        // in both lists.
        m_list = new Vector();
        for (int index = 0; index < oldList.size(); index++) {
            add( oldList.get( index ) );
        }
    }

    public void add(ChannelInfo info) {
        // The contains check is linear. Adding a channel whose path is already present does
        // nothing, and it is not observed a second time.
        if ( ! m_list.contains(info)) {
            m_list.add(info);
            observe(info);
        }
    }

    public void add(ChannelInfoList list) {
        for (int index = 0; index < list.size(); index++) {
            add(list.get(index));
        }
    }

    public ChannelInfo get(int index) {
        return (ChannelInfo) m_list.get(index);
    }

    public int size() {
        return m_list.size();
    }

    public void removeChannel(int index) {
        ChannelInfo info = get(index);
        if (info != null) {
            unobserve(info);
            m_list.remove(index);
        }
    }

    public int indexOf(ChannelInfo info) {
        return m_list.indexOf(info);
    }

    public int indexOf(ChannelInfo info, int startIndex) {
        return m_list.indexOf(info, startIndex);
    }

    public boolean contains(ChannelInfo info) {
        return m_list.contains(info);
    }

    public void removeChannel(ChannelInfo info) {
        int index = indexOf(info);
        if (index != -1) {
            removeChannel(index);
        }
    }

    /**
     * Sorts by ChannelInfo.compareTo, then walks backward. It drops channels whose latitude,
     * longitude and elevation are all 0, and drops any channel whose station and network match the
     * last located channel visited; location is not compared. With sorted [S.BHE, S.BHN, S.BHZ],
     * all located, BHZ is kept and BHN and BHE are removed, so each station keeps its
     * highest-sorting channel.
     */
    public void removeDuplicateStations() {
        Collections.sort(m_list);
        ChannelInfo lastInfo = new ChannelInfo();
        ChannelInfo info = null;
        for (int index = size() - 1; index >= 0; index--) {
            info = (ChannelInfo) m_list.get(index);
            if ((info.getLatitude() == 0) && (info.getLongitude() == 0) &&
                    (info.getElevation() == 0))
            {
                // no location - junk it.
                removeChannel(index);
            } else {
              // if it's the same station, get rid of it and keep the one already seen.
              if (EqualsHelper.equalsCheckingNull(info.getStationName(), lastInfo.getStationName()) &&
                  EqualsHelper.equalsCheckingNull(info.getNetworkName(), lastInfo.getNetworkName())) {
                removeChannel(index);
              }
              lastInfo = info;
            }
        }
    }

    public Object[] toArray() {
        return m_list.toArray();
    }
}
