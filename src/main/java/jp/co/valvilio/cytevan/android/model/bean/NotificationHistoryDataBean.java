/*
 * The message, type and URL of one notification.
 */
package jp.co.valvilio.cytevan.android.model.bean;

public class NotificationHistoryDataBean {

    public String message;
    public String type;
    public String url;

}
