/*
 * Pairs each purchase type with a string tag and an integer value. of looks up by the integer
 * alone and ignores the tag.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 購入タイプ
 */
public enum PurchaseType {
  ALL("ALL", -1),
  NORMAL("0", 0),
  PERIODIC("1", 1),
  DISTRIBUTION_GROUP("2", 2),
  RESERVED("3", 3),
  NORMAL_PLUS_PERIODIC("", 4);

  private final String mTag;
  private final int mValue;

  private PurchaseType(String tag, int value) {
    this.mTag = tag;
    this.mValue = value;
  }

  public String getTag() {
    return mTag;
  }

  public int getValue() {
    return mValue;
  }

  public static PurchaseType of(int value) {
    for (PurchaseType type : values()) {
      if (value == type.mValue) {
        return type;
      }
    }
    // ALL matches -1 and NORMAL_PLUS_PERIODIC matches 4. An unmatched value such as 5 falls back
    // to NORMAL.
    return NORMAL;
  }
}
