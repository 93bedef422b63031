package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dataclass of the order count answer: a count per order status.
 */
public class GMOrderCountResult {

    @SerializedName("orderCounts")
    private List<GMOrderCount> orderCounts;

    public List<GMOrderCount> getOrderCounts() {
        return orderCounts;
    }
}
