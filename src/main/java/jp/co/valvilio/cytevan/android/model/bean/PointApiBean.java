/*
 * Point display data: rank and name strings, a message, an error, and nested point detail and rank
 * beans.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//ポイント履歴 表示用データ
public class PointApiBean implements Serializable{

    public String rankName;
    public String lastName;
    public String firstName;
    public String message;
    public String error;
    public PointDetailBean point;
    public PointRankBean rank;

    /**
     * Sets rank and name text to "-" and creates both nested beans, so these read as placeholders
     * before data arrives; message and error stay null.
     */
    public PointApiBean(){
        rankName = "-";
        lastName = "-";
        firstName = "-";
        point = new PointDetailBean();
        rank = new PointRankBean();
    }
}
