/*
 * Associates each recommendation placement with an sid string read through getSid. The enum offers
 * no reverse lookup from sid to constant.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * おすすめアイテム媒体タイプ
 */
public enum RecommendItemMediaType {
  UNKNOWN(""),
  HOME("00-00-000-152"),
  ITEM_DETAIL("00-00-000-156");

  private String mSid;

  private RecommendItemMediaType(String sid) {
    mSid = sid;
  }

  public String getSid() {
    return mSid;
  }
}
