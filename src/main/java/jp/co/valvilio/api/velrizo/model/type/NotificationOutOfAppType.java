/*
 * Maps an integer flag for push-notification dialog display to SUPPORTED (1) or NOT_SUPPORTED (0),
 * looked up through from.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * プッシュ通知ダイアログ表示タイプ
 */
public enum NotificationOutOfAppType {
  NOT_SUPPORTED(0),
  SUPPORTED(1);

  private int mValue;

  private NotificationOutOfAppType(int value) {
    mValue = value;
  }
  public int getValue() {
    return mValue;
  }

  public static NotificationOutOfAppType from(int value) {
    for(NotificationOutOfAppType type : values()) {
      if(type.getValue() == value) {
        return type;
      }
    }
    // Any value other than 1, such as -1 or 2, counts as not supported.
    return NOT_SUPPORTED;
  }
}
