package jp.co.valvilio.api.slide.model.type;

/**
 * Incentive condition which is also called ad action condition
 */
public enum AdIncentiveCondition {

    /** None or undefined value */
    UNKNOWN(-1),
    /** Filler */
    FILLER(0),
    /** View time */
    VIEWTIME(1),
    /** Impression */
    IMPRESSION(2),
    /** Click */
    CLICK(3),
    /** Install */
    INSTALL(4);
    
    /**
     * FILLER uses 0, so 0 is a real condition here rather than the unknown marker.
     */
    private final int conditionValue;
    
    private AdIncentiveCondition(int value)
    {
    	conditionValue = value;
    }
    
    /**
     * Get action condition by value
     * If no match type is found, return UNKNOWN
     * 
     * @param value Original value
     * @return Action condition type
     */
    public static AdIncentiveCondition of(int value)
    {
    	// Matches on the value, not the ordinal, so values must stay unique. Unmatched values, -1
    	// included, map to UNKNOWN.
    	for (AdIncentiveCondition adIncentiveClickCondition : AdIncentiveCondition.values())
    	{
    		if (adIncentiveClickCondition.conditionValue == value)
    		{
    			return adIncentiveClickCondition;
    		}
    	}
    	return UNKNOWN;
    }
    
    public int value()
    {
    	return this.conditionValue;
    }
}
