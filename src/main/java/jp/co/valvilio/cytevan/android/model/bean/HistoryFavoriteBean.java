/*
 * One bookmarked item, holding the same four fields as a browsing history entry.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

//お気に入り登録した商品情報
public class HistoryFavoriteBean implements Serializable {
    public String itemName;//商品名
    public String itemUrl;//商品URL
    public String imageUrl;//画像URL
    public int price;//価格
}
