package ca.syberia.math.filter;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a response, in order, and the units of the wave they take in.
 */
public class FilterGroup extends TreeObservable
{
    private final String m_inputUnits;
    private final List m_filters = new ArrayList();

    public FilterGroup(String anInputUnits)
    {
        m_inputUnits = anInputUnits;
    }

    /**
     * A group with the same units and the same filters as the original.
     */
    public FilterGroup(FilterGroup original)
    {
        m_inputUnits = original.m_inputUnits;
        // The filters themselves are shared with the original, not copied; the copy starts with no
        // observers, no children and no change.
        m_filters.addAll(original.m_filters);
    }

    public void addFilter(Filter aFilter)
    {
        m_filters.add(aFilter);
        // Marks the group changed so the next notifyTree sends it on to its observers.
        setChanged();
    }

    public int size()
    {
        return m_filters.size();
    }

    public Filter getFilter(int index)
    {
        return (Filter) m_filters.get(index);
    }

    public String getInputUnits()
    {
        return m_inputUnits;
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject)
            return true;
        if (!(anObject instanceof FilterGroup))
            return false;
        FilterGroup aGroup = (FilterGroup) anObject;
        // Order matters, and GenericFilter does not override equals, so its filters match only
        // when they are the same objects.
        return EqualsHelper.equalsCheckingNull(aGroup.m_inputUnits, m_inputUnits) && aGroup.m_filters.equals(m_filters);
    }
}
