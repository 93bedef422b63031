package jp.co.valvilio.api.velrizo.model;

import android.os.Parcelable;

/**
 * Ichibaの商品モデル。
 *
 */
public interface VelrizoItem extends Parcelable {
}
