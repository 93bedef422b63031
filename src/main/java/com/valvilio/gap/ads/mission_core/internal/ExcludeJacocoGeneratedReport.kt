package com.valvilio.gap.ads.mission_core.internal

/** Marks code that coverage reports leave out (JaCoCo skips classes and methods annotated "Generated"). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class ExcludeJacocoGeneratedReport
