/*
 * Represents a 128-bit identifier as two immutable longs. It is ordered by the high half and then
 * the low half, and printed through HexWriter in the 36-character hyphenated form.
 */
package core.uuid;

import java.io.Serializable;

import hex.HexWriter;

import kotlin.text.Charsets;

public final class Uuid implements Comparable<Uuid>, Serializable {
    /**
     * Both halves are zero.
     */
    public static final Uuid NIL = new Uuid(0L, 0L);

    public final long mostSignificantBits;
    public final long leastSignificantBits;

    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    @Override
    public int compareTo(Uuid other) {
        if (mostSignificantBits != other.mostSignificantBits) {
            // The comparison is unsigned, so 0x8000000000000000 sorts after 0x7FFFFFFFFFFFFFFF
            // instead of before it as a signed comparison would.
            return Long.compareUnsigned(mostSignificantBits, other.mostSignificantBits);
        } else {
            return Long.compareUnsigned(leastSignificantBits, other.leastSignificantBits);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof Uuid)) return false;

        Uuid uuid = (Uuid) o;
        return mostSignificantBits == uuid.mostSignificantBits &&
                leastSignificantBits == uuid.leastSignificantBits;
    }

    @Override
    public int hashCode() {
        // XOR-ing the halves makes values with swapped halves hash alike, and so does any value
        // whose halves are equal, since those all hash to 0.
        return Long.hashCode(mostSignificantBits ^ leastSignificantBits);
    }

    @Override
    public String toString() {
        // Hyphens at indexes 8, 13, 18 and 23 split the 36 bytes into groups of 8, 4, 4, 4 and 12
        // hex digits.
        byte[] data = new byte[36];

        HexWriter.writeHex(data, 0, 0, mostSignificantBits, 4);

        data[8] = '-';

        HexWriter.writeHex(data, 9, 4, mostSignificantBits, 6);

        data[13] = '-';

        HexWriter.writeHex(data, 14, 6, mostSignificantBits, 8);

        data[18] = '-';

        HexWriter.writeHex(data, 19, 0, leastSignificantBits, 2);

        data[23] = '-';

        HexWriter.writeHex(data, 24, 2, leastSignificantBits, 8);

        return new String(data, Charsets.UTF_8);
    }
}
