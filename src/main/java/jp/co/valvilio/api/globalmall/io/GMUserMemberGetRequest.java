/*
 * Fetches member information: parseBody binds the whole response body to a GMUserMemberGetResult
 * with Gson. The class implements TokenableRequest, and its Builder holds a token.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMUserMemberGetResult;

public class GMUserMemberGetRequest extends BaseRequest implements TokenableRequest
{
	private static final String PATH = "engine/api/GlobalMemberInformation/GetInfo/20140819";
	private static final String TAG  = GMUserMemberGetRequest.class.getSimpleName();

	@Override
	protected Object parseBody(final String body)
	{
		return parseUserMemberGet(body);
	}

	protected GMUserMemberGetResult parseUserMemberGet(String json)
	{
		GMUserMemberGetResult response = new GMUserMemberGetResult();

		//
		// Parse with Gson
		//
		Gson parse = new Gson();
		// Gson returns null for a null or empty body, so this method can return null.
		response = parse.fromJson(json, GMUserMemberGetResult.class);

		return response;
	}

	protected GMUserMemberGetRequest()
	{
		super(null, null, null);
	}

	public static class Builder extends GMRequestBuilder< Builder >
	{
		private String token;
	}
}
