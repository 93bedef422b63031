/*
 * A response with request id and time whose data holds cumulative granted points as term, standard
 * and total values; Long wrappers let a missing value stay null.
 */
package jp.co.valvilio.cytevan.android.model.bean;

public class LifeTimePointBean {

    public String request_id;
    public String request_time;
    public LifeTimePointDataBean data;

    public class LifeTimePointDataBean {
        public CumulativeGrantedPointsBean cumulative_granted_points;
    }

    public class CumulativeGrantedPointsBean {
        public Long term_point;
        public Long std_point;
        public Long total_point;
    }

}
