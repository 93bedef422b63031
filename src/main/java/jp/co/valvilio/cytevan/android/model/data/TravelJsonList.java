package jp.co.valvilio.cytevan.android.model.data;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.model.bean.RankingTravelBean;

/**
 * Travel ranking list.
 */
public class TravelJsonList extends ArrayList<RankingTravelBean> { }
