/*
 * One notification history entry; data holds raw text while convertedData holds a structured
 * message, type and URL.
 */
package jp.co.valvilio.cytevan.android.model.bean;

public class NotificationHistoryBean {


    public String requestId;
    public String deviceName;
    public String device;
    public String registerDate;
    public String status;
    public String data;
    public NotificationHistoryDataBean convertedData;


}
