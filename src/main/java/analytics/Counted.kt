/*
 * Abstract base for types that report an integer count through count().
 */
package analytics

abstract class Counted {
    abstract fun count(): Int
}
