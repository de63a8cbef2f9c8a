/*
 * Yields an int key for an element, with kind choosing how to read it. Kind 0 reads a
 * PrioritizedEntry's count, and kind 1 reads the id of a Binding's target or else of an
 * IncomingPacket. Any other kind reads a PendingPublish's id.
 */
package requests;

import java.util.function.ToIntFunction;

import outgoing.PendingPublish;

import packets.IncomingPacket;

import topictree.Binding;

public final class IntKeyExtractor implements ToIntFunction {

    public final int kind;

    public IntKeyExtractor(int kind) {
        this.kind = kind;
    }
    @Override
    public final int applyAsInt(Object element) {
        switch (kind) {
            case 0:
                return ((PrioritizedEntry) element).count;
            case 1:
                if (!(element instanceof Binding)) {
                    return ((IncomingPacket) element).id;
                } else {
                    Binding binding = (Binding) element;
                    return binding.target.id;
                }
        }
        return ((PendingPublish) element).id;
    }



}
