/*
 * Holds the sort parameters for item rankings. Each is a field name prefixed with "+" for
 * ascending or "-" for descending, plus a plain "standard" order.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 商品ランキングのソートタイプ
 */
public enum ItemSortType {
  AFFILIATE_RATE_ASCENDING("+affiliateRate"),
  AFFILIATE_RATE_DESCENDING("-affiliateRate"),
  REVIEW_COUNT_ASCENDING("+reviewCount"),
  REVIEW_COUNT_DESCENDING("-reviewCount"),
  REVIEW_AVERAGE_ASCENDING("+reviewAverage"),
  REVIEW_AVERAGE_DESCENDING("-reviewAverage"),
  ITEM_PRICE_ASCENDING("+itemPrice"),
  ITEM_PRICE_DESCENDING("-itemPrice"),
  UPDATE_TIMESTAMP_ASCENDING("+updateTimestamp"),
  UPDATE_TIMESTAMP_DESCENDING("-updateTimestamp"),
  STANDARD("standard");

  private final String value;

  private ItemSortType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public static ItemSortType of(String value) {
    for(ItemSortType type : values()) {
      // Matching is exact and case-sensitive, so "affiliateRate" without a sign, or
      // "+AffiliateRate", matches nothing.
      if(type.getValue().equals(value)) {
        return type;
      }
    }
    // Unmatched or null input falls back to STANDARD rather than to UNKNOWN or an exception.
    return STANDARD;
  }
}
