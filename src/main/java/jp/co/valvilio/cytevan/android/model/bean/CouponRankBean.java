/*
 * One ranked coupon: its rank number, name, detail URL and one image URL.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

public class CouponRankBean implements Serializable {
    public int rank;
    public String couponname;
    public String coupondetailurl;
    public String imageurl128;
}
