/*
 * Logs out both locally and remotely. logout removes every WebView cookie, resets the cookie
 * strings held on RpcApp.mGameCookieBean, then posts to a fixed logout URL through the app's
 * request queue. Local state is cleared before the network call, so the device is logged out even
 * if the POST fails. The response and any error are discarded.
 */
package jp.co.valvilio.cytevan.android.model.network;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

public class WebAuthManager {

    private static final String LOGOUT_URL = "https://member.auth.example/rms/nid/logout";
    /**
     * logout uses this context to create the CookieSyncManager.
     */
    private final Context mContext;

    public WebAuthManager(final Context context, String url, final ApiRequestCallback
            apiRequestCallback) {
        mContext = context;
    }

    public void logout(final RpcApp rpcApp) {
        // logout for web cookie
        final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
        // This removes cookies for every domain, not only those of the logout service.
        CookieManager.getInstance().removeAllCookie();
        cookieSyncManager.sync();
        cookieSyncManager.startSync();
        cookieSyncManager.stopSync();
        // The fields are set to the text noData rather than to null, so code reading them after
        // logout still finds a non-null string.
        if (RpcApp.mGameCookieBean != null) {
            RpcApp.mGameCookieBean.rakutencojpCookie = "noData";
            RpcApp.mGameCookieBean.idrakutencojpCookie = "noData";
            RpcApp.mGameCookieBean.kujirakutencojpCookie = "noData";
            RpcApp.mGameCookieBean.grprakutencojpCookie = "noData";
        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                LOGOUT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // the result is not used
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // failures are ignored
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = super.getParams();
                return params;
            }

        };
        // Unlike the request builders in the other files, this method queues its request itself.
        rpcApp.addToRequestQueue(stringRequest);
    }

}
