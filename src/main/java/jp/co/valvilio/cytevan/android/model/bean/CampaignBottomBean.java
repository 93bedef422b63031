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
     * The copy gets its own list, but that list holds the same item objects. Item deepCopy is not
     * called here, so changing an item's fields shows in both beans.
     */
    public CampaignBottomBean deepCopy() throws CloneNotSupportedException {
        CampaignBottomBean myObj = (CampaignBottomBean)super.clone();
        myObj.data = (ArrayList)data.clone();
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
            CampaignBottomJsonItemBean myObj = (CampaignBottomJsonItemBean)super.clone();
            return myObj;
        }
    }
}
