/*
 * Checks what the home screen's point card shows for scripted server answers. Each test fills the
 * inherited answers map by path before openHome, because the answers must be in place before the
 * home screen makes its requests. After that, card, shown and text read the rendered
 * HomePointView. The inherited asked record of requested paths lets tests prove two things: future
 * and lifetime points are requested only after the member's points load, and with no token the
 * points are not requested at all. Answer strings put the HTTP status in front of the JSON body.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.view.HomePointView;

import org.junit.Test;

/** The home screen's point card: points, rank, limited-term points, future and lifetime points, sale banners. */
public class RpcHomePointCardTest extends HomeScreenSetup {

    @Test
    public void showsTheMembersPointsRankAndBanners() throws Exception {
        // POINTS is the shared points answer, and the total "1234", the rank "Gold" and the
        // limited values "300" and "200" asserted below come from it.
        answers.put("/url_rse_point", POINTS);
        answers.put("/url_json_point_gadget", "200 {\"data_pointResultsButton\":[{\"title\":\"My results\"}]}");
        answers.put("/url_FuturePointApi", "200 {\"futurePoint\":1234567}");
        answers.put("/url_ltp_get_point", "200 {\"data\":{\"cumulative_granted_points\":{\"total_point\":98765}}}");
        String banner = "{\"image\":\"http://img/1.png\",\"link\":\"https://sale/1\"},";
        // Four banner entries are sent, but the last one has no image and is dropped. The three
        // that remain fill exactly one pager page, so the adapter count checked below is 1, not 2.
        answers.put("/url_json_multiple_banner", "200 {\"data\":[" + banner + banner + banner
                + "{\"link\":\"https://sale/no-image\"}]}"); // dropped: three banners make one page
        openHome();

        HomePointView card = card(HomePointView.class);
        assertTrue(shown(card, R.id.home_point_top_container));
        assertFalse(shown(card, R.id.home_point_error_view));
        assertEquals("1234", text(card, R.id.home_point_total_value));
        assertEquals("Gold", text(card, R.id.home_point_rank_txt));
        assertEquals("300", text(card, R.id.home_point_limited_value));
        assertEquals("200", text(card, R.id.home_point_limited_breakdown_value_1));
        // The future and lifetime values get thousands separators, so 1234567 shows as "1,234,567"
        // and 98765 as "98,765". The total above stays as the plain "1234".
        assertEquals("1,234,567", text(card, R.id.home_point_futurePoint_value));
        assertEquals("98,765", text(card, R.id.home_point_ltp));
        assertEquals("My results", text(card, R.id.home_point_point_performance_text));
        assertTrue(shown(card, R.id.home_point_showcase));
        assertEquals(1, ((ViewPager) card.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(shown(card, R.id.home_point_sale_banners_network_error));
    }

    @Test
    public void showsItsErrorsWhenThePointsCannotBeLoaded() throws Exception {
        // Both the points and the banner requests fail with status 500, so the card's error view
        // and the banners' own network error both show.
        answers.put("/url_rse_point", "500 {}");
        answers.put("/url_json_multiple_banner", "500 {}");
        openHome();

        HomePointView card = card(HomePointView.class);
        assertTrue(shown(card, R.id.home_point_error_view));
        assertFalse(shown(card, R.id.home_point_top_container));
        assertEquals(string(R.string.label_point_info_statuscode_error), text(card, R.id.home_point_error_txt));
        // No performance gadget answer arrives here, so the label falls back to the
        // home_point_performance string resource.
        assertEquals(string(R.string.home_point_performance), text(card, R.id.home_point_point_performance_text));
        assertTrue(shown(card, R.id.home_point_sale_banners_network_error));
        // future and lifetime points are asked for only after the points came
        assertFalse(asked.toString().contains("/url_FuturePointApi"));
        assertFalse(asked.toString().contains("/url_ltp_get_point"));
    }

    @Test
    public void withoutATokenThePointsAreNotAskedForAndTheBannersOnlyOnce() throws Exception {
        // The token is cleared before openHome, so the card never starts the points request.
        AppConfig.INSTANCE.setToken(null);
        answers.put("/url_json_multiple_banner", "500 {}");
        openHome();

        assertFalse(asked.toString().contains("/url_rse_point"));
        // The banner request fails with 500 but is counted exactly once by path prefix, so a
        // failed banner load must not trigger a second request.
        assertEquals(1, asked.stream().filter(p -> p.startsWith("/url_json_multiple_banner")).count());
    }

    @Test
    public void futureAndLifetimePointsShowTheirOwnErrors() throws Exception {
        answers.put("/url_rse_point", POINTS);
        // The points load, so the later requests do go out. The future points request fails and
        // shows "-", and the lifetime answer lacks cumulative_granted_points, so its error view
        // replaces the value.
        answers.put("/url_FuturePointApi", "500 {}");
        answers.put("/url_ltp_get_point", "200 {\"data\":{}}");
        openHome();

        HomePointView card = card(HomePointView.class);
        assertEquals("1234", text(card, R.id.home_point_total_value));
        assertEquals("-", text(card, R.id.home_point_futurePoint_value));
        assertTrue(shown(card, R.id.home_point_ltp_error));
        assertFalse(shown(card, R.id.home_point_ltp));
    }

}
