/*
 * Wraps a one-argument function as a ValueComputer that passes the scope straight to it, with
 * equality and hashing taken from the function itself.
 */
package compose.runtime;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;

public final class ComputedValueHolder implements ValueComputer {

    public final FunctionBase compute;

    public ComputedValueHolder(Function1 function) {
        // The cast throws ClassCastException unless the given function is a FunctionBase.
        this.compute = (FunctionBase) function;
    }

    @Override
    public final Object compute(ValueScope scope) {
        return ((Function1) this.compute).invoke(scope);
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ComputedValueHolder) && this.compute.equals(((ComputedValueHolder) obj).compute));
    }

    public final int hashCode() {
        return this.compute.hashCode();
    }

    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }
}
