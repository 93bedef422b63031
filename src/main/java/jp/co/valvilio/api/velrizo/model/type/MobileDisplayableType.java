/*
 * Maps an integer flag for whether something can be shown on mobile to NOT (0) or OK (1).
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * モバイルで表示可能タイプ
 */
public enum MobileDisplayableType {
  NOT(0),
  OK(1);

  private int mValue;

  private MobileDisplayableType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static MobileDisplayableType of(int value) {
    for (MobileDisplayableType type : values()) {
      if (value == type.getValue()) {
        return type;
      }
    }
    // Any value other than 1, such as 2, is treated as not displayable.
    return NOT;
  }

}
