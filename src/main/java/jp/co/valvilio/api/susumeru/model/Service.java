/*
 * Lists four social services, each pairing a service string with a separate post string; for
 * example, Mixi carries mixi and mixi_check.
 */
package jp.co.valvilio.api.susumeru.model;

/**
 * Services for Susumeru API
 */
public enum Service {
    Facebook("facebook", "facebook_feed"),
    Twitter("twitter", "twitter"),
    Mixi("mixi", "mixi_check"),
    Gree("gree", "gree_iine");

    final String mServiceString;
    final String mPostString;

    private Service(String serviceString, String postString) {
        mServiceString = serviceString;
        mPostString = postString;
    }

    public String getPostString() {
        return mPostString;
    }

    public String getServiceString() {
        return mServiceString;
    }
}
