package compose.runtime;

import functions.UnaryFunction;
import internal.FunctionBase;

/**
 * Wraps a one-argument function so that it can act as a ValueComputer.
 */
public final class ComputedValueHolder implements ValueComputer {

    public final FunctionBase compute;

    public ComputedValueHolder(UnaryFunction function) {
        // The argument must also be a FunctionBase, or this cast throws ClassCastException.
        this.compute = (FunctionBase) function;
    }

    @Override
    public final Object compute(ValueScope scope) {
        return ((UnaryFunction) this.compute).invoke(scope);
    }

    /**
     * Two holders are equal when their functions are equal, and hashCode follows the same rule.
     */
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
