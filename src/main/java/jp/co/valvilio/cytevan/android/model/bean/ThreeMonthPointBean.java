/*
 * Wraps one block of text, button name and link under data_threeMonthPoint, null until set.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

public class ThreeMonthPointBean {
    public ThreeMonthPointDataBean data_threeMonthPoint;

    public class ThreeMonthPointDataBean implements Serializable {
        public String text;
        public String buttonName;
        public String link;
    }
}
