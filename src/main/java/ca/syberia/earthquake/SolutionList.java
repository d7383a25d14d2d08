package ca.syberia.earthquake;

import ca.syberia.util.EqualsHelper;
import ca.syberia.util.StrictVector;
import ca.syberia.util.observable.TreeObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered list of solutions with at most one preferred entry. It observes each solution it holds
 * and keeps removed ones for later retrieval.
 */
public class SolutionList extends TreeObservable
{

   private final List solutions = new StrictVector();
   private Solution prefSolution;

   /** removed solutions are kept here */
   private ArrayList deletedSolns = new ArrayList();

   public SolutionList()
   {
      prefSolution = null;
      clearChanged();
   }

   /**
    * adds the solution to the end of <code>this</code> list of solutions
    * if there are no other solutions, the solution is automatically set
    * as the preferred solution. this list will observe <code>solution</code>
    *
    * @param solution to add into the solutionList
    */
   public void addSolution(Solution solution)
   {
      // if the solution doesn't have a name, setup one.
      // ask the solution of it's name, and if it doesn't have one
      // grab some other reasonable default
     if(solution.getName() == null) {
         int count = 0;
         final String base = "Unnamed";
         // The scan starts over after each taken name, so the suffix does not depend on list order.
         for(int i = 0; i < solutions.size(); i++) {
            Solution currSoln = (Solution)solutions.get(i);
            if(currSoln.getName().equals(base + count)) { count++; i = -1; }
         }

         solution.setName(base + count);
      }

     solutions.add(solution);
     // The first solution added becomes preferred. Later additions never change the preference.
     if(getSolutionCount() == 1) prefSolution = solution;
     observe(solution);
     setChanged();
   }

    /**
     * return the minimum time based on all the minimum times in all
     * the Solutions. returns <b>0.0</b> if the list is empty
     *
     * @return minimum time from all solutions
     */
   public double getMinTime()
   {
      double minTime = Double.MAX_VALUE;

      for (int i = 0; i < getSolutionCount() ; i++)
         minTime = Math.min(minTime, getSolution(i).getMinTime());

      // The MAX_VALUE sentinel stays only for an empty list, because each Solution.getMinTime
      // returns a finite value.
      return (minTime == Double.MAX_VALUE) ? 0 : minTime;
   }

    /**
     * return the maximum time based on all the maximum times in all
     * the Solutions. returns <b>0.0</b> if the list is empty
     *
     * @return maximum time from all solutions
     */
   public double getMaxTime()
   {
      double maxTime = 0;

      for (int i = 0; i < getSolutionCount() ; i++)
         maxTime = Math.max(maxTime, getSolution(i).getMaxTime());

      return maxTime;
   }

    /**
     * retrieve a reference to the <b>Solution</b> at <code>index</code>
     *
     * @param index position of <b>Solution</b>
     */
   public Solution getSolution(int index)
   {
      // A negative index is not caught here and makes the underlying list throw.
      if (index < getSolutionCount())
         return (Solution)solutions.get(index);
      else return null;
   }

    /**
     * remove the Solution at <code>index</code> from the SolutionList.
     * if the Solution being removed is the preferred solution, a
     * PreferredSolutionCannotBeRemovedException is thrown. the removed
     * Solution is kept in the list of deleted solutions. this SolutionList
     * will no longer observe the removed Solution
     *
     * @param index position of <b>Solution</b>
     *
     * @throws PreferredSolutionCannotBeRemovedException if the Solution
     *         to be removed is the preferred solution
     */
   public void removeSolution(int index)
           throws PreferredSolutionCannotBeRemovedException
   {
      if ((index < 0) || (index >= getSolutionCount()))
         throw new ArrayIndexOutOfBoundsException();
      
      Solution solution = (Solution)solutions.get(index);
      // The preferred solution can never be removed, so prefSolution always stays a member once
      // set.
      if (isPrefSolution(solution)) throw new PreferredSolutionCannotBeRemovedException();

      unobserve(solution);
      solutions.remove(index);
      // Kept in deletedSolns, still unobserved, so callers can process removals later.
      deletedSolns.add(solution);
      setChanged();
   }

  /**
    * remove the Solution from the SolutionList.
    * if the Solution being removed is the preferred solution, a
    * PreferredSolutionCannotBeRemovedException is thrown. the removed
    * Solution is kept in the list of deleted solutions. this SolutionList
    * will no longer observe the removed Solution
    *
    * @param solution to be removed
    *
    * @throws PreferredSolutionCannotBeRemovedException if the Solution
    *         to be removed is the preferred solution
    * @see #removeSolution(int)
    */
   public void removeSolution(Solution solution)
           throws PreferredSolutionCannotBeRemovedException
   {
      // A missing solution gives -1, so it surfaces as ArrayIndexOutOfBoundsException.
      removeSolution(solutions.indexOf(solution));
   }

    /**
     * returns the number of Solutions contained within this list.
     *
     * @return number of Solutions
     */
   public int getSolutionCount()
   {
      return solutions.size();
   }

    /**
     * return a reference to the preferred solution contained within
     * <code>this</code> - note that only a concrete reference to the solution
     * is returned. a null may be returned if there is no solution
     * in <code>this</code> SolutionList
     *
     * @return the preferred solution
     */
   public Solution getPrefSolution()
   {
      return prefSolution;
   }

    /**
     * return true if <code>solution</code> is one which has been marked
     * as a preferred solution. note that identity is used for this test
     * (rather than using <code>equals()</code>)
     *
     * @param solution the <code>Solution</code> to compare with the
     *                 preferred <code>Solution</code>
     * @return <code>true</code> if <code>solution</code> is the preferred solution
     */
   public boolean isPrefSolution(Solution solution)
   {
      // With no preference set, only null counts as preferred.
      if (getPrefSolution() == null) return (solution == null);

      return (solution == getPrefSolution());
   }

    /**
     * set/mark as preferred solution in this list of solutions
     *
     * @param index the Solution to mark as preferred solution
     * @throws ArrayIndexOutOfBoundsException if <code>index</code> is out of range
     */
   public void setPrefSolution(int index)
   {
      if ((index < 0) || (index >= getSolutionCount()))
         throw new ArrayIndexOutOfBoundsException();

      setPrefSolution(getSolution(index));
   }

    /**
     * set/mark <code>solution</code> as preferred solution in this list
     * of solutions. the solution must be in the list of solutions in <code>this</code>.
     *
     * @param solution to set as preferred <b>Solution</b> in list
     * @throws ArrayIndexOutOfBoundsException if <code>solution</code> is not in the list
     */
   public void setPrefSolution(Solution solution)
   {
      // Membership is tested with equals, but a later isPrefSolution compares identity.
      if (containsSolution(solution) == false) throw new ArrayIndexOutOfBoundsException();

      prefSolution = solution;
      setChanged();
   }

    /**
     * returns a clone of a <b>Solution</b> to be used for reference
     * and to compare against
     *
     * @param solution solution to clone
     * @return solution
     */
   public Solution getReferenceSolution(Solution solution)
   {
      if (solution == null) return null;
      else return (Solution)solution.clone();
   }

    /**
     * test if this <b>SolutionList</b> contains <code>solution</code>
     *
     * @param solution solution to search for
     * @return <code>true</code> if <code>solution</code> is found in the list
     */
   public boolean containsSolution(Solution solution)
   {
      return solutions.contains(solution);
   }

    /**
     * return an <code>arraylist</code> containing references to the
     * deleted solutions
     */
   public ArrayList getDeletedSolutions()
   {
       // Returns the live list rather than a copy, so callers can change what is recorded as
       // deleted.
       return deletedSolns;
   }

   public void setDeletedSolutions(ArrayList solns)
   {
       this.deletedSolns = solns;
   }

   /** removes the channel from every solution in the list */
   public void deleteChannel(ChannelInfo channel) {
      Iterator iter = solutions.iterator();
      while(iter.hasNext()) {
         Solution sol = (Solution)iter.next();
         sol.deleteChannel(channel);
      }
   }

    /**
     * doesn't take into consideration the preferred solution!
     *
     * @param aCollection a set of solution to check for
     * @return <code>true</code> if <code>aCollection</code> contains the
     *         same <code>Solution</code> objects as in <code>this</code>
     */
   public boolean containsAllSolutions(Collection aCollection)
   {
       /* get the quick things out of the way */
       if (solutions.size() != aCollection.size()) return false;

       /* we're stuck comparing collections manually.
        * copy both into lists to compare them
        */
       ArrayList thisSolutions = new ArrayList(solutions.size());
       ArrayList otherSolutions = new ArrayList(solutions.size());
       thisSolutions.addAll(solutions);
       otherSolutions.addAll(aCollection);
       return thisSolutions.containsAll(otherSolutions);
   }

   /**
    * test for equality by checking whether <code>anObject</code> is
    * an instance of <code>SolutionList</code> and whether all its attributes
    * are the same
    *
    * @param anObject object to test for equality with
    * @return <code>true</code> if <code>aSolutionList</code> <b>may</b> be equal to <code>this</code>
    * The condition for equality is:
    * <ul>
    * <li>they are the same type</li>
    * <li>the count of <code>solutions</code>s is the same</li>
    * <li>the preferred solution are equal</li>
    * <li>they both "contain" all of the same solutions</li>
    * </ul>
    */
   public boolean equals(Object anObject)
   {
      if (this == anObject) return true;

      // test if it's the right type
      if ((anObject instanceof SolutionList) == false) return false;

      SolutionList aSolutionList = (SolutionList)anObject;

      return ((aSolutionList.getSolutionCount() == getSolutionCount()) &&
                  EqualsHelper.equalsCheckingNull(aSolutionList.getPrefSolution(), getPrefSolution()) &&
                  aSolutionList.containsAllSolutions(solutions));
   }

    /** puts all channel references in solutions into the list. */
   public void getChannelList(ChannelInfoList list) {

      for(int index = 0; index < getSolutionCount(); index++) {
         getSolution(index).getChannelList(list);
      }
   }

}
