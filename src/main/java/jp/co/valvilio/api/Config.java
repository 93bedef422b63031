/*
 * Holds fixed base URLs for the API hosts, plus two mutable static flags that choose among four
 * app-domain variants. getAppDomain reads the flags each time it is called, so any value computed
 * from it earlier keeps whatever flag state held at that moment.
 */
package jp.co.valvilio.api;

/**
 * This class is the basic setting manager
 *
 */

public class Config {

	public static final String EVENT_DOMAIN = "http://event.store.example";
	public static final String VELRIZO_DOMAIN = "http://www.store.example";
	public static final String TRAVEL_DOMAIN = "http://travel.store.example";
	public static final String RECIPE_DOMAIN = "http://api.recipe.store.example";
	public static final String RECIPESTATIC_DOMAIN = "http://static.recipe.store.example";
	public static final String API_DOMAIN = "https://api.store.example";

	/**
	 * Each numbered screen domain has a _STG twin; the production ones use https and the staging
	 * ones use http.
	 */
	public static final String SLIDE_DOMAIN_1 = "https://01.api.screen.store.example";
	public static final String SLIDE_DOMAIN_1_STG = "http://stg-01.api.screen.store.example";
	public static final String SLIDE_DOMAIN_2 = "https://02.api.screen.store.example";
	public static final String SLIDE_DOMAIN_2_STG = "http://stg-02.api.screen.store.example";
	public static final String SLIDE_DOMAIN_3 = "https://03.api.screen.store.example";
	public static final String SLIDE_DOMAIN_3_STG = "http://stg-03.api.screen.store.example";
	public static final String VELRIZO_STG_DOMAIN = "http://stg-wrms01c.store.example";

	public static final String POINT_DOMAIN = "https://point.store.example";

	/**
	 * These four are the only values getAppDomain can return.
	 */
	public static final String RAE_DOMAIN = "https://app.store.example";
	public static final String RAE_STG_DOMAIN = "http://stg.app.store.example";
	public static final String RAE_24x7_DOMAIN = "https://24x7.app.store.example";
	public static final String RAE_STG_24x7_DOMAIN = "http://stg.24x7.app.store.example";
	
	/**
	 * Flag to use staging environment. default is false.
	 */
	public static boolean USE_STAGING = false;
	
	/**
	 * Flag to use 24x7 environment. default is false.
	 */
	public static boolean USE_24x7 = false;

	/**
	 * Application domain, chosen by the staging and 24x7 flags.
	 *
	 * @deprecated
	 */
	@Deprecated
	public static String getAppDomain(){

		// Staging is tested first, then 24x7: both true gives RAE_STG_24x7_DOMAIN, staging alone
		// gives RAE_STG_DOMAIN, 24x7 alone gives RAE_24x7_DOMAIN, and neither gives RAE_DOMAIN.
		return USE_STAGING ?
				(USE_24x7 ? RAE_STG_24x7_DOMAIN : RAE_STG_DOMAIN)
				: (USE_24x7 ? RAE_24x7_DOMAIN: RAE_DOMAIN);
	}

}
