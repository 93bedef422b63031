/*
 * Each ranking entry nests its item under Item, with rank, name, URL, price as a string, and small
 * and medium image URL lists.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

//ランキングデータ 複数商品の情報
public class RankingVelrizoBean implements Serializable {

    public Items Item;

    public class Items implements Serializable {
        public int rank;//順位
        public String itemName;//商品名
        public String itemUrl;//商品URL
        public String itemPrice;//価格

        public ArrayList<ImageUrlBean> smallImageUrls;//画像URLsmall
        public ArrayList<ImageUrlBean> mediumImageUrls;//画像URLmed
    }
}
