package jp.co.valvilio.reward.rewardsdk.api.data;

/** The reward SDK's user: whether signed in, and how many achievements wait to be claimed. */
public class RakutenRewardUser {
    private boolean signin;
    private int unclaimed;

    public boolean isSignin() {
        return signin;
    }

    public int getUnclaimed() {
        return unclaimed;
    }

    public void setSignin(boolean signin) {
        this.signin = signin;
    }

    public void setUnclaimed(int unclaimed) {
        this.unclaimed = unclaimed;
    }
}
