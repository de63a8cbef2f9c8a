package crypto.keys;

import keymodel.KeyBase;

import lazy.LazyUtils;

/**
 * Both constructors store the wrapped form of their input.
 */
public final class EncodedKeyHolder extends KeyBase {

    public final Object value;

    public EncodedKeyHolder(int kind, byte[] bytes) {

        // All three branches wrap the bytes the same way, so kind has no effect on the stored value.
        switch (kind) {

            case 1: {

                value = LazyUtils.wrap(bytes);

                return;
            }
            case 2: {

                value = LazyUtils.wrap(bytes);

                return;
            }
            default: {

                value = LazyUtils.wrap(bytes);

                return;
            }
        }
    }

    public EncodedKeyHolder(short[] shorts) {

        value = LazyUtils.wrapShorts(shorts);
    }
}
