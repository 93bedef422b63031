package jp.co.valvilio.api.common.model;

import android.os.Parcelable;

/**
 * An article of a feed.
 */
public interface Article extends Parcelable {
}
