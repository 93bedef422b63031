/*
 * Runs the splash screen: it records where the launch came from, clears the stored login token
 * after an app version change, tracks the splash page and fades in the icon. A VIEW-action launch
 * forwards straight to the tutorial activity with a deep link extra. Any other launch waits
 * SPLASH_TIME on a timer and then calls openTutorial on the main thread. onResume applies the
 * current theme, the back key is swallowed, and onDestroy cancels the pending delay so the
 * tutorial isn't opened after the screen is gone.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.valvilio.tech.mobile.perf.core.base.ActivityBase_1;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonAnimation;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

/**
 * An activity that presents the splash screen
 */
public class RpcSplashActivity extends ActivityBase_1 {

    /**
     * The splash time in milliseconds
     */
    private static final int SPLASH_TIME = 1500;

    /**
     * The mHandler used to do asynchronous code
     */
    Handler mHandler;

    /**
     * The timer that delays opening the tutorial
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpc_splash_activity);

        Intent intent;
        intent = getIntent();

        // getReferrer exists only from API 22, so older devices report a null referrer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){

            Uri referrer = getReferrer();

            if(referrer != null){

                AdobeAnalyticsManager.trackInflow(getApplicationContext(), referrer, intent);

            }else {

                AdobeAnalyticsManager.trackInflow(getApplicationContext(), null, intent);

            }
        } else {

            AdobeAnalyticsManager.trackInflow(getApplicationContext(), null, intent);

        }

        // Clear the login token when the stored app version differs
        SharedPreferences scPref = getApplicationContext().
                getSharedPreferences("sc_setting", Context.MODE_PRIVATE);

        // A missing "version" value leaves the token alone; only a stored value that differs from
        // the literal clears it. This method only reads the key and never writes it.
        String previousVersion = scPref.getString("version", null);
        if(previousVersion != null && !previousVersion.equals("3.11.1")) {

            SharedPreferences.Editor editor = getApplicationContext().
                    getSharedPreferences("token_data", 0).edit();
            // clear() removes every key first; the three token keys are then rewritten as empty
            // strings, so readers find empty values rather than missing ones.
            editor.clear();
            editor.putString("authtoken", "");
            editor.putString("publication", "");
            editor.putString("expire", "");
            editor.apply();

        }

        // Track Adobe Analytics
        AdobeAnalyticsManager.trackPage(getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_SPLASH);
        // Track Rakuten Analytics
        RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_SPLASH);

        // Animate the icon
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                ImageView splashIcon = (ImageView)findViewById(R.id.splash_icon);
                // The fade runs only on API 11 and above; older devices show the icon as laid out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    CommonAnimation.fadeIn(splashIcon, 1000);

                }

            }

        });

        // A VIEW launch skips the timer and forwards at once, so the timer and handler stay null
        // and onDestroy must check for them.
        if(getIntent().getAction().equals(Intent.ACTION_VIEW)){
            Intent adIntent = new Intent(getApplicationContext(), RpcTutorialActivity.class);
            // The kuji link is passed on whole, any other link only by its path
            String initialPath = intent.getData().toString();

            String deepLinkUrlToPerform;
            if (initialPath != null && initialPath.equals("cytevan://kuji")){
                // The kuji link is forwarded whole; any other link is reduced to its path, so a
                // link whose path is /a/b forwards just "/a/b".
                deepLinkUrlToPerform = initialPath;
            } else {

                deepLinkUrlToPerform = intent.getData().getPath();
            }
            // The tutorial activity passes this "deepLinkCheck" value on to the main activity when
            // the user is already logged in.
            adIntent.putExtra("deepLinkCheck", deepLinkUrlToPerform);
            startActivity(adIntent);
            finish();

        } else {

            mHandler = new Handler();
            // Timer(true) runs on a daemon thread, so the task can't touch views; it posts to
            // mHandler, created here on the main thread, and openTutorial therefore runs on the UI
            // thread.
            mTimer = new Timer(true);
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    mHandler.post(new Runnable() {
                        public void run() {

                            openTutorial();

                        }
                    });

                }

            }, SPLASH_TIME);

        }

    }

    /**
     * Open the tutorial activity
     */
    public void openTutorial() {

        // This is reached only through the timer path.
        startActivity(new Intent(getApplicationContext(), RpcTutorialActivity.class));

        finish();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back key-down events are consumed so the splash can't be dismissed, while key-up and all
        // other keys go to the default handling.
        if(event.getAction()== KeyEvent.ACTION_DOWN){

            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){

                return true;

            }

        }

        return super.dispatchKeyEvent(event);

    }

    @Override
    protected void onResume() {

        super.onResume();
        Config.collectLifecycleData(this);

        // The theme colour and image are set in onResume, so the current theme is applied again
        // each time the screen returns to the front.
        findViewById(R.id.splash_screen).
                setBackgroundColor(RpcThemeSwitcher.getSplashBackgroundColor());

        ((ImageView)findViewById(R.id.splash_icon)).
                setImageResource(RpcThemeSwitcher.getSplashImage());

    }

    @Override
    protected void onPause() {

        super.onPause();
        Config.pauseCollectingLifecycleData();

    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    protected void onDestroy() {

        // Cancelling the timer stops a delay that hasn't fired yet, and clearing the handler drops
        // a post already queued; either could otherwise open the tutorial after this activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

}
