/*
 * Maps integer view-type codes to enum constants: of() scans values() in order and returns
 * UNKNOWN, whose own code is -1, when no constant matches.
 */
package jp.co.valvilio.api.slide.model.type;

public enum ViewType {
    UNKNOWN(-1), NORMAL(1), CONTENTS(2);

    private final int viewType;

    private ViewType(int viewType) {
        this.viewType = viewType;
    }

    public static ViewType of(int viewType) {
        for (ViewType value : values()) {
            if (value.viewType == viewType) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public int value() {
        return viewType;
    }

}
