/*
 * Maps the integer code for the kind of item added to browsing history to a constant, with codes 0
 * to 3.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 履歴追加アイテムタイプ
 */
public enum BrowsingHistoryAddItemType {
  USUAL_ITEM(0),
  SUPER_AUCTION(1),
  GBUY(2),
  PRESENT(3);

  private final int value;

  private BrowsingHistoryAddItemType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static BrowsingHistoryAddItemType of(int value) {
    for(BrowsingHistoryAddItemType type : values()) {
      if(type.getValue() == value) {
        return type;
      }
    }
    // Any other code, for example 7, is treated as a usual item rather than rejected.
    return USUAL_ITEM;
  }
}
