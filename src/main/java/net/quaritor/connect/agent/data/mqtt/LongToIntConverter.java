/*
 * Narrows a long to an int by clamping rather than truncating, so 3000000000L becomes 2147483647
 * instead of wrapping to a negative value.
 */
package net.quaritor.connect.agent.data.mqtt;

public final class LongToIntConverter {
    public static final int toIntClamped(long value) {
        return clamp(value);
    }

    // Saturates at the bounds of the int range
    private static final int clamp(long value) {
        if (value >= Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value <= Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
