package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.Number;

import java.text.ParseException;

/**
 * Extends <code>AbstractPick</code> by including
 * amplitude values <code>amp1</code> and <code>amp2</code>.  Provides
 * methods for the user to set/get the amplitude values and times. The
 * default <code>meanAmp</code> value is 0. <code>amp1</code>,
 * <code>amp2</code>,
 * <code>pickTime</code>, and <code>meanAmp</code> are all doubles.<br>
 *
 * Note:
 *  When the first pick time is adjusted, the second pick time
 * does not change. When both picks have the same time and equal
 * amplitude values, the second amplitude value is adjusted
 * to force the two values to differ (see
 * <code>adjustAmplitudes()</code> method).
 */

public class PeakAmpPick extends AbstractPick {
    /**
     * The first amplitude's time is not stored here; it is the inherited pick time, so amp1 and
     * timeAmp2 live in different places.
     */
    private double amp1;
    private double amp2;
    private double timeAmp2;
    /**
     * Never derived from amp1 and amp2; it stays whatever was last set and defaults to 0.
     */
    private double meanAmp;


    /**
     * Creates a default (empty) object. Sets the default value
     * of the amplitudes to 0. The object's changed flag is cleared.
     */
    public PeakAmpPick() {
        this.clearChanged();
    }


    /**
     * Creates a PeakAmpPick based on the amplitudes, amplitude times, and
     * mean of the amplitudes. The object's changed flag is cleared.
     *
     * @param amplitude1 amplitude value for the first time pick
     * @param timeAmplitude1 time of the first amplitude
     * @param amplitude2 double amplitude value for the second time pick
     * @param timeAmplitude2 time of the second amplitude
     * @param meanAmplitude mean amplitude value of the first and second amplitudes
     * @param chanInfo channel information
     * @param weightCode weight of the pick
     */
    public PeakAmpPick(double amplitude1, double timeAmplitude1, double amplitude2, double timeAmplitude2,
                       double meanAmplitude, ChannelInfo chanInfo, int weightCode) {
        super(timeAmplitude1, chanInfo, weightCode);

        // meanAmp is set before the amplitude setters because adjustAmplitudes reads it. Setting
        // it afterwards would compute amp2 from a mean of 0.
        this.meanAmp = meanAmplitude;
        // Each setter calls adjustAmplitudes, so the result depends on this order. Until timeAmp2
        // is set it is 0, so an adjustment can trigger early when the first time also equals 0.
        this.setAmplitude1(amplitude1);
        this.setAmplitude2(amplitude2);
        // Setting the second time last repeats the coincidence check with both times in place. If
        // amp1 equals amp2 and the times match, amp2 is reflected about the mean here.
        this.setTimeAmplitude2(timeAmplitude2);
        // The setters above raise the changed flag, so it is cleared again to leave a freshly
        // built pick unchanged.
        this.clearChanged();
    }


    /**
     * Gets the minimum time of both picked amplitudes.
     *
     * @return the minimum time of both picked amplitudes
     */
    @Override
    public double getMinTime() {
        // Either time may be the earlier one; no order between the two amplitude times is
        // enforced.
        return Math.min(this.getTimeAmplitude1(), this.getTimeAmplitude2());
    }


    /**
     * Gets the maximum time of both picked amplitudes.
     *
     * @return the maximum time of both picked amplitudes
     */
    @Override
    public double getMaxTime() {
        return Math.max(this.getTimeAmplitude1(), this.getTimeAmplitude2());
    }


    /**
     * Returns the value of amplitude 1.
     *
     * @return amp1 pick
     */
    public double getAmplitude1() {
        return this.amp1;
    }


    /**
     * Returns the amplitude 1 formatted with the default decimal pattern.
     *
     * @return a string of amp1
     */
    public String getAmplitude1AsString() {
        return this.getAmplitude1AsString(Number.getDefaultDecimalPattern());
    }


    /**
     * Returns the amplitude 1 formatted to a string with the
     * specified decimal pattern
     *
     * @param decimalPattern decimal pattern (# of decimal places)
     * @return string of the amplitude
     */
    public String getAmplitude1AsString(String decimalPattern) {
        return Number.getDecimalFormat(decimalPattern).format(this.getAmplitude1());
    }


    /**
     * Returns the first pick time.
     *
     * @return double pick time
     */
    public double getTimeAmplitude1() {
        return this.getPickTime();
    }


    /**
     * Calculates and returns peak-to-peak amplitude for this pick, which is
     * the absolute difference between the two amplitudes.
     *
     * @return peak-to-peak amplitude
     */
    public double getTotalAmplitude() {
        // Example: amp1 = 5 and amp2 = -3 give 8. The order of the two amplitudes does not matter.
        return Math.abs(this.getAmplitude1() - this.getAmplitude2());
    }


    /**
     * Returns the total (peak-to-peak) amplitude formatted with the default
     * decimal pattern.
     *
     * @return peak-to-peak amplitude as string
     */
    public String getTotalAmplitudeAsString() {
        return this.getTotalAmplitudeAsString(Number.getDefaultDecimalPattern());
    }


    /**
     * Returns the total (peak-to-peak) amplitude as a string formatted with the
     * specified decimal pattern.
     *
     * @return peak-to-peak amplitude as string formatted with the specified decimal pattern.
     */
    public String getTotalAmplitudeAsString(String decimalPattern) {
        return Number.getDecimalFormat(decimalPattern).format(this.getTotalAmplitude());
    }


    /**
     * Returns the date of amplitude 1 as a string.
     *
     * @return a string of the date of amplitude 1
     */
    public String getDateAmplitude1AsString() {
        return DateTimeFormat.formatDate(this.getPickTime());
    }


    /**
     * Returns the time of amplitude 1 as a string, including the time zone.
     *
     * @return string of the time of amplitude 1
     */
    public String getTimeAmplitude1AsString() {
        return DateTimeFormat.formatTimeWithZone(this.getPickTime());
    }


    /**
     * Returns the value of amplitude 2.
     *
     * @return double value of amplitude 2
     */
    public double getAmplitude2() {
        return this.amp2;
    }


    /**
     * Returns the amplitude value as a string.
     *
     * @return string value of amplitude 2
     */
    public String getAmplitude2AsString() {
        return this.getAmplitude2AsString(Number.getDefaultDecimalPattern());
    }


    /**
     * Returns the amplitude 2 formatted to a string with the
     * specified decimal pattern
     *
     * @param decimalPattern decimal pattern (# of decimal places)
     * @return string of the amplitude
     */
    public String getAmplitude2AsString(String decimalPattern) {
        return Number.getDecimalFormat(decimalPattern).format(this.getAmplitude2());
    }


    /**
     * Returns the value of the second pick time.
     *
     * @return the time of the pick
     */
    public double getTimeAmplitude2() {
        return timeAmp2;
    }


    /**
     * Returns the mean amplitude value of the two amplitudes
     * as a string.
     *
     * @return string containing the mean of both amplitudes
     */
    public String getMeanAmplitudeAsString(String decimalPattern) {
        return Number.getDecimalFormat(decimalPattern).format(this.getMeanAmplitude());
    }


    /**
     * Returns the mean amplitude value of the two amplitudes
     * as a string.
     *
     * @return string containing the mean of both amplitudes
     */
    public String getMeanAmplitudeAsString() {
        return this.getMeanAmplitudeAsString(Number.getDefaultDecimalPattern());
    }


    /**
     * Returns the mean amplitude value of the two amplitudes.
     *
     * @return the mean of the two amplitudes
     */
    public double getMeanAmplitude() {
        return this.meanAmp;
    }


    /**
     * Returns the date of amplitude 2 as a string.
     *
     * @return date of amplitude 2 as a string
     */
    public String getDateAmplitude2AsString() {
        return DateTimeFormat.formatDate(this.getTimeAmplitude2());
    }


    /**
     * Returns the time of amplitude 2 as a string, including the time zone.
     *
     * @return time of amplitude 2 as a string
     */
    public String getTimeAmplitude2AsString() {
        return DateTimeFormat.formatTimeWithZone(this.getTimeAmplitude2());
    }


    /**
     *
     * Gets the period between the picks in seconds.  Equal to the difference
     * between the first and the second pick times multiplied by 2.
     *
     * @return peak-to-peak period in seconds
     */
    public double getPeriod() {
        // The time between two opposite peaks is taken as half a cycle. Example: picks at 10.0 s
        // and 10.25 s give a period of 0.5 s. Equal times give 0.
        return Math.abs(this.getTimeAmplitude1() - this.getTimeAmplitude2()) * 2;
    }


    /**
     * Returns the peak-to-peak period in seconds as a string.
     *
     * @return peak-to-peak period as a string
     */
    public String getPeriodAsString() {
        return this.getPeriodAsString(Number.getDefaultDecimalPattern());
    }


    /**
     * Returns the period between the picks formatted with the specified
     * decimal pattern.
     *
     * @return period between the picks as a string
     */
    public String getPeriodAsString(String decimalPattern) {
        return Number.getDecimalFormat(decimalPattern).format(this.getPeriod());
    }


    /**
     * Sets the amplitude of pick 1 with the exception of the
     * pick time. The amplitude of pick 1 is set by parsing a
     * string to a double. The changed flag is set.
     *
     * @param ampAsString amplitude value
     * @exception ParseException could not parse the string
     */
    public void setAmplitude1(String ampAsString) throws ParseException {
        this.setAmplitude1(Number.parseStringToDouble(ampAsString));
    }


    /**
     * Sets the amplitude of pick 2 with the exception of the
     * pick time. The amplitude of pick 2 is set by parsing a
     * string to a double. The changed flag is set.
     *
     * @param ampAsString amplitude value
     * @exception ParseException could not parse the string
     */
    public void setAmplitude2(String ampAsString) throws ParseException {
        this.setAmplitude2(Number.parseStringToDouble(ampAsString));
    }


    /**
     * Sets the amplitude of pick 1. This method also adjusts
     * the amplitudes so they don't coincide. Also sets the changed flag.
     *
     * @param amp1 amplitude value
     */
    public void setAmplitude1(double amp1) {
        this.amp1 = amp1;
        this.adjustAmplitudes();
        // The changed flag is raised even when the new value equals the old one.
        this.setChanged();
    }


    /**
     * Sets the first pick time. This method also adjusts the amplitudes
     * so they don't coincide.
     *
     * @param time time of the pick
     */
    public void setTimeAmplitude1(double time) {
        this.setPickTime(time);
        // Unlike the other setters, this sets no changed flag here. Any flagging comes only from
        // the inherited setPickTime.
        this.adjustAmplitudes();
    }


    /**
     * Sets the amplitude of pick 2. This method also adjusts
     * the amplitudes so they don't coincide. Also sets the changed flag.
     *
     * @param amp2 amplitude value
     */
    public void setAmplitude2(double amp2) {
        this.amp2 = amp2;
        this.adjustAmplitudes();
        this.setChanged();
    }


    /**
     * Sets the second pick time. This method also adjusts the amplitudes
     * so they don't coincide. Also sets the changed flag.
     *
     * @param timeAmp2 time of the pick
     */
    public void setTimeAmplitude2(double timeAmp2) {
        this.timeAmp2 = timeAmp2;
        this.adjustAmplitudes();
        this.setChanged();
    }


    /**
     * Sets the mean amplitude. Also sets the changed flag.
     *
     * @param meanAmp amplitude value
     */
    public void setMeanAmplitude(double meanAmp) {
        this.meanAmp = meanAmp;
        this.setChanged();
    }


    /**
     * Clears the changed flag of the object.
     */
    public void setClearChangedFlag() {
        this.clearChanged();
    }


    /**
     * Changes the amplitude value of the second pick to ensure the two amplitudes
     * are different.  If the first and second picks have the same time and the
     * same amplitude, then the amplitude of the second pick is set so there is a
     * 2 x (amp1 - mean) difference between the two pick amplitudes.<br><br>
     * <pre>
     * amp2 = amp1 - 2 x (amp1 - mean)
     * </pre>
     */
    private void adjustAmplitudes() {
        // Times are compared with EqualsHelper.equalTimes rather than ==, while the amplitudes use
        // exact double equality.
        if (EqualsHelper.equalTimes(this.getPickTime(), this.timeAmp2) &&
                (this.amp1 == this.amp2)) {
            // This reflects amp2 about the mean, which gives 2*mean - amp1. Example: amp1 = 4 and
            // mean = 1 give amp2 = -2. When amp1 already equals the mean, amp2 is left unchanged,
            // so the two values still coincide.
            this.amp2 = this.amp1 - 2 * (this.amp1 - this.meanAmp);
        }
    }


    /**
     * Return a clone of this object. This method
     * makes a new object and copies the data into
     * the new object. The clone changed flag is not set.
     *
     * @return a clone of this instance
     */
    @Override
    public Object clone() {
        PeakAmpPick newObject = new PeakAmpPick();
        this.copy(newObject);
        return newObject;
    }


    /**
     * Copies data from this object to newPick.
     * Doesn't copy the changed flag.
     *
     * @param newPick pick to copy values into
     */
    public void copy(PeakAmpPick newPick) {
        // The values are copied as they stand, not through the setters, so no adjustment changes
        // the copy's second amplitude.
        super.copy(newPick);
        newPick.meanAmp = this.meanAmp;
        newPick.amp1 = this.amp1;
        newPick.amp2 = this.amp2;
        newPick.timeAmp2 = this.timeAmp2;
        // super.copy raises the flag, so it is cleared at the end. The copy is therefore returned
        // unchanged.
        newPick.clearChanged();
    }


    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param anObject object to compare with
     *
     * @return true if object equal to this object, otherwise false
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) return true;
        if (!(anObject instanceof PeakAmpPick)) return false;

        PeakAmpPick aPick = (PeakAmpPick) anObject;
        // meanAmp takes no part in equality. Amplitudes and the second time are compared with
        // exact double equality.
        return (super.equals(aPick)
                && aPick.getAmplitude1() == this.getAmplitude1()
                && aPick.getAmplitude2() == this.getAmplitude2()
                && aPick.getTimeAmplitude2() == this.getTimeAmplitude2());
    }
}
