package jp.co.valvilio.api.velrizo.model;

import java.util.Comparator;

import jp.co.valvilio.api.utils.ModelUtils;

class VelrizoNotification$2
    implements Comparator
{
    /**
     * Sorts "field_N" keys by number. For example, field_3 vs field_10 gives 3 - 10 = -7, so
     * field_3 comes first, unlike in plain string order.
     */
    public int compareFieldNumbers( String s, String s1 )
    {
        s = s.replace( "field_", "" );
        s1 = s1.replace( "field_", "" );
        return ModelUtils.parseIntOrDefault( s, 0x7fffffff ) - ModelUtils.parseIntOrDefault( s1, 0x7fffffff );
    }

    @Override
    public int compare( Object obj, Object obj1 )
    {
        return compareFieldNumbers( (String)obj, (String)obj1 );
    }
}
