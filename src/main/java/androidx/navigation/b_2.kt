/*
 * Holds three integer fields, each starting at -1.
 */
package androidx.navigation

class b_2 {
    @JvmField
    var a: Int = -1

    @JvmField
    var b: Int = -1

    @JvmField
    var c: Int = -1
}
