package jp.co.valvilio.api.globalmall.io;

import com.android.volley.VolleyError;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;

public class GMUserMemberProfileExistsRequest extends BaseRequest implements TokenableRequest
{
	/**
	 * Same endpoint as GMUserMemberGetRequest. Here only the status code matters, not the body.
	 */
	private static final String PATH = "engine/api/GlobalMemberInformation/GetInfo/20140819";
	private static final String TAG  = GMUserMemberProfileExistsRequest.class.getSimpleName();

	@Override
	protected Object parseBody(final String body)
	{
		return parseProfileExists(body);
	}

	protected Boolean parseProfileExists(String json)
	{
		/**
		 * This can be overridden to check if the response contains anything
		 * when collecting the user's profile.
		 *
		 * Note:
		 * The API call returns 404 when the profile doesn't
		 * exist and 200 when it does without further details of any profile.
		 * This is why it is hardcoded to return true.
		 */
		return true;
	}

	@Override
	public void deliverError(VolleyError error)
	{
		// A 404 means no profile, so it is delivered as a normal response of false. Any other
		// failure, including one with no network response, stays an error.
		if (error.networkResponse != null && error.networkResponse.statusCode == 404)
		{
			// Returns false if user profile is 404
			super.deliverResponse(false);
		}
		else
		{
			super.deliverError(error);
		}
	}

	protected GMUserMemberProfileExistsRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String token;
	}
}
