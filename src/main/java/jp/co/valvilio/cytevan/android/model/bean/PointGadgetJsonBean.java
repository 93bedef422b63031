/*
 * Configuration lists for a point screen: rank, data_Edy, data_edyButton, point invest, point
 * results and acquisition history entries. Every list is null until filled. Five of the six entry
 * types share the same title, icon, link and buttonName fields, so code that handles one button
 * list can handle the others the same way.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PointGadgetJsonBean implements Serializable {
    public ArrayList<RankJsonBean> data_rankButton;
    public ArrayList<EdyJsonBean> data_Edy;
    public ArrayList<EdyButtonJsonBean> data_edyButton;
    public ArrayList<PointInvestButton> data_pointInvestButton;
    public ArrayList<PointResultsButton> data_pointResultsButton;
    public ArrayList<AcquisitionHistoryJsonBean> data_AcquisitionHistoryButton;

    public class RankJsonBean {
        public String title;
        public String icon;
        public String link;
        public String buttonName;
    }

    public class AcquisitionHistoryJsonBean {
        public String title;
        public String icon;
        public String link;
        public String buttonName;
    }

    /**
     * Unlike the button types, holds one image with a home link and a detail link, each paired
     * with its own button name.
     */
    public class EdyJsonBean {
        public String image;
        public String link_home;
        public String link_detail;
        public String buttonName_home;
        public String buttonName_detail;
    }

    public class EdyButtonJsonBean {
        public String title;
        public String icon;
        public String link;
        public String buttonName;
    }

    public class PointInvestButton {
        public String title;
        public String icon;
        public String link;
        public String buttonName;
    }

    public class PointResultsButton {
        public String title;
        public String icon;
        public String link;
        public String buttonName;
    }
}
