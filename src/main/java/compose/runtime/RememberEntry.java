/*
 * Holds a RememberObserver and a RememberOwner together in two final fields.
 */
package compose.runtime;

public final class RememberEntry {
    public final RememberObserver observer;
    public final RememberOwner owner;

    public RememberEntry(RememberObserver observer, RememberOwner owner) {
        this.observer = observer;
        this.owner = owner;
    }
}
