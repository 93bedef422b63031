/*
 * Holds the sort parameters for bookmark lists, each a field name with an optional ":desc" suffix
 * for descending order; of turns a parameter string back into a constant.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * お気に入りのソートタイプ
 */
public enum BookmarkSortType {
  REGIST_DATE_DESC("regist_datetime:desc"),
  REGIST_DATE_ASC("regist_datetime"),
  PRICE_ASC("price"),
  PRICE_DESC("price:desc");

  private final String value;

  private BookmarkSortType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public static BookmarkSortType of(String value) {
    for(BookmarkSortType type : values()) {
      if(type.getValue().equals(value)) {
        return type;
      }
    }
    // Unmatched or null input, such as "price:asc", falls back to newest registration first.
    return REGIST_DATE_DESC;
  }
}
