package jp.co.valvilio.api.globalmall.model.search;

/**
 * One condition of the search query, printed as "field:value".
 */
public class Atom extends Expression {
    private static final String SEPARATOR = ":";

    private final String field;
    private final Value value;

    public Atom(String field, Value value) {
        this.field = field;
        this.value = value;
    }

    @Override
    public String toString() {
        return field + SEPARATOR + value;
    }
}
