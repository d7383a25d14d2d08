package ca.syberia.earthquake;

import ca.syberia.math.filter.Filter;
import ca.syberia.math.filter.FilterGroup;
import ca.syberia.math.filter.GenericFilter;
import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * <code>Event</code> contains all the objects that
 * represent an event.
 *
 * <P>
 * When instantiated, this class creates a default
 * Solution object to store the event's reference
 * solution.
 *
 */

public class Event extends TreeObservable
{
	private static final String UNLOCATED_EVENT = "Unlocated Event";

	// TRUE if has been changed in memory and has not been
	// saved to the database
	private boolean eventChanged;

    // TRUE while the event is locked
    public boolean locked;
    
	private boolean showReference;

	private final EventDescriptor eventDescriptor;

	private SolutionList solutionList;

	private Solution refSolution;

	private TraceList traceList;

	public Event()
	{
		// Set default flag states
		eventChanged = false;
		locked = false;
		showReference = false;

		eventDescriptor = new EventDescriptor();
		// Each part is observed so that a change in any part reaches this event and sets its
		// changed flag through localUpdate.
		observe( eventDescriptor);
		
		solutionList = new SolutionList();
		observe( solutionList);

		refSolution = new Solution();
		observe( refSolution);

		// start the solutionList with one empty solution
		solutionList.addSolution( new Solution());

		setTraceList( new TraceList());
		observe( traceList);

		// Clears the flag left by building and observing the parts, so a new event starts
		// unchanged.
		clearChanged();
	}

	/**
	 * Construct a new Event
	 * object from the given parts
	 */
	public Event( EventDescriptor eventDesc, SolutionList aSolutionList,
                  Solution aSolution, TraceList aTraceList)
	{
		// Set default flag states
		eventChanged = false;
		locked = false;
		showReference = false;

		eventDescriptor = eventDesc;
		observe( eventDescriptor);
		
		solutionList = aSolutionList;
		observe( solutionList);
		
		refSolution = aSolution;
		observe( refSolution);

		// setTraceList does not observe the new list, so the caller observes it here.
		setTraceList( aTraceList);
		observe( traceList);

		clearChanged();
	}


	/**
	 * get collection holding the event's set of solutions
	 */
	public SolutionList getSolutionList()
	{
		if ( solutionList == null)
		{
			solutionList = new SolutionList();
		
			observe( solutionList);
		}
		
		return solutionList;
	}
	
	public EventDescriptor getEventDescriptor()
	{
		return eventDescriptor;
	}
	

	/**
	 * get string representation of the event, represented
	 * by the Event name, if the event has one.
	 * <p>
	 * otherwise, the preferred solution's origin time is used,
	 * and its preferred magnitude if it has one.
	 * <p>
	 * If the event is unlocated, "Unlocated Event" is returned.
	 *
	 * @return a String representation of the Event
	 */
	public String toString()
	{
		// assign name of the event, if it has one
		if ((getEventDescriptor() != null) && (getEventDescriptor().getName() != null) 
		    && (getEventDescriptor().getName().length() > 0)) {

			return getEventDescriptor().getName();
		}

		String retStr;
		
		// check that there's a solution
		Solution soln = solutionList.getPrefSolution();

		if (soln != null) {

			Origin o = soln.getOrigin();
			
			// use the origin time if there's an origin
			if ( o != null && o.getTOrigin() != 0) 
			{
				retStr = DateTimeFormat.formatDateTime( o.getTOrigin());
			}
			else
			{
				return UNLOCATED_EVENT;
			}

			// look for a magnitude and assign it's value if it has one
			Magnitude mag;
	
			mag = soln.getMagnitudeList().getPreferredMagnitude();
	
			// magnitude is available?
			if ( mag != null) {
	
				retStr += " Mag: " + mag.getMagnitudeValueAsString(2);
			}
			return retStr;
		} else {

			return UNLOCATED_EVENT;
		}
	}


	 /**
	  * get the list of Trace objects
	  *
	  * @return a TraceList containing all the event traces
	  */
	 public TraceList getTraceList()
	 {
		 if ( traceList == null)
		 {
			 setTraceList( new TraceList());
		 }
	 
		 return traceList;
	 }
	 
	 private void setTraceList( final TraceList list)
	 {
		// The old list is unobserved so it no longer reaches this event; the caller must observe
		// the new list.
		if ( traceList != null)
		{
			unobserve( traceList);
		}
		
		traceList = list;
	 }

	 /**
	  * get the TraceList minimum begin time
	  * or the Solution list min time if it is earlier,
	  * or 0.0 if this list is empty
	  * @return double
	  */
	 public double getMinTime()
	 {
		// The traceList min time returns MAX_VALUE if it is empty
		// Or Infinity, depending on the implementation.
		// Ignore the number if it is either of these, by normalising
		// it to zero
		
		double traceListMin = getTraceList().getMinTime();
		double solutionListMin = getSolutionList().getMinTime();
	
		double min = Math.min( traceListMin, solutionListMin);
		double max = Math.max( traceListMin, solutionListMin);
		
		// A zero minimum means one list is empty or at zero; an empty trace list gives MAX_VALUE
		// or infinity, which is turned into 0.0. For example, min 0 and max MAX_VALUE returns 0.0,
		// while min 0 and max 500 returns 500.
		if ( min == 0.0)
		{
			return max == Double.MAX_VALUE ||
					max == Double.POSITIVE_INFINITY ? 0.0 : max;
		}

		return min;
	 }

	public String getMinTimeDateAsString()
	{
		return DateTimeFormat.formatDate(getMinTime());
	}

	public String getMinTimeTimeAsString()
	{
		return DateTimeFormat.formatTimeWithZone( getMinTime());
	}

	/**
	 * get the TraceList maximum end time
	 * or the Solution list max time if it is later
	 * @return double
	 */
	public double getMaxTime()
	{
		return Math.max( getTraceList().getMaxTime(), getSolutionList().getMaxTime());
	}

	public String getMaxTimeDateAsString()
	{
		return DateTimeFormat.formatDate( getMaxTime());
	}

	public String getMaxTimeTimeAsString()
	{
		return DateTimeFormat.formatTimeWithZone( getMaxTime());
	}

	public Solution getReferenceSolution()
	{
		return refSolution;
	}

	public void setReferenceSolution( Solution aSolution)
	{
		// The old reference solution is detached before the swap, so it no longer reports changes
		// to this event.
		unobserve( refSolution);

		refSolution = aSolution;

		observe( refSolution);

		setChanged();
	}
	
	public void localUpdate( Observable o, Object arg)
	{
		// Any change in an observed part marks the event as unsaved.
		setEventChanged();
	}

	 /**
	  * Clear flag to show that Event has been saved.
	  * Used by application that supports saving
	  * of events.
	  */
	 public void clearEventChanged()
	 {
		eventChanged = false;

		// Clears both the saved-state flag and the observable changed flag.
		clearChanged();
	 }

	 /**
	  * Have any changes been made:
	  * @return true if any change made
	  * to the Event elements
	  */
	 public boolean hasEventChanged()
	 {
		return eventChanged;
	 }

	 /**
	  * Should be called by all tree nodes
	  * which have changed themselves or any
	  * child node.
	  */
	 public void setEventChanged()
	 {
		eventChanged = true;
	 }
	 
	/**
	 * delete a channel from the Solutions and traces
	 */
	public void deleteChannel( final ChannelInfo channel)
	{
		solutionList.deleteChannel( channel);
		
		refSolution.deleteChannel( channel);
		
		traceList.deleteChannel( channel);
	}
	

	/**
     * @return true if objects are the same, false otherwise
     */
    public boolean equals(Object anObject)
    {
    	if (this == anObject) {

	    	return true;
    	}

    	if ( ! (anObject instanceof Event)) {

    		return false;
    	}			

    	Event anEvent = (Event) anObject;

    	// The saved state is part of equality, so an edited event never equals its saved copy.
    	return (anEvent.hasEventChanged() == hasEventChanged()) &&
		       (EqualsHelper.equalsCheckingNull( anEvent.getEventDescriptor(), getEventDescriptor())) &&
    	       (EqualsHelper.equalsCheckingNull( anEvent.getReferenceSolution(), getReferenceSolution())) &&
    	       (EqualsHelper.equalsCheckingNull( anEvent.getSolutionList(), getSolutionList())) &&
    	       (EqualsHelper.equalsCheckingNull( anEvent.getTraceList(), getTraceList()));
    }

	/**
	 * @return <CODE>true</CODE> if we are using at least one discrete filter,
	 * and none of the filters has been centered yet.  That is, all of them
	 * still have the default zero offset and delay.
	 */
	public boolean needDiscreteFiltersCentered()
	{
		// Returns false when there are no filters, and false as soon as one filter already has a
		// non-zero offset or delay.
		if ( null == traceList)
		{
			return false;
		}

		int numNotCentered = 0;
		Iterator it = findGenericFilters().iterator();

		while ( it.hasNext())
		{
			GenericFilter filter = (GenericFilter)it.next();

			if ( ( 0 != filter.getFirstXOffset()) || ( 0.0 != filter.getDelay()))
			{
				return false;
			}
			numNotCentered += 1;
		}

		return ( 0 < numNotCentered);
	}

	public void centerDiscreteFilters()
	{
		Iterator it = findGenericFilters().iterator();

		while ( it.hasNext())
		{
			GenericFilter filter = (GenericFilter)it.next();

			filter.centerZFilter();
		}
	}
	
	public List findGenericFilters()
	{
		List filters = new ArrayList();

		// Only filters that are GenericFilter instances are gathered; a trace with no response or
		// an empty filter group adds nothing.
		for ( int curIndex = 0; curIndex < traceList.getTraceCount(); curIndex++)
		{
			Trace curTrace = traceList.getTrace( curIndex);
			ChannelResponse response = curTrace.getChannelResponse();

			if ( null != response && null != response.getFilterGroup() &&
					0 < response.getFilterGroup().size())
			{
				FilterGroup group = response.getFilterGroup();

				for ( int filtIndex = 0; filtIndex < group.size(); filtIndex++)
				{
					Filter filt = group.getFilter( filtIndex);

					if ( filt instanceof GenericFilter)
					{
						filters.add( filt);
					}
				}
			}
		}

		return filters;
	}
	
	/**
	 * get a list of all the channels used by an event.
	 * @param list a sorted list to which channel are added
	 */
	public void getChannelList( ChannelInfoList list)
	{
		// Solution channels are added before trace channels, both into the list the caller passes
		// in.
		solutionList.getChannelList( list);
		traceList.getChannelList( list);
	}

    public void setIsLocked()
    {
        this.locked = true;
    }

    public void setIsNotLocked()
    {
        this.locked = false;
    }

    public boolean isLocked()
    {
        return this.locked;
    }
    
    /**
     * Changes the flag without marking the event changed, so observers are not told.
     */
    public void setShowReferenceWithNoSetChangedFlagSet( boolean showRef)
    {
        this.showReference = showRef;
    }
    
    public void setShowReference( boolean showRef)
    {
        setShowReferenceWithNoSetChangedFlagSet( showRef);
        
        setChanged();
    }
    
    public boolean getShowReference()
    {
        return this.showReference;
    }

	public void notifyTreeAndPreserveSolutionState()
	{
		// notifyTree can alter the located state of the solutions, so each one is saved here and
		// restored afterwards by index; this relies on the solution count not changing during
		// notifyTree.
		boolean[] locatedStates= new boolean[getSolutionList().getSolutionCount()];

		for ( int i=0; i < getSolutionList().getSolutionCount(); i++)
		{
			locatedStates[i] = getSolutionList().getSolution(i).isLocated();
		}

		super.notifyTree();

		for ( int i=0; i < getSolutionList().getSolutionCount(); i++)
		{
			Solution solution = getSolutionList().getSolution(i);
			solution.setLocated( locatedStates[i]);

			// notify observers of the restored located state
			solution.notifyTree();
		}
	}
}
