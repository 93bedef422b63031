/*
 * Holds a DiscoveryApi instance as a public read-only property.
 */
package discoveryapi

class DiscoveryService(val api: DiscoveryApi)
