/*
 * Produces a value from a ValueScope through one compute method.
 */
package compose.runtime;

public interface ValueComputer {
    Object compute(ValueScope scope);
}
