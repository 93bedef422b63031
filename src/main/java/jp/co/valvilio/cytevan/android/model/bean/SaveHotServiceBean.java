/*
 * A list of entries with image, link, title and service; the list starts empty rather than null.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveHotServiceBean implements Serializable {

    public ArrayList<HotDetail> data = new ArrayList<>();

    public class HotDetail implements Serializable {
        public String image;
        public String link;
        public String title;
        public String service;
    }
}
