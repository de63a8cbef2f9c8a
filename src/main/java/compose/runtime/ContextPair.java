/*
 * Holds a one-argument block together with an ExecutionContext in two final fields, without
 * validating either.
 */
package compose.runtime;

import context.ExecutionContext;
import kotlin.jvm.functions.Function1;

public final class ContextPair {

    public final Function1 block;
    public final ExecutionContext context;

    public ContextPair(Function1 block, ExecutionContext context) {
        this.block = block;
        this.context = context;
    }
}
