/*
 * Binds a banner card to a view model's public fields: two strings fill the title and subtitle, a
 * loading flag picks the divider color, and a date plus an error flag decide whether the card
 * shows. setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings takes
 * and clears those bits under the lock and, when bit 1 or 2 is set, recomputes every view from the
 * current view model. A missing view model leaves every string null, which hides the title, the
 * subtitle and the card itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

import quaridex.QuariDexViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public class CardDividerBinding extends ShimmerBannerBinding {
    /**
     * Slots 7 to 9 hold views that have an id but no binding expression.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a change or replacement of the view model, and bit 2 a full invalidation.
     */
    public long mDirtyFlags = -1;
    /**
     * The RelativeLayout at slot 2, whose visibility shows or hides the card.
     */
    public final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.bottom_image, 7);
        sViewsWithIds.put(R.id.main_layout, 8);
        sViewsWithIds.put(R.id.headerImage, 9);
    }

    public CardDividerBinding(DataBindingComponent dataBindingComponent, View view) {
        // Ten slots are mapped, and no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, sViewsWithIds));
    }

    private CardDividerBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, 1, (ImageView) mapBindings[7], (ImageView) mapBindings[9], (LinearLayout) mapBindings[8], (ShimmerFrameLayout) mapBindings[1], (FontableTextView) mapBindings[5], (FontableTextView) mapBindings[4], (LinearLayout) mapBindings[0], (View) mapBindings[3]);
        // Checks the root of the included layout
        if (mapBindings[6] != null) {
            View includedView = (View) mapBindings[6];
            Objects.requireNonNull(includedView, "rootView");
            LinearLayout includedLayout = (LinearLayout) includedView;
        }
        this.mboundView0 = (RelativeLayout) mapBindings[2];
        // Clears the binding tags that inflation left on the bound views.
        this.mboundView0.setTag(null);
        this.shimmerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerLayout.setTag(null);
        this.divider.setTag(null);
        setRootTag(view);
        // Sets dirty bit 2 and schedules the first bind.
        invalidateAll();
    }

    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        QuariDexViewModel quariDexViewModel = this.mViewModel;
        // Mask 3 covers a view model change (1) and a full invalidation (2).
        long j2 = j & 3;
        String lastFetchedDate = null;
        boolean hideRoot = true;
        int rootVisibility = 0;
        String currentDate;
        String cachedToken;
        boolean lastFetchedDateNull;
        boolean currentDateNull;
        int dividerColor;
        boolean cachedTokenNull;
        if (j2 != 0) {
            boolean isLoading;
            // Reads plain fields rather than getters, so the values are whatever the view model
            // holds at bind time; a null view model leaves every string null and loading false.
            if (quariDexViewModel != null) {
                lastFetchedDate = quariDexViewModel.lastFetchedDate;
                currentDate = quariDexViewModel.currentDate;
                isLoading = quariDexViewModel.isLoading;
                cachedToken = quariDexViewModel.cachedToken;
            } else {
                currentDate = null;
                cachedToken = null;
                isLoading = false;
            }
            if (j2 != 0) {
                j |= isLoading ? 2048 : 1024;
            }
            lastFetchedDateNull = lastFetchedDate == null;
            currentDateNull = currentDate == null;
            // Loading selects the panda divider color; otherwise the normal one is used.
            dividerColor = ViewDataBinding.getColorFromResource(this.divider, isLoading ? R.color.card_divider_theme_panda : R.color.card_divider_theme_normal);
            cachedTokenNull = cachedToken == null;
            if ((j & 3) != 0) {
                j |= lastFetchedDateNull ? 32768 : 16384;
            }
            if ((j & 3) != 0) {
                j |= currentDateNull ? 8192 : 4096;
            }
            if ((j & 3) != 0) {
                j |= cachedTokenNull ? 8 : 4;
            }
        } else {
            currentDate = null;
            cachedToken = null;
            lastFetchedDateNull = false;
            dividerColor = 0;
            currentDateNull = false;
            cachedTokenNull = false;
        }
        boolean lastFetchedDateEmpty;
        // isEmpty is called only on a non-null string, and null is folded into empty just below,
        // so null and empty strings are treated alike.
        if ((j & 16384) != 0 && lastFetchedDate != null) {
            lastFetchedDateEmpty = lastFetchedDate.isEmpty();
        } else {
            lastFetchedDateEmpty = false;
        }
        boolean currentDateEmpty;
        if ((j & 4096) != 0 && currentDate != null) {
            currentDateEmpty = currentDate.isEmpty();
        } else {
            currentDateEmpty = false;
        }
        boolean cachedTokenEmpty;
        if ((j & 4) != 0 && cachedToken != null) {
            cachedTokenEmpty = cachedToken.isEmpty();
        } else {
            cachedTokenEmpty = false;
        }
        long j3 = j & 3;
        int subtitleVisibility;
        int titleVisibility;
        if (j3 != 0) {
            if (cachedTokenNull) {
                cachedTokenEmpty = true;
            }
            if (currentDateNull) {
                currentDateEmpty = true;
            }
            if (lastFetchedDateNull) {
                lastFetchedDateEmpty = true;
            }
            if (j3 != 0) {
                j |= cachedTokenEmpty ? 128 : 64;
            }
            if ((j & 3) != 0) {
                j |= currentDateEmpty ? 32 : 16;
            }
            if ((j & 3) != 0) {
                j |= lastFetchedDateEmpty ? 512 : 256;
            }
            // A null or empty cachedToken hides the subtitle, and a null or empty lastFetchedDate
            // hides the title; for example, a null lastFetchedDate gives titleVisibility 8 (GONE).
            subtitleVisibility = cachedTokenEmpty ? 8 : 0;
            titleVisibility = lastFetchedDateEmpty ? 8 : 0;
        } else {
            subtitleVisibility = 0;
            currentDateEmpty = false;
            titleVisibility = 0;
        }
        // hasError is read only when currentDate is non-empty, because otherwise the card is
        // hidden regardless.
        boolean hasError = (j & 16) != 0 && quariDexViewModel != null ? quariDexViewModel.hasError : false;
        long j4 = j & 3;
        if (j4 != 0) {
            // hideRoot stays true for an empty currentDate and otherwise follows hasError. For
            // example, a set currentDate with hasError false gives rootVisibility 0, so the card
            // shows.
            if (!currentDateEmpty) {
                hideRoot = hasError;
            }
            if (j4 != 0) {
                j |= hideRoot ? 131072 : 65536;
            }
            if (hideRoot) {
                rootVisibility = 8;
            }
        }
        if ((j & 3) != 0) {
            // All views are written together, and only when the view model or the whole binding is
            // dirty.
            this.mboundView0.setVisibility(rootVisibility);
            TextViewBindingAdapter.setText(this.titleText, lastFetchedDate);
            this.titleText.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, cachedToken);
            this.subtitleText.setVisibility(subtitleVisibility);
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            // Bindings are pending only while a dirty bit has not yet been consumed by
            // executeBindings.
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Local slot 0 is the only observed field, the view model.
     */
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeViewModel((QuariDexViewModel) obj, i2);
    }

    public boolean setVariable(int i, Object obj) {
        // Only variable id 10 is handled, and it is routed to setViewModel.
        if (10 != i) {
            return false;
        }
        setViewModel((QuariDexViewModel) obj);
        return true;
    }

    private boolean onChangeViewModel(QuariDexViewModel quariDexViewModel, int i) {
        // Property id 0 means a whole-object change; other property notifications are ignored
        // here.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel(QuariDexViewModel quariDexViewModel) {
        // Moves observation at slot 0 to the new view model before storing it, then marks bit 1
        // and schedules a rebind.
        updateRegistration(0, quariDexViewModel);
        this.mViewModel = quariDexViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
