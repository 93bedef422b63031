/*
 * Maps integer sort codes for browsing-history lists to constants. The codes are not contiguous:
 * they run 5 to 10 and then 51, 52, 61 and 62.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * ViewHistoryのソートタイプ
 */
public enum BrowsingHistorySortType {
  REGIST_DATE_DESC(5),
  REGIST_DATE_ASC(6),
  AFFILIATE_RATE_DESC(7),
  AFFILIATE_RATE_ASC(8),
  REVIEW_NUM_DESC(9),
  REVIEW_NUM_ASC(10),
  REGIST_DATE_AFTER_DESC(51),
  REGIST_DATE_AFTER_ASC(61),
  REGIST_DATE_BEFORE_DESC(52),
  REGIST_DATE_BEFORE_ASC(62);

  private final int mSort;

  private BrowsingHistorySortType(int sort) {
    mSort = sort;
  }

  public int getValue() {
    return mSort;
  }

  public static BrowsingHistorySortType of(int sort) {
    // getEnumConstants yields the same constants as values(), so of(61) returns
    // REGIST_DATE_AFTER_ASC.
    for(BrowsingHistorySortType type : BrowsingHistorySortType.class.getEnumConstants()) {
      if(type.getValue() == sort) {
        return type;
      }
    }
    // Unknown codes such as 0 or 11 fall back to newest registration first.
    return REGIST_DATE_DESC;
  }
}
