/*
 * Runs the app's main screen, which is a drawer layout with a custom toolbar header and a content
 * frame. Fragments are stacked into the content frame by tag. Navigation requests come from header
 * clicks, drawer rows and icons, fragment callbacks, numeric menu codes, string page ids and
 * intent extras, and most of them end in shouldAddFragment and addFragment followed by
 * setSubTitle, which swaps the main header for a sub-title header and locks the drawer. Back
 * handling uses the static pageTagName and prevPageTagName pair to restore the title and analytics
 * of the screen underneath. Badge state lives in static RpcApp flags, which updateBadges reads and
 * RpcApp's save calls persist.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.valvilio.tech.mobile.push.PushManager;

import java.util.Locale;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.fcm.FcmUtility;
import jp.co.valvilio.cytevan.android.model.presenter.MainActivityPresenter;
import jp.co.valvilio.cytevan.android.model.presenter.MainActivityPresenterImp;
import jp.co.valvilio.cytevan.android.model.reward.RewardActionManager;
import jp.co.valvilio.cytevan.android.model.reward.RewardHelper;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.ForceLogoutManager;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcBaseActivity;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.RpcUpdateDialogHelper;
import jp.co.valvilio.cytevan.android.ui.dialog.RakutenCheckDialog;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcUpdateDialogFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcAppInfoFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcBaseBallGameFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcCampaignFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcCopyRightFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcCouponFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcGifGameFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcHelpFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcHomeFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcLuckyFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcNotifiactionFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcSaveFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcSaveOrUseFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcSettingFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcTermConditionFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcTravelRankingFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcUseFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcWebViewFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcWebViewGameResultFragment;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.cytevan.android.ui.menu.RpcNavigationDrawer;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.sdtd.pointcard.sdk.RPCManager;
import jp.co.valvilio.sdtd.pointcard.sdk.utility.RPCListener;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.ui.FingerprintVerificationDialog;

/**
 * Main Activity of RPC app which holds the main fragments of each service.
 * <pre>
 * Fragments hosted by this activity:
 * - {@link RpcHomeFragment}
 * - {@link RpcCampaignFragment}
 * - {@link RpcWebViewFragment}
 * - {@link RpcTravelRankingFragment}
 * - {@link RpcCouponFragment}
 * - {@link RpcSaveOrUseFragment}
 * - {@link RpcLuckyFragment}
 * - {@link RpcBaseBallGameFragment}
 * - {@link RpcGifGameFragment}
 * - {@link RpcWebViewGameResultFragment}
 * - {@link RpcAppInfoFragment}
 * - {@link RpcCopyRightFragment}
 * - {@link RpcTermConditionFragment}
 * - {@link RpcHelpFragment}
 * - {@link RpcSettingFragment}
 * - {@link RpcNotifiactionFragment}
 * </pre>
 */
public class RpcMainActivity extends RpcBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        MainActivityPresenter, RpcThemeSwitcher.AppThemeChangeListener,
        FragmentClickListener, RakutenRewardListener, RPCListener,
        FingerprintVerificationDialog.FingerprintVerificationCallback {
    /**
     * A single empty Intent shared by every instance. After onNewIntent has handled the push, url
     * and deep-link extras, it installs this as the current intent, so any later read through
     * getIntent() finds none of those extras and does not act on them a second time.
     */
    private static final Intent mIntent = new Intent();

    /**
     * The tag string of the sub-page last opened on top. Navigation methods set it before adding a
     * fragment, and handleBackPress switches on it to pick the restored title and analytics page.
     * It is static, so every instance shares it and it outlives a single activity. The empty
     * default falls into the switch's default case, which sets the home title.
     */
    public static String pageTagName = "";
    /**
     * The parent tag for two-level screens, such as the lucky list under a game or settings under
     * help. On back it replaces pageTagName once and is then reset to null. Null means the screen
     * has no recorded parent.
     */
    public static String prevPageTagName = null;

    // Instance of navigation drawer
    private DrawerLayout mDrawerLayout = null;
    // Instance of action bar drawer toggle
    private ActionBarDrawerToggle mDrawerToggle = null;

    /**
     * The most recent web view fragment created or looked up. createWebViewFragment,
     * onFragmentClick, onKeyDown and onNewIntent each reassign it, so it is not guaranteed to be
     * the fragment now on screen; code that needs the live one looks it up by tag instead.
     */
    private RpcWebViewFragment webViewFragment;
    private RpcWebViewGameResultFragment webViewGameResultFragment;
    private ProgressDialog mProgressDialog;

    private FrameLayout mBadgeView = null;
    private TextView mBadgeText = null;
    private ImageView mBadgeBg = null;
    /**
     * Created in performCreate with this activity passed twice. refreshPresenter calls its
     * loadDrawerData, and the drawer's open callback calls its loadMenuBadges, so it must exist
     * before initNavigationDrawer runs.
     */
    MainActivityPresenterImp mMainActivityPresenterImp;
    private AsyncTask<?, ?, ?> mOpenBarcodeTask;
    private RPCListener mListener;

    /**
     * Shows or hides the "new" badges of the header icons and the drawer icons.
     */
    final void updateBadges() {
        // RpcApp.isMenuFirstLaunch is set to true the first time the drawer opens (see
        // onDrawerOpened), so true here means the menu has already been seen. In that case the
        // menu-level "new" marks are hidden and only the three barcode marks follow
        // isNewBarcodeBadge. Before that first open, ab_new and rakuten_check_new stay visible.
        if (RpcApp.isMenuFirstLaunch) {
            findViewById(R.id.rakuten_rpay_new).setVisibility(View.GONE);
            findViewById(R.id.rakuten_check_new).setVisibility(View.GONE);
            findViewById(R.id.ab_barcode_new).setVisibility(View.GONE);
            findViewById(R.id.ab_barcode_badge).setVisibility(View.GONE);
            findViewById(R.id.ab_new).setVisibility(View.GONE);
            // The pay-app "new" mark, the barcode "new" mark and the barcode badge always change
            // together. For example, with isMenuFirstLaunch true and isNewBarcodeBadge true, all
            // three are shown while ab_new and rakuten_check_new stay hidden.
            if (RpcApp.isNewBarcodeBadge) {
                findViewById(R.id.rakuten_rpay_new).setVisibility(View.VISIBLE);
                findViewById(R.id.ab_barcode_new).setVisibility(View.VISIBLE);
                findViewById(R.id.ab_barcode_badge).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rakuten_rpay_new).setVisibility(View.GONE);
                findViewById(R.id.ab_barcode_new).setVisibility(View.GONE);
                findViewById(R.id.ab_barcode_badge).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ab_new).setVisibility(View.VISIBLE);
            findViewById(R.id.rakuten_check_new).setVisibility(View.VISIBLE);
            if (RpcApp.isNewBarcodeBadge) {
                findViewById(R.id.rakuten_rpay_new).setVisibility(View.VISIBLE);
                findViewById(R.id.ab_barcode_new).setVisibility(View.VISIBLE);
                findViewById(R.id.ab_barcode_badge).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rakuten_rpay_new).setVisibility(View.GONE);
                findViewById(R.id.ab_barcode_new).setVisibility(View.GONE);
                findViewById(R.id.ab_barcode_badge).setVisibility(View.GONE);
            }
        }

        // The discovery badge is only recomputed while the discovery button is visible. While a
        // sub-title header is up, setSubTitle has hidden the button, and the badge keeps the GONE
        // state that setDiscoveryVisible(false) gave it.
        if (findViewById(R.id.ab_item_discovery).getVisibility() == View.VISIBLE) {
            if (RpcApp.isNewDiscoveryBadge) {
                findViewById(R.id.ab_discovery_badge).setVisibility(View.VISIBLE);
                findViewById(R.id.ab_discovery_new).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ab_discovery_badge).setVisibility(View.GONE);
                findViewById(R.id.ab_discovery_new).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setup the navigation drawer
     */
    private void initNavigationDrawer() {
        // Looks up the drawer fragment by its container id and casts it with no null check. This
        // assumes the layout set in performCreate already holds the fragment in drawer_frame.
        final RpcNavigationDrawer rpcNavigationDrawer =
                (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);

        // Registers this activity twice. Its onClick handles the drawer icon ids
        // (rakuten_rpay_icon, rakuten_check_icon), and its onItemClick resolves drawer list rows
        // through handleDrawerItemClick.
        rpcNavigationDrawer.setListeners(this, this);
        // Draws the menu with null data first, then refreshPresenter asks the presenter to load
        // drawer data. The presenter's results come back through showDrawerMenu and
        // showDrawerIcon, which null-check the drawer before updating it.
        rpcNavigationDrawer.updateMenu(null);
        refreshPresenter();
    }

    private void handleBackPress() {
        // When the notification list is on screen, leaving it marks the user's pushes as read
        // through PushManager, using the stored token. Both listeners are empty, so a failure is
        // ignored and does not block the back navigation.
        if (getSupportFragmentManager().findFragmentByTag(RpcNotifiactionFragment.TAG) != null && getSupportFragmentManager().findFragmentByTag(RpcNotifiactionFragment.TAG).isAdded()) {
            PushManager.getInstance().setRead(AppConfig.INSTANCE.getToken(),
                null, new PushManager.SetHistoryStatusListener() {
                    @Override
                    public void onSetHistoryStatus() {
                    }
                }, new PushManager.PushErrorListener() {
                    @Override
                    public void onPushError(Exception ex) {
                    }
                });
        }
        // The home fragment is added in performCreate with both flags false, and the sub-pages are
        // stacked on top of it. With one entry left, the pop reveals home, so showHomeScreen first
        // restores the main header. With zero entries neither branch runs, and super.onBackPressed
        // leaves the activity.
        if (1 == getSupportFragmentManager().getBackStackEntryCount()) {
            showHomeScreen();
        } else if (2 <= getSupportFragmentManager().getBackStackEntryCount()) {
            // Restores the parent tag for two-level screens. For example, after opening a baseball
            // game, pageTagName is RpcBaseBallGameFragment and prevPageTagName is
            // RpcLuckyFragment; on back, pageTagName becomes RpcLuckyFragment, prevPageTagName is
            // cleared, and the switch below sets the lottery title and restarts that page.
            if (prevPageTagName != null) {
                // The swap is skipped while a web view fragment is added. A web page opened over a
                // game then pops back to the game itself, and the parent tag stays recorded for
                // the next back press.
                if (!(getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) != null
                        && getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG).isAdded())) {
                    pageTagName = prevPageTagName;
                    prevPageTagName = null;
                }
            }

            // The cases are string literals. They match only when the TAG constants stored into
            // pageTagName hold these same strings; any other value falls to the default home
            // title.
            switch (pageTagName) {
                // Casts the coupon fragment found by tag and calls requestCoupons on it with no
                // null check, so this case relies on that fragment still being in the fragment
                // manager underneath.
                case "RpcCouponFragment":
                    setSubTitle(getString(R.string.ab_title_coupon));
                    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                            AdobeAnalyticsManager.Page.PAGE_COUPONLIST);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_COUPONLIST);
                    ((RpcCouponFragment) getSupportFragmentManager().findFragmentByTag(RpcCouponFragment.TAG)).requestCoupons();
                    break;
                case "RpcHelpFragment":
                    setSubTitle(getString(R.string.title_help));
                    break;
                case "RpcCampaignFragment":
                    setSubTitle(getString(R.string.ab_title_campaign));
                    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                            AdobeAnalyticsManager.Page.PAGE_CAMPAIGNLIST);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_CAMPAIGNLIST);
                    break;
                case "RpcNotifiactionFragment":
                    setSubTitle(getString(R.string.title_push));
                    break;
                case "RpcSaveFragment":
                    setSubTitle(getString(R.string.label_accumulate_use_service));
                    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                            AdobeAnalyticsManager.Page.PAGE_SAVE);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_SAVE);
                    break;
                case "RpcUseFragment":
                    setSubTitle(getString(R.string.label_accumulate_use_service));
                    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                            AdobeAnalyticsManager.Page.PAGE_USE);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_USE);
                    break;
                case "RpcTravelRankingFragment":
                    setSubTitle(getString(R.string.home_service_travel_rank_list));
                    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                            AdobeAnalyticsManager.Page.PAGE_TRAVELRANKING);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_TRAVELRANKING);
                    break;
                case "RpcSettingFragment":
                    setSubTitle(getString(R.string.title_setting));
                    break;
                // Re-runs the lottery page's tracking and start logic when the user returns to it
                // from a game. The fragment is again found by tag and cast with no null check.
                case "RpcLuckyFragment":
                    setSubTitle(getString(R.string.title_kuji));
                    ((RpcLuckyFragment) getSupportFragmentManager().findFragmentByTag(RpcLuckyFragment.TAG))
                            .trackPageAndStart();
                    break;
                case "RpcBaseBallGameFragment":
                    setSubTitle(getString(R.string.kuji_baseball));
                    ((RpcBaseBallGameFragment) getSupportFragmentManager().findFragmentByTag(
                            RpcBaseBallGameFragment.TAG)).loadGamePage();
                    break;
                case "RpcGifGameFragment":
                    setSubTitle(getString(R.string.kuji_dart));
                    ((RpcGifGameFragment) getSupportFragmentManager().findFragmentByTag(RpcGifGameFragment.TAG)).initGameView();
                    break;
                // A game result page never returns to the game. showHomeFragment clears the whole
                // back stack, and the early return skips super.onBackPressed, so no second pop
                // happens.
                case "RpcWebViewGameResultFragment":
                    showHomeFragment();
                    return;
                // Covers the empty initial tag and any tag that has no case of its own, such as
                // RpcSaveOrUseFragment's. For these, back shows the home title on the sub-title
                // header.
                default:
                    setSubTitle(getString(R.string.title_home));
                    break;
            }

            findViewById(R.id.ab_sub_title).setVisibility(View.VISIBLE);
        }

        // Handle device back touches.
        super.onBackPressed();
    }

    private void showHomeScreen() {
        // Show the main title with the header icons
        showMainTitle();

        // The home fragment is added in performCreate, and this cast and its calls assume it is
        // still registered under RpcHomeFragment.TAG.
        RpcHomeFragment fragment = (RpcHomeFragment) getSupportFragmentManager()
                .findFragmentByTag(RpcHomeFragment.TAG);
        fragment.refreshContent();
        fragment.hideFooter();

        AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                AdobeAnalyticsManager.Page.PAGE_TOP);
        RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_TOP);

        // Hides the soft keyboard only when some view holds focus, because the focused view's
        // window token is needed for the call. With no focus there is nothing to hide.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    private void applyThemeColors() {
        // Apply colors on #1. Status Bar
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21 (LOLLIPOP), which is why this call
            // sits inside the guard.
            getWindow().setStatusBarColor(RpcThemeSwitcher.getStatusBarColor());
        }

        // Apply colors on #2. Toolbar
        findViewById(R.id.toolbar).setBackgroundColor(
                RpcThemeSwitcher.getHeaderColor());

        // Apply colors on #3. Navigation Drawer Header
        ((TextView) findViewById(R.id.item_drawer_menu_header0)).setTextColor(
                RpcThemeSwitcher.getDrawerHeadingColor());

        View headerBorder = findViewById(R.id.item_drawer_menu_border_header0);
        headerBorder.setBackgroundColor(RpcThemeSwitcher.getDrawerDividerColor());


        // Redraws the drawer menu with null data and reloads the drawer data, the same two steps
        // initNavigationDrawer runs. This is so the drawer is rebuilt after a theme change.
        final RpcNavigationDrawer rpcNavigationDrawer =
                (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
        rpcNavigationDrawer.updateMenu(null);


        refreshPresenter();
    }

    /**
     * Sets up the main screen
     *
     * @param savedInstanceState saved state of the activity
     */
    private void performCreate(Bundle savedInstanceState) {
        // onCreate only delegates here, so this is the activity's one call to super.onCreate, and
        // it must stay before setContentView and every view lookup.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpc_main_activity);

        // Registers this activity as the reward SDK listener. onSDKStateChanged,
        // onUnclaimedAchievement and onUserUpdated are empty, so these events currently have no
        // effect here.
        RakutenReward.getInstance().setListener(this);

        RpcApp app = (RpcApp) getApplication();
        // The presenter must exist before initNavigationDrawer (through refreshPresenter) and
        // before the drawer's open callback calls loadMenuBadges.
        mMainActivityPresenterImp = new MainActivityPresenterImp(this, this, getApplicationContext(), app);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both the sub-title back arrow and the close icon route through handleClick to
        // onBackPressed, so they behave exactly like the hardware back key.
        findViewById(R.id.ab_sub_item_drawer).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);

        // for drawer
        mDrawerLayout = (DrawerLayout) findViewById(R.id.rpc_main_activity);
        // The drawer starts unlocked for the main screen. setSubTitle locks it closed for
        // sub-pages, and showMainTitle unlocks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // Passes a null Toolbar, so the toggle works through the activity's action bar.
        // onPostCreate, onConfigurationChanged and onOptionsItemSelected forward to it, and the
        // drawer is mainly opened by the ab_item_drawer click.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                setDiscoveryVisible(false);
                // On the first ever open, the menu is marked as seen and the barcode badge is
                // cleared, and both flags are persisted. On later opens, the menu badges are
                // reloaded from the presenter and the notice badge is redrawn; the barcode badge
                // is cleared and persisted in both branches.
                if (!RpcApp.isMenuFirstLaunch) {
                    RpcApp.isMenuFirstLaunch = true;
                    RpcApp.isNewBarcodeBadge = false;
                    RpcApp.getInstance().saveMenuFirstLaunch();
                    RpcApp.getInstance().saveBarcodeBadge();
                } else {
                    mMainActivityPresenterImp.loadMenuBadges();
                    updateNoticeBadge();
                    RpcApp.isNewBarcodeBadge = false;
                    RpcApp.getInstance().saveBarcodeBadge();
                }
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // The discovery and barcode buttons come back only on the main screen, that is
                // with an empty back stack. Sub-pages keep them hidden. updateBadges then sets
                // every badge back to the stored flags.
                if (RpcMainActivity.this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setDiscoveryVisible(true);
                }
                updateBadges();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // The drawer is wired and the badges are drawn before the header click listeners are set
        // and before the home fragment is added.
        initNavigationDrawer();
        updateBadges();

        findViewById(R.id.ab_item_drawer).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.ab_item_barcode)).setOnClickListener(
                this);
        ((ImageButton) findViewById(R.id.ab_item_discovery))
                .setOnClickListener(this);

        showMainTitle();
        // Home is added as the base content with both flags false. Every later page is stacked
        // above it, which handleBackPress and showHomeFragment depend on.
        addFragment(getSupportFragmentManager(), R.id.content_frame,
                RpcHomeFragment.newInstance(),
                RpcHomeFragment.TAG, false, false);

        // Routes the launch intent through the same handler as later intents, so a url, push or
        // deep-link extra in the launch intent is acted on. This must come after home is added, so
        // that a web view stacks above it.
        onNewIntent(getIntent());
    }

    private void handleClick(View view) {
        final FragmentManager fm = getSupportFragmentManager();
        switch (view.getId()) {
            // The drawer button toggles the drawer. Closing it brings the discovery and barcode
            // buttons back; opening it hides them and logs the menu page view to both analytics
            // trackers.
            case R.id.ab_item_drawer: {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawers();
                    setDiscoveryVisible(true);
                } else {
                    // For a logged-in user, hides the reward state view in the drawer list's
                    // second row before opening. getChildAt(1) counts only laid-out children, so
                    // this step is skipped when that row does not exist yet.
                    if (RewardActionManager.getInstance().isLoggedIn()) {
                        final RpcNavigationDrawer rpcNavigationDrawer =
                                (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
                        ListView menuList = (ListView) rpcNavigationDrawer.getActivity().findViewById(
                                R.id.drawer_menu_list);
                        View secondRow = menuList.getChildAt(1);
                        if (secondRow != null) {
                            secondRow.findViewById(R.id.item_drawer_menu_list_view)
                                    .findViewById(R.id.item_drawer_content_reward_state)
                                    .setVisibility(View.GONE);
                        }
                    }

                    mDrawerLayout.openDrawer(Gravity.START);
                    setDiscoveryVisible(false);

                    // Log Adobe analytics event for menu screen view.
                    AdobeAnalyticsManager.trackPageLoad(getApplicationContext(),
                            AdobeAnalyticsManager.Page.PAGE_MENU);
                    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_MENU);
                }
            }
            break;
            // Opens the discovery activity, then clears and persists the discovery badge flag and
            // redraws the badges, so the badge is gone when the user returns.
            case R.id.ab_item_discovery: {
                // Start the discovery activity
                startActivity(new Intent(getApplicationContext(), RpcDiscoveryActivity.class));

                RpcApp.isNewDiscoveryBadge = false;
                RpcApp.getInstance().saveDiscoveryBadge();
                updateBadges();

                // Log Adobe analytics event.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_head_discovery));
            }
            break;
            // Starts the barcode flow through openBarcode, then clears and persists the barcode
            // badge flag before redrawing the badges and logging the button.
            case R.id.ab_item_barcode: {
                openBarcode();

                RpcApp.isNewBarcodeBadge = false;
                RpcApp.getInstance().saveBarcodeBadge();
                updateBadges();

                // Log Adobe analytics event.
                AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_TOP,
                        getString(R.string.top_head_barcode));
            }
            break;
            // The sub-title back arrow and the close icon below both call onBackPressed, so they
            // share handleBackPress's title and analytics restore.
            case R.id.ab_sub_item_drawer: {
                onBackPressed();
            }
            break;
            case R.id.ic_close: {
                onBackPressed();
            }
            break;
            // The pay-app icon uses the first data_app2 entry when icon data was loaded. It tries,
            // in order: the entry's URL scheme, its package if installed, its link, a store prompt
            // for its package, and finally the fixed pay package from resources. With no icon data
            // it goes straight to the fixed pay package.
            case R.id.rakuten_rpay_icon: {
                if (RpcApp.mDrawerMenuIconBean != null &&
                        RpcApp.mDrawerMenuIconBean.data_app2 != null) {
                    mDrawerLayout.closeDrawers();

                    // Logs the entry's buttonName as the button label, or the resource label when
                    // the name is null or empty.
                    if (RpcApp.mDrawerMenuIconBean.data_app2.get(0).buttonName != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app2.get(0).buttonName.equals("")) {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU,
                                RpcApp.mDrawerMenuIconBean.data_app2.get(0).buttonName);
                    } else {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU,
                                getString(R.string.menu_icon_rpay));
                    }

                    // A fixed fallback title, used in the install prompt when the entry has no
                    // title. A configured title replaces it.
                    String displayTitle = "アプリ";
                    if (RpcApp.mDrawerMenuIconBean.data_app2.get(0).title != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app2.get(0).title.equals("")) {
                        displayTitle = RpcApp.mDrawerMenuIconBean.data_app2.get(0).title;
                        // Removes only the first newline. For example, "AB\nC\nD" becomes
                        // "ABC\nD": the text before the first newline is joined to everything
                        // after it.
                        if (displayTitle.contains("\n")) {
                            displayTitle = displayTitle.substring(0, displayTitle.indexOf("\n")) +
                                    displayTitle.substring(displayTitle.indexOf("\n") + 1, displayTitle.length());
                        }
                    }

                    // For packageName, urlScheme and link, an empty string is treated the same as
                    // null. The launch chain below then tests only for null.
                    final String packageName;
                    if (RpcApp.mDrawerMenuIconBean.data_app2.get(0).packageName != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app2.get(0).packageName.equals("")) {
                        packageName = RpcApp.mDrawerMenuIconBean.data_app2.get(0).packageName;
                    } else {
                        packageName = null;
                    }
                    final String urlScheme;
                    if (RpcApp.mDrawerMenuIconBean.data_app2.get(0).urlScheme != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app2.get(0).urlScheme.equals("")) {
                        urlScheme = RpcApp.mDrawerMenuIconBean.data_app2.get(0).urlScheme;
                    } else {
                        urlScheme = null;
                    }
                    final String link;
                    if (RpcApp.mDrawerMenuIconBean.data_app2.get(0).link != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app2.get(0).link.equals("")) {
                        link = RpcApp.mDrawerMenuIconBean.data_app2.get(0).link;
                    } else {
                        link = null;
                    }

                    // A URL scheme is tried first as an ACTION_VIEW intent. When startActivity
                    // throws, for instance because no app handles the scheme, the catch falls back
                    // through the same chain as the no-scheme branch below: installed package,
                    // link, then store prompt.
                    if (urlScheme != null) {
                        try {
                            final Uri uri = Uri.parse(urlScheme);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            if (packageName != null && CommonUtility.isPackageInstalled(
                                    getApplicationContext(), packageName)) {
                                launchPackage(packageName);
                            } else if (link != null) {
                                navigateToPage(link);
                            } else {
                                // Only when neither a URL scheme nor a link is usable is the user
                                // prompted. A configured package gets a store prompt naming the
                                // entry's display title; with no package, the fixed pay package is
                                // launched if installed, and otherwise prompted for.
                                if (packageName != null) {
                                    RakutenCheckDialog dialog = new RakutenCheckDialog();
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("title",
                                            displayTitle +
                                                    "をインストール可能です。ストアへ移動しますか？");
                                    dialog.setArguments(bundle);
                                    dialog.setOnClickListener(
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    openMarket(packageName);
                                                }
                                            });
                                    dialog.show(getSupportFragmentManager(), "check");
                                } else {
                                    // The fixed pay package from resources is the last fallback
                                    // when the entry names no package of its own.
                                    final String rpcPackageName = getString(
                                            R.string.rakuten_rpay_packagename);
                                    if (CommonUtility.isPackageInstalled(
                                            getApplicationContext(),
                                            rpcPackageName)) {
                                        launchPackage(rpcPackageName);
                                    } else {
                                        RakutenCheckDialog dialog = new RakutenCheckDialog();
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("title",
                                                "楽天ペイアプリをインストール可能です。ストアへ移動しますか？");
                                        dialog.setArguments(bundle);
                                        dialog.setOnClickListener(
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        openMarket(rpcPackageName);
                                                    }
                                                });
                                        dialog.show(getSupportFragmentManager(), "check");
                                    }
                                }
                            }
                        }
                    } else if (packageName != null &&
                            CommonUtility.isPackageInstalled(getApplicationContext(),
                                    packageName)) {
                        launchPackage(packageName);
                    } else if (link != null) {
                        navigateToPage(link);
                        break;
                    } else {
                        if (packageName != null) {
                            RakutenCheckDialog dialog = new RakutenCheckDialog();
                            final Bundle bundle = new Bundle();
                            bundle.putString("title",
                                    displayTitle +
                                            "をインストール可能です。ストアへ移動しますか？");
                            dialog.setArguments(bundle);
                            dialog.setOnClickListener(
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            openMarket(packageName);
                                        }
                                    });
                            dialog.show(getSupportFragmentManager(), "check");
                        } else {
                            final String rpcPackageName = getString(R.string.rakuten_rpay_packagename);
                            if (CommonUtility.isPackageInstalled(getApplicationContext(), rpcPackageName)) {
                                launchPackage(rpcPackageName);
                            } else {
                                RakutenCheckDialog dialog = new RakutenCheckDialog();
                                final Bundle bundle = new Bundle();
                                bundle.putString("title",
                                        "楽天ペイアプリをインストール可能です。ストアへ移動しますか？");
                                dialog.setArguments(bundle);
                                dialog.setOnClickListener(
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                openMarket(rpcPackageName);
                                            }
                                        });
                                dialog.show(getSupportFragmentManager(), "check");
                            }
                        }

                        break;
                    }
                } else {
                    // Log Adobe analytics event.
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU,
                            getString(R.string.menu_icon_rpay));

                    // Open the payment app
                    if (CommonUtility.isPackageInstalled(getApplicationContext(),
                            getString(R.string.rakuten_rpay_packagename))) {
                        // Without icon data, the fixed pay package is launched when it is
                        // installed; otherwise a confirmation dialog offers to open the store for
                        // it. The drawer is closed in both cases.
                        launchPackage(getString(R.string.rakuten_rpay_packagename));
                    } else {
                        RakutenCheckDialog dialog = new RakutenCheckDialog();
                        final Bundle bundle = new Bundle();
                        bundle.putString("title",
                                "楽天ペイアプリをインストール可能です。ストアへ移動しますか？");
                        dialog.setArguments(bundle);
                        dialog.setOnClickListener(
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        openMarket(getString(
                                                R.string.rakuten_rpay_packagename));
                                    }
                                });
                        dialog.show(getSupportFragmentManager(), "check");
                    }

                    mDrawerLayout.closeDrawers();
                }
            }
            break;
            // Same decision chain as the pay-app icon, but it reads the first data_app entry and
            // falls back to the check app's package from resources and its own prompt text.
            case R.id.rakuten_check_icon: {
                if (RpcApp.mDrawerMenuIconBean != null &&
                        RpcApp.mDrawerMenuIconBean.data_app != null) {
                    mDrawerLayout.closeDrawers();

                    if (RpcApp.mDrawerMenuIconBean.data_app.get(0).buttonName != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app.get(0).buttonName.equals("")) {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU,
                                RpcApp.mDrawerMenuIconBean.data_app.get(0).buttonName);
                    } else {
                        AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU,
                                getString(R.string.menu_icon_check));
                    }

                    // Same display-title rule as above: a fixed fallback, or the entry's title
                    // with its first newline removed.
                    String displayTitle = "アプリ";
                    if (RpcApp.mDrawerMenuIconBean.data_app.get(0).title != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app.get(0).title.equals("")) {
                        displayTitle = RpcApp.mDrawerMenuIconBean.data_app.get(0).title;
                        if (displayTitle.contains("\n")) {
                            displayTitle = displayTitle.substring(0, displayTitle.indexOf("\n")) +
                                    displayTitle.substring(displayTitle.indexOf("\n") + 1, displayTitle.length());
                        }
                    }

                    final String packageName;
                    if (RpcApp.mDrawerMenuIconBean.data_app.get(0).packageName != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app.get(0).packageName.equals("")) {
                        packageName = RpcApp.mDrawerMenuIconBean.data_app.get(0).packageName;
                    } else {
                        packageName = null;
                    }
                    final String urlScheme;
                    if (RpcApp.mDrawerMenuIconBean.data_app.get(0).urlScheme != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app.get(0).urlScheme.equals("")) {
                        urlScheme = RpcApp.mDrawerMenuIconBean.data_app.get(0).urlScheme;
                    } else {
                        urlScheme = null;
                    }
                    final String link;
                    if (RpcApp.mDrawerMenuIconBean.data_app.get(0).link != null &&
                            !RpcApp.mDrawerMenuIconBean.data_app.get(0).link.equals("")) {
                        link = RpcApp.mDrawerMenuIconBean.data_app.get(0).link;
                    } else {
                        link = null;
                    }

                    // Scheme first. On failure it falls back to the installed package, then the
                    // link, then a store prompt, as for the pay icon.
                    if (urlScheme != null) {
                        try {
                            final Uri uri = Uri.parse(urlScheme);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            if (packageName != null && CommonUtility.isPackageInstalled(
                                    getApplicationContext(), packageName)) {
                                launchPackage(packageName);
                            } else if (link != null) {
                                navigateToPage(link);
                            } else {
                                if (packageName != null) {
                                    RakutenCheckDialog dialog = new RakutenCheckDialog();
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("title",
                                            displayTitle +
                                                    "をインストール可能です。ストアへ移動しますか？");
                                    dialog.setArguments(bundle);
                                    dialog.setOnClickListener(
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    openMarket(packageName);
                                                }
                                            });
                                    dialog.show(getSupportFragmentManager(), "check");
                                } else {
                                    // The fixed check package from resources is used when the
                                    // entry names no package.
                                    final String rcPackageName = getString(
                                            R.string.rakuten_check_packagename);
                                    if (CommonUtility.isPackageInstalled(
                                            getApplicationContext(),
                                            rcPackageName)) {
                                        launchPackage(rcPackageName);
                                    } else {
                                        RakutenCheckDialog dialog = new RakutenCheckDialog();
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("title",
                                                "楽天チェックアプリをインストール可能です。ストアへ移動しますか？");
                                        dialog.setArguments(bundle);
                                        dialog.setOnClickListener(
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        openMarket(rcPackageName);
                                                    }
                                                });
                                        dialog.show(getSupportFragmentManager(), "check");
                                    }
                                }
                            }
                        }
                    } else if (packageName != null &&
                            CommonUtility.isPackageInstalled(getApplicationContext(),
                                    packageName)) {
                        launchPackage(packageName);
                    } else if (link != null) {
                        navigateToPage(link);
                        break;
                    } else {
                        if (packageName != null) {
                            RakutenCheckDialog dialog = new RakutenCheckDialog();
                            final Bundle bundle = new Bundle();
                            bundle.putString("title",
                                    displayTitle +
                                            "をインストール可能です。ストアへ移動しますか？");
                            dialog.setArguments(bundle);
                            dialog.setOnClickListener(
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            openMarket(packageName);
                                        }
                                    });
                            dialog.show(getSupportFragmentManager(), "check");
                        } else {
                            final String rcPackageName = getString(R.string.rakuten_check_packagename);
                            if (CommonUtility.isPackageInstalled(getApplicationContext(), rcPackageName)) {
                                launchPackage(rcPackageName);
                            } else {
                                RakutenCheckDialog dialog = new RakutenCheckDialog();
                                final Bundle bundle = new Bundle();
                                bundle.putString("title",
                                        "楽天チェックアプリをインストール可能です。ストアへ移動しますか？");
                                dialog.setArguments(bundle);
                                dialog.setOnClickListener(
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                openMarket(rcPackageName);
                                            }
                                        });
                                dialog.show(getSupportFragmentManager(), "check");
                            }
                        }
                        break;
                    }
                } else {
                    // Log Adobe analytics event.
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU,
                            getString(R.string.menu_icon_check));

                    // Open the check-in app
                    if (CommonUtility.isPackageInstalled(getApplicationContext(),
                            getString(R.string.rakuten_check_packagename))) {
                        launchPackage(getString(R.string.rakuten_check_packagename));
                    } else {
                        RakutenCheckDialog dialog = new RakutenCheckDialog();
                        final Bundle bundle = new Bundle();
                        bundle.putString("title",
                                "楽天チェックアプリをインストール可能です。ストアへ移動しますか？");
                        dialog.setArguments(bundle);
                        dialog.setOnClickListener(
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        openMarket(getString(
                                                R.string.rakuten_check_packagename));
                                    }
                                });
                        dialog.show(getSupportFragmentManager(), "check");
                    }

                    mDrawerLayout.closeDrawers();
                }
            }
            break;
            // Any other clicked id only closes the drawer.
            default:
                mDrawerLayout.closeDrawers();
                break;
        }
    }

    private void handleDrawerItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String buttonName;
        final String url;
        // Reads the text of the first child of the list's parent as the section heading. The
        // heading is used to find the matching section of the drawer data, because the list itself
        // carries only row ids.
        String button = ((TextView) ((ViewGroup) parent.getParent()).getChildAt(0)).getText().toString();

        // find button title
        int btnPos = -1;
        // Scans data_v381 for the first section whose title equals the heading. btnPos stays -1
        // when there is no data or no match, and then the click is ignored.
        if (RpcApp.mDrawerMenuListBean != null &&
                RpcApp.mDrawerMenuListBean.data_v381 != null) {
            for (int i = 0; i < RpcApp.mDrawerMenuListBean.data_v381.size(); i++) {
                if (button.equals(RpcApp.mDrawerMenuListBean.data_v381.get(i).title)) {
                    btnPos = i;
                    break;
                }
            }
        }
        // The row id, cast to int, is the index into that section's list. The matching entry's
        // buttonName and link drive the analytics label and the navigation.
        if (btnPos != -1 &&
                RpcApp.mDrawerMenuListBean.data_v381.get(btnPos).list != null &&
                RpcApp.mDrawerMenuListBean.data_v381.get(btnPos).list.get((int) id) != null) {
            buttonName = RpcApp.mDrawerMenuListBean.data_v381.get(btnPos).list.get((int) id).buttonName;
            url = RpcApp.mDrawerMenuListBean.data_v381.get(btnPos).list.get((int) id).link;

            // The reward link is dropped silently for a user who is not logged in: there is no
            // analytics and no navigation.
            if (url.equals(getString(R.string.fragment_code_reward)) &&
                    !RewardActionManager.getInstance().isLoggedIn()) {
                return;
            }

            // Log Adobe analytics event.
            AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_MENU, buttonName);

            // The link can be a URL starting with "http" or a page id such as "campaignList";
            // navigateToPage decides which.
            navigateToPage(url);
        }
    }

    private RpcWebViewFragment createWebViewFragment(final String url) {
        // Passes the url as the "url" argument and keeps the new fragment in webViewFragment, so
        // this field always points at the latest one created here.
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webViewFragment = RpcWebViewFragment.newInstance();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Opens a web view for the given action with the given arguments
     *
     * @param action action code
     * @param data   arguments of the web view
     * @param flg    back stack count passed to the add check
     */
    @Override
    public void onFragmentClick(int action, Bundle data, int flg) {
        final FragmentManager fm = getSupportFragmentManager();
        final int fragmentId = R.id.content_frame;
        switch (action) {
            // A special-points click closes the drawer before opening the web view; the
            // other-web-view case does not touch the drawer. In both cases the caller's bundle
            // becomes the fragment's arguments unchanged, and flg is passed through as
            // shouldAddFragment's fourth argument.
            case ClickItemId.ID_POINT_SPECIAL: {
                mDrawerLayout.closeDrawers();
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, flg)) {
                    webViewFragment = RpcWebViewFragment.newInstance();
                    webViewFragment.setArguments(data);
                    addFragment(fm, fragmentId, webViewFragment, RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_OTHER_WEBVIEW: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, flg)) {
                    webViewFragment = RpcWebViewFragment.newInstance();
                    webViewFragment.setArguments(data);
                    addFragment(fm, fragmentId, webViewFragment, RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the reward badge of the drawer menu
     *
     * @param isShown   whether the badge is shown
     * @param count     text of the badge
     */
    @Override
    public void showRewardBadge(Boolean isShown, String count) {
        // The reward badge lives in the drawer list's second child row, index 1. Its "new" mark is
        // hidden whether or not the count badge is shown.
        final RpcNavigationDrawer rpcNavigationDrawer =
                (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
        ListView menuList = (ListView) rpcNavigationDrawer.getActivity().findViewById(
                R.id.drawer_menu_list);
        View view = menuList.getChildAt(1);
        ImageView mDrawerNew = (ImageView) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.reward_new);
        ImageView mDrawerMissionBadgeBg = (ImageView) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.ab_reward_badgebg);
        TextView mDrawerMissionBadgeCount = (TextView) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.ab_reward_badgetxt);
        FrameLayout badge_faramelayout = (FrameLayout) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.badge_framelayout);

        // When shown, the count text is set and the badge frame's left margin is taken from the
        // current theme's dimension resource. When hidden, only the background and the count are
        // set to GONE.
        if (isShown) {
            mDrawerMissionBadgeBg.setVisibility(View.VISIBLE);
            mDrawerMissionBadgeCount.setVisibility(View.VISIBLE);
            mDrawerMissionBadgeCount.setText(count);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    badge_faramelayout.getLayoutParams();
            params.leftMargin = getResources().getDimensionPixelSize(
                    RpcThemeSwitcher.getDrawerMissionBadgeMargin());
        } else {
            mDrawerMissionBadgeBg.setVisibility(View.GONE);
            mDrawerMissionBadgeCount.setVisibility(View.GONE);
        }

        mDrawerNew.setVisibility(View.GONE);
    }

    @Override
    public void showDrawerIcon(DrawerIconBean drawerIcon) {
        // Unlike showRewardBadge and updateNoticeBadge, the two presenter callbacks below skip the
        // update when the drawer fragment is not found.
        RpcNavigationDrawer drawer = (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
        if (drawer != null) {
            drawer.updateIcons(drawerIcon);
        }
    }

    @Override
    public void showDrawerMenu(DrawerMenuBean data) {
        RpcNavigationDrawer drawer = (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
        if (drawer != null) {
            drawer.updateMenu(data);
        }
    }

    /**
     * Callback method implementation from {@link RpcThemeSwitcher.AppThemeChangeListener}
     *
     * @param appTheme the new theme
     */
    @Override
    public void onThemeChanged(RpcThemeSwitcher.AppTheme appTheme) {
        applyThemeColors();
    }

    /**
     * Acts only on a non-null exception while a web view fragment is registered by tag. It stops
     * that fragment's loading indicator and shows an alert, choosing the permission message when
     * the exception text equals the fixed "Password needed for new account" string and the general
     * fingerprint error message otherwise.
     */
    @Override
    public void a_(Exception e) {
        if (e != null) {
            if (getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) == null) {
                return;
            }
            ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG)).setLoading(false);
            if (e.getMessage() != null && e.getMessage().equals("Password needed for new account")) {
                ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG))
                        .showAlertDialog(getString(R.string.fingerprint_error_title), getString(R.string.fingerprint_permission_error_message));
            } else {
                ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG)).showAlertDialog(getString(R.string.fingerprint_error_title), getString(R.string.fingerprint_error_message));
            }
        }
    }

    @Override
    public void setDrawerButtonEnabled(final boolean isEnabled) {
        // Posts the change to the UI thread, so this may be called from any thread. It enables or
        // disables the sub-title back arrow.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ab_sub_item_drawer).setEnabled(isEnabled);
            }
        });
    }

    /**
     * Turns off the registered web view fragment's loading indicator, if one is registered by tag.
     */
    @Override
    public void x() {
        if (getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) != null) {
            ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG)).setLoading(false);
        }
    }

    /**
     * Asks the registered web view fragment to request fingerprint input, then turns its loading
     * indicator off. Nothing happens when no web view fragment is registered.
     */
    @Override
    public void y() {
        if (getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) != null) {
            ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG)).requestFingerPrint();
            ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG)).setLoading(false);
        }
    }

    /**
     * Same as x: turns off the registered web view fragment's loading indicator when one exists.
     */
    @Override
    public void z() {
        if (getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) != null) {
            ((RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG)).setLoading(false);
        }
    }

    @Override
    public void onBarcodeScreenClosed(boolean includeFingerPrint) {

    }

    /**
     * Navigates to the screen that belongs to the given menu code.
     *
     * @param position menu code
     */
    @Override
    public void onMenuClick(int position) {
        final FragmentManager fm = getSupportFragmentManager();
        // The back-stack count is read once and passed as shouldAddFragment's fourth argument by
        // some cases, while others pass 0. shouldAddFragment's result decides whether each screen
        // is added at all.
        int count = fm.getBackStackEntryCount();
        String title = "";
        switch (position) {
            case ClickItemId.ID_POINT_HISTORY: {
                // Web view cases set neither pageTagName nor a sub-title. pageTagName keeps its
                // last value, so after such a page is popped, handleBackPress restores the title
                // of the screen tagged before it.
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, count)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_point_history)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_POINT_CAMPAIGN: {
                if (shouldAddFragment(fm, RpcCampaignFragment.TAG, false, count)) {
                    // pageTagName is set before the add, so that popping a later page back to this
                    // one restores the campaign title and analytics in handleBackPress.
                    pageTagName = RpcCampaignFragment.TAG;
                    setSubTitle(getString(R.string.ab_title_campaign));
                    addFragment(fm, R.id.content_frame,
                            RpcCampaignFragment.newInstance(),
                            RpcCampaignFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_RANKING_VELRIZO_MORE: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_velrizo_ranking)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_RANKING_BOOKS_MORE: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_books_ranking)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_RANKING_TRAVEL_MORE:
                if (shouldAddFragment(fm, RpcTravelRankingFragment.TAG, false, count)) {
                    pageTagName = RpcTravelRankingFragment.TAG;
                    setSubTitle(getString(R.string.home_service_travel_rank_list));
                    addFragment(fm, R.id.content_frame,
                            RpcTravelRankingFragment.newInstance(),
                            RpcTravelRankingFragment.TAG, true, true);
                }
                break;
            case ClickItemId.ID_RANKING_COUPON_MORE: {
                if (shouldAddFragment(fm, RpcCouponFragment.TAG, false, count)) {
                    pageTagName = RpcCouponFragment.TAG;
                    setSubTitle(getString(R.string.ab_title_coupon));
                    addFragment(fm, R.id.content_frame,
                            RpcCouponFragment.newInstance(),
                            RpcCouponFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_HISTORY_MORE: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_velrizo_history)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_FAVORITE_MORE: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_velrizo_bookmark_all)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_CART: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_velrizo_cart)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_HISTORY: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_buy_history)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_FREE: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_free_price)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_1000: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_just_1000)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_HALF: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_half_price)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_RANKING: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_ranking)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_VELRIZO_MENU_TOP: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_velrizo_top2)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_CAMPAIGN_POINT_SAVE_SERVICE: {
                if (shouldAddFragment(fm, RpcSaveOrUseFragment.TAG, false, 0)) {
                    // The save and use screens share RpcSaveOrUseFragment and differ only in the
                    // "contents" argument ("accumulate" or "use"). pageTagName records
                    // RpcSaveFragment.TAG or RpcUseFragment.TAG, so handleBackPress can tell the
                    // two apart.
                    pageTagName = RpcSaveFragment.TAG;
                    setSubTitle(getString(R.string.label_accumulate_use_service));
                    final Bundle bundle = new Bundle();
                    bundle.putString("contents", "accumulate");
                    RpcSaveOrUseFragment saveOrUseFragment = RpcSaveOrUseFragment.newInstance();
                    saveOrUseFragment.setArguments(bundle);
                    addFragment(fm, R.id.content_frame,
                            saveOrUseFragment, RpcSaveOrUseFragment.TAG,
                            true, true);
                }
            }
            break;
            case ClickItemId.ID_CAMPAIGN_POINT_MORE: {
                if (shouldAddFragment(fm, RpcCampaignFragment.TAG, false, count)) {
                    pageTagName = RpcCampaignFragment.TAG;
                    setSubTitle(getString(R.string.ab_title_campaign));
                    addFragment(fm, R.id.content_frame,
                            RpcCampaignFragment.newInstance(),
                            RpcCampaignFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_CAMPAIGN_BANNER: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, count)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_campaign_fix_banner)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;
            case ClickItemId.ID_LUCKY_GAME_ALL: {
                if (shouldAddFragment(fm, RpcLuckyFragment.TAG, false, count)) {
                    pageTagName = RpcLuckyFragment.TAG;
                    setSubTitle(getString(R.string.title_kuji));
                    addFragment(fm, R.id.content_frame,
                            RpcLuckyFragment.newInstance(),
                            RpcLuckyFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_LUCKY_GAME_BASEBALL: {
                if (shouldAddFragment(fm, RpcBaseBallGameFragment.TAG, false, count)) {
                    pageTagName = RpcBaseBallGameFragment.TAG;
                    // Records the lottery list as the parent, so one back press from the game
                    // restores the lottery title and calls trackPageAndStart.
                    prevPageTagName = RpcLuckyFragment.TAG;
                    setSubTitle(getString(R.string.kuji_baseball));
                    addFragment(fm, R.id.content_frame,
                            RpcBaseBallGameFragment.newInstance(),
                            RpcBaseBallGameFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_LUCKY_GAME_TENNIS: {
                if (shouldAddFragment(fm, RpcGifGameFragment.TAG, false, count)) {
                    pageTagName = RpcGifGameFragment.TAG;
                    prevPageTagName = RpcLuckyFragment.TAG;
                    setSubTitle(getString(R.string.kuji_dart));
                    addFragment(fm, R.id.content_frame,
                            RpcGifGameFragment.newInstance(),
                            RpcGifGameFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_LUCKY_GAME_RESULT_WIN: {
                if (shouldAddFragment(fm, RpcWebViewGameResultFragment.TAG, false, count)) {
                    pageTagName = RpcWebViewGameResultFragment.TAG;
                    // Clearing the parent makes handleBackPress reach the game-result case, which
                    // jumps straight to home. Both result cases pass the same banner url and
                    // differ only in "result".
                    prevPageTagName = null;
                    final Bundle bundle = new Bundle();
                    bundle.putString("url", getString(R.string.link_url_game_banner));
                    bundle.putString("result", "win");
                    webViewGameResultFragment = RpcWebViewGameResultFragment.newInstance();
                    webViewGameResultFragment.setArguments(bundle);
                    addFragment(fm, R.id.content_frame,
                            webViewGameResultFragment,
                            RpcWebViewGameResultFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_LUCKY_GAME_RESULT_LOSE: {
                if (shouldAddFragment(fm, RpcWebViewGameResultFragment.TAG, false, count)) {
                    pageTagName = RpcWebViewGameResultFragment.TAG;
                    prevPageTagName = null;
                    final Bundle bundle = new Bundle();
                    bundle.putString("url", getString(R.string.link_url_game_banner));
                    bundle.putString("result", "lose");
                    webViewGameResultFragment = RpcWebViewGameResultFragment.newInstance();
                    webViewGameResultFragment.setArguments(bundle);
                    addFragment(fm, R.id.content_frame,
                            webViewGameResultFragment,
                            RpcWebViewGameResultFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_LUCKY_GAME_NOTES: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, count)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_game_note)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_LUCKY_GAME_BANNER: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, count)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_game_banner)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_SERVICE_VELRIZO: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_velrizo_top)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_SERVICE_TRAVEL: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_travel_top)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_SERVICE_BOOKS: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_books_top)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_SERVICE_DELI: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_delivery_top)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_SERVICE_GROUP: {
                if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                    addFragment(fm, R.id.content_frame,
                            createWebViewFragment(getString(R.string.link_url_group_service)),
                            RpcWebViewFragment.TAG, true, true);
                }
            }
            break;

            case ClickItemId.ID_SETTING_APPINFO: {
                if (shouldAddFragment(fm, RpcAppInfoFragment.TAG, false, count)) {
                    setSubTitle(getString(R.string.setting_7));
                    addFragment(fm, R.id.content_frame,
                            RpcAppInfoFragment.newInstance(),
                            RpcAppInfoFragment.TAG, true, false);
                }
            }
            break;

            case ClickItemId.ID_SETTING_COPYRIGHT: {
                if (shouldAddFragment(fm, RpcCopyRightFragment.TAG, false, count)) {
                    setSubTitle(getString(R.string.setting_8));
                    addFragment(fm, R.id.content_frame, RpcCopyRightFragment.newInstance(),
                            RpcCopyRightFragment.TAG, true, false);
                }
            }
            break;

            case ClickItemId.ID_SETTING_TERM_CONDITION: {
                if (shouldAddFragment(fm, RpcTermConditionFragment.TAG, false, count)) {
                    setSubTitle(getString(R.string.setting_9));
                    addFragment(fm, R.id.content_frame,
                            RpcTermConditionFragment.newInstance(),
                            RpcTermConditionFragment.TAG, true, false);
                }
            }
            break;

            case ClickItemId.ID_SETTING_HELPLIST: {
                if (shouldAddFragment(fm, RpcHelpFragment.TAG, false, count)) {
                    pageTagName = RpcHelpFragment.TAG;
                    // Records settings as the parent of help, so back from help restores the
                    // settings title.
                    prevPageTagName = RpcSettingFragment.TAG;
                    title = getString(R.string.title_help);
                    setSubTitle(title);
                    addFragment(fm, R.id.content_frame,
                            RpcHelpFragment.newInstance(),
                            RpcHelpFragment.TAG, true, false);
                }
            }
            break;
            case ClickItemId.ID_SETTING: {
                if (shouldAddFragment(fm, RpcSettingFragment.TAG, false, count)) {
                    pageTagName = RpcSettingFragment.TAG;
                    title = getString(R.string.title_setting);
                    setSubTitle(title);
                    addFragment(fm, R.id.content_frame,
                            RpcSettingFragment.newInstance(),
                            RpcSettingFragment.TAG, true, false);
                }
            }
            break;
            case ClickItemId.ID_NOTICE: {
                if (shouldAddFragment(fm, RpcNotifiactionFragment.TAG, false, count)) {
                    pageTagName = RpcNotifiactionFragment.TAG;
                    title = getString(R.string.title_push);
                    setSubTitle(title);
                    addFragment(fm, R.id.content_frame,
                            RpcNotifiactionFragment.newInstance(),
                            RpcNotifiactionFragment.TAG, true, true);
                }
            }
            break;
            // Same as ID_CAMPAIGN_POINT_SAVE_SERVICE but with "use" contents and
            // RpcUseFragment.TAG recorded.
            case ClickItemId.ID_USE:
                if (shouldAddFragment(fm, RpcSaveOrUseFragment.TAG,
                        false, count)) {
                    pageTagName = RpcUseFragment.TAG;
                    setSubTitle(getString(
                            R.string.label_accumulate_use_service));
                    final Bundle bundle = new Bundle();
                    bundle.putString("contents", "use");
                    RpcSaveOrUseFragment saveOrUseFragment = RpcSaveOrUseFragment.newInstance();
                    saveOrUseFragment.setArguments(bundle);
                    addFragment(fm, R.id.content_frame, saveOrUseFragment, RpcSaveOrUseFragment.TAG, true, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set discovery badge visibility
     *
     * @param visible discovery is visible
     */
    public void setDiscoveryVisible(boolean visible) {
        // Showing sets the discovery badge visible regardless of isNewDiscoveryBadge. Callers such
        // as onDrawerClosed and showMainTitle run updateBadges afterwards to set the badges from
        // the stored flags.
        if (visible) {
            findViewById(R.id.ab_discovery_badge).setVisibility(View.VISIBLE);
            findViewById(R.id.ab_item_discovery).setVisibility(View.VISIBLE);
            findViewById(R.id.ab_item_barcode).setVisibility(View.VISIBLE);
        } else {
            // Hiding also removes the barcode badge. Showing does not restore it; only
            // updateBadges does.
            findViewById(R.id.ab_discovery_badge).setVisibility(View.GONE);
            findViewById(R.id.ab_item_discovery).setVisibility(View.GONE);
            findViewById(R.id.ab_item_barcode).setVisibility(View.GONE);
            findViewById(R.id.ab_barcode_badge).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sub title header with the given title and locks the drawer
     *
     * @param title sub title text
     */
    public void setSubTitle(String title) {
        // Hides every main-header item, including the discovery button and badges, so the
        // sub-title header is the only header shown. showMainTitle reverses each of these steps.
        findViewById(R.id.ab_item_discovery).setVisibility(View.GONE);
        findViewById(R.id.ab_title).setVisibility(View.GONE);
        findViewById(R.id.ab_item_drawer).setVisibility(View.GONE);

        findViewById(R.id.ab_new).setVisibility(View.GONE);
        findViewById(R.id.ab_discovery_new).setVisibility(View.GONE);
        setDiscoveryVisible(false);

        // The back arrow is shown while ic_close stays hidden. Both route to onBackPressed through
        // handleClick.
        findViewById(R.id.ab_sub_title).setVisibility(View.VISIBLE);
        findViewById(R.id.ic_close).setVisibility(View.GONE);
        // Locking the drawer closed stops a swipe from opening it over a sub-page until
        // showMainTitle unlocks it.
        findViewById(R.id.ab_sub_item_drawer).setVisibility(View.VISIBLE);

        ((DrawerLayout) findViewById(R.id.rpc_main_activity)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ((TextView) findViewById(R.id.ab_sub_title)).setText(title);
    }

    /**
     * Navigates to the screen corresponding to provided menu identifier
     *
     * @param menuId a URL or a menu identifier
     */
    public void navigateToPage(final String menuId) {
        // Page ids are matched exactly; an unknown id, or a screen that shouldAddFragment rejects,
        // leaves everything unchanged except that an open drawer is closed.
        final FragmentManager fm = getSupportFragmentManager();
        final int container = R.id.content_frame;

        // mDrawerLayout is null before performCreate sets it, so the check keeps early calls from
        // failing.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        }

        // The "http" prefix also covers "https". Any such link opens in a new web view fragment,
        // with 0 as shouldAddFragment's fourth argument.
        if (menuId.startsWith("http")) {
            if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                addFragment(fm, container, createWebViewFragment(menuId),
                        RpcWebViewFragment.TAG, true, true);
            }
        } else if (menuId.equals("home")) {
            // Returns without change when the home fragment is already added; otherwise
            // showHomeFragment restores the header and clears the back stack.
            final RpcHomeFragment homeFragment = (RpcHomeFragment) fm.findFragmentByTag(RpcHomeFragment.TAG);
            if (homeFragment != null && homeFragment.isAdded()) {
                return;
            }
            showHomeFragment();
        } else if (menuId.equals("campaignList")) {
            if (shouldAddFragment(fm, RpcCampaignFragment.TAG, false, 0)) {
                pageTagName = RpcCampaignFragment.TAG;
                setSubTitle(getString(R.string.ab_title_campaign));
                addFragment(fm, container, RpcCampaignFragment.newInstance(),
                        RpcCampaignFragment.TAG, true, true);
            }
        } else if (menuId.equals("recommendedCouponList")) {
            if (shouldAddFragment(fm, RpcCouponFragment.TAG, false, 0)) {
                pageTagName = RpcCouponFragment.TAG;
                setSubTitle(getString(R.string.ab_title_coupon));
                // The two coupon ids add the same fragment class and differ only in "contents":
                // "recommend" here and "get" for earned coupons.
                Bundle args = new Bundle();
                args.putString("contents", "recommend");
                RpcCouponFragment couponFragment = RpcCouponFragment.newInstance();
                couponFragment.setArguments(args);
                addFragment(fm, container, couponFragment, RpcCouponFragment.TAG, true, true);
            }
        } else if (menuId.equals("earnedCouponList")) {
            if (shouldAddFragment(fm, RpcCouponFragment.TAG, false, 0)) {
                pageTagName = RpcCouponFragment.TAG;
                setSubTitle(getString(R.string.ab_title_coupon));
                Bundle args = new Bundle();
                args.putString("contents", "get");
                RpcCouponFragment couponFragment = RpcCouponFragment.newInstance();
                couponFragment.setArguments(args);
                addFragment(fm, container, couponFragment, RpcCouponFragment.TAG, true, true);
            }
        } else if (menuId.equals("travelRanking")) {
            if (shouldAddFragment(fm, RpcTravelRankingFragment.TAG, false, 0)) {
                pageTagName = RpcTravelRankingFragment.TAG;
                setSubTitle(getString(R.string.home_service_travel_rank_list));
                addFragment(fm, container,
                        RpcTravelRankingFragment.newInstance(),
                        RpcTravelRankingFragment.TAG, true, true);
            }
        } else if (menuId.equals("edy")) {
            if (shouldAddFragment(fm, RpcWebViewFragment.TAG, false, 0)) {
                addFragment(fm, container,
                        createWebViewFragment(getString(R.string.link_url_edy_exchange)),
                        RpcWebViewFragment.TAG, true, true);
            }
        } else if (menuId.equals("save")) {
            if (shouldAddFragment(fm, RpcSaveOrUseFragment.TAG, false, 0)) {
                // As in onMenuClick, the save and use ids share RpcSaveOrUseFragment and record
                // distinct tags for the back handling.
                pageTagName = RpcSaveFragment.TAG;
                setSubTitle(getString(R.string.label_accumulate_use_service));
                Bundle args = new Bundle();
                args.putString("contents", "accumulate");
                RpcSaveOrUseFragment saveOrUseFragment = RpcSaveOrUseFragment.newInstance();
                saveOrUseFragment.setArguments(args);
                addFragment(fm, container, saveOrUseFragment, RpcSaveOrUseFragment.TAG, true, true);
            }
        } else if (menuId.equals("use")) {
            if (shouldAddFragment(fm, RpcSaveOrUseFragment.TAG, false, 0)) {
                pageTagName = RpcUseFragment.TAG;
                setSubTitle(getString(R.string.label_accumulate_use_service));
                Bundle args = new Bundle();
                args.putString("contents", "use");
                RpcSaveOrUseFragment saveOrUseFragment = RpcSaveOrUseFragment.newInstance();
                saveOrUseFragment.setArguments(args);
                addFragment(fm, container, saveOrUseFragment, RpcSaveOrUseFragment.TAG, true, true);
            }
        } else if (menuId.equals("kuji")) {
            if (shouldAddFragment(fm, RpcLuckyFragment.TAG, false, 0)) {
                pageTagName = RpcLuckyFragment.TAG;
                setSubTitle(getString(R.string.title_kuji));
                addFragment(fm, container, RpcLuckyFragment.newInstance(),
                        RpcLuckyFragment.TAG, true, true);
            }
        } else if (menuId.equals("notice")) {
            if (shouldAddFragment(fm, RpcNotifiactionFragment.TAG, false, 0)) {
                pageTagName = RpcNotifiactionFragment.TAG;
                setSubTitle(getString(R.string.title_push));
                addFragment(fm, container, RpcNotifiactionFragment.newInstance(),
                        RpcNotifiactionFragment.TAG, true, true);
            }
        } else if (menuId.equals("setting")) {
            if (shouldAddFragment(fm, RpcSettingFragment.TAG, false, 0)) {
                pageTagName = RpcSettingFragment.TAG;
                setSubTitle(getString(R.string.title_setting));
                addFragment(fm, container, RpcSettingFragment.newInstance(),
                        RpcSettingFragment.TAG, true, false);
            }
        } else if (menuId.equals("helpList")) {
            if (shouldAddFragment(fm, RpcHelpFragment.TAG, false, 0)) {
                pageTagName = RpcHelpFragment.TAG;
                setSubTitle(getString(R.string.title_help));
                addFragment(fm, container, RpcHelpFragment.newInstance(),
                        RpcHelpFragment.TAG, true, false);
            }
        } else if (menuId.equals("conditionsOfUse")) {
            if (shouldAddFragment(fm, RpcTermConditionFragment.TAG,
                    false, 0)) {
                setSubTitle(getString(R.string.setting_9));
                addFragment(fm, container,
                        RpcTermConditionFragment.newInstance(),
                        RpcTermConditionFragment.TAG, true, false);
            }
        } else if (menuId.equals("appInfo")) {
            if (shouldAddFragment(fm, RpcAppInfoFragment.TAG, false, 0)) {
                setSubTitle(getString(R.string.setting_7));
                addFragment(fm, container, RpcAppInfoFragment.newInstance(),
                        RpcAppInfoFragment.TAG, true, false);
            }
        } else if (menuId.equals("copyright")) {
            if (shouldAddFragment(fm, RpcCopyRightFragment.TAG, false, 0)) {
                setSubTitle(getString(R.string.setting_8));
                addFragment(fm, container, RpcCopyRightFragment.newInstance(),
                        RpcCopyRightFragment.TAG, true, false);
            }
        } else if (menuId.equals("rewardCenter")) {
            // Opens the reward portal rather than a fragment, then logs a reward action with a
            // fixed action code string.
            RewardHelper.openPortal();

            RewardActionManager.getInstance().logAction("4wSLUZajYbDOUjpf");
        } else if (menuId.equals("logout")) {
            // Unregisters push for the stored token and clears the stored device id once
            // unregistration succeeds. Errors are ignored.
            PushManager.getInstance().unregister(AppConfig.INSTANCE.getToken(),
                    new PushManager.PushUnregistrationListener() {
                        @Override
                        public void onPushUnregistration() {
                            FcmUtility.clearDeviceId(getApplicationContext());
                        }
                    }, new PushManager.PushErrorListener() {
                        @Override
                        public void onPushError(Exception ex) {
                        }
                    });
            // Opens the login manager's settings screen with request code 2. onActivityResult
            // calls onLogout when it returns RESULT_OK.
            Intent i = LoginManager.getInstance().getSettingsIntent();
            startActivityForResult(i, 2);
        }
    }

    public void startBarcodeTask() {
        // Reads the stored token and the current user id, then passes this activity both as the
        // context and as the RPCListener.
        String token = AppConfig.INSTANCE.getToken();
        String userId = LoginManager.getInstance().getLoginService().getUserId();
        // The returned task is only stored in mOpenBarcodeTask.
        mOpenBarcodeTask = RPCManager.INSTANCE.validateAndOpenBarcodeScreen(this, userId, token, this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used by the "logout" page id. Any other result, or a cancel,
        // is ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            onLogout();
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackPress ends in super.onBackPressed, except in the game-result case, which jumps
        // home instead.
        handleBackPress();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle in step with the new configuration, as the toggle requires.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup, including super.onCreate, happens in performCreate.
        performCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Locale.getDefault().toString().equals(AppConfig.INSTANCE.getLocation())) {
            finish();
        }
    }

    /**
     * Callback method used to as a {@link AdapterView.OnItemClickListener}
     *
     * @param parent   list view that was clicked
     * @param view     clicked item view
     * @param position position of the item
     * @param id       row id of the item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        handleDrawerItemClick(parent, view, position, id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through web history. When the web view fragment or the
        // game-result fragment is added and its WebView can go back, it goes back one page and
        // consumes the key; otherwise it updates the web navigation buttons and falls through to
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The web view fragment is checked before the game-result fragment, so when both are
            // added, only the web view's history is used.
            if (getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) != null
                    && getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG).isAdded()) {
                webViewFragment = (RpcWebViewFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
                // When forward history exists, the enabled next button is shown in place of its
                // alternate view.
                if (webViewFragment.mWebView.canGoForward()) {
                    findViewById(R.id.webview_next_btn)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.webview_next_btn_2)
                            .setVisibility(View.GONE);
                }
                // Going back in the page consumes the event, so the fragment stays on screen and
                // onBackPressed is not called.
                if (webViewFragment.mWebView.canGoBack()) {
                    webViewFragment.mWebView.goBack();
                    return true;
                } else {
                    // With no history left, the enabled previous button is swapped for a disabled
                    // copy. Both views are null-checked because they may not be in the current
                    // layout.
                    if (findViewById(R.id.webview_prev_btn) != null
                            && findViewById(R.id.webview_prev_btn_2) != null) {
                        findViewById(R.id.webview_prev_btn).setVisibility(
                                View.GONE);
                        findViewById(R.id.webview_prev_btn_2).setVisibility(
                                View.VISIBLE);
                        findViewById(R.id.webview_prev_btn_2).setEnabled(false);
                    }
                }
            } else if (getSupportFragmentManager().findFragmentByTag(RpcWebViewGameResultFragment.TAG) != null
                    && getSupportFragmentManager().findFragmentByTag(RpcWebViewGameResultFragment.TAG).isAdded()) {
                // The game-result fragment gets the same history handling as the web view fragment
                // above.
                webViewGameResultFragment = (RpcWebViewGameResultFragment) getSupportFragmentManager().findFragmentByTag(RpcWebViewGameResultFragment.TAG);
                if (webViewGameResultFragment.mWebView.canGoForward()) {
                    findViewById(R.id.webview_next_btn)
                            .setVisibility(View.VISIBLE);
                    findViewById(R.id.webview_next_btn_2)
                            .setVisibility(View.GONE);
                }
                if (webViewGameResultFragment.mWebView.canGoBack()) {
                    webViewGameResultFragment.mWebView.goBack();
                    return true;
                } else {
                    if (findViewById(R.id.webview_prev_btn) != null
                            && findViewById(R.id.webview_prev_btn_2) != null) {
                        findViewById(R.id.webview_prev_btn).setVisibility(
                                View.GONE);
                        findViewById(R.id.webview_prev_btn_2).setVisibility(
                                View.VISIBLE);
                        findViewById(R.id.webview_prev_btn_2).setEnabled(false);
                    }
                }
            }
            // Any back key that was not used for web history ends in the normal back handling, and
            // the key is reported as handled.
            onBackPressed();
            return true;
        }
        // Keys other than back return false without calling super.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is installed first, so the getIntent() reads below see its extras and not
        // the previous ones.
        super.onNewIntent(intent);

        // Update our current intent
        setIntent(intent);

        // Handle push notification
        int pushId = getIntent().getIntExtra("when", -1);
        String strMessage = getIntent().getStringExtra("message");

        // Track the opened notification
        if (pushId != -1) {
            // A "when" extra other than the default -1 marks an opened push notification. A
            // missing or empty "message" is tracked as null.
            if (null == strMessage || strMessage.isEmpty()) {
                AdobeAnalyticsManager.trackNotification(getApplicationContext(), null);
            } else {
                AdobeAnalyticsManager.trackNotification(getApplicationContext(), strMessage);
            }
        }

        // Reloads the notification history whenever the notification fragment is registered, so a
        // push that arrives while the list exists shows up there.
        if (getSupportFragmentManager().findFragmentByTag(RpcNotifiactionFragment.TAG) != null) {
            ((RpcNotifiactionFragment) getSupportFragmentManager().findFragmentByTag(RpcNotifiactionFragment.TAG))
                    .reloadHistory();
        }

        // OPEN URL IF EXISTS
        final String url = getIntent().getStringExtra("url");

        final FragmentManager fm = getSupportFragmentManager();
        final int fragmentId = R.id.content_frame;

        // A "url" extra is loaded into the current web view when one is added. Otherwise a new web
        // view fragment is stacked with that url.
        if (url != null && fm != null) {
            if (getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG) != null
                    && getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG).isAdded()) {
                // getTopFragment is assumed to be the web view, and its result is cast without a
                // type check. This branch returns early, which also skips the intent reset and the
                // deep-link check below.
                webViewFragment = (RpcWebViewFragment) getTopFragment();
                if (webViewFragment != null) {
                    webViewFragment.loadPageUrl(url);
                }
                return;
            } else {
                // Builds the web view fragment directly instead of through createWebViewFragment,
                // with the same "url" argument.
                final Bundle bundle = new Bundle();
                bundle.putString("url", url);
                webViewFragment = RpcWebViewFragment.newInstance();
                webViewFragment.setArguments(bundle);
                addFragment(fm, fragmentId, webViewFragment,
                        RpcWebViewFragment.TAG, true, true);
            }
        }

        // Replace the current intent with an empty one
        setIntent(mIntent);

        // Handle Deep Link
        String deepLinkPageName = intent.getStringExtra("deepLinkCheck");
        // The deep link is read from the intent parameter, not getIntent(), so it survives the
        // reset to the empty intent above. Any text containing either pattern opens the lottery
        // page through navigateToPage("kuji").
        if (null != deepLinkPageName && (deepLinkPageName.indexOf("guidance/app/") >= 0 ||
                deepLinkPageName.indexOf("cytevan://kuji") >= 0)) {
            navigateToPage("kuji");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item; the superclass handles it only when
        // the toggle does not.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses lifecycle data collection in the Adobe Mobile Config, paired with
        // collectLifecycleData in onResume.
        Config.pauseCollectingLifecycleData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Starts lifecycle data collection; onPause pauses it again.
        Config.collectLifecycleData(this);

        // This hard-coded version string is what both the update-dialog check and the force-logout
        // records below use.
        String versionName = "3.11.1";

        // Evaluate if the app should be forcefully logged out,
        // and if yes, log out the user instead of refreshing the screen.
        if (ForceLogoutManager.shouldForceLogout(getApplicationContext())) {
            // A forced logout replaces every other resume step: the home refresh, the locale save,
            // the theme and the update dialog.
            onLogout();
        } else {
            // Home content is refreshed only while the home fragment is added.
            final RpcHomeFragment homeFragment = (RpcHomeFragment) getSupportFragmentManager().findFragmentByTag(
                    RpcHomeFragment.TAG);
            if (homeFragment != null && homeFragment.isAdded()) {
                // If home screen is visible, then refresh it.
                homeFragment.refreshContent();
            }

            // Stores the device locale string whenever it differs from the saved one.
            String appLocation = Locale.getDefault().toString();
            if (!appLocation.equals(AppConfig.INSTANCE.getLocation())) {
                AppConfig.INSTANCE.setLocation(appLocation);
            }

            // Apply theme if it is not the default one
            if (RpcThemeSwitcher.getAppTheme() != RpcThemeSwitcher.AppTheme.Default) {
                // Theme colors are re-applied on resume only for a non-default theme; the default
                // colors come from the layout.
                applyThemeColors();
            }

            // Display update dialog if needed
            if (RpcUpdateDialogHelper.isUpdateDialogNeeded(getApplicationContext(), versionName)) {
                // Shows the update dialog when RpcUpdateDialogHelper says it is needed. Accepting
                // navigates to the link from resources, which navigateToPage treats as a URL or a
                // page id; declining does nothing.
                RpcUpdateDialogFragment updateDialog = new RpcUpdateDialogFragment();
                updateDialog.setListener(new RpcUpdateDialogFragment.UpdateDialogInterface() {
                    @Override
                    public void onPositiveClick() {
                        navigateToPage(getResources().getString(R.string.update_dialog_button_link));
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

                String tagName = "tag_for_update_dialog";
                updateDialog.show(getSupportFragmentManager(), tagName);
                // Records the version right after the dialog is shown, regardless of which button
                // the user later presses.
                RpcUpdateDialogHelper.saveActivatedVersions(getApplicationContext(), versionName);
            }
        }
        // Runs on every resume, including the forced-logout branch.
        ForceLogoutManager.saveActivateVersion(getApplicationContext(), versionName);
    }

    @Override
    public void onSDKStateChanged(Status status) {

    }

    @Override
    public void onUnclaimedAchievement(MissionAchievementData achievementData) {

    }

    @Override
    public void onUserUpdated(RakutenRewardUser user) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void openBarcode() {
        // Delegates to startBarcodeTask, which reads the token and user id at call time.
        startBarcodeTask();
    }

    public void refreshPresenter() {
        // Asks the presenter to load drawer data. It needs mMainActivityPresenterImp, which
        // performCreate creates before its first call.
        mMainActivityPresenterImp.loadDrawerData();
    }

    public void showMainTitle() {
        // The discovery button must be visible before the first updateBadges call, because
        // updateBadges only updates the discovery badge while that button is visible.
        findViewById(R.id.ab_item_discovery).setVisibility(View.VISIBLE);
        findViewById(R.id.ab_title).setVisibility(View.VISIBLE);
        findViewById(R.id.ab_item_drawer).setVisibility(View.VISIBLE);

        updateBadges();

        // These lines force the discovery badge and the barcode button visible. The second
        // updateBadges call then sets the badge visibility from the stored flags; for example,
        // with isNewDiscoveryBadge false, the badge forced visible here ends up GONE.
        findViewById(R.id.ab_discovery_badge).setVisibility(View.VISIBLE);
        findViewById(R.id.ab_item_discovery).setVisibility(View.VISIBLE);
        findViewById(R.id.ab_item_barcode).setVisibility(View.VISIBLE);

        findViewById(R.id.ab_sub_title).setVisibility(View.GONE);
        findViewById(R.id.ab_sub_item_drawer).setVisibility(View.GONE);
        findViewById(R.id.ic_close).setVisibility(View.GONE);

        ((DrawerLayout) findViewById(R.id.rpc_main_activity)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        ((TextView) findViewById(R.id.ab_title)).setText(getString(R.string.app_name));

        // Without this second pass, the discovery badge forced visible above would stay shown
        // regardless of its flag.
        updateBadges();
    }

    public void updateNoticeBadge() {
        // The notice badge is in the same second list row (index 1) as the reward badge. The
        // drawer fragment and that row are used with no null check.
        final RpcNavigationDrawer rpcNavigationDrawer =
                (RpcNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
        ListView menuList = (ListView) rpcNavigationDrawer.getActivity()
                .findViewById(R.id.drawer_menu_list);
        View view = menuList.getChildAt(1);
        ImageView mDrawerMissionNoticelBadgeBg = (ImageView) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.ab_notice_badgebg);
        TextView mDrawerMissionNoticeBadgeText = (TextView) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.ab_notice_badgetxt);
        FrameLayout badge_faramelayout = (FrameLayout) view.findViewById(
                R.id.item_drawer_menu_list_view).findViewById(
                R.id.notice_badge_framelayout);

        // Returns when neither badge view exists in that row; if only one of them is missing, the
        // code below goes on.
        if (mDrawerMissionNoticelBadgeBg == null && mDrawerMissionNoticeBadgeText == null) {
            return;
        }

        if (RpcApp.mNotificationApiBean != null) {
            // Hides the badge when there is no notification data, or when the count is null or
            // exactly "0". Any other string, such as "3", is shown as is and the frame's left
            // margin is taken from the theme.
            if ((RpcApp.mNotificationApiBean.count == null
                    || RpcApp.mNotificationApiBean.count.equals("0"))) {
                mDrawerMissionNoticeBadgeText.setVisibility(View.GONE);
                mDrawerMissionNoticelBadgeBg.setVisibility(View.GONE);
            } else {
                mDrawerMissionNoticeBadgeText.setText(
                        RpcApp.mNotificationApiBean.count);
                mDrawerMissionNoticelBadgeBg.setVisibility(View.VISIBLE);
                mDrawerMissionNoticeBadgeText.setVisibility(View.VISIBLE);

                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) badge_faramelayout
                                .getLayoutParams();
                params.leftMargin = getResources().getDimensionPixelSize(
                        RpcThemeSwitcher.getDrawerMissionBadgeMargin());
            }
        } else {
            mDrawerMissionNoticeBadgeText.setVisibility(View.GONE);
            mDrawerMissionNoticelBadgeBg.setVisibility(View.GONE);
        }
    }

    /**
     * The three getters below return this activity typed as each interface, for code that needs
     * only that role.
     */
    public FragmentClickListener getFragmentClickListener() {
        return this;
    }

    public RpcThemeSwitcher.AppThemeChangeListener getThemeChangeListener() {
        return this;
    }

    public MainActivityPresenter getPresenter() {
        return this;
    }

    public void showHomeFragment() {
        // Restores the main header first, then pops back to before the first back-stack entry with
        // POP_BACK_STACK_INCLUSIVE, which removes every page above home.
        showHomeScreen();
        final FragmentManager fm = getSupportFragmentManager();
        // getBackStackEntryAt(0) needs at least one entry on the back stack when this runs.
        fm.popBackStack(fm.getBackStackEntryAt(0)
                .getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
