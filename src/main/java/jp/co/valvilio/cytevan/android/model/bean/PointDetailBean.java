/*
 * Point balance figures kept as strings, together with an account number, a response time and a
 * result code.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//ポイント［UCASH］明細
public class PointDetailBean implements Serializable {

    public String total_point;//合計ポイント
    public String rakuten_cash;//楽天キャッシュ 0固定
    public String in_fixed_std_point;//確定ポイント
    public String in_unfixed_std_point;//未確定ポイント 0固定
    public String in_term_point;//期間決済ポイント
    public String sec_able_point;//機密情報表示可否0固定

    public String rakuten_super_point;//取得可能ポイント

    public String account_number;//アカウント番号
    public String res_time;//API応答時間
    public String result_code;//処理結果コード


    /**
     * Only five fields start at "0"; in_fixed_std_point, the obtainable-point field and the three
     * response fields stay null until set.
     */
    public  PointDetailBean(){
        total_point = "0";
        in_unfixed_std_point = "0";
        in_term_point = "0";

        rakuten_cash = "0";
        sec_able_point = "0";
    }
}
