/*
 * Holds the sort parameters for product catalog detail, using "-"-prefixed field names for
 * descending order, plus "standard".
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 商品カタログの詳細情報のソートタイプ
 */
public enum ProductSortType {
  UNKNOWN("unknown"),
  STANDARD("standard"),
  RELEASEDATE_DESC("-releaseDate"),
  SELLER_DESC("-seller"),
  SATISFIED_DESC("-satisfied");

  private final String tag;

  private ProductSortType(String tag) {
    this.tag = tag;
  }

  public String getValue() {
    return tag;
  }

  public static ProductSortType of(String value) {
    for (ProductSortType type : values()) {
      if (type.getValue().equals(value)) {
        return type;
      }
    }
    // The literal "unknown", and any unmatched or null value, yield UNKNOWN. Callers get no real
    // sort order back, unlike ItemSortType's STANDARD fallback.
    return UNKNOWN;
  }
}
