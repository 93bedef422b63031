/*
 * A count plus a list of wrappers, each holding one item under Item with a title, an int price, a
 * large image URL and an item URL.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RankingBooksBean implements Serializable {
    public int count;
    public ArrayList<BooksJsonListBean> Items;

    public class BooksJsonListBean implements Serializable {
        public BooksJsonItemBean Item;
    }

    public class BooksJsonItemBean implements Serializable {
        public String title;
        public int itemPrice;
        public String largeImageUrl;
        public String itemUrl;
    }
}
