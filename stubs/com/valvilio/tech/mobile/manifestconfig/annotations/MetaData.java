// Stand-in for the manifest-config annotation of the vendor's SDK (not served by a registry).
package com.valvilio.tech.mobile.manifestconfig.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the manifest meta-data key that a config method reads, and its default. The reading
 * classes (*ManifestConfig) are written out beside each annotated interface.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MetaData {
    String key() default "";

    String value() default "";
}
