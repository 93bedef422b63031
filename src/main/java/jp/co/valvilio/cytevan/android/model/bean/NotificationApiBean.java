/*
 * Notification result: status code, error and count as strings, one history entry, and a list of
 * history record groups.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationApiBean implements Serializable {

    public String statusCode;
    public String error;
    public String count;
    public NotificationHistoryBean history;
    public ArrayList<NotificationHistoryRecordBean> historyData;

}
