package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMCategoryListRequest extends BaseRequest {
	private static final String PATH = "engine/api/GlobalShopping/CategoryList";
	private final static String TAG = GMCategoryListRequest.class
			.getSimpleName();

	/*
	 * Instance Variables
	 */
	private boolean searchById;
	/**
	 * A non-zero catId narrows the parsed tree to that category's children, unless searchById is
	 * set.
	 */
	private int catId;

	public static class Builder extends GMRequestBuilder<Builder> {
		private static final String MALL_ID = "mallId";
		private static final String DEPTH = "depth";
		private static final String CATEGORY_ID = "rakutenCategoryId";

		/**
		 * The mallId of the brand
		 */
		private String mallId;

		/**
		 * The required category depth to return
		 */
		private int depth;

		/**
		 * The parent category ID. This parameter is used to filter chld
		 * categories under the category specified by this parameter.
		 */
		private int catId;
	}

	protected GMCategoryListRequest() {
		super(null, null, null);
	}

	@Override
	protected Object parseBody(String string) throws JSONException {
		return parseCategories(string);
	}

	/**
	 * Find a category within the tree. CatId will be the category to find.
	 * 
	 * @param cats
	 * @param catId
	 * @return the children of the matching category, or an empty list
	 */
	public List<GMCategoryListResult> findCategoryChildren(
			List<GMCategoryListResult> cats, int catId) {
		List<GMCategoryListResult> returnCats = new ArrayList<GMCategoryListResult>();

		// Depth-first walk with an explicit stack, so deep trees do not grow the call stack.
		Stack<List<GMCategoryListResult>> stack = new Stack<List<GMCategoryListResult>>();
		stack.push(cats);

		while (!stack.empty()) {
			List<GMCategoryListResult> currCats = stack.pop();

			for (int i = 0; i < currCats.size(); i++) {
				// On a match, its children replace any earlier result, so if an id occurs more
				// than once the last one visited wins. A match's own subtree is not searched
				// further. For A(1) > B(2) > C(3), catId 2 returns [C], while catId 9 returns an
				// empty list.
				if (currCats.get(i).getRakutenCategoryId() == catId) {
					returnCats.clear();
					returnCats.addAll(currCats.get(i).getChildren());
				} else {
					stack.push(currCats.get(i).getChildren());
				}
			}
		}

		return returnCats;
	}

	/**
	 * Parses the category tree from the response, narrowed to the children of
	 * catId when one is set.
	 * 
	 * @param json
	 * @return the parsed categories
	 * @throws JSONException
	 */
	protected List<GMCategoryListResult> parseCategories(String json)
			throws JSONException {

		// declare an arraylist to use for the result
		ArrayList<GMCategoryListResult> catList = new ArrayList<GMCategoryListResult>();

		// convert the json to a JSONObject
		JSONObject object = new JSONObject(json);

		// gets an array of Objects representing the results from
		JSONArray catArray = object.getJSONArray("rakutenCategories");

		// getJSONArray throws JSONException if rakutenCategories is missing. Each element is
		// mapped to a GMCategoryListResult on its own.
		for (int i = 0; i < catArray.length(); i++) {
			// get the JSON object at the iteration from the array
			JSONObject cat = catArray.getJSONObject(i);

			// build the object into a list
			Gson gson = new Gson();
			GMCategoryListResult result = gson.fromJson(cat.toString(),
					GMCategoryListResult.class);

			catList.add(result);
		}

		// check to see if a second search needs to be done
		if (!searchById && catId != 0) {
			// A catId of 0 means no narrowing, and the whole top-level list is returned.
			return findCategoryChildren(catList, catId);
		}

		return catList;
	}

}
