package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.cytevan.android.ProcessStart;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.ForceLogoutManager;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;
import jp.co.valvilio.sdtd.user.ui.StandInAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older app's way in: the first-run tutorial, the login hand-off and the push dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcApp.class)
public class RpcStartFlowTest {

    /**
     * The Robolectric application, an RpcApp as the config names, used to build intents and for
     * the version checks.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startAnalytics() {
        ProcessStart.createProviders("http://localhost:9/"); // nothing need answer
        // The token and the login service are held by singletons, not by any activity, so both are
        // cleared to start each test signed out.
        AppConfig.INSTANCE.setToken(null);
        LoginManager.getInstance().getLoginService().logout();
    }

    /**
     * Idles the main looper first so that starts posted rather than made at once are seen; returns
     * the started class name, or null when nothing was started.
     */
    private static String next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the start off the shadow's record, so calling again returns the
        // following start, not the same one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theTutorialShowsItsPagesOnceThenRoutesByTheSignIn() {
        RpcTutorialActivity first = Robolectric.buildActivity(RpcTutorialActivity.class).setup().get();
        ViewPager pager = first.findViewById(R.id.tutorial_pager);
        // The tutorial's pager holds seven pages.
        assertEquals(7, pager.getAdapter().getCount());
        // The fourth page (index 3) carries the last caption and a "Log in" button, and both are
        // checked before the click.
        pager.setCurrentItem(3);
        assertEquals("Use your points like cash", ((TextView) first.findViewById(R.id.tutorial_text)).getText().toString());
        assertEquals("Log in", ((TextView) first.findViewById(R.id.tutorial_btn)).getText().toString());
        first.findViewById(R.id.tutorial_btn).performClick();
        assertEquals(RpcLoginActivity.class.getName(), next(first));

        // later runs skip the pages: signed out to the login, signed in to the main screen with the link
        RpcTutorialActivity signedOut = Robolectric.buildActivity(RpcTutorialActivity.class).setup().get();
        assertEquals(RpcLoginActivity.class.getName(), next(signedOut));

        // Signing in needs both the login service and the token; the test sets both.
        LoginManager.getInstance().getLoginService().login("member", "secret");
        AppConfig.INSTANCE.setToken("token-1");
        // The extra is named as the splash names it, so the link travels the same way as from a
        // real deep link.
        Intent link = new Intent(app, RpcTutorialActivity.class).putExtra("deepLinkCheck", "cytevan://kuji");
        RpcTutorialActivity signedIn = Robolectric.buildActivity(RpcTutorialActivity.class, link).setup().get();
        Intent main = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(RpcMainActivity.class.getName(), main.getComponent().getClassName());
        // The link reaches the main screen unchanged.
        assertEquals("cytevan://kuji", main.getStringExtra("deepLinkCheck"));
    }

    /** Signs in on the sign-in stand-in's screen and hands its answer to the login activity. */
    private RpcLoginActivity logIn(String user) {
        RpcLoginActivity login = Robolectric.buildActivity(RpcLoginActivity.class).setup().get();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(StandInAccountActivity.class.getName(), next(login));
        StandInAccountActivity screen = Robolectric.buildActivity(StandInAccountActivity.class, signIn).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        if (user != null) {
            ((EditText) form.getChildAt(0)).setText(user);
            ((EditText) form.getChildAt(1)).setText("secret");
            form.getChildAt(2).performClick();
        } else {
            // A null user backs out of the screen instead, which gives a cancelled result code.
            screen.onBackPressed();
        }
        shadowOf(login).receiveResult(signIn, shadowOf(screen).getResultCode(), null);
        // Lets the login activity's reaction to the result run before the caller checks what it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void theLoginHandsATokenToTheMainScreenAndACancelEndsIt() {
        RpcLoginActivity login = logIn("member");
        assertEquals(RpcMainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        // A successful sign-in leaves a token in AppConfig.
        assertNotNull(AppConfig.INSTANCE.getToken());
        // a login made on this version is not forced out again
        ForceLogoutManager.saveActivateVersion(app, "2.0.0");
        assertFalse(ForceLogoutManager.shouldForceLogout(app));

        // Signed out again, so the cancelled run below starts from no token.
        LoginManager.getInstance().getLoginService().logout();
        AppConfig.INSTANCE.setToken(null);
        RpcLoginActivity cancelled = logIn(null);
        // A cancel starts nothing, closes the login and leaves the token empty.
        assertNull(next(cancelled));
        assertTrue(cancelled.isFinishing());
        assertNull(AppConfig.INSTANCE.getToken());
    }

    @Test
    public void aTokenAnswerWithoutATokenStillOpensTheMainScreen() {
        RpcLoginActivity login = Robolectric.buildActivity(RpcLoginActivity.class).setup().get();
        assertEquals(StandInAccountActivity.class.getName(), next(login));
        login.mTokenCallback.a(new AuthResponse(null, 0, null));
        assertEquals(RpcMainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSecondPushOpensItsOwnUrl() {
        Intent first = new Intent(app, RpcPushActivity.class).putExtra("message", "New coupons")
                .putExtra("url", "https://app.example/coupons");
        // The first push is shown, then a second one arrives as a new intent to the same running
        // activity.
        org.robolectric.android.controller.ActivityController<RpcPushActivity> controller =
                Robolectric.buildActivity(RpcPushActivity.class, first).setup();
        controller.newIntent(new Intent(app, RpcPushActivity.class).putExtra("message", "Points added")
                .putExtra("url", "https://app.example/points"));
        // Lets the dialog for the second push be shown before it is looked up by its "push" tag.
        shadowOf(Looper.getMainLooper()).idle();
        RpcPushActivity activity = controller.get();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("push")).getDialog()
                .findViewById(R.id.dialog_btn_push_open).performClick();
        // The open button uses the latest push's url, not the first one's.
        assertEquals("https://app.example/points", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void thePushDialogOpensTheMainScreenAtThePushUrl() {
        // The push also carries "rid" and "when" extras; only the message and the url are checked.
        Intent push = new Intent(app, RpcPushActivity.class).putExtra("message", "New coupons")
                .putExtra("url", "https://app.example/coupons").putExtra("rid", "r1").putExtra("when", 5);
        RpcPushActivity activity = Robolectric.buildActivity(RpcPushActivity.class, push).setup().get();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("push")).getDialog();
        assertEquals("New coupons", ((TextView) dialog.findViewById(R.id.dialog_txt)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_push_open).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(RpcMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://app.example/coupons", main.getStringExtra("url"));
        assertTrue(activity.isFinishing());

        // With no extras the push activity has nothing to show and finishes at once.
        RpcPushActivity empty = Robolectric.buildActivity(RpcPushActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}
