/*
 * One browsed item with name, item URL and image URL as strings and price as an int.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//閲覧履歴の商品情報
public class HistoryBrowsingBean implements Serializable {
    public String itemName;//商品名
    public String itemUrl;//商品URL
    public String imageUrl;//画像URL
    public int price;//価格
}
