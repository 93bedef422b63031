package jp.co.valvilio.api.books.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the convenience store search: the status, and the stores (read apart from Gson).
 */
public class BookStoreSearchResult extends BookResponseStatus {

	private transient List<BookStore> mStores = new ArrayList<BookStore>();

	public List<BookStore> getStores() {
		return mStores;
	}

	public void setStores(List<BookStore> stores) {
		mStores = stores;
	}
}
