/*
 * Maps integer history kinds to constants. ITEM_AND_PRODUCT uses 14 rather than continuing on from
 * 5.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 履歴タイプ
 */
public enum HistoryType {
  ITEM(1),
  SEARCH_KEYWORD(2),
  MERCHANT(3),
  PRODUCT(4),
  GENRE(5),
  ITEM_AND_PRODUCT(14);

  private final int value;

  private HistoryType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static HistoryType of(int value) {
    for(HistoryType type : values()) {
      if(value == type.getValue()) {
        return type;
      }
    }
    // Unknown codes, for example 6, fall back to ITEM rather than failing.
    return ITEM;
  }
}
