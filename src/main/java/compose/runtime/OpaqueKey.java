/*
 * Wraps a string as a key whose equality and hash depend only on that string, so keys built from
 * equal strings match.
 */
package compose.runtime;

import kotlin.jvm.internal.Intrinsics;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpaqueKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.key, ((OpaqueKey) obj).key);
    }

    public final int hashCode() {
        // Unlike equals, which is null-safe, this throws NullPointerException for a null key.
        return this.key.hashCode();
    }

    public final String toString() {
        return androidx.activity.b_2.r(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
