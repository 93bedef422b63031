/*
 * Opens the reward SDK's portal screen through its shared instance; the class adds only this
 * static call.
 */
package jp.co.valvilio.cytevan.android.model.reward;

import jp.co.valvilio.cytevan.android.ui.RpcBaseActivity;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

public class RewardHelper extends RpcBaseActivity {
    /**
     * Reward SDKのポータル画面を開く
     */
    public static void openPortal() {
        RakutenReward.getInstance().openPortal();
    }
}
