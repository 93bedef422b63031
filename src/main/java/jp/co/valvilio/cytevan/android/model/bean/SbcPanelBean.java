/*
 * Panel content: a headline, body text, an entry id, and a list of icons, each a URL with a key.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SbcPanelBean implements Serializable {
    public String sbc_headline;
    public String sbc_text;
    public ArrayList<sbcIconDetail> sbc_icons;
    public String sbc_entry_id;

    public class sbcIconDetail implements Serializable {
        public String url;
        public String key;
    }
}
