/*
 * Wraps a filter value as text, with equality and hashing by that text, so new Value(1) equals new
 * Value("1").
 */
package jp.co.valvilio.api.globalmall.model.search;

public class Value {
    private String value;

    public Value(String value) {
        this.value = value;
    }

    public Value(int value) {
        this.value = Integer.toString(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Value)) return false;

        Value that = (Value) obj;
        // Two Values that both hold null count as equal.
        return !(value != null ? !value.equals(that.value) : that.value != null);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return value;
    }
}
