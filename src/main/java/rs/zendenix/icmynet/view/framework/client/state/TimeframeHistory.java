package rs.zendenix.icmynet.view.framework.client.state;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;

/**
 * Timeframe history, stores timeframes in a
 * stack-like fashion. This enables users to go back and forward
 * at will. Navigating through the history fires a
 * TimeSelectionEvent for the newly selected timeframe.
 */
public class TimeframeHistory {

    /*
     * Maximum history stack size.
     */
    private static final int CAPACITY = 20;


    /*
     * Current timeframe.
     */
    private Timeframe current;


    /**
     * Older timeframes, with the most recent one as the last element.
     */
    private ArrayList<Timeframe> history;


    /**
     * Timeframes left behind by goBack, with the next one as the last element. Any new selection
     * flushes it.
     */
    private ArrayList<Timeframe> future;

    /**
     * Holds current first, then history from newest to oldest. Only setTimeframe rebuilds it, so
     * back and forward moves are not reflected.
     */
    private ArrayList<Object> allTimeframes;


    /**
     * Creates new empty history.
     */
    public TimeframeHistory() {
        super();
        history = new ArrayList<Timeframe>();
        future = new ArrayList<Timeframe>();
        allTimeframes = new ArrayList<Object>();
    }


    /**
     * Does not fire an event itself. Callers such as AppState handle notification.
     */
    public void setTimeframe(Timeframe timeframe) {

        // check for equality of current and new timeframe
        if (current != null && current.equals(timeframe)) {
            // Back and forward depend on this return. If their TimeSelectionEvent reaches
            // AppState's handler, the timeframe passed in is already current, and going on would
            // flush the future stack.
            return;
        }

        // normal operation
        // - current timeframe goes to history
        pushToStack(current, history);

        // - future has to be flushed
        flushStack(future);

        // set current timeframe
        current = timeframe;

        // refresh all timeframes array
        refreshAllTimeframes();

    }

    public Timeframe getTimeframe() {
        return current;
    }

    /**
     * Takes current timeframe to future, and gets the top from
     * history. It sets this new timeframe into current OR
     * if there are no timeframes in history it returns null.
     *
     * @return previous timeframe
     */
    public Timeframe goBack() {
        return goBack(null);
    }

    /**
     * Takes current timeframe to future, and gets the top from
     * history. It sets this new timeframe into current OR
     * if there are no timeframes in history it returns null.
     *
     * @return previous timeframe
     */
    public Timeframe goBack(Object source) {

        // With an empty history, nothing moves, no event fires and current stays as it is.
        Timeframe previous = popFromStack(history);

        if (previous != null) {

            // current timeframe goes to future
            pushToStack(current, future);

            // set current timeframe
            current = previous;

            // fire timeframe selection
            if (source != null) {
                // The source lets handlers see where the change came from.
                Framework.fireEventFromSource(new TimeSelectionEvent(current), source);
            } else {
                Framework.fireEvent(new TimeSelectionEvent(current));
            }

            return current;

        }

        return null;

    }

    /**
     * Takes current timeframe into history, and takes the top timeframe
     * from future.
     *
     * @return next timeframe
     */
    public Timeframe goForward() {

        Timeframe next = popFromStack(future);

        if (next != null) {

            // current goes to history
            pushToStack(current, history);

            // set current timeframe
            current = next;

            // fire timeframe selection
            Framework.fireEvent(new TimeSelectionEvent(current));

            return current;

        }

        return null;

    }


    /**
     * Goes back until the given timeframe is reached. If this exists
     * in the history structure.
     */
    public Timeframe shiftBackToTimeframe(Timeframe timeframe) {

        // The timeframe must be in history, as shiftToTimeframe checks. Each step moves one entry
        // from history to future.
        while (!current.equals(timeframe) || current == null) {
            pushToStack(current, future);
            current = popFromStack(history);
        }

        Framework.fireEvent(new TimeSelectionEvent(current));

        return current;

    }


    /**
     * Goes forward until the given timeframe is reached. If this exists
     * in the future structure.
     */
    public Timeframe shiftFwdToTimeframe(Timeframe timeframe) {

        // The timeframe must be in future, as shiftToTimeframe checks. Each step moves one entry
        // from future to history.
        while (!current.equals(timeframe) || current == null) {
            pushToStack(current, history);
            current = popFromStack(future);
        }

        Framework.fireEvent(new TimeSelectionEvent(current));

        return current;

    }

    /**
     * Goes back or forward until the given timeframe is reached or not.
     * All depends on history/future timeframe content (if given timeframe
     * contained there).
     */
    public Timeframe shiftToTimeframe(Timeframe timeframe) {

        if (history.contains(timeframe)) {
            return shiftBackToTimeframe(timeframe);
        }

        if (future.contains(timeframe)) {
            return shiftFwdToTimeframe(timeframe);
        }

        // When the timeframe is in neither stack, nothing changes, no event fires and the argument
        // is returned unchanged.
        return timeframe;

    }


    /**
     * Clears history.
     */
    public void clear() {

        // current timeframe
        current = null;

        // history window
        flushStack(history);

        // future window
        flushStack(future);

        // all timeframes
        allTimeframes.clear();

    }


    /**
     * Pushes timeframe to given stack taking into account
     * capacity.
     *
     * @param timeframe
     * @param stack
     */
    private void pushToStack(Timeframe timeframe, ArrayList<Timeframe> stack) {

        // A null current, as before the first selection, is never stored, so the stacks hold no
        // nulls.
        if (timeframe == null) {
            return;
        }

        // maintain limits
        // - if capacity is reached remove first
        if (stack.size() == CAPACITY) {
            // Keeps at most CAPACITY entries. The 21st push drops the oldest entry at index 0.
            stack.remove(0);
        }

        // add to current stack
        stack.add(timeframe);

    }

    /**
     * Pops from given stack. If there is nothing
     * it returns null.
     *
     * @param stack
     */
    private Timeframe popFromStack(ArrayList<Timeframe> stack) {

        // The top of the stack is the last element, so removing it shifts nothing.
        int index = stack.size() - 1;

        if (index < 0) {
            return null;
        }

        return stack.remove(index);

    }

    private void flushStack(ArrayList<Timeframe> stack) {
        stack.clear();
    }


    public boolean hasHistory() {
        return history.size() > 0;
    }


    public boolean hasFuture() {
        return future.size() > 0;
    }

    private void refreshAllTimeframes() {
        allTimeframes.clear();
        allTimeframes.add(current);

        for (int i = history.size() - 1; i >= 0; i--) {
            allTimeframes.add(history.get(i));
        }

    }

    public ArrayList<Object> getAllTimeframes() {

        return allTimeframes;

    }


}
