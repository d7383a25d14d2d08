/*
 * Keeps an ordered collection of Segments with the earliest start, latest end and sample extremes
 * across them. Adding a segment widens those bounds step by step, while removing one triggers a
 * full rescan. Each stored segment is registered through TreeObservable's observe and dropped
 * through unobserve, and the mutators set the changed flag. mergeSegments sorts the segments by
 * start time and removes adjacent equal ones. It then joins each run of same-rate segments whose
 * starts lie within half a sample period of the previous end into one new segment, and replaces
 * the list with the results.
 */
package ca.syberia.earthquake;

import ca.syberia.math.SampleStatistics;
import ca.syberia.math.WaveData;
import ca.syberia.math.filter.DifferentSamplingRatesException;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SegmentList extends TreeObservable
{
    /**
     * Raw list that should hold only Segment instances, since the casts on read rely on that.
     */
    private List m_segments;
    /**
     * Time and sample bounds begin at the opposite infinities so that the first segment sets them;
     * an empty list reports min greater than max.
     */
    private double m_minTime;
    private double m_maxTime;
    private double m_minSample;
    private double m_maxSample;

    public SegmentList(WaveData data)
    {
        this();
        addSegment(new Segment(data));
    }

    public SegmentList()
    {
        m_segments = new ArrayList();
        m_minTime = Double.POSITIVE_INFINITY;
        m_maxTime = Double.NEGATIVE_INFINITY;
        m_minSample = Double.POSITIVE_INFINITY;
        m_maxSample = Double.NEGATIVE_INFINITY;
        clearChanged();
    }

    public void addSegment(Segment segment)
    {
        // Segments that are null, have a zero count or have a null array are ignored, and no flag
        // is set.
        if ((segment != null) && (segment.getSampleCount() > 0) && (segment.getSamples() != null))
        {
            m_segments.add(segment);
            recalcMinMaxTime(segment);
            recalcMinMaxSample(segment);
            observe(segment);
            setChanged();
        }
    }

    /**
     * List.remove drops the first element that Segment.equals matches, which compares with
     * tolerances rather than by identity.
     */
    public void removeSegment(Segment segment)
    {
        // Both the time range and the sample extremes are recomputed without the removed segment.
        m_segments.remove(segment);
        recalcMinMaxTime();
        recalcMinMaxSample();
        unobserve(segment);
        setChanged();
    }

    public Segment getSegment(int index)
    {
        return (Segment) m_segments.get(index);
    }

    /**
     * Full rescan, needed after a removal because the running bounds can only widen.
     */
    public void recalcMinMaxTime()
    {
        m_minTime = Double.POSITIVE_INFINITY;
        m_maxTime = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < m_segments.size(); i++)
        {
            Segment segment = (Segment) m_segments.get(i);
            recalcMinMaxTime(segment);
        }
        setChanged();
    }

    /**
     * Only widens the range; it never narrows it.
     */
    public void recalcMinMaxTime(Segment segment)
    {
        if (m_minTime > segment.getStartTime())
        {
            m_minTime = segment.getStartTime();
            setChanged();
        }
        // The end time is recomputed from count and rate instead of taken from getEndTime().
        double newMaxTime = segment.getStartTime() + segment.getSampleCount() / segment.getSampleRate();
        // Start 10 s with 500 samples at 100 Hz gives 15 s; with a positive count, a rate of zero
        // makes this infinite.
        if (m_maxTime < newMaxTime)
        {
            m_maxTime = newMaxTime;
            setChanged();
        }
    }

    public void recalcMinMaxSample()
    {
        m_minSample = Double.POSITIVE_INFINITY;
        m_maxSample = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < m_segments.size(); i++)
        {
            Segment segment = (Segment) m_segments.get(i);
            recalcMinMaxSample(segment);
        }
        setChanged();
    }

    /**
     * Uses the extremes cached in the segment rather than rescanning its samples.
     */
    public void recalcMinMaxSample(Segment segment)
    {
        if (m_minSample > segment.getMinSample())
        {
            m_minSample = segment.getMinSample();
            setChanged();
        }
        if (m_maxSample < segment.getMaxSample())
        {
            m_maxSample = segment.getMaxSample();
            setChanged();
        }
    }

    public void mergeSegments()
    {
        Segment firstSegment = null;
        double endTime = 0, thresholdPeriod = 0;
        int firstIndex = 0;

        // Sorting by start time puts equal segments next to each other, as removeDuplicateSegments
        // needs, and puts contiguous pieces in order for the scan.
        Collections.sort(m_segments, new SegmentsComparator());
        removeDuplicateSegments();

        List newSegments = new ArrayList();

        // The loop runs one step past the end, where seg is null, so the last open run is flushed.
        for (int i = 0; i <= m_segments.size(); i++)
        {
            Segment seg = (i < m_segments.size() ? (Segment) m_segments.get(i) : null);
            if (firstSegment != null)
            {
                // A run closes at the end of the list, on an exact rate mismatch, or when the next
                // start is at least half a sample period from the run's end in either direction.
                // At 100 Hz the threshold is 0.005 s, so a run ending at 12.000 s takes a segment
                // starting at 12.004 s but not one at 12.010 s or 11.990 s.
                if ((seg == null) || (seg.getSampleRate() != firstSegment.getSampleRate())
                        || (Math.abs(seg.getStartTime() - endTime) >= thresholdPeriod))
                {
                    // Indices firstIndex to i-1 form the run; a run of one segment still becomes a
                    // new copy.
                    newSegments.add(combineSegments(m_segments, firstIndex, i - 1));
                } else
                {
                    // A joined segment extends the run to its own end time, while the threshold
                    // stays the one set by the run's first segment.
                    endTime = seg.getEndTime();
                    continue;
                }
            }
            if (seg != null)
            {
                firstSegment = seg;
                firstIndex = i;
                endTime = firstSegment.getEndTime();
                thresholdPeriod = 0.5 / firstSegment.getSampleRate();
            }
        }
        // Every old segment is unobserved, and the merged segments replacing them are observed.
        unobserveAll();
        m_segments = newSegments;
        for (int i = 0; i < m_segments.size(); i++)
        {
            observe((Segment) m_segments.get(i));
        }
        setChanged();
    }

    /**
     * Compares each segment only with the last one kept, so it removes duplicates only when they
     * sit next to each other, as the sort in mergeSegments arranges.
     */
    public void removeDuplicateSegments()
    {
        Segment previousSegment = null;
        Iterator i = m_segments.iterator();
        while (i.hasNext())
        {
            Segment segment = (Segment) i.next();
            // On the first pass previousSegment is null, and Segment.equals returns false for it.
            if (segment.equals(previousSegment))
            {
                unobserve(segment);
                i.remove();
            } else
            {
                previousSegment = segment;
            }
        }
        setChanged();
    }

    /**
     * Concatenates the sample arrays of segments firstIndex to lastIndex in order, taking the
     * start time and rate from the first, so gaps under the merge threshold disappear. The
     * extremes come from the cached values, and the Segment constructor derives the end time from
     * the total count.
     */
    private Segment combineSegments(List segments, int firstIndex, int lastIndex)
    {
        Segment firstSeg = (Segment) segments.get(firstIndex);
        double maxSample = firstSeg.getMaxSample();
        double minSample = firstSeg.getMinSample();
        double startTime = firstSeg.getStartTime();
        double sampleRate = firstSeg.getSampleRate();
        int numSamples = 0;

        for (int i = firstIndex; i <= lastIndex; i++)
        {
            Segment seg = (Segment) segments.get(i);
            numSamples += seg.getSampleCount();
            if (seg.getMaxSample() > maxSample)
                maxSample = seg.getMaxSample();
            if (seg.getMinSample() < minSample)
                minSample = seg.getMinSample();
        }

        double[] newSamples = null;
        // When the first segment has no array, the new segment is built with a null array but with
        // the summed count.
        if (firstSeg.getSamples() != null)
        {
            newSamples = new double[numSamples];
            int curSample = 0;
            for (int i = firstIndex; i <= lastIndex; i++)
            {
                Segment seg = (Segment) segments.get(i);
                System.arraycopy(seg.getSamples(), 0, newSamples, curSample, seg.getSampleCount());
                curSample += seg.getSampleCount();
            }
        }
        return new Segment(newSamples, startTime, numSamples, sampleRate, maxSample, minSample);
    }

    /**
     * Orders by ascending start time, with equal starts comparing as 0; Collections.sort is
     * stable, so those keep their prior order. Any non-Segment argument throws
     * IllegalArgumentException.
     */
    protected class SegmentsComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Segment) && (o2 instanceof Segment))
            {
                double start1 = ((Segment) o1).getStartTime();
                double start2 = ((Segment) o2).getStartTime();
                if (start1 < start2)
                    return -1;
                else if (start1 > start2)
                    return 1;
                else
                    return 0;
            } else
                throw new IllegalArgumentException("compare accepts only Segments");
        }
    }

    public int getSegmentCount()
    {
        return m_segments.size();
    }

    public double getMinTime()
    {
        return m_minTime;
    }

    public double getMaxTime()
    {
        return m_maxTime;
    }

    public double getMinSample()
    {
        return m_minSample;
    }

    public double getMaxSample()
    {
        return m_maxSample;
    }

    /**
     * The first non-zero rate becomes the reference, and each segment is checked against it with
     * EqualsHelper.equalDoubles at .009. A mismatch throws DifferentSamplingRatesException, and an
     * empty list returns 0.
     */
    public double getSampleRate() throws DifferentSamplingRatesException
    {
        double sampleRate = 0.;
        for (int i = 0; i < getSegmentCount(); i++)
        {
            double newSampleRate = getSegment(i).getSampleRate();

            if (sampleRate == 0.)
                sampleRate = newSampleRate;
            
            if(!EqualsHelper.equalDoubles(sampleRate, newSampleRate, .009)){
            	throw new DifferentSamplingRatesException();
            }
        }
        return sampleRate;
    }

    public SampleStatistics getSampleStatistics()
    {
        // Passes each segment's whole array, in list order, to one SampleStatistics.
        SampleStatistics stats = new SampleStatistics();
        for (int i = 0; i < getSegmentCount(); i++)
        {
            stats.addSamples(getSegment(i).getSamples());
        }
        return stats;
    }

    /**
     * True when the sizes match and every element of the collection has an equal in this list; how
     * many times each value appears is not compared.
     */
    public boolean containsAllSegments(Collection aCollection)
    {
        return (m_segments.size() == aCollection.size()) && m_segments.containsAll(aCollection);
    }

    /**
     * Compares the bounds first, max time at .09 and the others through the two-argument
     * EqualsHelper.equalDoubles. It then compares the segments with containsAllSegments.
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        } else
        {
            if (!(anObject instanceof SegmentList))
                return false;
            else
            {
                SegmentList aSegmentList = (SegmentList) anObject;

                return (EqualsHelper.equalDoubles(aSegmentList.getMaxSample(), getMaxSample())
                        && EqualsHelper.equalDoubles(aSegmentList.getMinSample(), getMinSample())
                        && EqualsHelper.equalDoubles(aSegmentList.getMinTime(), getMinTime()) && EqualsHelper.equalDoubles(aSegmentList.getMaxTime(),
                        getMaxTime(), .09) && (aSegmentList.containsAllSegments(m_segments)));
            }
        }
    }
}
