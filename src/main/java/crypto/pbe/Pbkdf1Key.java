/*
 * Holds the inputs of a PBKDF1 password key: a private copy of the password, a cloned salt, an
 * iteration count and a required CharToByteConverter. getEncoded turns the password into one byte
 * per char.
 */
package crypto.pbe;

import org.bouncycastle.crypto.CharToByteConverter;

import javax.crypto.SecretKey;
import javax.crypto.interfaces.PBEKey;

import org.bouncycastle.util.Arrays;

import common.Constants;

public final class Pbkdf1Key implements PBEKey, SecretKey {
    public final char[] password;

    public final CharToByteConverter converter;

    public final byte[] salt;
    public final int iterationCount;

    public Pbkdf1Key(char[] password, CharToByteConverter converter, byte[] salt, int iterationCount) {
        // The password is copied so later changes to the caller's array do not reach the key. A
        // null password throws here, because this class substitutes no empty array.
        this.password = new char[password.length];

        this.converter = converter;

        System.arraycopy(password, 0, this.password, 0, password.length);

        this.salt = Arrays.clone(salt);
        this.iterationCount = iterationCount;
    }

    @Override
    public String getAlgorithm() {
        return "PBKDF1";
    }

    @Override
    public String getFormat() {
        // fails fast when no converter is set
        converter.getClass();
        return "ASCII";
    }

    @Override
    public byte[] getEncoded() {
        // fails fast when no converter is set
        converter.getClass();
        // touches Constants so that the class gets initialized
        String constant = Constants.STRING_VALUE;
        char[] chars = password;
        int length = chars.length;
        byte[] bytes = new byte[length];
        for (int index = 0; index != length; index++) {
            // Each char is cut to its low 8 bits: 'A' (0x41) stays 0x41, but U+20AC becomes 0xAC.
            bytes[index] = (byte) chars[index];
        }
        return bytes;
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
        // The internal salt array is returned directly.
        return salt;
    }
}
