package jp.co.valvilio.api.books.io;

import jp.co.valvilio.api.BaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class BooksGetItemIdRequest extends BaseRequest {
	private static final String TAG = BooksGetItemIdRequest.class.getSimpleName();

	private static final String ITEMID_ELEMENTID = "ScItemGet"; 
	
	/***
	 * Parses the given response body.
	 * @param response	{@link java.lang.String} API response.
	 * @return			{@link String} object parsed from given response.
	 */
	@Override
	protected Object parseBody(String response) {
		return parseItemId(response);
	}
	
	/**
	 * The response is an HTML page, not JSON. Returns the value of the element with id ScItemGet,
	 * or null when the page has none.
	 */
	protected String parseItemId(String response) {
	    org.jsoup.nodes.Document html = Jsoup.parse(response);
	    Element itemIdElement = html.getElementById(ITEMID_ELEMENTID);
	    return itemIdElement != null ? itemIdElement.val() : null;
	}
	
	public static class Builder {
		public String mItemUrl;
	}
	
	protected BooksGetItemIdRequest() {
		super(null, null, null);
	}
}
