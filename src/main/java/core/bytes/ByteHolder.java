package core.bytes;

import java.io.Serializable;

/**
 * Wrapper for byte array and its length.
 */
public final class ByteHolder implements Serializable {
    /**
     * Both fields are public, and nothing here checks length against bytes.length.
     */
    public byte[] bytes;
    public int length;
}
