package factory

/**
 * Handed with the SoldeLia (point grant animation) services and DTOs; its callers call no member.
 */
class SoldeLiaFactory
