package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

//ランキング 表示用データ
public class RankingApiBean implements Serializable {
    /**
     * Velrizo and coupon rankings come as separate lists with an error string alongside.
     */
    public String error;
    public ArrayList<RankingVelrizoBean> velrizo;
    public ArrayList<RankingCouponBean> coupon;
}
