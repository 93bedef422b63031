/*
 * Holds a list of cookies, looks one up by name, and carries the list between Android components
 * in one Bundle. The COOKIE_ constants are names to pass to findCookie.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;
import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoWebSession implements Parcelable, Gsonable {
    public static final String COOKIE_IA = "Ia";
    public static final String COOKIE_IB = "Ib";
    public static final String COOKIE_RB = "Rb";
    public static final String COOKIE_RQ = "Rq";
    public static final String COOKIE_RY = "Ry";
    public static final String COOKIE_RZ = "Rz";

    @SerializedName(value = "cookies")
    ArrayList<Cookie> cookies;

    public VelrizoWebSession(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        // cookies is null if the Bundle lacks the key.
        cookies = b.getParcelableArrayList("cookies");
    }

    public VelrizoWebSession(List<Cookie> cookies) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // session; the Cookie objects themselves are shared.
        this.cookies = new ArrayList<>(cookies);
    }

    /**
     *
     * @param cookieName Cookie Name
     * @return Found cookie. Null if not found
     */
    public Cookie findCookie(String cookieName) {
        // Linear scan in list order; with duplicate names the first one wins, and a null
        // cookieName throws NullPointerException at equals.
        for (Cookie cookie : this.cookies) {
            // Matching is case-sensitive, so ia does not find a cookie named Ia.
            if (cookieName.equals(cookie.getName())) {
                return cookie;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle b = new Bundle();
        b.putParcelableArrayList("cookies", cookies);
        dest.writeBundle(b);
    }

    /**
     * Creator for Parcelable implementation
     */
    public static final Parcelable.Creator<VelrizoWebSession> CREATOR = new Parcelable.Creator<VelrizoWebSession>() {
        public VelrizoWebSession createFromParcel(Parcel in) {
            return new VelrizoWebSession(in);
        }

        public VelrizoWebSession[] newArray(int size) {
            return new VelrizoWebSession[size];
        }
    };
}
