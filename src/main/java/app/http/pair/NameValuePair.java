/*
 * An immutable pair in which the name is passed to e_2.B before it is stored and the value may be
 * null. Equality and the text form treat a null value differently from an empty one.
 */
package app.http.pair;

import java.io.Serializable;

import x1.e_2;

public final class NameValuePair
    implements Cloneable, Serializable {

    public final String name;
    public final String value;

    public NameValuePair(final String name, final String value) {
        super();
        e_2.B(name, "Name");
        this.name = name;
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Makes a shallow copy, so both copies share the same String fields.
        return super.clone();
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NameValuePair) {
            final NameValuePair that = (NameValuePair) object;
            return this.name.equals(that.name)
                && (this.value == null ? that.value == null : this.value.equals(that.value));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 629, which is 17 times 37. For name "a" with a null value, the result is (629
        // + 97) * 37 = 26862.
        int hash = 629 + (this.name != null ? this.name.hashCode() : 0);
        hash = hash * 37 + (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // A null value prints as the bare name, so ("a", null) gives "a" while ("a", "") gives
        // "a=".
        if (this.value == null) {
            return this.name;
        } else {
            final int len = this.name.length() + 1 + this.value.length();
            final StringBuilder buffer = new StringBuilder(len)
                .append(this.name)
                .append("=")
                .append(this.value);
            return buffer.toString();
        }
    }

}
