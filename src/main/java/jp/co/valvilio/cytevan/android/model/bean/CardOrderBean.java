/*
 * Wraps one raw, untyped list held in data.
 */
package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CardOrderBean implements Serializable {
    public ArrayList data;
}
