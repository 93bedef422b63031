/*
 * A list of entries, each holding a version string in the Android field.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.util.ArrayList;

public class VersionApiBean {

    public ArrayList<VersionApiDataBean> data;

    public class VersionApiDataBean {
        public String Android;
    }
}
