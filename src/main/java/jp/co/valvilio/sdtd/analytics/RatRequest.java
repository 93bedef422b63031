/*
 * Builds a Volley POST request that sends one prepared data string to the tracking service and
 * parses the reply into a RatResponse with Gson. The constructor is private, so requests are made
 * through Builder. The target address is fixed when the request is built, and the body is the data
 * prefixed with "cpkg_none=".
 */
package jp.co.valvilio.sdtd.analytics;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.analytics.internal.Logger;

class RatRequest extends BaseRequest<RatResponse> {
	private static final Logger log = new Logger();
	/** When set (a run: a local server), the address batches go to in place of the fixed hosts. */
	static String endpointUrl;
	private final String data;

	private RatRequest(String data, Response.Listener<RatResponse> listener,
						Response.ErrorListener errorListener) {
		super(listener, errorListener);

		setMethod(Request.Method.POST);
		// Read once per request, so a later change to endpointUrl or the staging flag affects only
		// requests built afterwards; endpointUrl, when non-null, wins over both hosts.
		setUrl(endpointUrl != null ? endpointUrl : AnalyticsManager.INSTANCE.useStagingEnvironment
				? "https://staging.tracking.example/" : "https://tracking.example/");
		this.data = data;
	}

	public RatResponse fromJson(String json) {
		return new Gson().fromJson(json, RatResponse.class);
	}

	@Override
	public byte[] getBody() {
		byte[] bytes = null;
		try {
			// The data string is appended unchanged after the prefix.
			String out = "cpkg_none=" + data;
			// If the encoding exception is caught, the method returns null as the body.
			bytes = out.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.debug(e, "Failed");
		}
		return bytes;
	}

	@Override
	public String getBodyContentType() {
		// getBody always encodes as UTF-8, so this header matches the body only while
		// getParamsEncoding reports UTF-8.
		return "text/plain; charset=" + getParamsEncoding();
	}

	@Override
	public RatResponse parseResponse(String json) {
		return fromJson(json);
	}

	static class Builder {
		private final String data;

		Builder(String data) {
			this.data = data;
		}

		public RatRequest build(Response.Listener<RatResponse> listener,
								Response.ErrorListener errorListener) {
			return new RatRequest(data, listener, errorListener);
		}
	}
}
