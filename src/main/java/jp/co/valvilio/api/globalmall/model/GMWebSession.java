/*
 * Keeps a web session's cookies in an ArrayList, filled either from a List or from a Parcel, and
 * finds cookies by name. writeToParcel stores the list in a Bundle under the same key used for
 * JSON. The Parcel constructor reads it back with this class's loader so the Cookie elements can
 * be recreated.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;

public class GMWebSession implements Parcelable {

    private static final String KEY_COOKIES = "cookies";
    /**
     * Public cookie name that can be passed to findCookie, which matches names exactly with
     * equals.
     */
    public static final String COOKIE_RLL = "rll";
    @SerializedName(value = KEY_COOKIES)
    ArrayList<Cookie> cookies;

    public GMWebSession(final Parcel source) {

        super();
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        cookies = bundle.getParcelableArrayList(KEY_COOKIES);
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this session; a null list throws NullPointerException.
     */
    public GMWebSession(List<Cookie> cookies) {

        this.cookies = new ArrayList<>(cookies);
    }

    public static final Creator<GMWebSession> CREATOR = new Creator<GMWebSession>() {

        @Override
        public GMWebSession createFromParcel(final Parcel source) {

            return new GMWebSession(source);
        }

        @Override
        public GMWebSession[] newArray(final int size) {

            return new GMWebSession[size];
        }
    };

    /**
     * Scans the cookies in order and returns the first whose name equals name, or null when none
     * matches. For example, with two cookies both named "rll", the earlier one wins. name must be
     * non-null, since equals is called on it.
     */
    public Cookie findCookie(String name) {

        Cookie cookie = null;
        final Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            final Cookie juniorCookie = iterator.next();
            if (name.equals(juniorCookie.getName())) {
                cookie = juniorCookie;
                break;
            }
        }

        return cookie;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_COOKIES, cookies);
        dest.writeBundle(bundle);
    }
}
