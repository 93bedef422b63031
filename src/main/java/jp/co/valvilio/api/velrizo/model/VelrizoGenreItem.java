/*
 * Extends the common GenreItem with an item count, a lowest-genre flag and a genre level, and
 * parcels these three values after whatever the parent class writes. The parcel therefore holds
 * the parent's data first and then one Bundle with the three ints. The Parcel constructor reads in
 * that same order: super(in) consumes the parent's part before this class reads its Bundle.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.GenreItem;
import jp.co.valvilio.api.common.model.Gsonable;

/**
 * ジャンルAPIレスポンスモデル.
 */
public class VelrizoGenreItem extends GenreItem implements Parcelable, Gsonable {

    /**
     * 商品件数　(-1は未設定）
     */
    @SerializedName("itemCount")
    private int itemCount = -1;

    /**
     * 末端ジャンル"1"、"0"はそうでない場合
     */
    @SerializedName("lowestFlg")
    private int lowestFlag = 0;

    /**
     * ジャンル階層
     */
    @SerializedName("genreLevel")
    private int genreLevel;
    
    /** 子要素のキー値. */
    private static final String KEY_GENRE_LEVEL = "genreLevel";
    
    /** 子要素のキー値. */
    private static final String KEY_ITEM_COUNT = "itemCount";
    
    /** 子要素のキー値. */
    private static final String KEY_LOWEST_FLAG = "lowestFlag";

    /**
     * コンストラクタ.
     */
    public VelrizoGenreItem() {
        super();
    }

    /**
     * コンストラクタ.
     * 
     * @param in
     *            パーセル
     */
    public VelrizoGenreItem(Parcel in) {
        // Must come first, because the parent's data precedes this class's Bundle in the parcel;
        // reading the Bundle first would read the parent's bytes.
        super(in);
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        
    	// getInt gives 0 for an absent key, so a Bundle without the item count yields 0 rather
    	// than the -1 initial value.
    	this.genreLevel = bundle.getInt(KEY_GENRE_LEVEL);
    	this.itemCount = bundle.getInt(KEY_ITEM_COUNT);
    	this.lowestFlag = bundle.getInt(KEY_LOWEST_FLAG);
    }
    
    /**
     * 内容ステータス情報.
     *
     * @return int.
     */
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    /**
     * writeToParcel.
     *
     * @param dest dest
     * @param flags flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, matching the order in which the Parcel constructor
        // reads them back.
        super.writeToParcel(dest, flags);

        Bundle myBundle = new Bundle();
        myBundle.putInt(KEY_GENRE_LEVEL, this.genreLevel);
        myBundle.putInt(KEY_ITEM_COUNT, this.itemCount);
        myBundle.putInt(KEY_LOWEST_FLAG, this.lowestFlag);
        dest.writeBundle(myBundle);
    }
    
    /** 作成. */
    public static final Parcelable.Creator<VelrizoGenreItem> CREATOR = new Creator<VelrizoGenreItem>() {
        // Delegates to the Parcel constructor, which reads the parent part and then this Bundle.
        public VelrizoGenreItem createFromParcel(Parcel in) {
            return new VelrizoGenreItem(in);
        }
        public VelrizoGenreItem[] newArray(int size) {
            return new VelrizoGenreItem[size];
        }
    };
}
