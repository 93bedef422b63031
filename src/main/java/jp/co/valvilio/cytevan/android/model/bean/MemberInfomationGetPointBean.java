/*
 * Member rank and point figures as plain ints, each zero until set.
 */
package jp.co.valvilio.cytevan.android.model.bean;

public class MemberInfomationGetPointBean {

    public int rank;
    public int limitedPoint;
    public int fixedPoint;
    public int futurePoint;
    public int cash;
    public int temporaryPoint;
}
