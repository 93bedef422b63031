/*
 * Holds a list of banner entries, each with separate images and button names for a campaign view
 * and a home view.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignBigBean implements Serializable {

    public ArrayList<Banner50Point> data;

    public class Banner50Point {
        public String image_campaign;
        public String image_home;
        public String link;
        public String buttonName_campaign;
        public String buttonName_home;
    }

}
