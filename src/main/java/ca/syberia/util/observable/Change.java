package ca.syberia.util.observable;

import java.util.HashSet;
import java.util.Set;

/**
 * The classes of the objects whose change a <code>TreeObservable</code> notification carries: the
 * notifying object's own class and those of its changed descendants.
 */
public class Change
{
    private final Set m_classes = new HashSet();

    /**
     * @return true if an object of exactly this class has changed
     */
    public boolean hasClassChanged(Class aClass)
    {
        // Exact class only: a change in a subclass does not count for its superclass.
        return m_classes.contains(aClass);
    }

    void addClass(Class aClass)
    {
        m_classes.add(aClass);
    }

    void addChange(Change aChange)
    {
        // Merging a child's classes lets one notification carry every changed class below it.
        m_classes.addAll(aChange.m_classes);
    }
}
