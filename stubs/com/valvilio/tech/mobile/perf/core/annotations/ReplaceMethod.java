// Stand-in for the perf SDK's @ReplaceMethod marker (not served): marks methods the perf weaver rewrote.
package com.valvilio.tech.mobile.perf.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ReplaceMethod {
}
