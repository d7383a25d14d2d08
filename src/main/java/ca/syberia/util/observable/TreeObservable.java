package ca.syberia.util.observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A node of an observable tree. Each node observes its parts (its children); a change climbs from
 * the parts to the root when <code>notifyTree()</code> is called on the root.
 */
public class TreeObservable extends Observable implements Observer
{
    /**
     * The children this node observes, each held once by identity.
     */
    private final List m_children = new ArrayList();

    /**
     * The observers of this node, each held once by identity: model objects that are equal may
     * still be different parents.
     */
    private final List m_observers = new ArrayList();

    /**
     * The classes of the changed descendants gathered for the next notification.
     */
    private Change m_change = new Change();

    /**
     * Observe a child: this node is registered as its observer and remembers it. A null child is
     * ignored.
     */
    public void observe(TreeObservable aChild)
    {
        if (aChild == null)
            return;

        // Done even for a known child; addObserver ignores the repeat, so observing twice
        // registers once.
        aChild.addObserver(this);
        if (indexOf(m_children, aChild) < 0)
            m_children.add(aChild);
    }

    /**
     * Undo <code>observe</code> for a child. A null child is ignored.
     */
    public void unobserve(TreeObservable aChild)
    {
        if (aChild == null)
            return;

        aChild.deleteObserver(this);
        int index = indexOf(m_children, aChild);
        if (index >= 0)
            m_children.remove(index);
    }

    /**
     * Unobserve every child.
     */
    public void unobserveAll()
    {
        // Copied first, since unobserve removes from m_children while the loop runs.
        Object[] children = m_children.toArray();
        for (int i = 0; i < children.length; i++)
            unobserve((TreeObservable) children[i]);
    }

    private static int indexOf(List aList, Object anObject)
    {
        for (int i = 0; i < aList.size(); i++)
        {
            if (aList.get(i) == anObject)
                return i;
        }
        return -1;
    }

    /**
     * Adds an observer unless this very object already observes this node.
     */
    public synchronized void addObserver(Observer anObserver)
    {
        // Rejects null as Observable does.
        if (anObserver == null)
            throw new NullPointerException();
        if (indexOf(m_observers, anObserver) < 0)
            m_observers.add(anObserver);
    }

    /**
     * Removes this very observer, not one that only equals it.
     */
    public synchronized void deleteObserver(Observer anObserver)
    {
        int index = indexOf(m_observers, anObserver);
        if (index >= 0)
            m_observers.remove(index);
    }

    public synchronized void deleteObservers()
    {
        m_observers.clear();
    }

    public synchronized int countObservers()
    {
        return m_observers.size();
    }

    /**
     * If this node has changed, clears its changed flag and calls <code>update</code> on each
     * observer.
     */
    public void notifyObservers(Object arg)
    {
        // Observable's no-argument notifyObservers() also ends here, so it uses m_observers too.
        Object[] observers;
        synchronized (this)
        {
            // No change means no calls, and the flag stays clear.
            if (!hasChanged())
                return;
            // The snapshot lets observers be added or removed during the calls; update runs
            // outside the lock so an observer can call back into this node.
            observers = m_observers.toArray();
            // Cleared before the calls, so a change made by an observer waits for the next
            // notification.
            clearChanged();
        }
        for (int i = 0; i < observers.length; i++)
            ((Observer) observers[i]).update(this, arg);
    }

    /**
     * Notify the children first, so their changes reach this node, then, if this node has
     * changed, notify its observers with a <code>Change</code>.
     */
    public void notifyTree()
    {
        // Children must not lead back to this node, since each call recurses into every child. A
        // child shared by two parents sends its change on the first visit, reaching both, and is
        // unchanged on the second.
        Object[] children = m_children.toArray();
        for (int i = 0; i < children.length; i++)
            ((TreeObservable) children[i]).notifyTree();

        if (hasChanged())
        {
            // A fresh Change replaces the gathered one first, so changes arriving during the
            // notification go to the next one.
            Change change = m_change;
            m_change = new Change();
            // This node's own class joins those of its changed children.
            change.addClass(getClass());
            notifyObservers(change);
        }
    }

    /**
     * A child has notified: its change joins the one this node will send, <code>localUpdate</code>
     * runs, and this node is marked changed so the change climbs on in <code>notifyTree</code>.
     */
    public void update(Observable o, Object arg)
    {
        // Other arguments, from plain notifyObservers calls, add no classes but still mark this
        // node changed.
        if (arg instanceof Change)
            m_change.addChange((Change) arg);

        localUpdate(o, arg);
        // Set after localUpdate, so this node is always marked changed for its own notifyTree.
        setChanged();
    }

    /**
     * Called when a child has notified; does nothing unless overridden.
     */
    public void localUpdate(Observable o, Object arg)
    {
    }
}
