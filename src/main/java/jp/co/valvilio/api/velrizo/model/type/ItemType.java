/*
 * Maps integer item kinds to constants through getTag. The codes run 1 to 6 plus 9, and of returns
 * UNKNOWN for anything else, such as 0, 7 or 8.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * アイテムITPタイプ
 */
public enum ItemType {
  UNKNOWN(-1),
  NORMAL(1),
  GROUP_BUY(2),
  AUCTION_PUBLIC(3),
  AUCTION_PRIVATE(4),
  MATERIALREQUEST(5),
  GIFT(6),
  RAKUTEN_PRODUCT(9);

  private final int tag;

  private ItemType(int tag) {
    this.tag = tag;
  }

  public int getTag() {
    return tag;
  }

  public static ItemType of(int value) {
    for(ItemType type : values()) {
      if(type.getTag() == value) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
