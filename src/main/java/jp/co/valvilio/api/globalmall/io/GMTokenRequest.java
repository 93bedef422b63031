/*
 * Requests a token from the engine/gtoken path and binds the whole response body to a
 * GMTokenResult with Gson, returning an empty result for an empty body. parseNetworkError
 * reclassifies a rejected grant so callers can tell it apart from other server failures. The
 * Builder holds the client, grant, user, refresh, scope and mall fields together with the form
 * keys they map to.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMTokenResult;

import org.json.JSONObject;

public class GMTokenRequest extends BaseRequest
{
	private static final String PATH = "engine/gtoken";
	private static final String TAG  = GMTokenRequest.class.getSimpleName();

	@Override
	protected Object parseBody(String body)
	{
		return parseToken(body);
	}

	protected GMTokenResult parseToken(String json)
	{
		GMTokenResult token = new GMTokenResult();

		if (!TextUtils.isEmpty(json))
		{
			token = new Gson().fromJson(json, GMTokenResult.class);
		}

		return token;
	}

	// A 4xx response with "invalid_grant" is turned into an AuthFailureError.
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError)
	{
		// Only a ServerError that carries a response is inspected; for example, a 401 with
		// {"error":"invalid_grant"} is replaced, while a 500, or a 401 with another error code, is
		// returned unchanged.
		if (volleyError instanceof ServerError &&
		    volleyError.networkResponse != null && volleyError.networkResponse.statusCode >= 400 &&
		    volleyError.networkResponse.statusCode <= 499)
		{
			try
			{
				// The body is decoded as UTF-8; a body that is not JSON, or one without an "error"
				// key, throws into the catch below.
				String json = new String(volleyError.networkResponse.data, "UTF-8");
				JSONObject error = new JSONObject(json);
				if (error.getString("error").equals("invalid_grant"))
				{
					volleyError = new AuthFailureError(volleyError.networkResponse);
				}
			}
			catch (Exception e)
			{
				// Keep the original error.
			}
		}
		return volleyError;
	}

	protected GMTokenRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String mClientId;
		private String mClientSecret;
		private String mGrantType;
		private String mUserName;
		private String mPassword;
		private String mRefreshToken;
		private String mDeviceType;
		private String mScope;
		private String mMallId;

		private boolean mRequest90DayToken;

		static final String CLIENT_ID       = "client_id";
		static final String CLIENT_SECRETE  = "client_secret";
		static final String GRANT_TYPE      = "grant_type";
		static final String USERNAME        = "username";
		static final String PASSWORD        = "password";
		static final String REFRESH_TOKEN   = "refresh_token";
		static final String SERVICE_ID_KEY  = "login_route";
		static final String SCOPE           = "scope";
		static final String MALL_ID         = "mall_id";
	}
}
