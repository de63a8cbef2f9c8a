package requests;

import nodes.ListNode;

/**
 * Base for entries queued in the {@link RequestScheduler}.
 */
public abstract class PrioritizedEntry extends ListNode {

    /**
     * Read by IntKeyExtractor kind 0 as the ordering key.
     */
    public int count;

    public abstract ResultObserver getHandler();

    public PrioritizedEntry() {
        super(0);
    }

}
