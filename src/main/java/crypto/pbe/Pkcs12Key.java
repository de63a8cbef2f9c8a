/*
 * Holds the inputs of a PKCS#12 password key: a copied password, with null treated as empty, a
 * cloned salt and an iteration count. getEncoded lays the password out as big-endian two-byte
 * chars ending in a two-byte zero terminator.
 */
package crypto.pbe;

import javax.crypto.SecretKey;
import javax.crypto.interfaces.PBEKey;

import org.bouncycastle.util.Arrays;

public final class Pkcs12Key implements PBEKey, SecretKey {
    public final char[] password;
    public final byte[] salt;
    public final int iterationCount;

    public Pkcs12Key(char[] password, byte[] salt, int iterationCount) {
        if (password == null) password = new char[0];

        this.password = new char[password.length];
        System.arraycopy(password, 0, this.password, 0, password.length);

        this.salt = Arrays.clone(salt);
        this.iterationCount = iterationCount;
    }

    @Override
    public String getAlgorithm() {
        return "PKCS12";
    }

    @Override
    public byte[] getEncoded() {
        if (password.length > 0) {
            // The extra slot leaves two zero bytes at the end. For "ab" the result is 00 61 00 62
            // 00 00.
            byte[] bytes = new byte[(password.length + 1) * 2];

            for (int index = 0; index != password.length; index++) {
                bytes[index * 2] = (byte) (password[index] >>> 8);
                bytes[index * 2 + 1] = (byte) password[index];
            }

            return bytes;
        } else {
            // An empty password encodes to no bytes at all, with no terminator.
            return new byte[0];
        }
    }

    @Override
    public String getFormat() {
        return "PKCS12";
    }

    @Override
    public int getIterationCount() {
        return iterationCount;
    }

    @Override
    public char[] getPassword() {
        // This returns the internal array itself, so a caller that changes it changes the key.
        return password;
    }

    @Override
    public byte[] getSalt() {
        return salt;
    }
}
