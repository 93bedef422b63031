package com.valvilio.tech.mobile.push.model;

/**
 * Whether the user receives (ALLOW) or blocks (DENY) one push type; the server and the Cordova
 * bridge carry it as an integer.
 */
public enum FilterType {
    ALLOW(0), DENY(1);

    private final int value;

    FilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FilterType fromInteger(int value) {
        for (FilterType type : values()) {
            if (type.value == value) return type;
        }
        throw new IllegalArgumentException("Unknown filter type " + value);
    }
}
