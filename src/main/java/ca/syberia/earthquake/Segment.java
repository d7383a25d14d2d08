/*
 * Holds one contiguous run of waveform samples at a fixed rate, with its start and end time in
 * seconds and cached sample extremes, and finds peaks in it. Constructors build a segment from
 * WaveData, from raw values, or as a sample-aligned slice of another segment, and mergeSegment
 * appends another run. Time queries map seconds to indices through the start time and rate, and
 * clamp to the ends of the array. findSegmentMaxAndMinFrom scans a time window by derivative sign
 * to find the largest peak-to-peak swing. It refines each turning point sample by sample and
 * returns the result as a MinMaxCoordinates pair of WavePoints.
 */
package ca.syberia.earthquake;

import ca.syberia.math.Derivative;
import ca.syberia.math.WaveData;
import ca.syberia.util.DateFormats;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

public class Segment extends TreeObservable
{
    private double[] m_samples;
    private double m_startTime;
    private double m_endTime;
    private int m_sampleCount;
    private double m_sampleRate;
    /**
     * Cached extremes. recalcMinMaxSamples rescans them, while the raw constructor and
     * mergeSegment take them from their inputs.
     */
    private double m_maxSample;
    private double m_minSample;
    /**
     * Step in seconds between derivative checks in searchBiggestPeriodAmplitude, and the divisor
     * that sets m_samplePrecisionSearchRange.
     */
    private static final double TIME_SAMPLE_RESOLUTION = 0.01;

	/**
	 * Upper bound on the offset walked while refining a turning point.
	 * generateSamplePrecisionRange derives it from the rate, so 100 Hz gives 100 / 0.01 = 10000.
	 */
	private int m_samplePrecisionSearchRange;

    public Segment(WaveData data)
    {
        // The delegated constructor gets zero extremes and clears the changed flag. The rescan
        // that follows replaces the extremes and sets the flag again, so a segment built this way
        // starts marked changed.
        this(data.getReal(), data.getStartTime(), data.length(), data.getSampRate(), 0, 0);

        recalcMinMaxSamples();
    }

    public Segment()
    {
        // Leaves the sample array null and every number at zero, including the peak search range.
        clearChanged();
    }

    public Segment(double[] someSamples, double aStartTime, int aSampleCount, double aSampleRate, double aMaxSample, double aMinSample)
    {
        m_samples = someSamples;
        m_startTime = aStartTime;
        m_sampleCount = aSampleCount;
        m_sampleRate = aSampleRate;
        // The extremes are stored as given and not checked against the samples.
        m_maxSample = aMaxSample;
        m_minSample = aMinSample;
        // The end time is one sample period past the last sample: start 10 s with 500 samples at
        // 100 Hz gives 15 s. A zero rate skips the division, and the segment then ends where it
        // starts.
        if (aSampleRate != 0)
            m_endTime = aStartTime + aSampleCount / aSampleRate; // seconds
        else
            m_endTime = aStartTime;

        generateSamplePrecisionRange();

        clearChanged();
    }

    public Segment(Segment segment, double startTime, double endTime)
    {
        double segStartTime = segment.getStartTime();
        double segEndTime = segment.getEndTime();
        double segSampRate = segment.getSampleRate();
        double[] samples = segment.getSamples();

        // The requested window is clamped into the source segment, and its end is kept at or after
        // its start, before it is turned into indices.
        if (startTime < segStartTime)
            startTime = segStartTime;
        if (startTime > segEndTime)
            startTime = segEndTime;

        if (endTime < startTime)
            endTime = startTime;
        if (endTime > segEndTime)
            endTime = segEndTime;

        // An empty source array leaves this segment with no array and with zero times and rate.
        if (samples.length <= 0)
            return;

        // Indices truncate toward the start. For a source starting at 0 s at 100 Hz, 1.234 s to
        // 2.0 s gives samples 123 to 200, so the new segment runs from 1.23 s to 2.01 s and holds
        // 78 samples.
        int firstSample = (int) (segSampRate * (startTime - segStartTime));
        int lastSample = (int) (segSampRate * (endTime - segStartTime));

        // An end time equal to the source end maps one index past the array, so both indices are
        // held to the last sample.
        if (firstSample >= samples.length)
            firstSample = samples.length - 1;
        if (lastSample >= samples.length)
            lastSample = samples.length - 1;

        // Start and end times are snapped back onto the sample grid of the source segment rather
        // than kept as requested. This keeps times consistent with the copied samples; the end
        // time lies one sample past the last sample, as for any other segment.
        m_startTime = (firstSample / segSampRate) + segStartTime;
        m_endTime = ((lastSample + 1) / segSampRate) + segStartTime;
        m_sampleRate = segment.getSampleRate();
        m_sampleCount = lastSample - firstSample + 1;
        m_samples = new double[m_sampleCount];

        // The samples are copied, so the slice and the source have separate arrays.
        System.arraycopy(samples, firstSample, m_samples, 0, m_sampleCount);

        recalcMinMaxSamples();
        generateSamplePrecisionRange();

        clearChanged();
    }

    public void mergeSegment(Segment segment)
    {

        // Appends the other segment's samples after this one's. The start time and rate stay
        // unchanged and the end time becomes the other segment's, so a gap or overlap between the
        // two is not reflected in the samples. The extremes combine the two cached values without
        // a rescan.
        int totalSamples = segment.getSampleCount() + m_sampleCount;

        double[] newSamples = new double[totalSamples];

        // Only the first m_sampleCount entries of each array are copied.
        System.arraycopy(m_samples, 0, newSamples, 0, m_sampleCount);
        System.arraycopy(segment.getSamples(), 0, newSamples, m_sampleCount, segment.getSampleCount());

        m_samples = newSamples;
        m_endTime = segment.getEndTime();
        m_minSample = Math.min(m_minSample, segment.m_minSample);
        m_maxSample = Math.max(m_maxSample, segment.m_maxSample);
        m_sampleCount = totalSamples;

        setChanged();
    }

    /**
     * Scans the whole array for the smallest and largest values, using its length rather than
     * m_sampleCount.
     */
    public void recalcMinMaxSamples()
    {
        m_maxSample = Double.NEGATIVE_INFINITY;
        m_minSample = Double.POSITIVE_INFINITY;

        // With no array, the extremes stay at the infinities and the changed flag is not set.
        if (m_samples == null)
            return;

        for (int i = 0; i < m_samples.length; i++)
        {
            if (m_samples[i] < m_minSample)
                m_minSample = m_samples[i];
            if (m_samples[i] > m_maxSample)
                m_maxSample = m_samples[i];
        }

        setChanged();

        // An empty array leaves max below min, and both are then reported as zero.
        if (m_maxSample < m_minSample)
        {
            m_minSample = 0;
            m_maxSample = 0;
        }
    }

    public double getMaxSample()
    {
        return m_maxSample;
    }

    public double getMinSample()
    {
        return m_minSample;
    }

    public double getStartTime()
    {
        return m_startTime;
    }

    public double getEndTime()
    {
        return m_endTime;
    }

    public double getSampleRate()
    {
        return m_sampleRate;
    }

    public int getSampleCount()
    {
        return m_sampleCount;
    }

    /**
     * Protect, don't modify!
     * 
     * @return double[]
     */
    public double[] getSamples()
    {
        // Returns the internal array itself, so writes through it change this segment without
        // updating the cached extremes.
        return m_samples;
    }

    /**
     * Arrays match when they are the same reference, or when they have equal length and every pair
     * is within 0.0001. An infinite value in the first array must be matched exactly, and a NaN
     * never matches because the comparison is false.
     */
    private boolean compareSamples(double[] samples1, double[] samples2)
    {
        if (samples1 == samples2)
            return true;
        if (samples1.length != samples2.length)
            return false;
        for (int i = 0; i < samples1.length; i++)
        {
            if (Double.isInfinite(samples1[i]))
            {
                if (samples1[i] != samples2[i])
                    return false;
            }
            else
            {
                if (!(Math.abs(samples1[i] - samples2[i]) <= 0.0001))
                    return false;
            }
        }
        return true;

    }

    /**
     * Equal when the end times agree within .009, the other scalars agree under the two-argument
     * EqualsHelper.equalDoubles, the counts are identical, and compareSamples accepts the arrays.
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        else
        {
            if (!(anObject instanceof Segment))
                return false;
            else
            {
                Segment anSegment = (Segment) anObject;

                return (EqualsHelper.equalDoubles(anSegment.getEndTime(), getEndTime(), .009) && EqualsHelper.equalDoubles(
                        anSegment.getMaxSample(), getMaxSample()) && EqualsHelper.equalDoubles(anSegment.getMinSample(), getMinSample()) && (anSegment
                        .getSampleCount() == getSampleCount()) && EqualsHelper.equalDoubles(anSegment.getSampleRate(), getSampleRate()) && EqualsHelper
                        .equalDoubles(anSegment.getStartTime(), getStartTime()) && (compareSamples(anSegment.getSamples(), getSamples())));
            }
        }
    }

    public Double getAmplitudeAtTime(double time)
    {
        // getNearestSampleIndex clamps to the array, so times outside the segment read the first
        // or last sample.
        int index = getNearestSampleIndex(time);
        if (index < 0)
            return new Double(m_samples[0]);
        else
            return new Double(m_samples[index]);
    }

    public Double getTimeOfNearestPeak(double time)
    {
        // Times before the start, or after the last sample (one period before the end time),
        // return the boundary time without any peak search.
        if (time < m_startTime)
            return new Double(m_startTime);
        if (time > m_endTime - (1 / m_sampleRate))
            return new Double(m_endTime - (1 / m_sampleRate));

        int startSample = getNearestSampleIndex(time);

        if (startSample < 0)
            return null;

        // Finds the first turning point on each side. When both are equally far the left one wins,
        // so a start at sample 40 with peaks at 37 and 43 returns the time of sample 37.
        int leftSample = findSampleOfNearestPeak(startSample, "left");
        int rightSample = findSampleOfNearestPeak(startSample, "right");

        double finalSample = rightSample;
        if (Math.abs(startSample - leftSample) <= Math.abs(startSample - rightSample))
            finalSample = leftSample;

        // The chosen index is converted back to seconds from the segment start.
        return new Double(m_startTime + finalSample / m_sampleRate);
    }

    /**
     * Index of the sample nearest to time, clamped to the first and last sample.
     */
    public int getNearestSampleIndex(double time)
    {
        // Rounds to the closest index: with a start of 0 s at 100 Hz, 0.126 s gives round(12.6) =
        // 13.
        if (time <= m_startTime)
            return 0;
        else if (time >= (m_samples.length - 1) / m_sampleRate + m_startTime)
            return m_samples.length - 1;
        else
            return (int) Math.round((time - m_startTime) * m_sampleRate);
    }

    /**
     * Maps one index back to seconds. Indices at or below zero give the start time, and indices at
     * or past m_sampleCount give the end time.
     */
    private double getNearestTime(int index)
    {
        if (index <= 0)
            return m_startTime;
        else if (index >= m_sampleCount)
            return m_endTime;
        else
            return (index / m_sampleRate + m_startTime);

    }

    /**
     * Walks from startSample toward the given side and returns the index where the slope turns. If
     * startSample is already strictly above or below both neighbours, it is returned at once. If
     * the next sample lies outside the array, startSample itself is returned, and -1 comes back
     * only when startSample is out of range. Any direction other than "left" walks right.
     */
    private int findSampleOfNearestPeak(int startSample, String direction)
    {
        int inc = 1;

        if (direction.equals("left"))
            inc = -1;

        int currSample = startSample + inc;
        int lastSample = startSample;

        if (lastSample > (m_samples.length - 1) || lastSample < 0)
            return -1;

        if (currSample > (m_samples.length - 1) || currSample < 0)
            return lastSample;

        double lastAmp = m_samples[lastSample];
        double currAmp = m_samples[currSample];

        if (lastSample - inc >= 0 && lastSample - inc < m_samples.length)
        {
            double otherAmp = m_samples[lastSample - inc];

            if (((lastAmp > currAmp) && (lastAmp > otherAmp)) || ((lastAmp < currAmp) && (lastAmp < otherAmp)))
                return lastSample;
        }

        // A falling first step walks on while the values fall; otherwise it walks on while they
        // rise or stay flat. It stops at the last sample before the trend reverses, or at the
        // array edge. For [1, 3, 5, 4, 2] from index 1 going right, the walk reaches index 2 and
        // stops there because 4 - 5 is negative.
        double diff = m_samples[currSample] - m_samples[lastSample];

        if (diff < 0)
        {
            while (diff < 0)
            {
                currSample += inc;
                lastSample += inc;

                // A step past the array is undone, so the edge sample is returned.
                if (currSample > (m_samples.length - 1) || currSample < 0)
                {
                    lastSample -= inc;
                    break;
                }

                if (lastSample > (m_samples.length - 1) || lastSample < 0)
                {
                    lastSample -= inc;
                    break;
                }

                diff = m_samples[currSample] - m_samples[lastSample];
            }
        }
        else
        {
            while (diff >= 0)
            {
                currSample += inc;
                lastSample += inc;

                if (currSample > (m_samples.length - 1) || currSample < 0)
                {
                    lastSample -= inc;
                    break;
                }

                if (lastSample > (m_samples.length - 1) || lastSample < 0)
                {
                    lastSample -= inc;
                    break;
                }

                diff = m_samples[currSample] - m_samples[lastSample];
            }
        }

        return lastSample;
    }

    /**
     * Search inside Segment for maximum and minimum peaks that happen inside a defined period of time.
     */
    public MinMaxCoordinates findSegmentMaxAndMinFrom(WavePoint originalMin, WavePoint originalMax, double halfHypoPeriodSeconds)
    {
        // The window is centred on the midpoint between the two original points and reaches
        // halfHypoPeriodSeconds to each side, clipped to the segment and rounded to whole seconds.
        // Points at 12.3 s and 12.7 s with a half-period of 2 s give a centre of 12.5 s and a
        // window of 11 s to 15 s, since Math.round(10.5) is 11.
        double smallestTime = originalMin.getTime() < originalMax.getTime() ? originalMin.getTime() : originalMax.getTime();
        
        double centeredTime = smallestTime + Math.abs((originalMin.getTime() - originalMax.getTime()) / 2d);
        double theoreticalInit = centeredTime - halfHypoPeriodSeconds;        
        // Rounding can move a bound slightly outside the segment; later index lookups clamp such
        // times to the first or last sample.
        double searchInit = Math.round( (theoreticalInit < this.getStartTime() ) ?  this.getStartTime() : theoreticalInit);

        double theoreticalEnd = centeredTime + halfHypoPeriodSeconds;
        double searchEnd   =  Math.round( (theoreticalEnd > this.getEndTime() )   ? this.getEndTime()   : theoreticalEnd);
        
        return searchBiggestPeriodAmplitude(originalMin, originalMax, searchInit, searchEnd);
    }

    /**
     * Starts from copies of the original points, which are replaced only by a strictly larger
     * peak-to-peak swing. If no larger swing is found, those copies are returned.
     */
    private MinMaxCoordinates searchBiggestPeriodAmplitude(WavePoint origMin, WavePoint origMax, double searchInit, double searchEnd)
    {
        WavePoint savedMin = new WavePoint(origMin);
        WavePoint savedMax = new WavePoint(origMax);

        /** Sample lookup for Derivative.ninePointStencilDiscrete */
        Derivative.TargetFunction f = new Derivative.TargetFunction()
        {
            // Maps a sample position to its value: the position is truncated to an index and
            // clamped to the first and last of m_sampleCount samples.
            public double getValue(double x)
            {
                if ((int) x >= getSampleCount())
                    return getSamples()[getSampleCount() - 1];
                if (x < 0)
                {
                    return getSamples()[0];
                }
                return getSamples()[(int) x];
            }
        };

        // Both running extremes start at the amplitude at the window start, so their difference is
        // zero until a turning point is found.
        WavePoint lastLocalMin = new WavePoint(getAmplitudeAtTime(searchInit), searchInit);
        WavePoint lastLocalMax = new WavePoint(getAmplitudeAtTime(searchInit), searchInit);

        double tendency = 0;
        double previousTendency = 0;
        // The scan steps in 0.01 s. Above 100 Hz some samples are never examined, and below it the
        // same sample is examined several times.
        for (double x = searchInit; x < searchEnd; x += TIME_SAMPLE_RESOLUTION)
        {
            // The derivative is taken at a sample index, with f supplying the neighbouring values.
            double derivative = Derivative.ninePointStencilDiscrete(getNearestSampleIndex(x), f);

            // -1 decreasing, 1 increasing
            tendency = Math.signum(derivative);

            // A change from falling to rising marks a minimum, and the reverse marks a maximum. A
            // zero derivative sets tendency to 0, so a flat stretch between the two signs
            // registers no turning point.
            if (previousTendency == -1 && tendency == 1)
            {
                // We found a change of tendency of going down to going up
                lastLocalMin = samplePrecisionPickForMinimum(getNearestSampleIndex(x));
            }
            else if (previousTendency == 1 && tendency == -1)
            {
                // We found a change of tendency of going up to going down
                lastLocalMax = samplePrecisionPickForMaximum(getNearestSampleIndex(x));
            }

            // Compares the most recent minimum with the most recent maximum, whichever came first.
            // setFrom copies the values, so later updates leave the saved pair unchanged.
            if (lastLocalMax.subtract(lastLocalMin) > savedMax.subtract(savedMin))
            {
                savedMax.setFrom(lastLocalMax);
                savedMin.setFrom(lastLocalMin);

            }

            previousTendency = tendency;

        }

        return new MinMaxCoordinates(savedMin, savedMax);
    }

    /**
     * Refines a maximum found at the derivative's time step to the actual sample. It picks the
     * side with a larger neighbour, trying the earlier side first, then climbs that way until a
     * value drops, and returns the sample before the drop with its time. If neither neighbour is
     * larger, the sample itself is returned. For [2, 5, 7, 6] from index 1, it goes forward, reads
     * 7, stops at 6 and returns 7 at index 2.
     */
    private WavePoint samplePrecisionPickForMaximum(int nearestSampleIndex)
    {
        int searchDirection = 0;

        /** Search backwards */
        if (getSampleForIndex(nearestSampleIndex - 1) > getSampleForIndex(nearestSampleIndex))
        {
            searchDirection = -1;
        }
        else if (getSampleForIndex(nearestSampleIndex + 1) > getSampleForIndex(nearestSampleIndex))
        {
            searchDirection = 1;
        }
        else
        {
            return new WavePoint(getSampleForIndex(nearestSampleIndex), getNearestTime(nearestSampleIndex));
        }

        /** Move by one sample */
        int index = nearestSampleIndex + searchDirection;
        double previousAmplitude = getSampleForIndex(index);

        /**
         * Start searching from biggest near peak preceding time in original wave until the end needs to have range limits
         */
        for (int offset = 2; offset < m_samplePrecisionSearchRange; offset++)
        {
            index = nearestSampleIndex + offset * searchDirection;
            double currentAmplitude = getSampleForIndex(index);

            /**
             * We have found the tendence top, break and hold this amplitude as local maximum
             * 
             * Should it go by AC or DC, but since it is a DC filtered data, the zero can happen to be the max (or min)
             */
            if (previousAmplitude > currentAmplitude)
            {
                break;
            }

            previousAmplitude = getSampleForIndex(index);

        }

        return new WavePoint(previousAmplitude, getNearestTime(index - searchDirection));

    }

    /**
     * Mirror of samplePrecisionPickForMaximum: it descends toward a smaller neighbour until a
     * value rises, then returns the sample before the rise.
     */
    private WavePoint samplePrecisionPickForMinimum(int nearestSampleIndex)
    {
        /**
         * TODO: Would be better to inspect sorrounding samples and make a decision with more than just one
         * sample for all comparison that follow, right?
         */
        int searchDirection = 0;

        /** Search backwards */
        if (getSampleForIndex(nearestSampleIndex - 1) < getSampleForIndex(nearestSampleIndex))
        {
            searchDirection = -1;
        }
        else if (getSampleForIndex(nearestSampleIndex + 1) < getSampleForIndex(nearestSampleIndex))
        {
            searchDirection = 1;
        }
        else
        {
            return new WavePoint(getSampleForIndex(nearestSampleIndex), getNearestTime(nearestSampleIndex));
        }

        /** Move by one sample */
        int index = nearestSampleIndex + searchDirection;
        double previousAmplitude = getSampleForIndex(index);

        /**
         * Start searching from biggest near peak preceding time in original wave until the end needs to have range limits
         */
        for (int offset = 2; offset < m_samplePrecisionSearchRange; offset++)
        {
            index = nearestSampleIndex + offset * searchDirection;
            double currentAmplitude = getSampleForIndex(index);

            /**
             * We have found the tendence bottom, break and hold this amplitude as local minimum
             * 
             * Should it go by AC or DC, but since it is a DC filtered data, the zero can happen to be the max (or min)
             */
            if (previousAmplitude < currentAmplitude)
            {
                break;
            }

            previousAmplitude = getSampleForIndex(index);

        }

        return new WavePoint(previousAmplitude, getNearestTime(index - searchDirection));

    }

    /**
     * Clamps against the array length: negative indices read the first sample and indices past the
     * end read the last.
     */
    private double getSampleForIndex(int index)
    {
        if (index < 0)
            return m_samples[0];
        else if (index >= m_samples.length)
            return m_samples[m_samples.length - 1];
        else
            return m_samples[index];
    }

    private void generateSamplePrecisionRange()
    {
        m_samplePrecisionSearchRange = (int) (m_sampleRate / TIME_SAMPLE_RESOLUTION);
    }

    /**
     * Pairs an amplitude with a time; the two-value constructor takes the amplitude first.
     */
    static class WavePoint
    {
        double m_time;
        double m_amplitude;

        WavePoint(double amplitude, double time)
        {
            m_amplitude = amplitude;
            m_time = time;
        }

        /**
         * Difference in amplitude only; times are ignored.
         */
        public double subtract(WavePoint rightHandOperand)
        {
            return this.getAmplitude() - rightHandOperand.getAmplitude();
        }

        public WavePoint(WavePoint orig)
        {
            this(orig.getAmplitude(), orig.getTime());
        }

        public double getTime()
        {
            return m_time;
        }

        public void setTime(double time)
        {
            m_time = time;
        }

        public double getAmplitude()
        {
            return m_amplitude;
        }

        public void setAmplitude(double amplitude)
        {
            m_amplitude = amplitude;
        }

        public void setFrom(WavePoint original)
        {
            this.setAmplitude(original.getAmplitude());
            this.setTime(original.getTime());
        }

        @Override
        public String toString()
        {
            // The time in seconds is handed to DateFormats.getISO8601WithMillis() for formatting.
            StringBuffer out = new StringBuffer("Amp: ");

            out.append(getAmplitude());
            out.append(" Time: ");
            out.append(DateFormats.getISO8601WithMillis().format(getTime()));

            return out.toString();
        }

        /**
         * Hashes the exact bit patterns of both fields, matching equals.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            long temp;
            temp = Double.doubleToLongBits(m_amplitude);
            result = prime * result + (int)(temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(m_time);
            result = prime * result + (int)(temp ^ (temp >>> 32));
            return result;
        }

        /**
         * Compares bit patterns exactly, with no tolerance: 0.0 and -0.0 differ, while two NaNs
         * with the same bits are equal.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WavePoint)) {
                return false;
            }
            WavePoint other = (WavePoint) obj;
            if (Double.doubleToLongBits(m_amplitude) != Double.doubleToLongBits(other.m_amplitude)) {
                return false;
            }
            if (Double.doubleToLongBits(m_time) != Double.doubleToLongBits(other.m_time)) {
                return false;
            }
            return true;
        }
        
        

    }

    /**
     * Inner class that keeps the two points it is given by reference; the setters replace those
     * references.
     */
    class MinMaxCoordinates
    {
        WavePoint m_minimumPoint;
        WavePoint m_maximumPoint;

        MinMaxCoordinates(WavePoint minPoint, WavePoint maxPoint)
        {
            m_minimumPoint = minPoint;
            m_maximumPoint = maxPoint;
        }

        public WavePoint getMinimumPoint()
        {
            return m_minimumPoint;
        }

        public void setMinimumPoint(WavePoint minPoint)
        {
            m_minimumPoint = minPoint;
        }

        public WavePoint getMaximumPoint()
        {
            return m_maximumPoint;
        }

        public void setMaximumPoint(WavePoint maxPoint)
        {
            m_maximumPoint = maxPoint;
        }
    }
}
