package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

/**
 * Base for per-channel magnitudes; the concrete kinds are the subclasses that implement clone().
 */
public abstract class StationMagnitude extends TreeObservable implements
        Cloneable {
    private static final String COMMA = ",";
    private long m_idMagLink;
    private long m_idMag;
    private double m_magnitude;
    private int m_wtCode;
    private ChannelInfo m_channel;

    public StationMagnitude() {
        clearChanged();
    }

    public StationMagnitude(long idMagLink, long idMag, double mag, int wtCode,
            ChannelInfo channel) {
        m_idMagLink = idMagLink;
        m_idMag = idMag;
        m_magnitude = mag;
        m_wtCode = wtCode;
        m_channel = channel;
        clearChanged();
    }

    /**
     * Subclasses create an instance of themselves and fill it with copy().
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public abstract Object clone();

    /**
     * The channel is cloned; a magnitude with no channel gives a copy with no channel.
     */
    protected void copy(StationMagnitude sMag) {
        sMag.m_idMagLink = m_idMagLink;
        sMag.m_idMag = m_idMag;
        sMag.m_magnitude = m_magnitude;
        sMag.m_wtCode = m_wtCode;
        sMag.m_channel = (m_channel == null) ? null : (ChannelInfo) m_channel.clone();
    }

    public long getIdMag() {
        return m_idMag;
    }

    public long getIdMagLink() {
        return m_idMagLink;
    }

    public ChannelInfo getChannelInfo() {
        return m_channel;
    }

    public double getMagnitude() {
        return m_magnitude;
    }

    /**
     * Returns the magnitude formatted with the default decimal pattern.
     * 
     * @return Returns the formatted magnitude.
     */
    public String getMagnitudeAsString() {
        return getMagnitudeAsString(ca.syberia.util.Number
                .getDefaultDecimalPattern());
    }

    /**
     * Returns the magnitude formatted with the given decimal pattern.
     * 
     * @param pattern
     *            The decimal format pattern.
     * 
     * @return Returns the formatted magnitude.
     */
    public String getMagnitudeAsString(String pattern) {
        return ca.syberia.util.Number.getDecimalFormat(pattern).format(getMagnitude());
    }

    public int getMagnitudeWtCode() {
        return m_wtCode;
    }

    public void setIdMag(long anId) {
        m_idMag = anId;
        setChanged();
    }

    public void setIdMagLink(long anId) {
        m_idMagLink = anId;
        setChanged();
    }

    public void setChannelInfo(ChannelInfo channel) {
        m_channel = channel;
        setChanged();
    }

    /**
     * Unlike the id and channel setters, this does not call setChanged().
     */
    public void setMagnitude(double magnitude) {
        m_magnitude = magnitude;
    }

    /**
     * Also does not call setChanged().
     */
    public void setMagnitudeWtCode(int wtCode) {
        m_wtCode = wtCode;
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (!(anObject instanceof StationMagnitude)) {
            return false;
        }
        StationMagnitude anSMag = (StationMagnitude) anObject;
        // Compares the ids and the channel as well, but hashCode() leaves them out; objects that
        // are equal here still hash equally.
        return ((anSMag.getIdMagLink() == this.getIdMagLink())
                && (anSMag.getIdMag() == this.getIdMag())
                && (anSMag.getMagnitude() == this.getMagnitude())
                && (anSMag.getMagnitudeWtCode() == this.getMagnitudeWtCode()) && (EqualsHelper
                .equalsCheckingNull(anSMag.getChannelInfo(), this
                        .getChannelInfo())));
    }

    /**
     * Returns the hashcode for the StationMagnitude. The channel is not
     * included.
     * 
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only magnitude and weight code, with 17/31 mixing. The magnitude's 64 bits are
        // folded to 32 by XOR of the high and low halves.
        int result = 17;
        long longNumber = Double.doubleToLongBits(getMagnitude());
        result = 31 * result + (int) (longNumber ^ (longNumber >>> 32));
        result = 31 * result + getMagnitudeWtCode();
        return result;
    }

    /**
     * Returns the string representation of the StationMagnitude.
     * 
     * @see Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("StationMagnitude ");
        buffer.append(getIdMagLink());
        buffer.append(COMMA);
        buffer.append(getIdMag());
        buffer.append(COMMA);
        buffer.append(getMagnitude());
        buffer.append(COMMA);
        buffer.append(getMagnitudeWtCode());
        buffer.append(COMMA);
        buffer.append(getChannelInfo());

        return buffer.toString();
    }
}
