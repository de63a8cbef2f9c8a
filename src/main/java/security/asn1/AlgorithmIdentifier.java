/*
 * Pairs an object identifier with an ASN.1 value. getInstance reads a sequence's first two
 * elements into algorithm and parameters, and toASN1Primitive writes them back in that order as a
 * DER sequence. RelativeNameSet uses these pairs as the type and value of each name entry.
 */
package security.asn1;

import app.holder.ValueHolder;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import asn1.DerSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import asn1.ObjectIdentifier;

public final class AlgorithmIdentifier extends ASN1Object {

    public ObjectIdentifier algorithm;
    public ASN1Encodable parameters;

    /**
     * An existing instance is returned as is; null throws IllegalArgumentException rather than
     * returning null.
     */
    public static AlgorithmIdentifier getInstance(ASN1Encodable obj) {

        if (obj instanceof AlgorithmIdentifier) {

            return (AlgorithmIdentifier) obj;
        }
        if (obj == null) {

            throw new IllegalArgumentException("null value in getInstance()");
        }

        // The sequence needs at least two elements, and the first must be an ObjectIdentifier or
        // the cast throws ClassCastException.
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        AlgorithmIdentifier identifier = new AlgorithmIdentifier();
        identifier.algorithm = ((ObjectIdentifier) seq.getObjectAt(0));

        identifier.parameters = seq.getObjectAt(1);

        return identifier;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {

        ValueHolder vector = new ValueHolder(6, (byte) 0);

        vector.addItem(algorithm);

        vector.addItem(parameters);

        // Writes algorithm before parameters, the same order getInstance reads them back in.
        return new DerSequence(vector, 0);
    }
}
