package jp.co.valvilio.pointpartner.sdk;

public class PointCardLinkManager {

	private static final String BARCODE_SCREEN = "app://rakutenppa/barcode";
	/**
	 * Embeds the same package id as RAKUTEN_POINT_CARD, so keep the two in step.
	 */
	private static final String PLAYSTORE_URL = "market://details?id=jp.co.valvilio.pointpartner.app";
	private static final String MESSAGE_PERMISSION = "Rポイントカードアプリを起動しますか？";
	private static final String MESSAGE_PERMISSION_PLAYSTORE = "Rポイントカードアプリをインストール可能です。ストアへ移動しますか？";
	public static final String KEY_PACKAGE_NAME = "package_name";
	private static final String YES = "はい";
	private static final String NO = "いいえ";
	
	/**
	 * Package name of the point card application
	 */
	public static final String RAKUTEN_POINT_CARD = "jp.co.valvilio.pointpartner.app";
	
}
