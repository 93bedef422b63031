/*
 * One hotel ranking entry: name, minimum price, detail id, an int score, and two area name
 * strings.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//ランキング 表示用データ
public class RankingTravelBean implements Serializable {

    public String hotelName;//ホテル名
    public int kinMin;//最低料金
    public int hotelNo;//ホテル詳細ID

    public int suScore;
    public String kenName;
    public String tikuName;

}
