/*
 * One available coupon: image, name, start and end text, a page URL, and a nested item with its
 * own URL and name.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

public class CouponAvailableBean implements Serializable {
    public String img;
    public String name;
    public String start;
    public String end;
    public String pageUrl;
    public CouponAvailableItem item;

    class CouponAvailableItem implements Serializable {
        public String url;
        public String name;
    }
}
