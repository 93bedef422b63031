/*
 * Holds items, which carry a birthday block of three strings, dt, b and user_rank, and a
 * string-to-string map named sbc.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.Map;

public class SbcUCashBean implements Serializable {
    public SbcItemsBean items;

    public class SbcItemsBean implements Serializable {
        public SbcBirthdayBean birthday;
        public Map<String, String> sbc;
    }

    public class SbcBirthdayBean implements Serializable {
        public String dt;
        public String b;
        public String user_rank;
    }
}
