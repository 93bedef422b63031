/*
 * Maps an integer adult-item flag to a constant. of scans every constant and returns UNKNOWN when
 * no tag matches, for example 5.
 */
package jp.co.valvilio.api.velrizo.model.type;

/**
 * アダルト商品属性
 */
public enum AdultType {
  UNKNOWN(-1),
  NORMAL(0),
  ADULT(1);

  private final int tag;

  private AdultType(int tag) {
    this.tag = tag;
  }

  public int getValue() {
    return tag;
  }

  public static AdultType of(int value) {
    for(AdultType type : values()) {
      if(type.getValue() == value) {
        return type;
      }
    }
    return UNKNOWN;
  }

}
