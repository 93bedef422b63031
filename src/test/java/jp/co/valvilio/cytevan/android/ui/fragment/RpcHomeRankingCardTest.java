/*
 * Checks the home ranking card's four lists: travel, books, shopping (velrizo) and coupon. The
 * card order answer listing "ranking" puts the card on the home screen, and POINTS is answered
 * first as in the other home tests. Travel and books have their own paths, while velrizo and
 * coupon share one answer. The first helper reads item 0 of a list's adapter, and each test casts
 * that item to the bean type the list holds.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import it.sephiroth.android.library.widget.AdapterView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.RankingBooksBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingCouponBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingTravelBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingVelrizoBean;
import jp.co.valvilio.cytevan.android.ui.view.HomeRankingView;

import org.junit.Test;

/** The ranking card: travel, books, then the shopping and coupon rankings, each with its error. */
public class RpcHomeRankingCardTest extends HomeScreenSetup {

    /**
     * The view id picks the AdapterView, and the result is whatever the adapter holds at position
     * 0.
     */
    private static Object first(HomeRankingView card, int list) {
        return ((AdapterView<?>) card.findViewById(list)).getAdapter().getItem(0);
    }

    @Test
    public void showsTheFourRankings() throws Exception {
        answers.put("/url_rse_point", POINTS);
        // Without this card order answer naming "ranking", the ranking card would not be on the
        // home screen for card() to find.
        answers.put("/url_json_card_order", "200 {\"data\":[\"ranking\"]}");
        answers.put("/url_json_ranking_travel", "200 [{\"hotelName\":\"Gion Inn\",\"hotelNo\":7,\"kenName\":\"Kyoto\"}]");
        answers.put("/url_json_ranking_books", "200 {\"count\":1,\"Items\":[{\"Item\":{\"title\":\"A Novel\","
                + "\"itemPrice\":800,\"itemUrl\":\"https://books/1\"}}]}");
        // A single response carries both the velrizo and the coupon arrays, so one request fills
        // two lists.
        answers.put("/url_rse_ranking", "200 {\"velrizo\":[{\"Item\":{\"rank\":1,\"itemName\":\"Rice\","
                + "\"itemUrl\":\"https://shop/1\",\"itemPrice\":\"3000\",\"smallImageUrls\":[],\"mediumImageUrls\":[]}}],"
                + "\"coupon\":[{\"rank\":1,\"couponname\":\"10% off\",\"coupondetailurl\":\"https://coupon/1\"}]}");
        openHome();

        HomeRankingView card = card(HomeRankingView.class);
        assertEquals("Gion Inn", ((RankingTravelBean) first(card, R.id.home_ranking_travel_list)).hotelName);
        assertEquals("A Novel",
                ((RankingBooksBean.BooksJsonListBean) first(card, R.id.home_ranking_books_list)).Item.title);
        assertEquals("Rice", ((RankingVelrizoBean) first(card, R.id.home_ranking_velrizo_list)).Item.itemName);
        assertEquals("10% off", ((RankingCouponBean) first(card, R.id.home_ranking_coupon_list)).couponname);
        assertTrue(shown(card, R.id.home_ranking_coupon_list));
        assertFalse(shown(card, R.id.home_ranking_travel_list_empty_network_error));
    }

    @Test
    public void eachRankingShowsItsNetworkError() throws Exception {
        answers.put("/url_rse_point", POINTS);
        answers.put("/url_json_card_order", "200 {\"data\":[\"ranking\"]}");
        // The travel and books paths get no answer of their own here. With both ranking sources
        // failing, every list is expected to show the network error text.
        answers.put("/url_json_ranking", "500 {}");
        answers.put("/url_rse_ranking", "500 {}");
        openHome();

        HomeRankingView card = card(HomeRankingView.class);
        // The same home_ranking_network_error string is expected in each of the four error views.
        for (int error : new int[] {R.id.home_ranking_travel_list_empty_network_error,
                R.id.home_ranking_books_list_empty_network_error, R.id.home_ranking_velrizo_list_empty_network_error,
                R.id.home_ranking_coupon_list_empty_network_error}) {
            assertEquals(string(R.string.home_ranking_network_error), text(card, error));
        }
        // A failed list is hidden, not left on screen empty.
        assertFalse(shown(card, R.id.home_ranking_books_list));
    }

    @Test
    public void booksAnswerWithoutItemsShowsTheEmptyBooksRanking() throws Exception {
        answers.put("/url_rse_point", POINTS);
        answers.put("/url_json_card_order", "200 {\"data\":[\"ranking\"]}");
        // A count with no Items array counts as a successful but empty ranking. The books error
        // view therefore shows the empty text, not the network error.
        answers.put("/url_json_ranking_books", "200 {\"count\":2}");
        openHome();

        HomeRankingView card = card(HomeRankingView.class);
        assertEquals(string(R.string.home_ranking_empty_txt), text(card, R.id.home_ranking_books_list_empty_network_error));
    }
}
