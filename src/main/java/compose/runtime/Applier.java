/*
 * Declares the index-based node-tree edits and the down/up navigation that an applier performs.
 */
package compose.runtime;

public interface Applier {

    void insert(int index, Object instance);
    void down(Object instance);

    /**
     * Releases current() only when it is a ReleasableNode; any other node is left untouched.
     */
    default void releaseCurrent() {
        Object current = current();
        ReleasableNode releasable = null;
        if (current instanceof ReleasableNode) {
            releasable = (ReleasableNode) current;
        }
        if (releasable != null) {
            releasable.release();
        }
    }

    void move(int from, int to, int count);
    void remove(int index, int count);
    void up();
    void set(int index, Object value);

    Object current();
}
