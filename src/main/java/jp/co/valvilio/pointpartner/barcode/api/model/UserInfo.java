package jp.co.valvilio.pointpartner.barcode.api.model;

/**
 * Answer of the member information API. No caller in the build reads its fields.
 */
public class UserInfo {
}
