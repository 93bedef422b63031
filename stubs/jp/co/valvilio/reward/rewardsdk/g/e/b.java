// Stand-in for the old reward SDK's server-call callback (vendor internals, not served).
package jp.co.valvilio.reward.rewardsdk.g.e;

public interface b {
    void rpgclientcallback();
}
