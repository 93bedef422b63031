/*
 * Carries two string values, web_kuji and cytevan_kuji, together in one object.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

public class GameJsonBean implements Serializable {
    public String web_kuji;
    public String cytevan_kuji;
}
