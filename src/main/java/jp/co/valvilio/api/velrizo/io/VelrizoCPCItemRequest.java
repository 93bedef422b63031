/*
 * Builds a list of CPC ad items from a response in which each ad is an array of {key, value, url}
 * objects, and keeps the "dispcid" cookie from the HTTP response. onResponseReceived pulls the
 * cookie out of a NetworkResponseWithCookies into mDispcid. parseResponse then copies that field
 * into the VelrizoCPCItemResponse it returns. The result carries the cookie only if
 * onResponseReceived has already run on this same instance.
 */
package jp.co.valvilio.api.velrizo.io;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.ExtendedNetwork;
import jp.co.valvilio.api.common.NetworkResponseWithCookies;
import jp.co.valvilio.api.common.io.CookieableRequest;
import jp.co.valvilio.api.common.model.Cookie;
import jp.co.valvilio.api.velrizo.model.VelrizoCPCItem;
import jp.co.valvilio.api.velrizo.model.VelrizoCPCItemResponse;
import jp.co.valvilio.api.velrizo.model.type.CreditcardType;
import jp.co.valvilio.api.velrizo.model.type.PostageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoCPCItemRequest extends BaseRequest implements CookieableRequest {

    private static final String COOKIE_DISPCID = "dispcid";

    private static final String BASE_URL = "http://ads.mall.example/swad/";

    /**
     * Written by onResponseReceived and read by parseResponse. It stays null until a response
     * containing a "dispcid" cookie has been handled.
     */
    private Cookie mDispcid;

    private Cookie mJsessionid;

    public static class Builder {
        private String mCPCid;
        private long mGenreId;
        private String mKeyword;
        private boolean mPostage;
        private List<List<Integer>> mTagIds;
    }

    @Override
    protected Object parseBody(final String response) throws JSONException {
        return parseResponse(response);
    }

    protected VelrizoCPCItemResponse parseResponse(String json) throws JSONException {

        VelrizoCPCItemResponse itemResponse = new VelrizoCPCItemResponse();

        JSONObject response = new JSONObject(json);

        JSONArray items = response.getJSONArray("adList");

        List<VelrizoCPCItem> itemsList = new ArrayList<>();

        for (int i = 0; i < items.length(); i++) {

            // Each element of "adList" is itself an array. All of its key/value entries are folded
            // into a single VelrizoCPCItem.
            JSONArray itemArray = items.getJSONArray(i);

            VelrizoCPCItem item = new VelrizoCPCItem();

            for (int j = 0; j < itemArray.length(); j++) {

                final JSONObject object = itemArray.getJSONObject(j);

                // All three of "key", "value" and "url" must be present in every entry, or
                // getString throws JSONException. This holds even for keys whose url is ignored.
                final String key = object.getString("key");
                final String value = object.getString("value");
                final String url = object.getString("url");
                // Keys not listed below fall through the switch and are ignored.
                switch (key) {
                    case "item_id":
                        // Integer.parseInt throws NumberFormatException on a non-numeric value. It
                        // is not caught here, so one bad number fails the whole parse.
                        item.setItemId(Integer.parseInt(value));
                        break;
                    case "shop_id":
                        item.setShopId(Integer.parseInt(value));
                        break;
                    // The three image keys fill small, medium and large with fallbacks, so the
                    // result depends on their order. For the entries image=A, image1=B,
                    // image_origin=C in that order, the outcome is small A, medium B, large C.
                    // With only image_origin=C, medium and large are both C and small stays unset.
                    case "image":
                        item.setSmallImageUrl(value);
                        if (TextUtils.isEmpty(item.getMediumImageUrl())) {
                            item.setMediumImageUrl(value);
                        }
                        break;
                    case "price":
                        item.setItemPrice(Integer.parseInt(value));
                        break;
                    case "reviewnum":
                        item.setReviewCount(Integer.parseInt(value));
                        break;
                    case "shop":
                        item.setShopName(value);
                        if (!TextUtils.isEmpty(url)) {
                            item.setShopUrl(url);
                        }
                        break;
                    case "postageflg":
                        // Only the value "0" maps to INCLUDED. Every other value, including an
                        // empty one, maps to EXCLUDED.
                        item.setPostage("0".equals(value) ? PostageType.INCLUDED : PostageType.EXCLUDED);
                        break;
                    case "image1":
                        item.setMediumImageUrl(value);
                        if (TextUtils.isEmpty(item.getLargeImageUrl())) {
                            item.setLargeImageUrl(value);
                        }
                        break;
                    case "image_origin":
                        if (TextUtils.isEmpty(item.getMediumImageUrl())) {
                            item.setMediumImageUrl(value);
                        }
                        item.setLargeImageUrl(value);
                        break;
                    case "point":
                        item.setPointRateStr(value);
                        break;
                    case "text":
                        // The name gets a "[PR]" prefix; quotes and ']' are removed, and '[' and
                        // ',' become spaces. For example, ["a","b"] becomes [a,b, then " a b",
                        // giving "[PR] a b".
                        item.setItemName("[PR]" + value.replace("\"", "").replace("]", "").replace("[", " ").replace("\"", "").replace(",", " "));
                        if (!TextUtils.isEmpty(url)) {
                            item.setAdUrl(url);
                        }
                        break;
                    case "creditflg":
                        // Only "1" maps to AVAILABLE. Any other value maps to UNAVAILABLE.
                        item.setCreditCard("1".equals(value) ? CreditcardType.AVAILABLE : CreditcardType.UNAVAILABLE);
                        break;
                    case "shop_code":
                        item.setShopCode(value);
                        break;
                }

            }

            // The item is added even when none of its keys matched, so the list has one entry per
            // element of "adList".
            itemsList.add(item);
        }

        itemResponse.setItemList(itemsList);
        itemResponse.setDispcidCookie(mDispcid);

        return itemResponse;
    }

    @Override
    protected void onResponseReceived(final NetworkResponse response) throws VolleyError {
        // Cookies can be read only from a NetworkResponseWithCookies. Any other response type
        // fails the request here, before parsing begins.
        if (!(response instanceof NetworkResponseWithCookies)) {
            throw new VolleyError("Header information not available! Make sure to execute via "
                    + ExtendedNetwork.class.getCanonicalName());
        }

        final NetworkResponseWithCookies cookieResponse = (NetworkResponseWithCookies) response;

        // If several cookies are named "dispcid", the last one in the list is the one kept.
        for (final Cookie cookie : cookieResponse.getCookies()) {
            if (COOKIE_DISPCID.equals(cookie.getName())) {
                mDispcid = cookie;
            }
        }

        // A response without the cookie is rejected with a VolleyError, so a successful parse
        // normally carries a non-null dispcid.
        if (mDispcid == null) {
            throw new VolleyError("Dispcid cookie not set");
        }
    }

    protected VelrizoCPCItemRequest() {
        super(null, null, null);
    }
}
