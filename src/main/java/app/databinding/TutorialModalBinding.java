/*
 * Fills the tutorial modal from a TutorialModel: the title text, the callToActionText, an image
 * hidden when imageUrl is empty or the model is compact, and a progress bar that replaces the
 * content while loading. setModel and onFieldChange set dirty bit 1, and invalidateAll sets bit 2.
 * executeBindings snapshots and clears the flags under the same lock, then writes every view when
 * either bit is set. Null and empty strings are treated alike: either one hides the matching view
 * and shows its substitute (overlayView for the title, footerView for the call-to-action text).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

import tutorial.TutorialModel;

public class TutorialModalBinding extends ScreenBinding {

    //region Constructors
    public TutorialModalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View dialogView) {
        // Collects 9 views: tagged views by their binding tags and tutorial_modal_close by id
        // through viewIdMap. The array then goes to the private constructor.
        this(bindingComponent, dialogView, ViewDataBinding.mapBindings(bindingComponent, dialogView, 9, (androidx.databinding.ViewDataBinding.IncludedLayouts)null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor and hands them to the superclass.
    private TutorialModalBinding(DataBindingComponent bindingComponent, View dialogView, Object[] startView) {
        // Slots are cast by index. The layout must put the scroll view at 0, container at 1, image
        // at 2, title at 3, progress bar at 7 and the close icon at 8, or ClassCastException is
        // thrown.
        super(bindingComponent, dialogView, 1, (FontableTextView)startView[3], (ImageView)startView[8], (ShapeableImageView)startView[2], (ProgressBar)startView[7], (RelativeLayout)startView[1], (NestedScrollView)startView[0]);
        // Marks everything dirty. invalidateAll at the end narrows this to bit 2, which still
        // forces the first full bind.
        this.mDirtyFlags = -1L;
        // overlayView, tutorialModalButtonAction and footerView are kept only in this subclass.
        // Each has its binding tag cleared after lookup.
        this.overlayView = (View)startView[4];
        this.overlayView.setTag((Object)null);
        this.tutorialModalButtonAction = (FontableTextView)startView[5];
        this.tutorialModalButtonAction.setTag((Object)null);
        this.footerView = (View)startView[6];
        this.footerView.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.tutorialModalImage.setTag((Object)null);
        this.progressBar.setTag((Object)null);
        this.container.setTag((Object)null);
        this.scrollView.setTag((Object)null);
        this.setRootTag(dialogView);
        this.invalidateAll();
    }

    //endregion

    //region Fields
    @NonNull
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final View overlayView;
    @NonNull
    public final FontableTextView tutorialModalButtonAction;
    @NonNull
    public final View footerView;
    public long mDirtyFlags;
    //endregion

    static {
        // Puts the view with id tutorial_modal_close in slot 8, which the constructor passes on as
        // iconView.
        viewIdMap.put(R.id.tutorial_modal_close, 8);
    }

    //region Overrides
    @Override
    public void setModel(@Nullable TutorialModel parcelable) {
        // Observes the model in local slot 0 so its change callbacks reach onFieldChange. Any
        // listener on the previous model is replaced.
        this.updateRegistration(0, parcelable);
        this.model = parcelable;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Id 10 is the same id that setVariable routes to this method.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long imageFlags;
        // Snapshot and clear under the lock every flag writer uses, so a change made during
        // binding leaves a new bit for the next pass.
        synchronized (this) {
            imageFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TutorialModel viewModel = model;
        long modelDirty = imageFlags & 3L;
        String subtitle = null;
        String title;
        String description;
        int containerVisibility;
        int progressVisibility;
        boolean titleMissing;
        boolean subtitleMissing;
        boolean descriptionMissing;
        if (modelDirty != 0L) {
            boolean isLoading;
            if (viewModel != null) {
                isLoading = viewModel.isLoading();
                // From here, subtitle holds imageUrl and description holds callToActionText.
                title = viewModel.text;
                subtitle = viewModel.imageUrl;
                description = viewModel.callToActionText;
            } else {
                title = null;
                subtitle = null;
                description = null;
                isLoading = false;
            }

            if (modelDirty != 0L) {
                if (isLoading) {
                    imageFlags |= 2048L;
                    imageFlags |= 2097152L;
                } else {
                    imageFlags |= 1024L;
                    imageFlags |= 1048576L;
                }
            }

            // Loading makes the container INVISIBLE (4, keeps its space) and shows the progress
            // bar. Otherwise the progress bar is GONE (8).
            containerVisibility = isLoading ? 4 : 0;
            progressVisibility = isLoading ? 0 : 8;
            titleMissing = title == null;
            subtitleMissing = subtitle == null;
            descriptionMissing = description == null;
            if ((imageFlags & 3L) != 0L) {
                if (titleMissing) {
                    imageFlags |= 0x20000L;
                } else {
                    imageFlags |= 0x10000L;
                }
            }

            if ((imageFlags & 3L) != 0L) {
                if (subtitleMissing) {
                    imageFlags |= 0x80000L;
                } else {
                    imageFlags |= 0x40000L;
                }
            }

            if ((imageFlags & 3L) != 0L) {
                if (descriptionMissing) {
                    imageFlags |= 0x200L;
                } else {
                    imageFlags |= 0x100L;
                }
            }
        } else {
            // Defaults for a pass with neither bit set; no view is written on such a pass.
            title = null;
            description = null;
            containerVisibility = 0;
            progressVisibility = 0;
            titleMissing = false;
            subtitleMissing = false;
            descriptionMissing = false;
        }

        boolean subtitleEmpty;
        // Only a non-null string reaches isEmpty; bit 0x40000, set when imageUrl is non-null,
        // guards the call.
        if ((imageFlags & 0x40000L) != 0L && subtitle != null) {
            subtitleEmpty = subtitle.isEmpty();
        } else {
            subtitleEmpty = false;
        }

        boolean titleEmpty;
        if ((imageFlags & 0x10000L) != 0L && title != null) {
            titleEmpty = title.isEmpty();
        } else {
            titleEmpty = false;
        }

        boolean descriptionEmpty;
        if ((imageFlags & 0x100L) != 0L && description != null) {
            descriptionEmpty = description.isEmpty();
        } else {
            descriptionEmpty = false;
        }

        long textDirty = imageFlags & 3L;
        int footerVisibility;
        int descriptionVisibility;
        int overlayVisibility;
        int titleVisibility;
        if (textDirty != 0L) {
            // Null counts as empty from here on, so null and "" take the same branch below.
            if (descriptionMissing) {
                descriptionEmpty = true;
            }

            if (titleMissing) {
                titleEmpty = true;
            }

            if (subtitleMissing) {
                subtitleEmpty = true;
            }

            if (textDirty != 0L) {
                if (descriptionEmpty) {
                    imageFlags |= 32L;
                    imageFlags |= 8192L;
                } else {
                    imageFlags |= 16L;
                    imageFlags |= 4096L;
                }
            }

            if ((imageFlags & 3L) != 0L) {
                if (titleEmpty) {
                    imageFlags |= 128L;
                    imageFlags |= 8388608L;
                } else {
                    imageFlags |= 64L;
                    imageFlags |= 4194304L;
                }
            }

            if ((imageFlags & 3L) != 0L) {
                if (subtitleEmpty) {
                    imageFlags |= 8L;
                } else {
                    imageFlags |= 4L;
                }
            }

            // An empty description shows the footer and hides tutorialModalButtonAction. Otherwise the footer is
            // hidden and tutorialModalButtonAction shown.
            footerVisibility = descriptionEmpty ? 0 : 8;
            descriptionVisibility = descriptionEmpty ? 8 : 0;
            // An empty title hides titleView and shows overlayView instead.
            overlayVisibility = titleEmpty ? 0 : 8;
            titleVisibility = titleEmpty ? 8 : 0;
        } else {
            overlayVisibility = 0;
            descriptionVisibility = 0;
            subtitleEmpty = false;
            footerVisibility = 0;
            titleVisibility = 0;
        }

        boolean isCompact;
        // Bit 4 means imageUrl is non-empty; only then is the model asked for isCompact.
        if ((imageFlags & 4L) != 0L && viewModel != null) {
            isCompact = viewModel.isCompact();
        } else {
            isCompact = false;
        }

        long avatarDirty = imageFlags & 3L;
        int avatarVisibility;
        if (avatarDirty != 0L) {
            // An empty or null imageUrl forces compact without consulting the model. For example,
            // imageUrl "" gives subtitleEmpty true, isCompact true and the image GONE. A non-empty
            // imageUrl shows the image only if isCompact() returns false.
            if (subtitleEmpty) {
                isCompact = true;
            }

            if (avatarDirty != 0L) {
                if (isCompact) {
                    imageFlags |= 32768L;
                } else {
                    imageFlags |= 16384L;
                }
            }

            avatarVisibility = isCompact ? 8 : 0;
        } else {
            avatarVisibility = 0;
        }

        // Every view is written together, and only on a pass caused by bit 1 or bit 2. iconView is
        // never written here.
        if ((imageFlags & 3L) != 0L) {
            this.overlayView.setVisibility(overlayVisibility);
            // tutorialModalButtonAction shows the description, not the title.
            TextViewBindingAdapter.setText(this.tutorialModalButtonAction, description);
            this.tutorialModalButtonAction.setVisibility(descriptionVisibility);
            this.footerView.setVisibility(footerVisibility);
            TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleVisibility);
            this.tutorialModalImage.setVisibility(avatarVisibility);
            this.progressBar.setVisibility(progressVisibility);
            this.container.setVisibility(containerVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for id 10. A value of another type throws ClassCastException in the
        // cast.
        boolean result = true;
        if (10 == variableId) {
            this.setModel((TutorialModel) value);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object objectValue, int fieldId) {
        // Only slot 0, registered by setModel, is handled. fieldId 0 sets bit 1; any other field
        // id returns false and does not rebind.
        if (localFieldId != 0) {
            return false;
        } else {
            TutorialModel model = (TutorialModel) objectValue;
            boolean result = false;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    result = true;
                }
            }

            return result;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 2. executeBindings treats bit 1 and bit 2 alike, so no
            // pending update is lost.
            mDirtyFlags = 2L;
        }
        super.requestRebind();
    }
    //endregion
}
