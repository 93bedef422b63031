/*
 * Checks each home card against server answers stubbed through the inherited HomeScreenSetup
 * helpers. Each test fills the answers map, with values written as a status code followed by the
 * body, lists the wanted cards under the card order endpoint, opens the home screen and finds the
 * card by its view class. The assertions cover what each card shows from its data, its error or
 * empty state, and which page a tap opens. The asked list of request paths shows whether an
 * endpoint was called at all.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;

import it.sephiroth.android.library.widget.AdapterView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.HistoryBrowsingBean;
import jp.co.valvilio.cytevan.android.ui.view.HomeCampaignView;
import jp.co.valvilio.cytevan.android.ui.view.HomeGameView;
import jp.co.valvilio.cytevan.android.ui.view.HomeServiceView;
import jp.co.valvilio.cytevan.android.ui.view.HomeVelrizoView;
import jp.co.valvilio.cytevan.android.ui.view.homeSbcView;

import org.junit.Test;

/** The home screen's SBC, shopping, campaign, game and service cards cards. */
public class RpcHomeCardsTest extends HomeScreenSetup {

    @Test
    public void sbcCardShowsTheMembersServices() throws Exception {
        answers.put("/url_rse_point", POINTS);
        answers.put("/url_json_card_order", "200 {\"data\":[\"sbc\"]}");
        // Three icons keyed a, b and gora_flg.
        answers.put("/url_json_sbc_panel", "200 {\"sbc_headline\":\"Use more\",\"sbc_entry_id\":\"42\",\"sbc_icons\":["
                + "{\"url\":\"http://i/a.png\",\"key\":\"a\"},{\"url\":\"http://i/b.png\",\"key\":\"b\"},"
                + "{\"url\":\"http://i/g.png\",\"key\":\"gora_flg\"}]}");
        answers.put("/url_sbc_entry_1/42/url_sbc_entry_2", "200 {\"results\":[{\"result\":\"0\"},{\"result\":\"1\"}]}");
        // The usage cache marks a as 0, b as 1 and gora_flg as 2, which the count below turns into
        // 1.
        answers.put("/url_sbc_ucache", "200 {\"items\":{\"sbc\":{\"a\":\"0\",\"b\":\"1\",\"gora_flg\":\"2\"}}}");
        openHome();

        homeSbcView card = card(homeSbcView.class);
        assertEquals("Use more", text(card, R.id.home_sbc_headline));
        assertEquals("1", text(card, R.id.home_sbc_count)); // b is used; a and gora_flg show their icons
        // The icon pager holds a single page.
        assertEquals(1, ((ViewPager) card.findViewById(R.id.home_sbc_icons)).getAdapter().getCount());
        assertFalse(shown(card, R.id.home_sbc_list_empty));
        assertEquals("See details", text(card, R.id.home_sbc_details_confirmation));

        // scrolled to the card, a tap where "See details" shows opens the SBC details page
        scrollTo(card);
        OlderMainScreen.tap(activity, card.findViewById(R.id.home_sbc_details_confirmation));
        // The tap opens a web view fragment whose url argument is the SBC details link.
        androidx.fragment.app.Fragment web = activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
        assertNotNull(web);
        assertEquals(string(R.string.link_url_sbc_details), web.getArguments().getString("url"));
    }

    @Test
    public void sbcCardShowsItsEmptyEntryWithoutAnActiveEntry() throws Exception {
        answers.put("/url_rse_point", POINTS);
        answers.put("/url_json_card_order", "200 {\"data\":[\"sbc\"]}");
        // No icons, and the entry result below is only 0, so there is no active entry.
        answers.put("/url_json_sbc_panel", "200 {\"sbc_headline\":\"Use more\",\"sbc_entry_id\":\"42\",\"sbc_icons\":[]}");
        answers.put("/url_sbc_entry_1/42/url_sbc_entry_2", "200 {\"results\":[{\"result\":\"0\"}]}");
        openHome();

        homeSbcView card = card(homeSbcView.class);
        assertTrue(shown(card, R.id.home_sbc_list_empty));
        assertFalse(shown(card, R.id.home_sbc_icons));
        // Without an active entry the usage cache is never requested.
        assertFalse(asked.toString().contains("/url_sbc_ucache"));
    }

    @Test
    public void shoppingCardShowsHistoryAndEmptyFavourites() throws Exception {
        answers.put("/url_rse_point", POINTS);
        answers.put("/url_json_card_order", "200 {\"data\":[\"history\"]}");
        // Two browsed items, the second without an itemUrl, and no bookmarks.
        answers.put("/url_rse_history", "200 {\"browsing\":[{\"itemName\":\"Kettle\",\"itemUrl\":\"https://shop/k\","
                + "\"price\":1200},{\"itemName\":\"no url\"}],\"bookmark\":[]}");
        openHome();

        HomeVelrizoView card = card(HomeVelrizoView.class);
        AdapterView<?> history = card.findViewById(R.id.home_velrizo_history_list);
        // Only the item with a URL reaches the history list.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Kettle", ((HistoryBrowsingBean) history.getAdapter().getItem(0)).itemName);
        // Empty favourites show the not-found label in the same text view used for the network
        // error.
        assertEquals(string(R.string.label_favorite_info_not_found),
                text(card, R.id.home_velrizo_favorite_list_empty_network_error));
    }

    @Test
    public void shoppingCardShowsItsNetworkError() throws Exception {
        answers.put("/url_json_card_order", "200 {\"data\":[\"history\"]}");
        // A 500 answer makes both the history and the favourite panes show their network error
        // labels.
        answers.put("/url_rse_history", "500 {}");
        openHome();

        HomeVelrizoView card = card(HomeVelrizoView.class);
        assertEquals(string(R.string.label_history_network_error),
                text(card, R.id.home_velrizo_history_list_empty_network_error));
        assertEquals(string(R.string.label_favorite_network_error),
                text(card, R.id.home_velrizo_favorite_list_empty_network_error));
    }

    @Test
    public void campaignCardShowsItsCampaignsAndBanner() throws Exception {
        answers.put("/url_json_card_order", "200 {\"data\":[\"campaign\"]}");
        // The banner uses the image_home field.
        answers.put("/url_json_campaign_banner", "200 {\"data\":[{\"image_home\":\"http://img/home.png\",\"link\":\"https://c/l\"}]}");
        // The second campaign has no link, so the grid below shows one item.
        answers.put("/url_json_campaign", "200 {\"data\":[{\"image\":\"http://img/1.png\",\"link\":\"https://c/1\","
                + "\"title\":\"Sale\"},{\"title\":\"no link\"}]}");
        openHome();

        HomeCampaignView card = card(HomeCampaignView.class);
        assertEquals(1, ((android.widget.GridView) card.findViewById(R.id.home_campaign_grid)).getAdapter().getCount());
        assertFalse(shown(card, R.id.home_campaign_network_error));
        ImageView banner = card.findViewById(R.id.home_campaign_banner);
        // The banner image is loaded through Volley's ImageLoader, whose container is kept as the
        // view's tag and records the requested URL.
        assertEquals("http://img/home.png", ((ImageLoader.ImageContainer) banner.getTag()).getRequestUrl());
    }

    @Test
    public void campaignCardShowsItsErrorAndTheDefaultBanner() throws Exception {
        answers.put("/url_json_card_order", "200 {\"data\":[\"campaign\"]}");
        // The campaign list fails and the banner is left unstubbed, so the card shows its error
        // and the default drawable.
        answers.put("/url_json_campaign", "500 {}");
        openHome();

        HomeCampaignView card = card(HomeCampaignView.class);
        assertTrue(shown(card, R.id.home_campaign_network_error));
        ImageView banner = card.findViewById(R.id.home_campaign_banner);
        assertEquals(R.drawable.img_android_home_entry_push, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEmptyCardOrderLoadsTheDefaultCards() throws Exception {
        answers.put("/url_json_card_order", "200 {\"data\":[]}");
        openHome();

        // An empty order still produces cards, the game card among them.
        assertNotNull(card(HomeGameView.class));
    }

    @Test
    public void campaignBannerOpensTheFixedPageWhenItsListIsEmpty() throws Exception {
        answers.put("/url_json_card_order", "200 {\"data\":[\"campaign\"]}");
        answers.put("/url_json_campaign_banner", "200 {\"data\":[]}");
        openHome();

        ImageView banner = card(HomeCampaignView.class).findViewById(R.id.home_campaign_banner);
        // An empty banner list falls back to the default drawable, checked through the resource id
        // Robolectric recorded.
        assertEquals(R.drawable.img_android_home_entry_push, shadowOf(banner.getDrawable()).getCreatedFromResId());
        banner.performClick();
        // The pump lets the fragment transaction started by the click complete before the lookup.
        pump();
        androidx.fragment.app.Fragment web = activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
        assertEquals(string(R.string.link_url_campaign_fix_banner), web.getArguments().getString("url"));
    }

    @Test
    public void gameAndServiceCardsFollowTheCardOrder() throws Exception {
        answers.put("/url_json_card_order", "200 {\"data\":[\"service\",\"game\"]}");
        openHome();

        assertTrue(card(HomeServiceView.class) != null);
        assertTrue(card(HomeGameView.class) != null);
        // Cards not named in the order, such as shopping, are not created.
        assertNull(card(HomeVelrizoView.class));

        // a service opens its page, the game the lucky page
        card(HomeServiceView.class).findViewById(R.id.home_service_books).performClick();
        pump();
        androidx.fragment.app.Fragment web = activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
        assertEquals(string(R.string.link_url_books_top), web.getArguments().getString("url"));
        // The web view is popped so that the game card's tap can be checked from the home screen.
        activity.getSupportFragmentManager().popBackStackImmediate();
        card(HomeGameView.class).findViewById(R.id.home_game_img).performClick();
        pump();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(RpcLuckyFragment.TAG));
    }

}
