/*
 * Maps the integer action of a push notification to a constant, with 1 to 3 naming where it opens.
 * The lookup is named from rather than of.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * プッシュ通知アクションタイプ
 */
public enum NotificationActionType {
  UNKNOWN(0),
  NATIVE(1),
  WEB_VIEW(2),
  EXTERNAL_BROWSER(3);

  private int mValue;

  private NotificationActionType(int value) {
    mValue = value;
  }
  public int getValue() {
    return mValue;
  }

  public static NotificationActionType from(int value) {
    for(NotificationActionType type : values()) {
      if(type.getValue() == value) {
        return type;
      }
    }
    // Zero and any unmatched value, such as 4, both yield UNKNOWN.
    return UNKNOWN;
  }
}
