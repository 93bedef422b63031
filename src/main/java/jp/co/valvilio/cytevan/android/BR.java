/*
 * Maps each data-binding variable name to the integer id the generated bindings pass to
 * setVariable; _all, 0, stands for every variable at once in change notifications.
 */
package jp.co.valvilio.cytevan.android;

/** The data-binding variable ids, as DataBinderMapperImpl.InnerBrLookup numbers them. */
public class BR {
    public static final int _all = 0;
    public static final int anim = 1;
    public static final int errorText = 2;
    public static final int norbeLioViewModel = 3;
    public static final int infoText = 4;
    public static final int localChanged = 5;
    public static final int pnpStatus = 6;
    public static final int portalViewModel = 7;
    public static final int toolbarLeftIcon = 8;
    public static final int toolbarText = 9;
    public static final int viewModel = 10;
}
