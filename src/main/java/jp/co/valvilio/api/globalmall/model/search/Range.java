package jp.co.valvilio.api.globalmall.model.search;

/**
 * The Range data is shown as "[min;max]" in request URL
 */
public class Range extends Value {
    private static final String OPEN_BRACE = "[";
    private static final String CLOSE_BRACE = "]";
    private static final String SEPARATOR = ";";

    public static final String MIN_MAX_VALUE = "*";

    private String min;
    private String max;

    /**
     * Example: new Range(MIN_MAX_VALUE, "500") gives "[*;500]", which is open at the low end.
     */
    public Range(String min, String max) {
        super(OPEN_BRACE + min + SEPARATOR + max + CLOSE_BRACE);
    }
}
