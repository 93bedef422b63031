/*
 * Collects fixed values for the slide API: header and content-type strings, three host domains
 * that switch on Config.USE_STAGING, and two enums. Each SlideUrl carries a path and a domain
 * group from 1 to 3, and getDomain maps that group to the matching domain getter. Version holds
 * URL prefixes, where DEFAULT's prefix is shared mutable state that setDefault overwrites.
 */
package jp.co.valvilio.api.slide;

import jp.co.valvilio.api.Config;

/**
 * スライドAPI接続用の固定データ
 */
public class SlideConfig {
	/** ヘッダー情報のキー：認証 */
	public static final String KEY_AUTHORIZATION = "Authorization";
	/** 認証ヘッダー情報 "Bearer " */
	public static final String KEY_BEARER = "Bearer ";

	/** コンテントタイプ設定：JSON */
	public static final String CONTENTTYPE_JSON = "application/json";
	
	private static String sClientId = null;

	/**
	 * ドメイン：１を取得
	 * @return ドメイン：１
	 */
	public static final String getScreenDomain1() {
		// Config.USE_STAGING is read on every call; staging hosts use http while the others use
		// https, and the same pattern holds for all three domain getters.
		return Config.USE_STAGING ? "http://stg-01.api.screen.example" : "https://01.api.screen.example";
	}
	
	/**
	 * ドメイン：２を取得
	 * @return ドメイン：２
	 */
	public static final String getScreenDomain2() {
		return Config.USE_STAGING ? "http://stg-02.api.screen.example" : "https://02.api.screen.example";
	}
	
	/**
	 * ドメイン：３を取得
	 * @return ドメイン：３
	 */
	public static final String getScreenDomain3() {
		return Config.USE_STAGING ? "http://stg-03.api.screen.example" : "https://03.api.screen.example";
	}

	/**
	 * スライド版バージョン 
	 */
	public enum Version {
		/** デフォルトバージョン */
		DEFAULT(-1, "/1"),
		/** ver1 */
		v1(1, "/1");
		
		int version;
		/** URLのうちバージョン記述部分にあたる文字列 */
		String urlPrefix;
		
		private Version(int version, String urlPrefix) {
			this.version = version;
			this.urlPrefix = urlPrefix;
		}
		
		/**
		 * デフォルトバージョンのURLプレフィックスを指定バージョンのものに設定する
		 * 
		 * @param ver デフォルトにしたいバージョン
		 */
		public static void setDefault(Version ver) {
			// Only the prefix is copied, never the version value, and passing DEFAULT is a no-op;
			// since DEFAULT is a single shared constant, the change holds process-wide for every
			// reader of DEFAULT.getUrlPrefix().
			if (ver != DEFAULT) {
				Version.DEFAULT.urlPrefix = ver.urlPrefix;
			}
		}
		
		/** URLプレフィックスを取得 */
		public String getUrlPrefix() {
			return urlPrefix;
		}
		
		/** バージョン整数値を取得 */
		public int getValue() {
			return version;
		}
	};
	
	/**
	 * エンドポイント
	 */
	public enum SlideUrl {
		/** 成果確定を取得 */
		URL_AD_DAILY(1, "/ads/daily"),
		/** お気に入り一覧を取得 */
		URL_AD_FAVORITE(1, "/ads/favorite/list"),
		/** お気に入りを更新(削除/追加) */
		URL_AD_FAVORITE_UPDATE(1, "/ads/favorite/update"),
		/** ロック画面情報を取得 */
		URL_AD_LOCKSCREEN(1, "/ads/lockScreen"),
		/** 未獲得一覧を取得 */
		URL_AD_NOTEARNED(1, "/ads/notEarned"),
		/** 閲覧した広告一覧を取得 */
		URL_AD_ENGAGED(1, "/ads/engaged"),
		/** オススメ広告一覧を取得 */
		URL_AD_POPULAR(1, "/ads/popular"),
		/** パーソナライズされた広告一覧を提供 */
		URL_AD_RECOMMENDED(1, "/ads/recommended"),
		/** 広告の取得状況と獲得予定ポイントを表示 */
		URL_AD_STATUS(1, "/ads/status"),
		/** クーポン一覧を取得 */
		URL_COUPON(1, "/coupons/list"),
		/** ユーザーからの要望・アプリ評価・バグ報告を送信 */
		URL_FEEDBACK(2, "/feedback/send"),
		/** おすすめ商品一覧を取得 */
		URL_RECOMMENDED(1, "/velrizo/recommendedItems"),
		/** 広告ログ通知 */
		URL_LOGGING_ADS(3, "/logging/ads"),
		/** クーポンログ通知 */
		URL_LOGGING_COUPONS(3, "/logging/coupons"),
		/**
		 * Entries without a doc comment follow the same pattern: the first argument is the domain
		 * group used by getDomain, the second is the path.
		 */
		URL_HOME(1, "/home/contents"),
		URL_PROMOTION_CODE_ME(2, "/promotionCode/me"),
		URL_PROMOTION_CODE_STATUS(2, "/promotionCode/status"),
		URL_PROMOTION_CODE_USE(2, "/promotionCode/use"),
		URL_USERS_ACCOUNT_STATUS(2, "/users/account/status"),
		URL_USERS_ACCOUNT_VERIFY_REQUEST(2, "/users/account/verify/request"),
		URL_USERS_ACCOUNT_VERIFY_PINCHECK(2, "/users/account/verify/pinCheck"),
		URL_USERS_ACCOUNT_REGISTER(2, "/users/account/register"),
		URL_USERS_ACCOUNT_ME(2, "/users/account/me"),
		URL_USERS_ACCOUNT_UPDATE(2, "/users/account/update"),
		URL_USERS_POINT_TODAY(2, "/users/point/today"),
		URL_USERS_POINT_CALENDAR(2, "/users/point/calendar"),
		/** 興味・関心ジャンル取得 */
		URL_RESOURCES_INTERESTS(2, "/resources/interestsGenre"),
		/** 住所検索サービス */
		URL_RESOURCES_SEARCH_ADDRESS(2, "/resources/searchAddress"),

		URL_ALIVE_CHECK(1,"/alive/check"),;
		
		/** ドメイングループ */
		int domainGroup;
		/** URL文字列 */
		String url;
		
		private SlideUrl(int domainGroup, String url) {
			this.url = url;
			this.domainGroup = domainGroup;
		}

		/**
		 * 対象URLのドメインを取得
		 * @return ドメイン
		 */
		public String getDomain() {
			String ret;
			// Only groups 1, 2 and 3 are valid; for example URL_FEEDBACK has group 2 and resolves
			// to getScreenDomain2(), while any other group throws AssertionError.
			switch (domainGroup) {
			case 1:	ret = getScreenDomain1();	break;
			case 2:	ret = getScreenDomain2();	break;
			case 3:	ret = getScreenDomain3();	break;
			default:
				throw new AssertionError("Unknown domain group " + domainGroup);
			}
			return ret;
		}
		
		/**
		 * URLのドメインをグループ値で取得
		 * @return ドメイングループ値
		 */
		public int getDomainGroup() {
			return domainGroup;
		}
		
		/**
		 * URL文字列を取得
		 * @return URL文字列
		 */
		public String getUrl() {
			// Returns only the path, with no domain or version prefix attached.
			return url;
		}
	}


}
