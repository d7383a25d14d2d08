package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TraceList extends TreeObservable
{

   /**
    * Uses a raw List holding only Trace objects, which are cast on every read. Vector gives
    * synchronized access to individual operations.
    */
   private final List traces;

   private double minTime;
   private double maxTime;
   private double minSample;
   private double maxSample;
   /**
    * Tracks membership changes only (add, remove), separately from the observable changed flag.
    * Callers clear it with clearTraceListChanged.
    */
   private boolean traceListChanged;

   public TraceList()
   {
      traces = new Vector();

      minTime = Double.POSITIVE_INFINITY;
      maxTime = Double.NEGATIVE_INFINITY;
      minSample = Double.POSITIVE_INFINITY;
      maxSample = Double.NEGATIVE_INFINITY;

      traceListChanged = false;

      // The list is empty here, so this only re-applies the infinite bounds. clearChanged then
      // undoes the setChanged that this call triggers.
      recalcMinMaxTime();
      clearChanged();
   }

   public void addTrace(Trace trace)
   {
      getTraces().add(trace);
      observe(trace);
      // Adding can only widen the bounds, so an incremental update is enough. Removal needs the
      // full rescan in removeTrace.
      recalcMinMaxTime(trace);
      setChanged();
      traceListChanged = true;
   }

   public void addTraces(TraceList aTraceList)
   {
      if (aTraceList == null)
         return;

      // Each addTrace sorts nothing, so a single sort after the loop is enough. The count is taken
      // once, so adding the same list to itself ends.
      int count = aTraceList.getTraceCount();
      for (int i = 0; i < count; i++)
         addTrace(aTraceList.getTrace(i));

      sortTraces();
      setChanged();
      traceListChanged = true;
   }

   public Trace getTrace(int index)
   {
      return (Trace)getTraces().get(index);
   }

   public double getMinTime()
   {
      return minTime;
   }

   public double getMaxTime()
   {
      return maxTime;
   }

   public double getMinSample()
   {
      return minSample;
   }

   public double getMaxSample()
   {
      return maxSample;
   }

   /**
    * Method to return a reference to the trace object of this channel. This
    * method will return <code>null</code> if the channel is not part of the
    * List.
    *
    * @param channel a <code>ChannelInfo</code> object to search for
    * @return  the <code>Trace</code> object or null if not found
    */
   public Trace getTrace(ChannelInfo channel)
   {
      Trace trace;
      for (int curTrace = 0; curTrace < getTraceCount(); ++curTrace)
      {
         trace = (Trace)getTraces().get(curTrace);
         // Returns the first match only. Traces are not unique by channel; deleteChannel removes
         // all of them.
         if (trace.getChannelInfo().equals(channel))
         {
            return trace;
         }
      }
      return null;
   }

   /**
    * Method to determine if any traces object contained within the
    * <code>TraceList</code> have a channel that is part of the given station.
    *
    * @param aStationInfo is the <code>StationInfo</code> to use for comparison
    * @return a <code>boolean</code> containing the status result
    */
   public boolean isTraceOnStation(StationInfo aStationInfo)
   {
      return !getTracesOnStation(aStationInfo).isEmpty();
   }

   /**
    * Method to return all <code>Trace</code> objects using the same
    * station as the one given.
    *
    * @param aStationInfo the station object to use for comparison
    * @return a <code>TraceList</code> with all traces using <code>aStationInfo</code>
    */
   public TraceList getTracesOnStation(StationInfo aStationInfo)
   {
      TraceList tracesOnStation = new TraceList();
      ChannelInfo aChannel;
      Trace aTrace;
      for (int i=0; i<getTraceCount(); ++i)
      {
         aTrace = getTrace(i);
         aChannel = aTrace.getChannelInfo();
         // The result is a new TraceList observing the same Trace objects, not copies.
         if (aStationInfo.channelIsPartOfStation(aChannel))
            tracesOnStation.addTrace(aTrace);
      }
      return tracesOnStation;
   }

   public void removeTrace(int index)
   {
      Trace trace = (Trace)getTraces().get(index);
      unobserve(trace);

      getTraces().remove(index);
      recalcMinMaxTime();
      setChanged();
      traceListChanged = true;
   }

   public void removeTrace(Trace trace)
   {
      // A trace that is not present gives an index of -1, and get(-1) throws.
      removeTrace(getTraces().indexOf(trace));
   }

   public void deleteChannel(ChannelInfo channel)
   {
      Trace trace;
      // Iterates backwards so removing an element does not shift the indexes still to be visited.
      for (int curTrace = traces.size() - 1; curTrace >= 0; --curTrace)
      {
         trace = (Trace)getTraces().get(curTrace);
         if (trace.getChannelInfo().equals(channel))
         {
            removeTrace(curTrace);
         }
      }

   }

   /**
    * Resets to infinities, so an empty list reports min > max. Callers must check isEmpty before
    * using the bounds.
    */
   public void recalcMinMaxTime()
   {
      Trace trace;

      minTime = Double.POSITIVE_INFINITY;
      maxTime = Double.NEGATIVE_INFINITY;
      minSample = Double.POSITIVE_INFINITY;
      maxSample = Double.NEGATIVE_INFINITY;

      for (int i = 0; i < traces.size(); i++)
      {
         trace = (Trace)getTraces().get(i);
         recalcMinMaxTime(trace);
      }

      setChanged();
   }

   /**
    * Will sort all traces by their channel info
    */
   public void sortTraces()
   {
      sortTracesByChannelInfo();
   }

   public void sortTracesByChannelInfo()
   {
      // Relies on Trace.compareTo, which uses ChannelInfo order, and throws if any trace has null
      // ChannelInfo.
      Collections.sort(getTraces());
   }

   /**
    * Method to sort all traces using the given <code>PickList</code>. This
    * method sorts the traces by using the earliest pick for each channel
    * in the list of picks (the earliest pick for any phase in the <code>PickList
    * </code> is used).
    *
    * @param aPickList is the <code>PickList</code> to get the pick times from
    */
   public void sortTracesByPhaseTime(final PickList aPickList)
   {
      Collections.sort(getTraces(), getPhaseTimeComparator(aPickList));
   }

   public void recalcMinMaxTime(Trace trace)
   {
      if (minTime > trace.getTimeStart())
         minTime = trace.getTimeStart();

      if (maxTime < trace.getTimeEnd())
         maxTime = trace.getTimeEnd();

      if (minSample > trace.getMinSample())
         minSample = trace.getMinSample();

      if (maxSample < trace.getMaxSample())
         maxSample = trace.getMaxSample();

      setChanged();
   }

   public boolean isEmpty()
   {
      return getTraces().isEmpty();
   }

   public int getTraceCount()
   {
      return getTraces().size();
   }

   public boolean traceListChanged()
   {
      return traceListChanged;
   }

   public void clearTraceListChanged()
   {
      traceListChanged = false;
   }

   public int getTraceIndex(Trace trace)
   {
      return getTraces().indexOf(trace);
   }

   private List getTraces()
   {
      return traces;
   }

   public boolean containsTrace(Trace aTrace)
   {
      return getTraces().contains(aTrace);
   }

   public boolean containsAllTraces(Collection aCollection)
   {
      return (getTraces().size() == aCollection.size())
              && (getTraces().containsAll(aCollection));
   }

   public boolean equals(Object anObject)
   {
      if (this == anObject)
         return true;

      if (!(anObject instanceof TraceList))
         return false;

      final TraceList aTraceList = (TraceList)anObject;
      return (EqualsHelper.equalDoubles(aTraceList.getMaxSample(), getMaxSample()))
              && (EqualsHelper.equalDoubles(aTraceList.getMinSample(), getMinSample()))
              && (EqualsHelper.equalDoubles(aTraceList.getMinTime(), getMinTime()))
              && (EqualsHelper.equalDoubles(aTraceList.getMaxTime(), getMaxTime(), 0.009))
              && (aTraceList.traceListChanged() == traceListChanged())
              && (aTraceList.containsAllTraces(getTraces()));
   }

   /**
    * Method to return a Comparator for this object.
    *
    * @param aPickList is the <code>PickList</code> to use for comparison
    * @return a <code>PhaseTimeComparator</code>
    */
   public Comparator getPhaseTimeComparator(PickList aPickList)
   {
      return new PhaseTimeComparator(aPickList);
   }

   /**
    * Inner class to do the Comparator interface
    */
   public class PhaseTimeComparator implements Comparator
   {
      private PickList pickList;

      public PhaseTimeComparator(PickList aPickList)
      {
         setPickList(aPickList);
      }

      /***********************************************************************
       * ACCESSORS
       **********************************************************************/

      public void setPickList(PickList aPickList)
      {
         pickList = aPickList;
      }

      public PickList getPickList()
      {
         return pickList;
      }

      /**
       * Method to compare two Traces by using the earliest pick. Returns the
       * value 0 if both Traces have the same earliest pick time; a value less
       * than 0 if the first Trace has an earlier pick than the second; and a
       * value greater than 0 if the first Trace has a later pick than the second.
       *
       * @param object1 an object to compare
       * @param object2 an object to compare
       * @return a int value representing comparison of two objects
       */
      public int compare(Object object1, Object object2)
      {
         if (object1 == object2)
            return 0;

         final Trace trace1 = (Trace)object1;
         final Trace trace2 = (Trace)object2;

         final double time1 = getEarliestPhaseTime(trace1);
         final double time2 = getEarliestPhaseTime(trace2);

         if (time1 == time2)
            return 0;

         // Traces with no picks get infinity and sort last. Two such traces compare equal.
         return (time1 < time2) ? -1 : 1;
      }

      private double getEarliestPhaseTime(Trace aTrace)
      {
         final ChannelInfo channel = aTrace.getChannelInfo();
         final List picks = getPickList().getAllPicksOfChannel(channel);

         double time = Double.POSITIVE_INFINITY;
         Iterator i = picks.iterator();

         while (i.hasNext())
         {
            Pick pick = (Pick)i.next();
            if (pick.getPickTime() < time)
               time = pick.getPickTime();
         }

         return time;
      }
   }

   /**
    * Appends to the caller's list in trace order. It does not clear the list first or remove
    * duplicates.
    */
   public void getChannelList(ChannelInfoList list)
   {
      for (int index = 0; index < getTraceCount(); index++)
      {
         list.add(getTrace(index).getChannelInfo());
      }
   }
}
