package jp.co.valvilio.cytevan.android.model.enums;

/**
 * Quick-return view type.
 */
public enum QuickReturnType {
    HEADER,
    FOOTER,
    /**
     * BOTH applies the quick-return behaviour to the header and the footer together.
     */
    BOTH
}
