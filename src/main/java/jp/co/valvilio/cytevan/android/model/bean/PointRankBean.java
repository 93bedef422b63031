/*
 * Rank state as ints: current, higher and next-month rank ids, card status, months kept, and c_
 * and p_ prefixed higher, retain and gauge values, all zero until set.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

///ランク
public class PointRankBean implements Serializable {
    public int rank_id;
    public int card_status;
    public int higher_rank_id;
    public int next_month_rank_id;
    public int c_next_threshold;

    public int keep_months;

    public int c_higher_threshold;
    public int c_gauge;
    public int c_retain_threshold;

    public int p_higher_threshold;
    public int p_gauge;
    public int p_retain_threshold;
}
