/*
 * Carries a multivariate public key as open fields: a degree, two matrices and one vector.
 */
package app.crypto.keyspec;

import java.security.spec.KeySpec;

public final class MultivariatePublicKeySpec
    implements KeySpec
{

    public int degree;

    public short[][] matrixA;

    public short[] vector;

    public short[][] matrixB;

}
