package jp.co.valvilio.api.velrizo.model;

/**
 * Item with ShopId parameters are identical to Item parameters.
 */
public interface VelrizoItemWithShopId extends VelrizoItem {

}
