package jp.co.valvilio.api.slide.model.type;

/**
 * Ad type
 */
public enum AdType {
    
    /** None or undefined type */
    UNKNOWN(-1),
    /** Partner ads */
    PARTNER(1),
    /** Rakuten Group ads */
    RAKUTEN_GROUP(2),
    /** Filler type with image only */
    FILLER_IMAGE_ONLY(3),
    /** Filler type with contents */
    FILLER_CONTENTS(4);
    
    private final int adType;
    
    private AdType(int adType)
    {
    	this.adType = adType;
    }
    
    /**
     * Get ad type by value
     * If no match type is found, return UNKNOWN
     * 
     * @param value Original value
     * @return Ad type
     */
    public static AdType of(int value)
    {
    	// Matches on the value, not the ordinal. No constant holds 0, so 0 and any unlisted value
    	// fall back to UNKNOWN.
    	for (AdType type : AdType.values())
    	{
    		if (type.adType == value)
    		{
    			return type;
    		}
    	}
    	return UNKNOWN;
    }
    
    public int value()
    {
    	return this.adType;
    }
}
