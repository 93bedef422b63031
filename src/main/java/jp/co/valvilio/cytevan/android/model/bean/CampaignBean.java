/*
 * Holds campaign banner data: campaign entries with image, link and scId, a segment id, one big
 * sale banner, a list of small sale banners, and two booleans.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignBean implements Serializable {

    public ArrayList<CampaignDetail> data;

    public String segmentId;

    public SaleBigCampaignDetail salebigbanner;
    public ArrayList<SaleSmallCampaignDetail> salesmallbanner;

    public boolean bigbanner;
    public boolean salebanner;

    /**
     * These are inner classes, so each instance keeps a reference to its enclosing CampaignBean,
     * which is serialized along with it.
     */
    public class CampaignDetail implements Serializable {
        public String image;
        public String link;
        public String scId;
    }

    public class SaleSmallCampaignDetail implements Serializable {
        public String image;
        public String link;
        public String service;
        public String title;
    }

    public class SaleBigCampaignDetail implements Serializable {
        public String image;
        public String link;
        public String service;
        public String title;
    }

}
