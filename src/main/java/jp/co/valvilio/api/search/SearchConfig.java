/*
 * Holds fixed strings for the search suggest service: one private domain from which the suggest
 * and submit URLs are joined at class load, plus short label constants. Every field is static
 * final, so nothing here changes at run time and the class has no behaviour of its own.
 */
package jp.co.valvilio.api.search;

/**
 * Search API configurations.
 */
public class SearchConfig {

	/**
	 * Both URL constants are concatenated onto this domain, so changing it moves the suggest and
	 * submit endpoints together.
	 */
	private static final String SUGGEST_DOMAIN = "http://api.suggest.search.example";
	
	public static final String URL_SUGGEST	= SUGGEST_DOMAIN + "/suggest";
	public static final String URL_SUBMIT	= SUGGEST_DOMAIN + "/submit";

	public static final String LABEL_CALLBACK				= "cb";
	public static final String LABEL_SORT_LOGIC				= "sl";
	public static final String LABEL_HIT_COUNT				= "h";
	public static final String LABEL_REQUEST_ID				= "rid";
	public static final String LABEL_QUERY					= "q";
	public static final String LABEL_OUTPUTFORMAT			= "of";
	public static final String LABEL_COLLECTION				= "cl";
	public static final String LABEL_ENCODING				= "oe";
	public static final String LABEL_LANGUAGE_OF_RESULT		= "lr";
	public static final String LABEL_SUGGEST_GENRE			= "ge";
	public static final String LABEL_SUGGEST_SWITCH			= "so";
	public static final String LABEL_SUGGEST_USING			= "su";
	public static final String LABEL_SUGGEST_ID				= "sid";
	public static final String LABEL_SUBMIT_WAY				= "sw";
	public static final String LABEL_SELECTED_KEYWORD		= "ss";
	public static final String LABEL_SELECTED_CANDIDATE_INDEX	= "sn";

}
