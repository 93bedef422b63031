package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//ランキング アカウントクーポン
public class RankingCouponBean implements Serializable {

    public int rank;//順位
    public String couponname;//クーポン名
    public String coupondetailurl;//クーポン遷移先URL
    public String imageurl128;//クーポン画像URL
    /**
     * A String, while discounttype and discountfactor are ints.
     */
    public String discountpreview;//割引額表示フラグ
    public int discounttype;//割引タイプ
    public int discountfactor;//割引額【預かり】

}
