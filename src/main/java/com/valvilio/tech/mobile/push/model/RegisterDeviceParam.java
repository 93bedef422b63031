/*
 * Holds immutable device-registration parameters that can only be created through Builder. Its
 * setters chain, and any field left unset stays null.
 */
package com.valvilio.tech.mobile.push.model;

/**
 * Parameters of a device registration: the device name, the options JSON and the hashed id of
 * the previously registered token.
 */
public final class RegisterDeviceParam {
    /**
     * Callers read these public final fields directly; there are no getters.
     */
    public final String deviceName;
    public final String options;
    public final String previousDeviceId;

    /**
     * Copies the builder's fields at build time, so changing the builder later leaves this object
     * as it was.
     */
    private RegisterDeviceParam(Builder builder) {
        deviceName = builder.deviceName;
        options = builder.options;
        previousDeviceId = builder.previousDeviceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String deviceName;
        private String options;
        private String previousDeviceId;

        public Builder deviceName(String deviceName) { this.deviceName = deviceName; return this; }
        public Builder options(String options) { this.options = options; return this; }
        public Builder previousDeviceId(String previousDeviceId) { this.previousDeviceId = previousDeviceId; return this; }
        /**
         * Each call builds a new param from the builder's current values.
         */
        public RegisterDeviceParam build() { return new RegisterDeviceParam(this); }
    }
}
