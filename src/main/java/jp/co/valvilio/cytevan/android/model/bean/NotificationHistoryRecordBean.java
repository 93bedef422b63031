/*
 * Wraps a list of HistoryData records from the push model package.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import com.valvilio.tech.mobile.push.model.HistoryData;

import java.util.List;

public class NotificationHistoryRecordBean {

    public List<HistoryData> record;
}
