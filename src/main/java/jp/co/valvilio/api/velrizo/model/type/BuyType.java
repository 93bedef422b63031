/*
 * Maps an integer purchase channel, 0 or 1, to a constant. of returns UNKNOWN for any other value,
 * such as 2, as well as for -1 itself.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 購入タイプ
 */
public enum BuyType {
  UNKNOWN(-1),
  PC(0),
  MOBILE(1);

  private final int tag;

  private BuyType(int tag) {
    this.tag = tag;
  }

  public int getValue() {
    return tag;
  }

  public static BuyType of(int value) {
    for(BuyType type : values()) {
      if(type.getValue() == value) {
        return type;
      }
    }
    return UNKNOWN;
  }

}
