package security.asn1;

import app.holder.ValueHolder;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.Encodable;
import asn1.ObjectIdentifier;

public final class AlgorithmIdentifier extends Asn1Object {

    public ObjectIdentifier algorithm;
    public Encodable parameters;

    /**
     * Returns an existing AlgorithmIdentifier as it is and throws on null. Anything else must
     * convert to a sequence whose element 0 is an ObjectIdentifier and whose element 1 is the
     * parameters.
     */
    public static AlgorithmIdentifier getInstance2(Encodable obj) {

        if (obj instanceof AlgorithmIdentifier) {

            return (AlgorithmIdentifier) obj;
        }
        if (obj == null) {

            throw new IllegalArgumentException("null value in getInstance()");
        }

        Asn1Sequence seq = Asn1Sequence.getInstance(obj);
        AlgorithmIdentifier r = new AlgorithmIdentifier();
        r.algorithm = ((ObjectIdentifier) seq.getObjectAt(0));

        r.parameters = seq.getObjectAt(1);

        return r;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {

        ValueHolder v = new ValueHolder(6, (byte) 0);

        v.addItem(algorithm);

        v.addItem(parameters);

        // Writes algorithm before parameters, the same order getInstance2 reads them back in.
        return new DerSequence(v, 0);
    }
}
