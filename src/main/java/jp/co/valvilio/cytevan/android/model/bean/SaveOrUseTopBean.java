/*
 * A list of image-and-link entries that starts empty, so it can be read before anything is added.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveOrUseTopBean implements Serializable {
    public ArrayList<TopDetail> data = new ArrayList<>();

    public class TopDetail implements Serializable {

        public String image;
        public String link;
    }
}
