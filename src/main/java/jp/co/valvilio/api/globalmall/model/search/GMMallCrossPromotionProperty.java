package jp.co.valvilio.api.globalmall.model.search;

import java.io.Serializable;

/**
 * One property of a mall's cross promotion. The tree reads none of its fields, so it keeps none.
 */
public class GMMallCrossPromotionProperty implements Serializable {
    private static final long serialVersionUID = 1L;
}
