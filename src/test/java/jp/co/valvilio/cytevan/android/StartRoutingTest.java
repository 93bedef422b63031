/*
 * Checks the manifest's intent filters and the navigation graph that MainActivity uses. resolve
 * limits an intent to this package and returns the first matching activity's class name, or null.
 * The first test expects MainActivity for the launcher and for each listed deep link, and nothing
 * for a path outside the filters. The second inflates mobile_navigation with graph and fragment
 * navigators, then reads each destination's fragment class through screen, including the targets
 * of three actions.
 */
package jp.co.valvilio.cytevan.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start's wiring: the launcher and its deep links, and the graph the launcher sets. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private static String resolve(Intent intent) {
        Context context = ApplicationProvider.getApplicationContext();
        // setPackage changes the passed intent and keeps other installed apps out of the match.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent.setPackage(context.getPackageName()), 0);
        // Only the first match is returned; no match gives null.
        return found.isEmpty() ? null : found.get(0).activityInfo.name;
    }

    @Test
    public void launcherAndTheDeepLinksItHandlesOpenMainActivity() {
        String main = "jp.co.valvilio.cytevan.android.MainActivity";
        assertEquals(main, resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        for (String link : new String[] {"cytevan://campaign-list", "https://app.example/applinks/preferences",
                "https://app.example/history/", "https://app.example/openwebview/x", "https://app.example/app/?scid=a"}) {
            // The link is the failure message, so a broken filter names itself.
            assertEquals(link, main, resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .addCategory(Intent.CATEGORY_BROWSABLE)));
        }
        // The same host with a path outside every filter must match no activity.
        assertEquals(null, resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/other/"))
                .addCategory(Intent.CATEGORY_BROWSABLE)));
    }

    @Test
    public void graphStartsAtTheSplashAndItsActionsLeadToTheirScreens() {
        // A plain FragmentActivity supplies the context and the fragment manager that the fragment
        // navigator needs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigatorProvider provider = new NavigatorProvider();
        // Inflation needs a navigator for each destination type in the graph, and this one covers
        // the graph node itself.
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), 1));
        NavGraph graph = new NavInflater(activity, provider).inflate(R.navigation.mobile_navigation);

        assertEquals("jp.co.valvilio.cytevan.android.view.splash.SplashFragment", screen(graph, graph.getStartDestinationId()));
        assertEquals("jp.co.valvilio.cytevan.android.view.home.HomeFragment", screen(graph, R.id.nav_home));
        assertEquals("jp.co.valvilio.cytevan.android.view.proceedlogin.ProceedLoginFragment", screen(graph, R.id.proceedLoginFragment));
        assertEquals("jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment", screen(graph, R.id.loginErrorFragment));
        assertEquals("jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment", screen(graph, R.id.customWebViewFragment));

        // Actions are read from their source node, and the action's destination id is then
        // resolved to its fragment class.
        NavAction toCampaigns = graph.findNode(R.id.nav_home).getAction(R.id.action_nav_home_to_nav_campaignList);
        assertEquals("jp.co.valvilio.cytevan.android.view.campaign.CampaignListFragment", screen(graph, toCampaigns.getDestinationId()));
        NavAction toError = graph.findNode(R.id.proceedLoginFragment).getAction(R.id.action_proceedLoginFragment_to_loginErrorFragment);
        // This action's target is compared by id rather than by class.
        assertEquals(R.id.loginErrorFragment, toError.getDestinationId());
        NavAction toLanguage = graph.findNode(R.id.nav_settings).getAction(R.id.action_nav_settings_to_languageChangeFragment);
        assertEquals("jp.co.valvilio.cytevan.android.view.applanguage.LanguageChangeFragment", screen(graph, toLanguage.getDestinationId()));
    }

    private static String screen(NavGraph graph, int id) {
        // The cast works only for fragment destinations; a nested graph or other node type throws
        // ClassCastException.
        return ((FragmentNavigator.Destination) graph.findNode(id)).getClassName();
    }
}
