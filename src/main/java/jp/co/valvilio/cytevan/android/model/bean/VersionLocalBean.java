/*
 * Stores a version code and name with two dates held as long values.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//バージョン ローカルデータ　初回起動の日付・バージョン
public class VersionLocalBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible class changes.
     */
    private static final long serialVersionUID = -5748237902393601161L;
    public int versionCode;
    public String versionName;
    public long saveDate;
    public long firstLaunchDate;

}
