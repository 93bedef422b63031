package jp.co.valvilio.pointpartner.barcode.api.model;

/**
 * Answer of the mail magazine registration API; callers only need to know it succeeded.
 */
public class MailMagazineResponse {
}
