/*
 * Groups browsing history and bookmarked items as two lists of item records, plus an error string.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryApiBean implements Serializable{
    public String error;
    public ArrayList<HistoryBrowsingBean> browsing;//閲覧履歴
    public ArrayList<HistoryFavoriteBean> bookmark;//お気に入り
}
