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
    public final int applyAsInt(Object event) {
        switch (kind) {
            case 0:
                // Kind 0 keys on the entry count, kind 1 on a packet or binding id, and others on
                // the pending publish id.
                return ((PrioritizedEntry) event).count;
            case 1:
                if (!(event instanceof Binding)) {
                    return ((IncomingPacket) event).id;
                } else {
                    Binding binding = (Binding) event;
                    return binding.target.id;
                }
        }
        int id = ((PendingPublish) event).id;
        return id;
    }



}
