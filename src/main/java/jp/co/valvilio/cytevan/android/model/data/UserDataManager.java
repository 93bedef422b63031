/*
 * Turns a user JSON object into a Bundle through one eagerly created shared instance. The bundle
 * holds the parsed point data under "user" and the point term data under "term".
 */
package jp.co.valvilio.cytevan.android.model.data;

import android.content.Context;
import android.os.Bundle;

import jp.co.valvilio.cytevan.android.model.bean.PointApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailTermBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

import org.json.JSONObject;

/**
 * Make user info bundle.
 */
public class UserDataManager {

    private static final UserDataManager instance = new UserDataManager();

    private UserDataManager() { }

    public static UserDataManager getInstance() {
        return instance;
    }

    /********************************************************************************************
     * Public
     ********************************************************************************************/
    public Bundle buildUserBundle(Context context, JSONObject jsonUserData) {
        Bundle bundleUserData = null;

        if (jsonUserData == null) {
            return null;
        }

        // Any exception from either parser, or from filling the bundle, yields null. A null result
        // therefore covers both a null input and input that could not be parsed, and callers must
        // check for it.
        try {
            PointApiBean pointApiUserData = (PointApiBean) CommonUtility.parseJsonObject(context, jsonUserData, PointApiBean.class);
            PointDetailTermBean pointDateTermData = CommonUtility.parsePointDetailTerm(jsonUserData);

            bundleUserData = new Bundle();
            bundleUserData.putSerializable("user", pointApiUserData);
            bundleUserData.putSerializable("term", pointDateTermData);
        } catch (Exception ex) {
            bundleUserData = null;
        }

        return bundleUserData;
    }
}
