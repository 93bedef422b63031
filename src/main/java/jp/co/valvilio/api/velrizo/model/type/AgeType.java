/*
 * Maps string age-bracket codes such as "30" to constants, and of falls back to UNKNOWN when
 * nothing matches.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 年齢タイプ
 */
public enum AgeType {
  TEENS("10"),
  TWENTIES("20"),
  THIRTIES("30"),
  FORTIES("40"),
  FIFTY_AND_UP("50"),
  UNKNOWN("");

  private final String tag;

  private AgeType(String tag) {
    this.tag = tag;
  }

  public String getValue() {
    return tag;
  }

  public static AgeType of(String value) {
    for(AgeType type : values()) {
      // Calling equals on the constant's own value means a null argument matches nothing and
      // yields UNKNOWN instead of throwing.
      if(type.getValue().equals(value)) {
        return type;
      }
    }
    return UNKNOWN;
  }

}
