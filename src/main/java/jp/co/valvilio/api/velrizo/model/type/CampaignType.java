/*
 * Maps a campaign's string detail type, "1" or "2", to where it opens. of falls back to BROWSER
 * for anything else, including null.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * campaignに使用するdetailType
 */
public enum CampaignType {
  WEBVIEW("1"),
  BROWSER("2");

  private final String value;

  private CampaignType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public static CampaignType of(String value) {
    for(CampaignType type : values()) {
      if(type.getValue().equals(value)) {
        return type;
      }
    }
    return BROWSER;
  }
}
