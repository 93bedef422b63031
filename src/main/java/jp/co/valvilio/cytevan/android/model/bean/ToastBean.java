/*
 * A list of toast messages, each a text paired with a link.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ToastBean implements Serializable {
    public ArrayList<ToastDetail> data;

    public class ToastDetail {
        public String text;
        public String link;
    }
}
