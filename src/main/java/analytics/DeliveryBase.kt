/*
 * Abstract StateListener base that adds no members of its own.
 */
package analytics

abstract class DeliveryBase : StateListener {
}
