package jp.co.valvilio.cytevan.android.model.bean;

import java.io.Serializable;

/**
 * A single URL wrapped in an object, in the element form the RankingVelrizoBean image lists use.
 */
public class ImageUrlBean implements Serializable {
    public String imageUrl;
}
