/*
 * Holds a name as an ordered array of RelativeNameSet, each wrapping an ASN.1 set of
 * type-and-value pairs read back as AlgorithmIdentifier objects. It is built by parsing an
 * ASN1Sequence and re-encoded as a DER sequence of the same sets. equals compares encodings first
 * and then RdnStyle.equivalent, while hashCode and toString walk the sets and turn each value into
 * text through ScopeRegistry.
 */
package security.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import asn1.Asn1Set;
import org.bouncycastle.asn1.ASN1Choice;
import asn1.DerSequence;
import org.bouncycastle.asn1.ASN1Encodable;

import naming.RdnStyle;

import scopes.ScopeRegistry;

import styles.DefaultStyle;

import java.util.Enumeration;
import java.util.Hashtable;

public final class DistinguishedName extends ASN1Object implements ASN1Choice {

    public static final DefaultStyle defaultStyle = DefaultStyle.INSTANCE;

    /**
     * Filled by the first hashCode call and returned afterwards while hashCalculated is true.
     */
    public int cachedHash;
    public final RelativeNameSet[] rdns;
    public final RdnStyle style;
    public boolean hashCalculated;

    /**
     * The sets keep the sequence's order, which toString and the encoding both follow.
     */
    public DistinguishedName(ASN1Sequence sequence) {

        style = defaultStyle;
        rdns = new RelativeNameSet[sequence.size()];

        int index = 0;

        Enumeration enumeration = sequence.getObjects();

        while (enumeration.hasMoreElements()) {

            rdns[index++] = getRDNSet(enumeration.nextElement());
        }
    }

    /**
     * Null input yields null here, where AlgorithmIdentifier.getInstance throws instead.
     */
    public static DistinguishedName getInstance(Object obj) {

        if (obj instanceof DistinguishedName) {

            return (DistinguishedName) obj;
        }
        if (obj != null) {

            return new DistinguishedName(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * Accepts an existing RelativeNameSet or anything Asn1Set.getInstance can read; null gives
     * null.
     */
    private static RelativeNameSet getRDNSet(Object obj) {

        if (obj instanceof RelativeNameSet) {

            return (RelativeNameSet) obj;
        }
        if (obj != null) {

            Asn1Set values = Asn1Set.getInstance(obj);
            RelativeNameSet set = new RelativeNameSet();
            set.values = values;
            return set;
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {

        return new DerSequence(rdns);
    }

    /**
     * When the encodings differ, the other side is re-parsed and compared with
     * RdnStyle.equivalent; any exception during that is treated as not equal.
     */
    @Override
    public final boolean equals(Object obj) {

        if (obj == this) return true;

        // A plain ASN1Sequence is accepted as well, so a name can compare equal to its raw
        // encoding.
        if (!(obj instanceof DistinguishedName) && !(obj instanceof ASN1Sequence)) return false;

        ASN1Primitive primitive = ((ASN1Encodable) obj).toASN1Primitive();

        if (toASN1Primitive().equals(primitive)) return true;

        try {

            return RdnStyle.equivalent(this, new DistinguishedName(ASN1Sequence.getInstance(((ASN1Encodable) obj).toASN1Primitive())));

        } catch (Exception ex) {

            return false;
        }
    }

    /**
     * The hash XORs, for every pair, the type identifier's hash with the hash of its normalized
     * value text. XOR ignores order, so names with the same pairs in another RDN order hash alike,
     * and a pair appearing twice cancels out: pairs A, B, A give the same hash as B alone.
     */
    @Override
    public final int hashCode() {

        if (hashCalculated) return cachedHash;

        hashCalculated = true;

        this.style.getClass();

        RelativeNameSet[] array = new RelativeNameSet[this.rdns.length];

        System.arraycopy(this.rdns, 0, array, 0, array.length);

        int hash = 0;

        for (int index = 0; index != array.length; index++) {

            if (array[index].isMultiValued()) {

                AlgorithmIdentifier[] identifiers = array[index].getTypeAndValues();

                for (int i = 0; i != identifiers.length; i++) {

                    hash = hash ^ identifiers[i].algorithm.identifier.hashCode()
                            ^ ScopeRegistry.normalize(ScopeRegistry.toText(identifiers[i].parameters)).hashCode();
                }
            } else {

                hash = hash ^ array[index].getFirst().algorithm.identifier.hashCode()
                        ^ ScopeRegistry.normalize(ScopeRegistry.toText(array[index].getFirst().parameters)).hashCode();
            }
        }
        cachedHash = hash;
        return hash;
    }

    /**
     * RDNs are joined by ',' and the pairs of a multi-valued RDN by '+', so two RDNs where the
     * second holds two pairs print as X,Y+Z. An empty set adds nothing but still gets its
     * separating comma.
     */
    @Override
    public final String toString() {

        // The constructor always assigns defaultStyle, so this cast holds for instances built
        // here.
        DefaultStyle style = (DefaultStyle) this.style;

        style.getClass();
        
        StringBuffer buffer = new StringBuffer();

        boolean first = true;

        RelativeNameSet[] array = new RelativeNameSet[this.rdns.length];

        System.arraycopy(this.rdns, 0, array, 0, array.length);

        for (int i = 0; i < array.length; i++) {

            if (first) {

                first = false;
            } else {

                buffer.append(',');
            }
            // The style's symbol table is handed to appendRdn for naming each type.
            Hashtable oIDSymbols = style.symbols;

            
            RelativeNameSet set = array[i];

            if (set.isMultiValued()) {

                AlgorithmIdentifier[] values = set.getTypeAndValues();

                boolean firstInSet = true;

                for (int k = 0; k != values.length; k++) {

                    if (firstInSet) {

                        firstInSet = false;
                    } else {

                        buffer.append('+');
                    }
                    ScopeRegistry.appendRdn(buffer, values[k], oIDSymbols);
                }
            } else if (set.getFirst() != null) {

                ScopeRegistry.appendRdn(buffer, set.getFirst(), oIDSymbols);
            }
        }
        return buffer.toString();
    }
}
