/*
 * Groups ranked coupons and available coupons as two lists, with an error string alongside.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponApiBean implements Serializable {
    public ArrayList<CouponRankBean> rank;
    public ArrayList<CouponAvailableBean> available;
    public String error;
}
