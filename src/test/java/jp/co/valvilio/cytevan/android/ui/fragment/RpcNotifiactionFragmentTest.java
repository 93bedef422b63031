/*
 * Checks the notification list opened from menu 1001, using the push history answered on
 * RpcMainScreens' server. setUp turns push on and sets a device id after the screen opens, because
 * the list reads both when it is opened or reloaded. openNotifications clicks the menu, pumps and
 * fetches the fragment by its TAG. The tests then read list rows, tap entries and follow the
 * requests recorded in asked and bodies: the history load, the web page an entry opens, and the
 * read-status update sent on leaving.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notifications (1001): the push history from the push server, opening an entry, marking read on leaving; errors. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcNotifiactionFragmentTest {
    /**
     * There are two entries. r1 is unread and has a url, and r2 is already read with no url. Each
     * entry's data is itself a JSON string, which is why its quotes are escaped twice.
     */
    private static final String HISTORY = "{\"historyData\":["
            + "{\"requestId\":\"r1\",\"registerDate\":1700000000000,\"status\":\"unread\","
            + "\"data\":\"{\\\"message\\\":\\\"Points added\\\",\\\"url\\\":\\\"https://app.example/news\\\"}\"},"
            + "{\"requestId\":\"r2\",\"registerDate\":1700000000000,\"status\":\"read\","
            + "\"data\":\"{\\\"message\\\":\\\"Welcome\\\"}\"}]}";

    private final RpcMainScreens screens = new RpcMainScreens();
    private RpcMainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = screens.open();
        // Without push enabled and a device id, opening the list would show a message instead of
        // requesting the history.
        RpcApp.getInstance().setPushEnabled(true);
        RpcApp.deviceId = "fcm-token-1";
    }

    @After
    public void tearDown() throws Exception {
        screens.close();
    }

    private RpcNotifiactionFragment openNotifications() throws Exception {
        activity.onMenuClick(1001);
        RpcMainScreens.pump();
        return (RpcNotifiactionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RpcNotifiactionFragment.TAG);
    }

    /**
     * Casts the row's background to ColorDrawable, so it only works while the row background is a
     * plain colour.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.list_item_notification_container).getBackground()).getColor();
    }

    @Test
    public void listsTheHistoryOpensAnEntryAndMarksReadOnLeaving() throws Exception {
        screens.answers.put("/pnp/common/pushedhistory", new MockResponse().setBody(HISTORY));
        screens.answers.put("/pnp/common/sethistorystatus", new MockResponse().setBody("{}"));
        ListView list = openNotifications().getListView();
        assertEquals(2 + 1, list.getAdapter().getCount()); // two entries and the footer
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Points added", ((TextView) first.findViewById(R.id.list_item_notification_txt)).getText());
        // unread entries on white, read ones on the read colour
        assertEquals(activity.getColor(R.color.white), background(first));
        assertEquals(activity.getColor(R.color.push_list_read_bg), background(list.getAdapter().getView(1, null, list)));
        // fewer than a page: the footer tells the end of the history
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_item_notification_footer_finish).getVisibility());

        // Tapping r1 opens a web view fragment with that entry's url.
        list.performItemClick(first, 0, 0);
        RpcMainScreens.pump();
        RpcWebViewFragment web = (RpcWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RpcWebViewFragment.TAG);
        assertEquals("https://app.example/news", web.getArguments().getString("url"));

        activity.onBackPressed();
        RpcMainScreens.pump();
        // leaving the list marks the whole history read: no request id
        String read = screens.bodies.get("/pnp/common/sethistorystatus");
        assertTrue(read, read.contains("status=read") && !read.contains("requestId"));
    }

    @Test
    public void tappingTheFooterRowOpensNothing() throws Exception {
        screens.answers.put("/pnp/common/pushedhistory", new MockResponse().setBody(HISTORY));
        ListView list = openNotifications().getListView();
        // With two entries, position 2 is the footer row, so tapping it must open no web view.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        RpcMainScreens.pump();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG));
    }

    @Test
    public void aFailedLoadTellsWhyAndReloadsOnTheButton() throws Exception {
        // A 500 on the history load puts the network error text and the reload button on screen.
        screens.answers.put("/pnp/common/pushedhistory", new MockResponse().setResponseCode(500).setBody("{}"));
        RpcNotifiactionFragment notifications = openNotifications();
        TextView empty = activity.findViewById(R.id.push_empty_txt);
        assertEquals(activity.getString(R.string.label_notification_network_error), empty.getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.push_reload_btn).getVisibility());

        // With the device id cleared, the reload shows the no-device-id message rather than the
        // network error.
        RpcApp.deviceId = null;
        activity.findViewById(R.id.push_reload_btn).performClick();
        RpcMainScreens.pump();
        assertEquals(activity.getString(R.string.label_notification_no_deviceid), empty.getText());

        // The success answer is installed before the second reload, which then fills the list with
        // the two entries and the footer.
        screens.answers.put("/pnp/common/pushedhistory", new MockResponse().setBody(HISTORY));
        activity.findViewById(R.id.push_reload_btn).performClick();
        RpcMainScreens.pump();
        assertEquals(2 + 1, notifications.getListView().getAdapter().getCount());
    }

    @Test
    public void withPushOffNothingIsAsked() throws Exception {
        RpcApp.getInstance().setPushEnabled(false);
        openNotifications();
        assertEquals(activity.getString(R.string.label_notification_push_off),
                ((TextView) activity.findViewById(R.id.push_empty_txt)).getText());
        // With push off the history path is never requested, checked against the recorded paths.
        assertFalse(screens.asked.contains("/pnp/common/pushedhistory"));
    }
}
