package jp.co.valvilio.api.velrizo.model;

/**
 * Item that carries the next-day delivery (asuraku) parameters.
 */
public interface VelrizoItemWithAsuraku extends VelrizoItem {

}
