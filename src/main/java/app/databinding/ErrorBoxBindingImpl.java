/*
 * Drives a list screen's loading, error, empty and list states from a NotificationBoxViewModel.
 * The constructor maps 13 view slots, hands six of them (one an included bar binding) to
 * PointFundListBinding and keeps six more as its own fields. setViewModel and the model's
 * whole-object change notifications set dirty bit 0x1 and request a rebind. executeBindings takes
 * and clears the bits under the lock, reads six model values once, turns each into a visibility or
 * a text, and writes all ten views in one block only if bit 0x1 or 0x2 was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import notification.push.NotificationBoxViewModel;

public class ErrorBoxBindingImpl extends PointFundListBinding
{

    /**
     * toolbar_container and error_panda carry no binding tag, so this map tells mapBindings to put
     * them in slots 11 and 12 by id; the tagged views use slots 0 to 10.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.toolbar_container, 11);
        viewIdMap.put(R.id.error_panda, 12);
    }
    public final ProgressBar progressBar;
    public final LinearLayout loadingContainer;
    public final FontableTextView messageText;
    public final RelativeLayout errorContainer;
    public final FontableTextView titleText2;
    public final FontableTextView reloadText;

    public ErrorBoxBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 13 must cover the highest index, 12; slot 11 holds a raw View that the
        // next constructor wraps with PointBarBinding.bind, or null if that id was not found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }
    private ErrorBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[12]
            , (FontableTextView) bindings[8]
            , (RecyclerView) bindings[10]
            , (FontableTextView) bindings[6]
            , (FontableTextView) bindings[3]
            , bindings[11] != null ? PointBarBinding.bind((View) bindings[11]) : null
            );
        // Clears the tags mapBindings used to place each view, the root included, before marking
        // the root as owned by this binding.
        this.titleText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.loadingContainer = (LinearLayout) bindings[2];
        this.loadingContainer.setTag(null);
        this.messageText = (FontableTextView) bindings[4];
        this.messageText.setTag(null);
        this.errorContainer = (RelativeLayout) bindings[5];
        this.errorContainer.setTag(null);
        this.titleText2 = (FontableTextView) bindings[7];
        this.titleText2.setTag(null);
        this.reloadText = (FontableTextView) bindings[9];
        this.reloadText.setTag(null);
        this.list.setTag(null);
        this.footerText.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Discards any earlier bits and leaves only 0x2, which executeBindings treats like a
            // model change, so every view is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only variable; other ids return false, and a value that is not a
        // NotificationBoxViewModel throws ClassCastException.
        if (10 == variableId) {
            setViewModel((NotificationBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NotificationBoxViewModel ViewModel) {
        // Moves observer slot 0 onto the new model, so its notifications arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NotificationBoxViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(NotificationBoxViewModel ViewModel, int fieldId) {
        // Only the whole-object notification, field id 0, marks the model dirty; a single-property
        // notification returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the same lock the setters use, so a change arriving
        // mid-bind sets a fresh bit and its requestRebind schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationBoxViewModel viewModel = this.mViewModel;
        long changed = dirtyFlags & 0x3L;
        String message;
        boolean showEmpty;
        int visibleVisibility;
        boolean notVisible;
        int showMessageVisibility;
        int pendingUpdateVisibility;
        String reloadLabel;
        int showEmptyVisibility;
        int notFirstLoadVisibility;

        if (changed != 0) {
            boolean visible;
            boolean isFirstLoad;
            boolean showMessage;
            boolean hasPendingUpdate;
            // A null model falls back to every flag false and a null message.
            if (viewModel != null) {
                visible = viewModel.getVisible();
                isFirstLoad = viewModel.isFirstLoad();
                showMessage = viewModel.getShowMessage();
                hasPendingUpdate = viewModel.getHasPendingUpdate();
                message = viewModel.getMessage();
                showEmpty = viewModel.getShowEmpty();
            } else {
                message = null;
                showEmpty = false;
                visible = false;
                hasPendingUpdate = false;
                isFirstLoad = false;
                showMessage = false;
            }
            if (changed != 0) {
                dirtyFlags |= visible ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= showMessage ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasPendingUpdate ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= showEmpty ? 0x8L : 0x4L;
            }
            // Visibilities are View.VISIBLE (0) or View.GONE (8), so hidden views also give up
            // their layout space.
            visibleVisibility = visible ? View.VISIBLE : View.GONE;
            notVisible = !visible;
            boolean notFirstLoad = !isFirstLoad;
            showMessageVisibility = showMessage ? View.VISIBLE : View.GONE;
            pendingUpdateVisibility = hasPendingUpdate ? View.VISIBLE : View.GONE;
            showEmptyVisibility = showEmpty ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (notFirstLoad) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            notFirstLoadVisibility = notFirstLoad ? View.VISIBLE : View.GONE;
            // During the first load the footer reads notification_box_reload; once isFirstLoad()
            // returns false it switches to generic_box_reload.
            reloadLabel = notFirstLoad ? footerText.getResources().getString(R.string.generic_box_reload)
                    : footerText.getResources().getString(R.string.notification_box_reload);
        } else {
            reloadLabel = null;
            message = null;
            showEmpty = false;
            showEmptyVisibility = 0;
            visibleVisibility = 0;
            notVisible = false;
            pendingUpdateVisibility = 0;
            notFirstLoadVisibility = 0;
            showMessageVisibility = 0;
        }
        // The list is shown only when the view model is neither visible nor showing the empty state.
        boolean showList;
        // Bit 0x80 was set above only when visible is false, so it stands in for notVisible here.
        // Example: visible false and showEmpty false give showList true and the list VISIBLE; a
        // null model takes this path too.
        if ((dirtyFlags & 0x80L) != 0) {
            showList = !showEmpty;
        } else {
            showList = false;
        }
        long changedAgain = dirtyFlags & 0x3L;
        int listVisibility;
        if (changedAgain != 0) {
            if (!notVisible) {
                showList = false;
            }
            if (changedAgain != 0) {
                dirtyFlags |= showList ? 0x8000L : 0x4000L;
            }
            listVisibility = showList ? View.VISIBLE : View.GONE;
        } else {
            listVisibility = 0;
        }
        // Trace for a null model: titleText, errorContainer, titleText2 and emptyText are VISIBLE
        // because isFirstLoad is false, while progressBar, loadingContainer, reloadText and
        // footerText are GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setVisibility(notFirstLoadVisibility);
            this.progressBar.setVisibility(pendingUpdateVisibility);
            this.loadingContainer.setVisibility(showEmptyVisibility);
            TextViewBindingAdapter.setText(this.messageText, message);
            this.errorContainer.setVisibility(notFirstLoadVisibility);
            this.titleText2.setVisibility(notFirstLoadVisibility);
            this.reloadText.setVisibility(visibleVisibility);
            this.list.setVisibility(listVisibility);
            TextViewBindingAdapter.setText(this.footerText, reloadLabel);
            this.footerText.setVisibility(showMessageVisibility);
            this.emptyText.setVisibility(notFirstLoadVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
