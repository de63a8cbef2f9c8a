/*
 * Wraps one ASN.1 set of a name, each element being a type-and-value pair. Its accessors parse the
 * elements into AlgorithmIdentifier objects on every call, and the set itself is returned
 * unchanged as the encoding.
 */
package security.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import asn1.Asn1Set;
import org.bouncycastle.asn1.ASN1Encodable;

public final  class RelativeNameSet extends ASN1Object {

    public Asn1Set values;

    @Override
    public final ASN1Primitive toASN1Primitive() {

        return values;
    }

    public final AlgorithmIdentifier getFirst() {

        Asn1Set values = this.values;

        // An empty set gives null instead of throwing.
        if (values.elements.size() == 0) {

            return null;
        }
        return AlgorithmIdentifier.getInstance((ASN1Encodable) values.elements.elementAt(0));
    }

    /**
     * Builds a new array and re-parses every element on each call, keeping the set's element
     * order.
     */
    public final AlgorithmIdentifier[] getTypeAndValues() {

        Asn1Set values = this.values;

        AlgorithmIdentifier[] typeAndValues = new AlgorithmIdentifier[values.elements.size()];

        for (int i = 0; i != typeAndValues.length; i++) {

            typeAndValues[i] = AlgorithmIdentifier.getInstance((ASN1Encodable) values.elements.elementAt(i));
        }
        return typeAndValues;
    }

    /**
     * Only two or more elements count as multi-valued; a set with one element or none does not.
     */
    public final boolean isMultiValued() {

        return values.elements.size() > 1;
    }
}
