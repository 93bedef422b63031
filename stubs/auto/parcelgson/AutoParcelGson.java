// Stand-in for the auto-parcel-gson annotations (processor not served by a registry; the generated AutoParcelGson_X classes are in the tree).
package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an abstract value type X whose implementation is the class AutoParcelGson_X beside it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {

    /** Marks the abstract builder of such a type. */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    @interface Builder {
    }
}
