package jp.co.valvilio.api.velrizo.model;

/**
 * Item with Points parameters are identical to Item parameters.
 */
public interface VelrizoItemWithPoints extends VelrizoItem {

}
