package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//ポイント［UCASH］明細　期間限定ポイント
public class PointDetailTermBean implements Serializable {
    /**
     * Both arrays stay null until assigned.
     */
    public String pPoints[];//期間限定ポイント
    public String pTermEnd[];//有効期限日付
    /**
     * Set separately from the arrays; nothing here ties it to pPoints.length.
     */
    public int pRecordCount = 0;//有効期限が近づいたポイント件数

    public String for_over_a_month;//有効期限が一ヶ月以上のポイントの合計
    public int pForOverAMmonth = -1;//有効期限が一ヶ月以上かどうかの有無 -1は初期状態(0がない,1が有り)
}
