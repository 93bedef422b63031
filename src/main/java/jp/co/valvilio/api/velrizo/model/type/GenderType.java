/*
 * Maps an integer gender code, 0 or 1, to a constant. of scans all constants and returns UNKNOWN
 * for unmatched values such as 3.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * 性別タイプ
 */
public enum GenderType {
  UNKNOWN(-1),
  MALE(0),
  FEMALE(1);

  private final int tag;

  private GenderType(int tag) {
    this.tag = tag;
  }

  public int getValue() {
    return tag;
  }

  public static GenderType of(int value) {
    for(GenderType type : values()) {
      if(type.getValue() == value) {
        return type;
      }
    }
    return UNKNOWN;
  }

}
