/*
 * Forwards Applier edits to a delegate and adds offset to each index only while nesting is zero,
 * meaning no down() is still open; down() and up() keep nesting as a depth counter. The same class
 * is also a VectorizedSpec whose duration is (offset + nesting) million and whose interpolation
 * goes to a ChainSigner delegate. The Digest constructors fill offset and nesting from tree
 * heights instead. The two-argument one builds the ChainSigner, and the three-argument one checks
 * a height split into layers and uses a two-argument instance as its delegate. Which calls work
 * depends on what the chosen constructor put in delegate.
 */
package compose.runtime;

import animation.AnimationVector;
import animation.VectorizedSpec;
import digest.Digest;
import hashing.HashSettings;
import java.util.Map;
import oids.MultiTreeOid;
import oids.TreeOid;
import signing.ChainSigner;

public final class OffsetApplier implements Applier, VectorizedSpec {

    /**
     * Index shift applied at the root level; the Digest constructors store a height here instead.
     */
    public int offset;
    /**
     * Number of down() calls not yet matched by up(); the Digest constructors store layers or a
     * computed candidate here instead.
     */
    public int nesting;
    /**
     * Holds an Applier, an OffsetApplier or a ChainSigner depending on the constructor, and each
     * method casts it to the type it needs.
     */
    public Object delegate;

    public OffsetApplier() {
    }

    public OffsetApplier(int offset, int nesting, OffsetApplier delegate) {
        this.offset = offset;
        this.nesting = nesting;
        this.delegate = delegate;
    }

    /**
     * Example: totalHeight 20 with layers 4 passes every check with height 5, and layers 20 fails
     * because height would be 1; layers 0 makes the modulo throw ArithmeticException before any
     * message.
     */
    public OffsetApplier(int totalHeight, int layers, Digest digest) {
        this.offset = totalHeight;
        this.nesting = layers;
        if (totalHeight < 2) {
            throw new IllegalArgumentException("totalHeight must be > 1");
        }
        if (totalHeight % layers != 0) {
            throw new IllegalArgumentException("layers must divide totalHeight without remainder");
        }
        int height = totalHeight / layers;
        if (height == 1) {
            throw new IllegalArgumentException("height / layers must be greater than 1");
        }
        // The inner instance builds the ChainSigner, so the signer params are read back through
        // the inner delegate.
        OffsetApplier offsetApplier = new OffsetApplier(height, digest);
        ChainSigner signer = (ChainSigner) offsetApplier.delegate;
        this.delegate = offsetApplier;
        String algorithmName = ((Digest) ((com.google.crypto.tink.shaded.protobuf.n_2) signer.params).d).getAlgorithmName();
        int blockSize = offsetApplier.getBlockSize();
        com.google.crypto.tink.shaded.protobuf.n_2 params = (com.google.crypto.tink.shaded.protobuf.n_2) signer.params;
        if (algorithmName == null) {
            Map table = MultiTreeOid.lookup;
            throw new NullPointerException("algorithmName == null");
        }
        // The lookup key combines the digest name, block size, two params fields and both tree
        // dimensions.
        MultiTreeOid oid = (MultiTreeOid) MultiTreeOid.lookup.get(MultiTreeOid.keyFor(algorithmName, blockSize, params.b, params.c, totalHeight, layers));
    }

    public OffsetApplier(int height, Digest digest) {
        if (height < 2) {
            throw new IllegalArgumentException("height must be >= 2");
        }
        // params is built from the digest, and its fields size the seeds and hash settings below.
        com.google.crypto.tink.shaded.protobuf.n_2 params = new com.google.crypto.tink.shaded.protobuf.n_2(digest);
        ChainSigner signer = new ChainSigner();
        signer.params = params;
        // Both seeds are byte arrays of params.a length, the same size that is passed to
        // HashSettings.
        int size = params.a;
        Digest paramsDigest = (Digest) params.d;
        signer.hashSettings = new HashSettings(paramsDigest, size, 8);
        signer.secretSeed = new byte[size];
        signer.publicSeed = new byte[size];
        this.delegate = signer;
        this.offset = height;
        // nesting becomes the smallest candidate from 2 that has the same parity as height: height
        // 6 gives 2, and height 5 gives 3 because 5-2 is odd and 5-3 is even, so any height of at
        // least 2 matches by 3.
        int candidate = 2;
        while (candidate <= this.offset) {
            if ((height - candidate) % 2 == 0) {
                this.nesting = candidate;
                String algorithmName = ((Digest) ((com.google.crypto.tink.shaded.protobuf.n_2) ((ChainSigner) this.delegate).params).d).getAlgorithmName();
                int blockSize = getBlockSize();
                com.google.crypto.tink.shaded.protobuf.n_2 chainParams = (com.google.crypto.tink.shaded.protobuf.n_2) ((ChainSigner) this.delegate).params;
                if (algorithmName == null) {
                    Map table = TreeOid.lookup;
                    throw new NullPointerException("algorithmName == null");
                }
                TreeOid oid = (TreeOid) TreeOid.lookup.get(TreeOid.keyFor(algorithmName, blockSize, chainParams.b, chainParams.c, height));
                return;
            }
            candidate++;
        }
        throw new IllegalStateException("should never happen...");
    }

    @Override
    public Object current() {
        return ((Applier) this.delegate).current();
    }

    @Override
    public void down(Object instance) {
        // Counted before delegating, so later index edits go unshifted until the matching up().
        this.nesting++;
        ((Applier) this.delegate).down(instance);
    }

    /**
     * Reads params.a from the ChainSigner delegate, the same value used as the seed length.
     */
    public int getBlockSize() {
        return ((com.google.crypto.tink.shaded.protobuf.n_2) ((ChainSigner) this.delegate).params).a;
    }

    @Override
    public long getDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // All three vectors are ignored: offset 5 with nesting 3 gives 8,000,000, and the sum is
        // formed as an int before widening to long.
        return (this.offset + this.nesting) * 1000000L;
    }

    @Override
    public void insert(int index, Object instance) {
        // The offset only applies while no down() is pending.
        int shift;
        // With offset 3 at the root, insert(2) reaches the delegate as insert(5); after one down()
        // it stays insert(2).
        if (this.nesting == 0) {
            shift = this.offset;
        } else {
            shift = 0;
        }
        ((Applier) this.delegate).insert(index + shift, instance);
    }

    @Override
    public AnimationVector interpolate(long time, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // Requires a ChainSigner delegate, as set by the two-argument Digest constructor;
        // interpolateBack has the same requirement.
        return ((ChainSigner) this.delegate).interpolate(time, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimationVector interpolateBack(long time, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return ((ChainSigner) this.delegate).interpolateBack(time, initialValue, targetValue, initialVelocity);
    }

    @Override
    public void move(int from, int to, int count) {
        // from and to get the same shift while count passes unchanged, so offset 3 turns move(0,
        // 4, 2) into move(3, 7, 2).
        int shift;
        if (this.nesting == 0) {
            shift = this.offset;
        } else {
            shift = 0;
        }
        ((Applier) this.delegate).move(from + shift, to + shift, count);
    }

    @Override
    public void remove(int index, int count) {
        // Only the start index shifts; count stays as given.
        int shift;
        if (this.nesting == 0) {
            shift = this.offset;
        } else {
            shift = 0;
        }
        ((Applier) this.delegate).remove(index + shift, count);
    }

    @Override
    public void set(int index, Object instance) {
        // Uses the same root-only shift as insert.
        int shift;
        if (this.nesting == 0) {
            shift = this.offset;
        } else {
            shift = 0;
        }
        ((Applier) this.delegate).set(index + shift, instance);
    }

    @Override
    public void up() {
        boolean hasDown;
        // A depth of zero means there is no open down(); that case goes to RuntimeErrors.fail
        // before the decrement.
        int depth = this.nesting;
        if (depth > 0) {
            hasDown = true;
        } else {
            hasDown = false;
        }
        if (!hasDown) {
            RuntimeErrors.fail("OffsetApplier up called with no corresponding down");
        }
        // Decrementing back to zero restores the offset for later index edits.
        this.nesting = depth - 1;
        ((Applier) this.delegate).up();
    }
}
