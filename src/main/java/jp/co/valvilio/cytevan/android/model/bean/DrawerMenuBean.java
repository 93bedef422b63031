/*
 * Drawer menu data as titled sections, each reaching its own entries through list; an entry has a
 * title, icon, link and button name.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawerMenuBean implements Serializable {

    public ArrayList<DrawerMenuDataBean> data_v381;

    public class DrawerMenuDataBean {
        public String title;
        public ArrayList<DrawerMenuListBean> list;
    }

    public class DrawerMenuListBean {
        public String title;
        public String icon;
        public String link;
        public String buttonName;
    }

}
