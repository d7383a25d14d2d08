package ca.syberia.earthquake;

import ca.syberia.math.Complex;
import ca.syberia.math.SampleStatistics;
import ca.syberia.math.WaveData;
import ca.syberia.math.filter.DifferentSamplingRatesException;
import ca.syberia.math.filter.FilterGroup;
import ca.syberia.math.filter.WaveDataInfo;
import ca.syberia.util.EqualsHelper;

import java.text.DecimalFormat;
import java.util.Observable;

/**
 * The waveform Trace object contains segments of contiguous waveform for a single channel. In
 * addition, it also contains the ChannelResponse object for the channel.
 */
public class Trace extends WaveDataInfo implements Comparable<Trace>
{
   /**
    * Used to specify that segments with breaks should have the breaks in the waveform removed.
    */
   public static final int REMOVE_BREAKS = 0;

   /**
    * Used to specify that segments with breaks should have the breaks replaced with zeroes. This
    * causes the waveform to have the correct sample timing but the amplitude for those samples of
    * broken segments will be changed to zero.
    */
   public static final int ZERO_BREAKS = 1;

   /**
    * Used to specify that segments with breaks should have the breaks replaced with an average.
    * This keeps the same timing information between samples with the breaks.
    */
   public static final int AVERAGE_BREAKS = 2;

   /**
    * Zero until a database id is assigned through setIdWaveform; equals compares it, so two
    * otherwise identical traces with different ids are unequal.
    */
   private long m_idWaveform;

   private double m_timeStart;
   private double m_timeEnd;
   private double m_maxSample; //max amplitude of all segments for this channel
   private double m_minSample; //min amplitude of all segments for this channel
   private SegmentList m_segmentList; // Do not create until it is needed!
   private ChannelInfo m_channelInfo;
   private ChannelResponse m_response;
   /**
    * NEGATIVE_INFINITY marks the cached average as not yet computed. localUpdate resets it
    * whenever the segment list notifies a change.
    */
   private double m_average = Double.NEGATIVE_INFINITY;

   public Trace(WaveData data, ChannelInfo aChannelInfo, ChannelResponse response)
   {
      this(new SegmentList(data), aChannelInfo, response);
   }

   public Trace(SegmentList aSegmentList, ChannelInfo aChannelInfo, ChannelResponse response)
   {
      // Time and amplitude bounds are copied from the segment list once. Later changes to the list
      // do not update these fields.
      this(0, aSegmentList.getMinTime(), aSegmentList.getMaxTime(),
         aSegmentList.getMaxSample(), aSegmentList.getMinSample(),
         aSegmentList, aChannelInfo, response);
   }

   public Trace(long anIdWaveform, double aTimeStart, double aTimeEnd, double aMaxSample,
      double aMinSample, SegmentList aSegmentList, ChannelInfo aChannelInfo,
      ChannelResponse aResponse)
   {
      m_idWaveform = anIdWaveform;
      m_timeStart = aTimeStart;
      m_timeEnd = aTimeEnd;
      m_maxSample = aMaxSample;
      m_minSample = aMinSample;
      m_segmentList = aSegmentList;
      m_channelInfo = aChannelInfo;
      // Goes through the setter so the response is observed; observing it again below changes
      // nothing, as each child is held once.
      setChannelResponse(aResponse);

      observe(m_segmentList);
      observe(m_channelInfo);
      observe(m_response);
   }

   public ChannelResponse getChannelResponse()
   {
      return m_response;
   }

   /**
    * Method to return the <code>ChannelInfo<code> object this trace belongs to.
    */
   public ChannelInfo getChannelInfo()
   {
      return m_channelInfo;
   }

   public double getTimeStart()
   {
      return m_timeStart;
   }

   public double getTimeEnd()
   {
      return m_timeEnd;
   }

   public double getMaxSample()
   {
      return m_maxSample;
   }

   public double getMinSample()
   {
      return m_minSample;
   }

   public long getIdWaveform()
   {
      return m_idWaveform;
   }

   /**
    * Get the Segment list object representing this trace, creating the new object is needed.
    */
   public SegmentList getSegmentList()
   {
      if (m_segmentList == null)
      {
         m_segmentList = new SegmentList();
         observe(m_segmentList);
      }
      return m_segmentList;
   }

   /**
    * Sets the id column used to store this waveform in the database.
    *
    * @param idWaveform a <code>long</code> containing the id column for this waveform
    */
   public void setIdWaveform(long idWaveform)
   {
      m_idWaveform = idWaveform;
      setChanged();
   }

   public void setChannelResponse(ChannelResponse response)
   {
      if (m_response != null)
         unobserve(m_response);

      m_response = response;

      if (response != null)
         observe(response);

      setChanged();
   }

   public void setChannelInfo(ChannelInfo channelInfo)
   {
      unobserve(m_channelInfo);
      m_channelInfo = channelInfo;
      observe(m_channelInfo);
      setChanged();
   }

   public void setTimeEnd(double timeEnd)
   {
      m_timeEnd = timeEnd;
      setChanged();
   }

   public void setTimeStart(double timeStart)
   {
      m_timeStart = timeStart;
      setChanged();
   }

   /**
    * Unlike the other setters, this does not call setChanged, so observers are not told about
    * amplitude bound changes.
    */
   public void setMaxSample(double maxSample)
   {
      m_maxSample = maxSample;
   }

   public void setMinSample(double minSample)
   {
      m_minSample = minSample;
   }

   /**
    * Returns the mean of every sample in every segment, cached until the segment list changes.
    * Each sample is divided by the total count before summing, so the running sum stays near the
    * final magnitude. For segments [2,4] and [6], it adds 2/3+4/3+6/3 = 4. With no samples,
    * numSamples is 0 and the loop body never runs, so the result is 0.0.
    */
   public double getAverageHeight()
   {
      if (m_average != Double.NEGATIVE_INFINITY)
         return m_average;

      Segment seg;
      double[] samples;
      long numSamples = 0;
      // Reads m_segmentList directly, not through getSegmentList, so a null list throws
      // NullPointerException.
      for (int i=0; i<m_segmentList.getSegmentCount(); ++i)
      {
         seg = m_segmentList.getSegment(i);
         numSamples += seg.getSampleCount();
      }

      long curSample;
      double average = 0.0;
      for (int i=0; i<m_segmentList.getSegmentCount(); ++i)
      {
         seg = m_segmentList.getSegment(i);
         samples = seg.getSamples();
         for (curSample = 0; curSample < samples.length; ++curSample)
         {
            average += samples[(int)curSample]/numSamples;
         }
      }
      m_average = average;
      return average;
   }

   public boolean equals(Object anObject)
   {
      if (this == anObject)
         return true;

      if (!(anObject instanceof Trace))
         return false;

      Trace aTrace = (Trace)anObject;
      // getSegmentList creates an empty list on either trace if it was null, so a comparison can
      // change the objects it compares.
      return (aTrace.getIdWaveform() == getIdWaveform())
         && (EqualsHelper.equalDoubles(aTrace.getMaxSample(), getMaxSample()))
         && (EqualsHelper.equalDoubles(aTrace.getMinSample(), getMinSample()))
         && (EqualsHelper.equalTimes(aTrace.getTimeEnd(), getTimeEnd()))
         && (EqualsHelper.equalTimes(aTrace.getTimeStart(), getTimeStart()))
         && (EqualsHelper.equalsCheckingNull(aTrace.getSegmentList(), getSegmentList()))
         && (EqualsHelper.equalsCheckingNull(aTrace.getChannelInfo(), getChannelInfo()))
         && (EqualsHelper.equalsCheckingNull(aTrace.getChannelResponse(), getChannelResponse()))
         ;
   }

   /**
    * Built from the id and the channel, which equals compares exactly, so equal traces hash alike.
    */
   public int hashCode()
   {
      int result = 17;
      result = 31 * result + (int)(getIdWaveform() ^ (getIdWaveform() >>> 32));
      result = 31 * result + ((getChannelInfo() == null) ? 0 : getChannelInfo().hashCode());
      return result;
   }

   /**
    * <code>compareTo</code> uses the <code>compareTo</code> method of the
    * <code>ChannelInfo</code> object.
    *
    * @param aTrace
    * @return a negative value if this trace is less than the parameter <code>aTrace</code>, e.g, if
    *    a station name is alphabetically before a channel's station name. The values zero and
    *    positive have a similiar meaning.
    */
   public int compareTo(Trace aTrace)
   {
      if(this == aTrace)
         return 0;

      // Two traces with equal ChannelInfo compare as 0 even when equals is false, so the ordering
      // is not consistent with equals.
      return getChannelInfo().compareTo(aTrace.getChannelInfo());
   }

   /**
    * Method to determine if this trace object contains any data
    *
    * @return true if the segment list is empty
    */
   public boolean isEmpty()
   {
      // getSegmentList never returns null because it creates a list on demand. In practice this is
      // true exactly when there are no segments.
      return (getSegmentList() == null) || (getSegmentList().getSegmentCount() <= 0);
   }

   /**
    * Returns samples for a given period of time across all segments that make up the trace, with
    * the total period determined by the sample rate and the period of time given. Segments that
    * don't stretch across the complete time span will be padded, filling the empty samples with the
    * parameter <code>emptyValue</code>. If any segment has a different sampling rate, an
    * <code>DifferentSamplingRatesException</code> will be thrown.
    *
    * @param startTime a <code>double</code> specifying the time the samples should be returned from
    * @param endTime a <code>double</code> specifying the time the samples should be returned to
    * @param emptyValue a <code>double<code> containing the value to use to fill unselected sample
    *   spots.
    * @return a <code>WaveData</code> object containing the samples, or null if no segment covers
    *   the period
    * @exception <code>DifferentSamplingRatesException</code> if any of the segments have a differnt
    *    sample rate from another.
    */
   public WaveData getSamples(double startTime, double endTime, double emptyValue)
      throws DifferentSamplingRatesException
   {
      // The rate comes from the first segment that overlaps the period. Any later overlapping
      // segment with a different rate makes the loop below throw.
      double sampRate = getSampleRateForPeriod(startTime, endTime);
      if (sampRate <= 0)
         return null;

      double sampPeriod = 1.0 / sampRate;

      // Sized before alignment as ceil(span × rate). For example, 10.05 s at 100 Hz gives 1005
      // slots, each set to emptyValue so gaps keep that marker.
      WaveData data = new WaveData((int)Math.ceil((endTime - startTime) * sampRate));
      data.clear(emptyValue, 0);
      data.setSampRate(sampRate);

      int sampStart;
      double[] samples;
      double delta;
      Segment seg;
      double diff;
      int startIndex, endIndex;
      boolean firstSegment = true;
      for (int index = 0; index < m_segmentList.getSegmentCount(); ++index)
      {
         seg = m_segmentList.getSegment(index);
         if ((seg.getStartTime() >= endTime) || (seg.getEndTime() < startTime))
            continue;

         if (seg.getSampleRate() != sampRate)
            throw new DifferentSamplingRatesException();

         samples = seg.getSamples();
         if (firstSegment)
         {
            // Moves the window start forward by the first segment's sub-period offset so output
            // slots line up with sample instants. Example: at 100 Hz, a segment starting 0.013 s
            // after startTime gives delta 0.003, and the window then starts 0.003 s later. A
            // negative remainder, from a segment that began earlier, is wrapped into [0, period).
            delta = (seg.getStartTime() - startTime) % sampPeriod;
            if (delta < 0)
               delta += sampPeriod;
            startTime += delta;
            data.setStartTime(startTime);
            firstSegment = false;
            // The window start has moved, so the buffer is resized to ceil((end − newStart) ×
            // rate).
            data.resize((int)Math.ceil((endTime - startTime)*sampRate), 0);
         }

         diff = (seg.getStartTime() - startTime);
         // Rounded to the nearest slot so floating-point error in times does not shift a segment
         // by one sample.
         startIndex = (int)Math.round(diff * sampRate);
         endIndex = samples.length;
         sampStart = 0;

         // The segment began before the window, so its leading samples are skipped and copying
         // starts at slot 0.
         if (startIndex < 0)
         {
            endIndex += startIndex;
            sampStart -= startIndex;
            startIndex = 0;
         }

         // Clips the copy so it does not run past the end of the buffer. endIndex then counts
         // samples to copy, not an end position.
         if (endIndex + startIndex > data.length())
         {
            endIndex = data.length() - startIndex;
         }

         data.setReal(samples, sampStart, startIndex, endIndex);
      } //for each segment
      return data;
   }

   public String getSampleRateAsText(DecimalFormat format)
   {
      try
      {
         return format.format(getSampleRate());
      } catch (DifferentSamplingRatesException e)
      {
         return "Multiple sample rates";
      }
   }

   public SampleStatistics getSampleStatistics()
   {
      return getSegmentList().getSampleStatistics();
   }

   /**
    * Returns the sample rate of the segments in this trace. This method will throw a
    * <code>DifferentSamplingRatesException</code> if there are differnt sampling rates within
    * different segments.
    *
    * @exception <code>DifferentSamplingRatesException</code> if sample rates differ
    * @return a <code>double</code> specifying the sample rate
    */
   public double getSampleRate() throws DifferentSamplingRatesException
   {
      return getSegmentList().getSampleRate();
   }

   /**
    * Returns the sample rate of the first segment that overlaps the period from
    * <code>startTime</code> to <code>endTime</code>, or zero if no segment overlaps it.
    *
    * @param startTime a <code>double</code> containing the start time
    * @param endTime a <code>double</code> containing the end time
    * @return the sample rate in effect during the period, or zero
    */
   public double getSampleRateForPeriod(double startTime, double endTime)
   {
      Segment seg = null;

      for (int index = 0; index < m_segmentList.getSegmentCount(); ++index)
      {
         seg = m_segmentList.getSegment(index);

         // Uses inclusive bounds on both ends, unlike getSamples, which excludes a segment
         // starting exactly at endTime. A touching segment can therefore supply the rate here yet
         // contribute no samples there.
         if (seg.getStartTime() <= endTime && seg.getEndTime() >= startTime)
            break;

         seg = null;
      }

      if (seg == null)
         return 0.0;

      return seg.getSampleRate();
   }

   public WaveData toWave(int breakMethod) throws DifferentSamplingRatesException
   {
      return toWave(getTimeStart(), getTimeEnd(), breakMethod);
   }

   public WaveData toWave(double startTime, double endTime, int breakMethod)
      throws DifferentSamplingRatesException
   {
      // POSITIVE_INFINITY is the gap marker, so removeBreaks can tell gap slots from real samples.
      // A real infinite sample would be treated as a gap.
      WaveData samples = getSamples(startTime, endTime,
         Double.POSITIVE_INFINITY);

      if (samples != null)
      {
         removeBreaks(samples, Double.POSITIVE_INFINITY, breakMethod);

         ChannelResponse response = getChannelResponse();

         if (response != null)
         {
            FilterGroup group = response.getFilterGroup();

            if (group != null)
               samples.setUnits(group.getInputUnits());
         }
         return samples;
      } else
      {
         // Returns an empty wave rather than null when no segment overlaps, so callers can use the
         // result without a null check.
         return new WaveData(0);
      }
   }

   private void removeBreaks(WaveData samples, double breakValue, int method)
   {
      double[] data = samples.getReal();

      // Any method value other than REMOVE_BREAKS or AVERAGE_BREAKS, including ZERO_BREAKS,
      // replaces gaps with zero.
      switch (method)
      {
         case REMOVE_BREAKS:
            // Removing gaps joins the remaining samples, so sample timing after the first gap no
            // longer matches the start time and rate.
            data = truncateBreaks(data, breakValue);
            samples.setReal(data);
            samples.resize(data.length, 0);
            break;

         case AVERAGE_BREAKS:
            // The average covers only non-gap samples. If every slot is a gap, the average is 0.0,
            // which then fills them all.
            data = replaceArrayValue(data, breakValue, getArrayAverageWithIgnore(data, breakValue));
            samples.setReal(data);
            break;
         default:
            samples.setReal(replaceArrayValue(data, breakValue, 0.0));
            break;
      }
   }

   private double[] truncateBreaks(double[] samples, double breakValue)
   {
      int numBreaks = 0;
      for (int index = 0; index < samples.length; index++)
      {
         // Compares with ==, which matches the infinity marker exactly. A NaN break value would
         // never match.
         if (samples[index] == breakValue)
            ++numBreaks;
      }

      double[] newSamples = new double[samples.length - numBreaks];
      int index2 = 0;

      for (int index = 0; index < samples.length; index++)
      {
         if (samples[index] != breakValue)
            newSamples[index2++] = samples[index];
      }

      return newSamples;
   }

   private double[] replaceArrayValue(double[] data, double search, double replace)
   {
      double[] array = new double[data.length];
      for (int index = 0; index < data.length; ++index)
         if (data[index] == search)
            array[index] = replace;
         else
            array[index] = data[index];

      return array;
   }

   private double getArrayAverageWithIgnore(double[] array, double ignoreValue)
   {
      double average = 0.0D;
      long numVals = 0;

      for (int index = 0; index < array.length; index++)
      {
         if (array[index] != ignoreValue)
         {
            average += array[index];
            numVals++;
         }
      }

      if (numVals > 0)
         average = average / numVals;

      return average;
   }

   /**
    * Method to return the time of the nearest peak to a given time, as found by the segment
    * holding (or nearest to) that time.
    *
    * @param time
    * @return null if the trace has no segments, otherwise the time from the segment
    */
   public Double getTimeOfNearestPeak(double time)
   {
      Segment seg = getSegmentAtTime(time);
      if (seg == null)
         return null;

      return seg.getTimeOfNearestPeak(time);
   }

   /**
    * Returns the amplitude at time t. If outside the segment, then it returns null.
    *
    * @param time a <code>double</code> containing GMT unix time. Unix time is the number of seconds
    *   since 01-Jan-1970
    * @return a <code>Double</code> containing the amplitude at time t or null if it cannot be
    *   located
    */
   public Double getAmpAtTime(double time)
   {
      Segment seg = getSegmentAtTime(time);
      if (seg == null)
         return null;

      return seg.getAmplitudeAtTime(time);
   }

   /**
    * Find the segment that holds a specific time and return that segment. If the time is not inside
    * any segments, the segment that is more nearly closeer is returned. If there are no segments,
    * null is returned.
    *
    * @param time a <code>double</code> containing GMT unix time in seconds. Unix time is the number of
    *    seconds since 01-Jan-1970
    * @return a <code>Segment</code> at time t or null if no segment can be returned
    */
   private Segment getSegmentAtTime(double time)
   {
      // Quick checks first!
      if (m_segmentList.getSegmentCount() <= 0)
         return null;

      Segment currSeg = null;
      Segment lastSeg = null;

      // Check the first and last segment, maybe we can save some time here
      lastSeg = m_segmentList.getSegment(0);
      // Any time before the end of the first segment, including times before the trace starts,
      // resolves to the first segment.
      if (time <= lastSeg.getEndTime())
         return lastSeg;

      currSeg = m_segmentList.getSegment(m_segmentList.getSegmentCount() - 1);
      // Any time after the start of the last segment, including times past the trace end, resolves
      // to the last segment.
      if (time >= currSeg.getStartTime())
         return currSeg;

      for (int i=1; i<m_segmentList.getSegmentCount(); ++i)
      {
         currSeg = m_segmentList.getSegment(i);

         if ((time > lastSeg.getEndTime()) && (time < currSeg.getStartTime()))
         {
            // The time falls in a gap, so the nearer neighbour wins. On a tie, the later segment
            // is chosen.
            if (Math.abs(time - lastSeg.getEndTime()) <
                Math.abs(time - currSeg.getStartTime()))
               return lastSeg;
            else
               return currSeg;
         } else
         {
            if ((time >= currSeg.getStartTime()) && (time <= currSeg.getEndTime()))
            {
               // return this segment in position i
               return currSeg;
            } else
            {
               lastSeg = currSeg;
            }
         }
      }
      return currSeg;
   }

   /**
    * getSampleTimeNearestTo determines the sample time (using its time pick) that isn't a missing
    * sample that is closest to a given point. If no sample rate can be found, 0 is returned. If the
    * times are before or after the channel, the first or last sample is used.
    *
    * @param startTime a <code>double</code> specifying the time of the earliest sample that can be
    *   returned
    * @param endTime a <code>double</code> specifying the time of the latest sample that can be
    *   returned
    * @param height a <code>double</code> containing the dot's vertical position also representing the
    *   sample's height value
    * @return a <code>double</code> containing the time pick of the sample found
    */
   public double getSampleTimeNearestTo(double startTime, double endTime, double height)
   {
   // Finds the rate at the very end of the trace to locate the last real sample time, which is one
   // period before m_timeEnd.
   double sampRate = getSampleRateForPeriod(m_timeEnd, m_timeEnd);
   double lastSampleTime = m_timeEnd;

   if (sampRate > 0)
       lastSampleTime -= 1.0 / sampRate;
   
      // Limit the bounds so we don't accident try to use empty samples as valid samples.
      // If the min/max time are outside the samples, it will default to the last/first 
      // sample in the trace
      if (startTime < m_timeStart)
         startTime = m_timeStart;
      if (startTime > lastSampleTime)
         startTime = lastSampleTime;

      if (endTime < startTime)
         endTime = startTime;
      if (endTime > lastSampleTime)
         endTime = lastSampleTime;

      sampRate = getSampleRateForPeriod(startTime, endTime);
      // Treats any rate not above the smallest positive double as missing, which also guards the
      // division below.
      if (sampRate <= Double.MIN_VALUE)
         return 0.0;

      // Make the window at least one sample period wide
      double sampPeriod = 1.0 / sampRate;
      if ((endTime - startTime) < sampPeriod)
      {
         double center = (startTime + endTime) / 2.0;
         startTime = center - (sampPeriod / 2.0);
         endTime = center + (sampPeriod / 2.0);
      }

      // Widen the window slightly on both sides
      startTime -= sampPeriod / 32.0;
      endTime += sampPeriod / 32.0;

      WaveData samples = null;
      try
      {
         // Gap slots stay infinite, so they are never the nearest sample.
         samples = getSamples(startTime, endTime, Double.POSITIVE_INFINITY);
      } catch (DifferentSamplingRatesException e)
      {
         // If we have different sampling rates, we won't be able to get proper sample
         // indexes for the data.  So we quit.
         return 0.0;
      }

      // Shift the samples by the height so the closest sample has the smallest magnitude
      samples.add(new Complex(-height, 0.0));

      int index = samples.getMinMag(); //find smallest distance from the origin
      // The index comes from a wave that keeps its gap slots, not a gap-removed one, so index ×
      // period is a true time offset.
      return samples.getStartTime() + index * sampPeriod;
   }

   public void localUpdate(Observable o, Object arg)
   {
      if (o == m_segmentList)
      {
         m_average = Double.NEGATIVE_INFINITY;
      }
   }

   public FilterGroup getChannelResponseFilterGroup()
   {
      if (getChannelResponse() != null)
         return getChannelResponse().getFilterGroup();
      else
         return null;
   }

   /**
    * maximizeAmplitude finds maximum values of a pick based on a partial 1/2 wave length.
    *
    * @param data a <code>PeakAmpPick</code> to update with actual amplitude of the pick
    * @param halfHypoPeriodSeconds representing the time in seconds over which the routine should
    *    check amplitudes
    * @return true if the minimum or maximum point changed
    */
   public boolean maximizeAmplitude(PeakAmpPick data, double halfHypoPeriodSeconds)
   {
      // We use a partial 1/2 wave length period to look for the amplitude.
      double timeAmplitude1 = data.getTimeAmplitude1();
      double timeAmplitude2 = data.getTimeAmplitude2();

      // The segment is chosen by the first pick time only. The second pick time is assumed to fall
      // in the same segment.
      Segment seg = getSegmentAtTime(timeAmplitude1);

      if (seg == null)
         return false;

      double amplitudeAtTime2 = seg.getAmplitudeAtTime(timeAmplitude2);

      Segment.WavePoint originalMax = new Segment.WavePoint(seg.getAmplitudeAtTime(timeAmplitude1), timeAmplitude1);
      Segment.WavePoint originalMin = new Segment.WavePoint(amplitudeAtTime2, timeAmplitude2);
      // Treats amplitude1 as the expected maximum. If it is lower than amplitude2, the two points
      // are swapped before searching.
      if (originalMax.getAmplitude() < originalMin.getAmplitude())
      {
         // the pick was in the wrong place, so we swap it!
         originalMin.setFrom(originalMax);
         originalMax.setAmplitude(amplitudeAtTime2);
         originalMax.setTime(timeAmplitude2);
      }

      Segment.MinMaxCoordinates purgedSegmentMinMax =
         seg.findSegmentMaxAndMinFrom(originalMin, originalMax,
            halfHypoPeriodSeconds);

      Segment.WavePoint newMinimum = purgedSegmentMinMax.getMinimumPoint();
      Segment.WavePoint newMaximum = purgedSegmentMinMax.getMaximumPoint();

      // Slot 1 always receives the minimum and slot 2 the maximum. This can reverse which slot
      // held which point on input.
      data.setTimeAmplitude1(newMinimum.getTime());
      data.setTimeAmplitude2(newMaximum.getTime());
      data.setAmplitude1(newMinimum.getAmplitude());
      data.setAmplitude2(newMaximum.getAmplitude());

      // Reports a change by comparing against the possibly swapped points. A swap alone, with no
      // movement, returns false even though the pick slots were rewritten.
      return !originalMin.equals(newMinimum) || !originalMax.equals(newMaximum);
   }

}
