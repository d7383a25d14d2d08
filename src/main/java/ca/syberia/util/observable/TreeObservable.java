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

        aChild.addObserver(this);
        if (indexOfChild(aChild) < 0)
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
        int index = indexOfChild(aChild);
        if (index >= 0)
            m_children.remove(index);
    }

    /**
     * Unobserve every child.
     */
    public void unobserveAll()
    {
        Object[] children = m_children.toArray();
        for (int i = 0; i < children.length; i++)
            unobserve((TreeObservable) children[i]);
    }

    private int indexOfChild(TreeObservable aChild)
    {
        for (int i = 0; i < m_children.size(); i++)
        {
            if (m_children.get(i) == aChild)
                return i;
        }
        return -1;
    }

    /**
     * Notify the children first, so their changes reach this node, then, if this node has
     * changed, notify its observers with a <code>Change</code>.
     */
    public void notifyTree()
    {
        Object[] children = m_children.toArray();
        for (int i = 0; i < children.length; i++)
            ((TreeObservable) children[i]).notifyTree();

        if (hasChanged())
        {
            Change change = m_change;
            m_change = new Change();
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
        if (arg instanceof Change)
            m_change.addChange((Change) arg);

        localUpdate(o, arg);
        setChanged();
    }

    /**
     * Called when a child has notified; does nothing unless overridden.
     */
    public void localUpdate(Observable o, Object arg)
    {
    }
}
