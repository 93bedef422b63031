/*
 * Holds three lists for a drawer: app icon entries, a second set of app icon entries that also
 * carry a showFlg string, and header titles.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawerIconBean implements Serializable {

    public ArrayList<DrawerCheckIconBean> data_app;
    public ArrayList<DrawerRPayIconBean> data_app2;
    public ArrayList<DrawerHeaderBean> data_hedder;
    
    public class DrawerCheckIconBean {
        public String title;
        public String icon;
        public String link;
        public String packageName;
        public String urlScheme;
        public String buttonName;
    }

    public class DrawerHeaderBean {
        public String title;
    }

    /**
     * Same six fields as DrawerCheckIconBean, plus showFlg, which is kept as a string rather than
     * a boolean.
     */
    public class DrawerRPayIconBean {
        public String title;
        public String icon;
        public String link;
        public String packageName;
        public String urlScheme;
        public String buttonName;
        public String showFlg;
    }

}
