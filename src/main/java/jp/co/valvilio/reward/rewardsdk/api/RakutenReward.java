package jp.co.valvilio.reward.rewardsdk.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import jp.co.valvilio.reward.rewardsdk.a.a;
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardMissionDataListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardWebErrorListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.b.b;
import jp.co.valvilio.reward.rewardsdk.b.c;
import jp.co.valvilio.reward.rewardsdk.b.d;
import jp.co.valvilio.reward.rewardsdk.f.j;

/**
 * Process-wide singleton. Only getInstance is synchronized; the state fields are plain,
 * unsynchronized fields.
 */
public class RakutenReward {
    //Singlton
    private static RakutenReward instance = null;
    private String customUserAgent;
    private RakutenRewardUser user;
    private RakutenRewardListener listener;
    private RakutenRewardWebErrorListener webErrorListener;
    private Status status;
    private boolean optedOut;

    /**
     * A new instance starts OFFLINE with an empty user until setStatus or setUser replaces them.
     */
    private RakutenReward() {
        this.status = Status.OFFLINE;
        this.user = new RakutenRewardUser();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized RakutenReward getInstance() {
        if (instance == null) {
            instance = new RakutenReward();
        }
        return instance;
    }

    /**
     * Cancel rakuten signin by user.
     *
     * @return returns true  in case the instruction is successfully processed, false otherwise.
     */
    public boolean cancelSignin() {
        // Same gate as the other public calls: when j.a() returns true, the call only logs and
        // returns false.
        if (!j.a()) {
            c.a((Context) null).a();
            return true;
        } else {
            Log.d("RakutenReward", "Android 4 does not support cancelSignin");
            return false;
        }
    }

    /**
     * Cancel rakuten signout by user.
     *
     * @return returns true  in case the instruction is successfully processed, false otherwise.
     */

    public boolean cancelSignout() {
        if (!j.a()) {
            d.c().a();
            return true;
        } else {
            Log.d("RakutenReward", "Android 4 does not support cancelSignout");
            return false;
        }
    }

    /**
     * @param context         caller context
     * @param username        Rakuten Global Platform login username
     * @param password        Rakuten Global Platform login password
     * @param signinListener  listener to get notification of the signin result
     */
    public boolean doSignin(Context context,String username, String password, RakutenRewardSigninListener signinListener) {
        if (!j.a()) {
            // A null listener skips registration; it does not clear a previous one.
            // removeSigninListener does that.
            if(signinListener != null) {
                c.a(context).a(signinListener);
            }
            c.a(context).a(username, password);
            return true;
        } else {
            Log.d("RakutenReward", "Android 4 does not support doSignin");
            return false;
        }

    }


    /**
     *
     * @param context caller context
     * @param signoutListener listener to get notification of the signout result
     */
    public boolean doSignout(Context context, RakutenRewardSignoutListener signoutListener) {
        if (!j.a()) {
            // As in doSignin, null skips registration; removeSignoutListener clears a listener.
            if(signoutListener != null) {
                d.c().a(signoutListener);
            }
            d.c().a(context);
            return true;
        } else {
            Log.d("RakutenReward", "Android 4 does not support doSignout");
            return false;
        }

    }


    /**
     * Retrieve custom user-agent string .
     */
    public String getCustomUserAgent() {
        return customUserAgent;
    }

    /**
     * Retrieve listener to RakutenReward events.
     *
     * @return listener to RakutenReward events
     */
    @Nullable
    public RakutenRewardListener getListener() {
        return listener;
    }


    /**
     * Retrieve SDK status.
     *
     * @return status of the SDK.
     */
    public Status getStatus() {
        return status;
    }


    /**
     * Retrieve set User object
     *
     * @return user object
     */
    public RakutenRewardUser getUser() {
        return this.user;
    }


    /**
     * Retrieve SDK version string.
     *
     * @return SDK version string.
     */
    public String getVersion() {
        return "5.0.2";
    }

    /**
     * Retrieve listener to WebView error
     *
     * @return RakutenRewardWebErrorListener listener
     */
    @Nullable
    public RakutenRewardWebErrorListener getWebErrorListener() {
        return webErrorListener;
    }

    /**
     * Get current application showing the notification widget or not
     *
     * @return returns true if notification is present  in case the instruction is successfully
     * processed, false otherwise.
     */
    public boolean isNotificationPresented() {
        return a.s().g();
    }

    public boolean isOptedOut() {
        return optedOut;
    }

    @Deprecated
    public boolean isUiEnabled() {
        return RewardConfiguration.getInstance().isUiEnabled();
    }

    /**
     * Add the action which is defined in SDK CP
     *
     * @param action that will be registered to SDK CP
     * @return returns true  in case the instruction is successfully passed to RPG, false otherwise.
     */
    public boolean logAction(String action) {

        if (!j.a()) {
            //If SDK is registered successfully, passed valid actions to RPG
            if (this.status != Status.APPCODEINVALID) {
                jp.co.valvilio.reward.rewardsdk.b.a.c().a(action, 0);
                return true;
            }else{
                Log.d("RakutenReward", "Invalid AppCode Please check");
            }
        } else {
            Log.d("RakutenReward", "Android 4 does not support logAction");
        }
        return false;
    }

    /**
     * Open browser with earning via Rewards
     *
     * @return returns true  in case the instruction is successfully processed, false otherwise.
     */
    public boolean openPortal() {


        if (!j.a()) {
            if (this.status != Status.APPCODEINVALID) {
                jp.co.valvilio.reward.rewardsdk.b.a.c().a();
                return true;

            } else {
                Log.d("RakutenReward", "Invalid AppCode Please check");
            }

        } else {
            Log.d("RakutenReward", "Android 4 does not support openPortal");
            // Unlike logAction, this branch also calls a.s().n() before returning false.
            a.s().n();
        }
        return false;
    }

    /**
     * Open browser with rewards account signin.
     *
     * @return returns true  in case the instruction is successfully processed, false otherwise.
     */
    public boolean openSignin() {
        if (!j.a()) {
            if (this.status != Status.APPCODEINVALID) {
                jp.co.valvilio.reward.rewardsdk.b.a.c().b();
                return true;
            } else {
                Log.d("RakutenReward", "Invalid AppCode Please check");

            }

        } else {
            Log.d("RakutenReward", "Android 4 does not support openSignin");
            // Same extra call as in openPortal.
            a.s().n();

        }
        return false;

    }
    /**
     * removeSigninListener by passing null as signin listener.
     */
    public  void removeSigninListener(){
        // Clears the listener by passing null, with a null context as well.
        c.a((Context) null).a((RakutenRewardSigninListener) null);
    }
    /**
     * removeSignoutListener by passing null as signout listener.
     */
    public void removeSignoutListener(){
        d.c().a((RakutenRewardSignoutListener) null);
    }

    /**
     * Set listener for the SDK events.
     *
     * @param listener set listener to RakutenReward events.
     */
    public void setListener(RakutenRewardListener listener) {
        this.listener = listener;
    }

    public void setOptedOut(boolean optOut) {
        this.optedOut = optOut;
    }

    /**
     * Setting APPCODEINVALID here makes logAction, openPortal and openSignin return false until
     * the status is changed again.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    @Deprecated
    public void setUiEnabled(Context context, boolean uiEnabled) {
        RewardConfiguration.getInstance().setUiEnabled(context, uiEnabled);
    }

    public void setUser(RakutenRewardUser user) {
        this.user = user;
    }

    public void setUserAgent(String userAgent) {
        this.customUserAgent = userAgent;
    }

    /**
     * Set listener to RakutenRewardWebView's error
     *
     * @param listener set listener to error state of RakutenRewardWebView
     */
    public void setWebErrorListener(RakutenRewardWebErrorListener listener) {
        this.webErrorListener = listener;
    }

    /**
     * Sync meta data with Reward SDK
     */
    @Deprecated
    public void syncAppCode(Activity activity) {
        if (!j.a()) {
            if (activity != null) {
                // The application context goes to b.c, while a.s() receives the activity itself. A
                // null activity makes the whole call a no-op.
                Context ctxt = activity.getApplicationContext();

                // read the appcode and check whether it's right or wrong
                b.c(ctxt).a(ctxt);
                a.s().a(activity);
                a.s().d(activity);
            }
        } else {
            Log.d("RakutenReward", "Android 4 does not support syncAppCode");
        }
    }

    /**
     * Sync metadata to RPG
     */
    @Deprecated
    public void syncAppData(Context context) {

        if (!j.a()) {
            //Read App code
            String sApp_code = b.c(context).a();

            //Set status
            if (b.b(sApp_code) == false) {
                a.s().a(Status.APPCODEINVALID);
            }
            String old_push_code = jp.co.valvilio.reward.rewardsdk.h.a.a(context);
            // The extra call runs only when the code differs from the value read through h.a; the
            // call below runs on every sync.
            if (sApp_code.equals(old_push_code) == false) {
                jp.co.valvilio.reward.rewardsdk.g.b.a.a(jp.co.valvilio.reward.rewardsdk.c.a.b.d().a("rewardhost"),
                        jp.co.valvilio.reward.rewardsdk.g.b.a.a());
            }
            try {
                jp.co.valvilio.reward.rewardsdk.g.b.a.b(jp.co.valvilio.reward.rewardsdk.c.a.b.d().a("rewardhost"), sApp_code,
                        jp.co.valvilio.reward.rewardsdk.f.b.e(new Date()), jp.co.valvilio.reward.rewardsdk.g.b.a.a());

            } catch (UnsupportedEncodingException e) {
                // The encoding failure is only logged, and the method returns normally.
                Log.w("RakutenReward", "Appcode style is wrong");
            }
        } else {
            Log.d("RakutenReward", "Android 4 does not support syncAppData");
        }
    }

    /**
     * Sync mission data from RPG
     */
    @Deprecated
    public void syncMissionData(RakutenRewardMissionDataListener missionDataListener) {
        // Unlike the other sync methods, this one has no j.a() gate. The listener is invoked only
        // from the callback.
        jp.co.valvilio.reward.rewardsdk.b.a.c().a(new jp.co.valvilio.reward.rewardsdk.g.e.b() {
            @Override
            public void rpgclientcallback() {
                missionDataListener.updateMissionData();
            }
        });
    }

    public void syncUiEnabled(boolean uiEnabled) {
        RewardConfiguration.getInstance().syncUiEnabled(uiEnabled);
    }

    /**
     * Sync user data from RPG
     */
    @Deprecated
    public void syncUserData() {
        if (!j.a()) {
            // Passes false and two null arguments.
            jp.co.valvilio.reward.rewardsdk.b.a.c().a(false,null, null);
        } else {
            Log.d("RakutenReward", "Android 4 does not support syncUserData");
        }
    }
}
