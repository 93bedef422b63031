/*
 * A code and message with a list of results, each holding c_id, start and end date text and a
 * result string; results starts empty.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SbcEntryCheckBean implements Serializable {
    public String code;
    public String message;
    public ArrayList<SbcResultBean> results = new ArrayList<>();

    public class SbcResultBean implements Serializable {
        public String c_id;
        public String start_date;
        public String end_date;
        public String result;
    }
}
