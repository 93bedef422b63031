package jp.co.valvilio.reward.rewardsdk.api.status;

/** The reward SDK's state: offline until it starts, or stopped by an invalid app code. */
public enum Status {
    OFFLINE("OFFLINE"),
    APPCODEINVALID("APPCODEINVALID");

    private final String text;

    Status(String text) {
        this.text = text;
    }

    /** The state's name as the SDK reports it. */
    public String text() {
        return text;
    }
}
