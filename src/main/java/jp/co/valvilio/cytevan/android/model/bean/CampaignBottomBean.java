package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignBottomBean implements Serializable, Cloneable {

    public ArrayList<CampaignBottomJsonItemBean> data;

    /**
     * Delegates to deepCopy, so clone() and deepCopy() give the same result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * The copy gets its own list, and each item in it is copied with item deepCopy, so changing
     * an item's fields in one bean does not show in the other.
     */
    public CampaignBottomBean deepCopy() throws CloneNotSupportedException {
        CampaignBottomBean myObj = (CampaignBottomBean)super.clone();
        myObj.data = new ArrayList<CampaignBottomJsonItemBean>(data.size());
        for (CampaignBottomJsonItemBean item : data) {
            myObj.data.add(item != null ? item.deepCopy() : null);
        }
        return myObj;
    }

    public class CampaignBottomJsonItemBean implements Cloneable {
        public String image;
        public String link;
        public String title;
        public String service;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return deepCopy();
        }

        /**
         * super.clone copies the String fields by reference. That is enough because strings are
         * immutable.
         */
        public CampaignBottomJsonItemBean deepCopy() throws CloneNotSupportedException  {
            return (CampaignBottomJsonItemBean)super.clone();
        }
    }
}
