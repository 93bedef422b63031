/*
 * Holds four cookie strings and a member key, each starting as "noData", so an unset value reads
 * as that text rather than null.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

public class GameCookieBean implements Serializable {
    public String rakutencojpCookie = "noData";
    public String idrakutencojpCookie = "noData";
    public String kujirakutencojpCookie = "noData";
    public String grprakutencojpCookie = "noData";
    public String memberKey = "noData";
}
