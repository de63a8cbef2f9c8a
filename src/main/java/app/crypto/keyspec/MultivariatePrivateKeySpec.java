/*
 * Holds the parts of a multivariate private key as open fields: two matrices, two vectors, an
 * array of oe.a_2 layers and a permutation.
 */
package app.crypto.keyspec;

import java.security.spec.KeySpec;

public final class MultivariatePrivateKeySpec
    implements KeySpec
{

    public short[][] coefficientsA;

    public short[][] coefficientsC;

    public short[] vectorB;

    public short[] vectorD;

    public oe.a_2[] layers;

    public int[] permutation;

}
