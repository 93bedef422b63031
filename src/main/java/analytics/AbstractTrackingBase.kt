/*
 * Declares an abstract base type that implements EventFilter and adds no members of its own.
 */
package analytics

internal abstract class AbstractTrackingBase : EventFilter
