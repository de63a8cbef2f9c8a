package compose.runtime;

import context.ExecutionContext;
import functions.UnaryFunction;

/**
 * Pairs a block with the ExecutionContext it should use.
 */
public final class ContextPair {

    public final UnaryFunction block;
    public final ExecutionContext context;

    public ContextPair(UnaryFunction block, ExecutionContext context) {
        this.block = block;
        this.context = context;
    }
}
