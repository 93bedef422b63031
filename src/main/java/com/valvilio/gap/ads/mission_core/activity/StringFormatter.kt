package com.valvilio.gap.ads.mission_core.activity

import java.util.Arrays

object StringFormatter {
    /** Formats [pattern] with the first [count] entries of [args]. */
    @JvmStatic
    fun format(args: Array<Any?>, count: Int, pattern: String, expression: String): String {
        // Extra args are dropped, and a count above args.size pads with nulls.
        return String.format(pattern, *Arrays.copyOf(args, count))
    }
}
