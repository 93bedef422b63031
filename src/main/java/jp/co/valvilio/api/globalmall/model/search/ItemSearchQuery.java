package jp.co.valvilio.api.globalmall.model.search;

import java.util.ArrayList;

/**
 * The helper class to compose ItemSearch Query, following the cf:text syntax
 * The expected query string should be in following syntax:
 * cf_text:"searchkeyword1" AND cf_text:"searchkeyword2" AND cf_text:"searchkeyword3" ...
 */
public class ItemSearchQuery {
    private static final String TAG = ItemSearchQuery.class.getSimpleName();
    /**
     * The literals hold one quote, a backslash followed by a quote, one backslash, and two
     * backslashes; each escaped form is two characters long.
     */
    private static final String QUOTE_MARK = "\"";
    private static final String ESCAPED_QUOTE_MARK = "\\\"";
    private static final String BACKSLASH = "\\";
    private static final String ESCAPED_BACKSLASH = "\\\\";

    public static class Builder {
        private static final String FIELD_CFTEXT = "cf_text";

        private ArrayList<Value> cfText = new ArrayList<Value>();
    }
}
