package jp.co.valvilio.api.slide.model.type;

/**
 * Promotion code type
 */
public enum PromotionCodeType {
    /** None or undefined type */
    UNKNOWN(0),
    /** Invitation code */
    INVITATION(1),
    /** Promotion code */
    PROMOTION(2);
    
    private final int promoCodeType;
    
    private PromotionCodeType(int value)
    {
    	this.promoCodeType = value;
    }
    
    /**
     * Get promotion code type by value
     * If no matching type is found, return UNKNOWN
     * 
     * @param value Original value
     * @return Promotion code type
     */
    public static PromotionCodeType of(int value)
    {
    	// Scans by value. 0 and any unlisted value return UNKNOWN, so new codes pass through
    	// without an exception.
    	for (PromotionCodeType type : PromotionCodeType.values())
    	{
    		if (type.promoCodeType == value)
    		{
    			return type;
    		}
    	}
    	return UNKNOWN;
    }
    
    public int value()
    {
    	return this.promoCodeType;
    }
}
