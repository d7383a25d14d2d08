/*
 * Ties a FilterGroup to a channel and to a start and end time, observing the filter group and
 * calling setChanged on every set. Both constructors go through the setters and then clear the
 * changed flag, so a new response starts unchanged. formatTimeRange and isTimeWithin share the
 * rule that an end time equal to the start time leaves the range open-ended.
 */
package ca.syberia.earthquake;

import ca.syberia.math.filter.FilterGroup;
import ca.syberia.util.DateOverflowException;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

public class ChannelResponse extends TreeObservable {
    private FilterGroup m_filters = null;
    private double m_startTime;
    private double m_endTime;
    private ChannelInfo m_channel;

    /**
     * Builds the filter group anew with FilterGroup's copy constructor and clones the channel, so
     * the original's channel must be non-null.
     */
    public ChannelResponse(ChannelResponse original) {
        setFilterGroup(new FilterGroup(original.getFilterGroup()));
        setStartTime(original.getStartTime());
        setEndTime(original.getEndTime());
        setChannel((ChannelInfo)original.getChannel().clone());
        clearChanged();
    }

    public ChannelResponse(FilterGroup filters,
                           double startTime,
                           double endTime,
                           ChannelInfo channel) {
        initRich(filters, startTime, endTime, channel);
        clearChanged();
    }

    private void initRich(FilterGroup filters,
                          double startTime,
                          double endTime,
                          ChannelInfo channel) {
        setFilterGroup(filters);
        setStartTime(startTime);
        setEndTime(endTime);
        setChannel(channel);
    }

    /**
     * Stops observing the old group before storing the new one. Null is accepted and left
     * unobserved, and the channel set further down is stored without observe.
     */
    public void setFilterGroup(FilterGroup filters) {
        if (m_filters != null) {
            unobserve(m_filters);
        }
        m_filters = filters;
        if (filters != null) {
            observe(filters);
        }
        setChanged();
    }

    public FilterGroup getFilterGroup() {
        return m_filters;
    }

    public double getStartTime() {
        return m_startTime;
    }

    public void setStartTime( double time ) {
        m_startTime = time;
        setChanged();
    }

    public double getEndTime() {
        return m_endTime;
    }

    public void setEndTime( double time ) {
        m_endTime = time;
        setChanged();
    }

    public void setChannel(ChannelInfo channel) {
        m_channel = channel;
        setChanged();
    }

    public ChannelInfo getChannel() {
        return m_channel;
    }

    /**
     * Gives "from <start>" alone when both times are equal. Otherwise it appends " to <end>", or "
     * to present" when formatting the end throws DateOverflowException; an overflow on the start
     * time is not caught here.
     */
    public static String formatTimeRange(double start, double end) {
        String ret = "from " + DateTimeFormat.formatDate(start);
        if (start != end) {
            try {
                ret += " to " + DateTimeFormat.formatDate(end);
            } catch (DateOverflowException e) {
                ret += " to present";
            }
        }
        return ret;
    }

    /**
     * Dereferences the channel, so it must be set. Only the station and channel names appear, not
     * the network or location.
     */
    public String toString() {
        return m_channel.getStationName() + "." +
                m_channel.getChannelName() + ": " +
                formatTimeRange(getStartTime(), getEndTime());
    }

    /**
     * Times are compared through EqualsHelper.equalTimes and the channel through
     * ChannelInfo.equals, so two responses on the same channel path match even if their channels
     * differ in coordinates or id.
     */
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if ( ! (anObject instanceof ChannelResponse)) {
            return false;
        }
        ChannelResponse aChannelResponse = (ChannelResponse) anObject;
        return EqualsHelper.equalTimes( aChannelResponse.getStartTime(), getStartTime()) &&
               EqualsHelper.equalTimes( aChannelResponse.getEndTime(), getEndTime()) &&
               EqualsHelper.equalsCheckingNull( aChannelResponse.getChannel(), getChannel() ) &&
               EqualsHelper.equalsCheckingNull( aChannelResponse.getFilterGroup(), getFilterGroup() );
    }

    /**
     * Both ends are inclusive: with start 100 and end 200, times 100 and 200 are within and 250 is
     * not. With start and end both 100, every time from 100 up is within.
     */
    public boolean isTimeWithin(double time) {
        // an end time equal to the start time means the range has no end
        return (getStartTime() <= time) && ((getEndTime() == getStartTime()) || (getEndTime() >= time));
    }
}
