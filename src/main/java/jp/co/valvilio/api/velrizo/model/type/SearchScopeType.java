package jp.co.valvilio.api.velrizo.model.type;

/**
 * Carries an integer value for wide or focused search scope, read through getValue, with no
 * reverse lookup.
 */
public enum SearchScopeType {

  UNKNOWN(-1),
  WIDE_SEARCH(0),
  FOCUSED_SEARCH(1);

  private final int tag;

  private SearchScopeType(int value) {
    tag = value;
  }

  public int getValue() {
    return tag;
  }
}
