/*
 * Binds a PointInfoViewModel to a term-point card that shows either the available term points or a
 * zero-points block, plus a pending-grant or confirm line, an expiry label and time, and a points
 * label. setViewModel and whole-object change notifications set dirty bit 0x1 and request a
 * rebind. executeBindings snapshots and clears the bits under the lock, works out texts,
 * backgrounds, fonts and visibilities from the model in two passes, and writes all eleven views
 * only when bit 0x1 or 0x2 was set. Between the passes, single bits in the local snapshot carry
 * earlier outcomes into later checks.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.viewmodel2.PointInfoViewModel;

public class TermPointBindingImpl extends PointInfoItemBinding
{

    /**
     * view_term_layout carries no binding tag, so it is placed in slot 12 by id and passed last to
     * the superclass constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view_term_layout, 12);
    }

    public TermPointBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root at 0, eleven tagged views at 1 to 11 and the id-mapped layout at 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }
    private TermPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FontableTextView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (FontableTextView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (FontableTextView) bindings[11]
            , (FontableTextView) bindings[9]
            , (FontableTextView) bindings[10]
            , (FontableTextView) bindings[7]
            , (FontableTextView) bindings[8]
            , (FontableTextView) bindings[6]
            , (FontableTextView) bindings[5]
            , (LinearLayout) bindings[12]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Clears the tags mapBindings read to place each view, then marks the root and schedules
        // the first full bind through invalidateAll.
        this.titleText.setTag(null);
        this.buttonLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites every bit with 0x2 alone, which forces executeBindings to recompute and
            // rewrite all views.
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
        // Only variable id 10 is handled; other ids return false, and a value that is not a
        // PointInfoViewModel throws ClassCastException.
        if (10 == variableId) {
            setViewModel((PointInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PointInfoViewModel ViewModel) {
        // Moves observer slot 0 onto the new model, so its notifications reach onFieldChange with
        // localFieldId 0.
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
                return onChangeViewModel((PointInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PointInfoViewModel ViewModel, int fieldId) {
        // Field id 0 is the whole-object notification; other property ids return false and leave
        // the bits alone.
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
        // Taking and clearing the bits in one locked step means a setter that runs mid-bind sets a
        // new bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PointInfoViewModel viewModel = this.mViewModel;
        // Masks the snapshot down to the two bits meaning the model changed or everything was
        // invalidated.
        long changed = dirtyFlags & 0x3L;
        String pointsLabel = null;
        Object pendingPoints = null;
        String expiryLabel;
        boolean pointsLabelNull;
        String pendingPointsText;
        boolean expiryLabelNull;
        boolean onlyWithinMonth;
        int expiryTimeVisibility;
        String font;
        String confirmText;
        int availableVisibility;
        String availablePointsText;
        String limitedPointText;
        String zeroTermPointText;
        String expiryTimeText;
        Drawable zeroBackground;
        int zeroVisibility;
        Drawable availableBackground;
        String noLimitPointText;

        if (changed != 0) {
            boolean investmentAvailable;
            Long availablePoints;
            Long expiryTime;
            String storedLocale;
            // A null model means null texts and numbers, investmentAvailable false and, further
            // down, no locale match.
            if (viewModel != null) {
                // pendingGrantPoints is kept as an Object; only whether it is null and its
                // formatted text are used.
                pendingPoints = viewModel.pendingGrantPoints;
                investmentAvailable = viewModel.isPanda;
                pointsLabel = viewModel.pointsLabel;
                // The term (limited) points: zero shows zero_term_point.
                availablePoints = viewModel.getTermPoints();
                expiryLabel = viewModel.expiryDateText;
                expiryTime = viewModel.expiryDateTime;
                storedLocale = viewModel.storedLocale;
            } else {
                storedLocale = null;
                pointsLabel = null;
                availablePoints = null;
                expiryLabel = null;
                expiryTime = null;
                investmentAvailable = false;
            }
            if (changed != 0) {
                if (investmentAvailable) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x40000L | 0x4000000L;
            }
            // Each number goes to String.format with number_format as it is, null included;
            // whether its view shows is decided separately.
            pendingPointsText = String.format(thirdText.getResources().getString(R.string.number_format), pendingPoints);
            Context context = buttonLayout.getContext();
            // isPanda selects the rounded panda background and the MPLUSRounded1c font, otherwise
            // the gray shape and the Roboto font; the font goes to titleText, firstText and
            // seventhText.
            zeroBackground = investmentAvailable ? AppCompatResources.getDrawable(context, R.drawable.term_limit_bg_panda_rounded)
                    : AppCompatResources.getDrawable(context, R.drawable.shape_cor_fil_gray);
            availableBackground = investmentAvailable ? AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.term_limit_bg_panda_rounded)
                    : AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.shape_cor_fil_gray);
            font = investmentAvailable ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            pointsLabelNull = pointsLabel == null;
            availablePointsText = String.format(sixthText.getResources().getString(R.string.number_format), availablePoints);
            // safeUnbox turns a null Long into 0, so missing term points count as zero and show
            // the zero-points block.
            long availablePointsValue = ViewDataBinding.safeUnbox(availablePoints);
            expiryLabelNull = expiryLabel == null;
            // These four fixed strings are read from resources again on every pass, whatever the
            // model holds.
            confirmText = firstText.getResources().getString(R.string.confirm);
            limitedPointText = seventhText.getResources().getString(R.string.limited_point);
            noLimitPointText = titleText.getResources().getString(R.string.no_t_limit_point);
            zeroTermPointText = subtitleText.getResources().getString(R.string.zero_term_point);
            expiryTimeText = String.format(fifthText.getResources().getString(R.string.number_format), expiryTime);
            boolean expiryTimeNull = expiryTime == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (pointsLabelNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (expiryLabelNull) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= expiryTimeNull ? 0x800000000L : 0x400000000L;
            }
            // onlyWithinMonth is true only for that exact storedLocale value; it decides between
            // the confirm line and the pending-points line.
            if (storedLocale != null) {
                onlyWithinMonth = storedLocale.equals("ONLY_WITHIN_A_MONTH_LESS_THAN_THREE_POINTS");
            } else {
                onlyWithinMonth = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (onlyWithinMonth) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x1000000000L;
                }
            }
            // Example: 150 term points give rootLayout VISIBLE and buttonLayout GONE; null or 0
            // give the reverse; a negative count passes neither test and hides both.
            boolean hasAvailablePoints = availablePointsValue > 0L;
            boolean noAvailablePoints = availablePointsValue == 0L;
            // A null expiry time hides fifthText.
            expiryTimeVisibility = expiryTimeNull ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasAvailablePoints ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= noAvailablePoints ? 0x2000000L : 0x1000000L;
            }
            availableVisibility = hasAvailablePoints ? View.VISIBLE : View.GONE;
            zeroVisibility = noAvailablePoints ? View.VISIBLE : View.GONE;
        } else {
            font = null;
            zeroBackground = null;
            noLimitPointText = null;
            expiryLabel = null;
            zeroTermPointText = null;
            availableBackground = null;
            limitedPointText = null;
            expiryTimeText = null;
            pendingPointsText = null;
            confirmText = null;
            availablePointsText = null;
            onlyWithinMonth = false;
            expiryLabelNull = false;
            zeroVisibility = 0;
            pointsLabelNull = false;
            availableVisibility = 0;
            expiryTimeVisibility = 0;
        }
        boolean pointsLabelEmpty;
        // Bit 0x400 was set above only for a non-null pointsLabel, so isEmpty runs only then; a
        // null label is forced to empty in the next block.
        if ((dirtyFlags & 0x400L) != 0 && pointsLabel != null) {
            pointsLabelEmpty = pointsLabel.isEmpty();
        } else {
            pointsLabelEmpty = false;
        }
        // The confirm text is also hidden when there are no pending points.
        boolean hideConfirm = (dirtyFlags & 0x1000L) != 0 && pendingPoints == null;
        // The ternary binds after &&, so isEmpty runs only when bit 0x100000000 (expiry label not
        // null) is set and the label is not null.
        boolean expiryLabelEmpty = (dirtyFlags & 0x100000000L) != 0 && expiryLabel != null ? expiryLabel.isEmpty() : false;
        // Bit 0x2000000000 means onlyWithinMonth, so pending points can show only in that case and
        // only when non-null.
        boolean showPendingPoints = (dirtyFlags & 0x2000000000L) != 0 && pendingPoints != null;
        long changedAgain = dirtyFlags & 0x3L;
        int confirmVisibility;
        int expiryLabelVisibility;
        int pointsLabelVisibility;
        int pendingPointsVisibility;
        // Second pass: null labels count as empty, onlyWithinMonth hides the confirm line, and
        // without it the pending line stays hidden. Example: the within-a-month locale with 40
        // pending points gives firstText GONE and thirdText VISIBLE; another locale with 40 gives
        // firstText VISIBLE and thirdText GONE.
        if (changedAgain != 0) {
            if (pointsLabelNull) {
                pointsLabelEmpty = true;
            }
            if (onlyWithinMonth) {
                hideConfirm = true;
            }
            if (expiryLabelNull) {
                expiryLabelEmpty = true;
            }
            if (!onlyWithinMonth) {
                showPendingPoints = false;
            }
            if (changedAgain != 0) {
                dirtyFlags |= pointsLabelEmpty ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hideConfirm ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= expiryLabelEmpty ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= showPendingPoints ? 0x20000L : 0x10000L;
            }
            confirmVisibility = hideConfirm ? View.GONE : View.VISIBLE;
            expiryLabelVisibility = expiryLabelEmpty ? View.GONE : View.VISIBLE;
            pointsLabelVisibility = pointsLabelEmpty ? View.GONE : View.VISIBLE;
            pendingPointsVisibility = showPendingPoints ? View.VISIBLE : View.GONE;
        } else {
            pendingPointsVisibility = 0;
            pointsLabelVisibility = 0;
            confirmVisibility = 0;
            expiryLabelVisibility = 0;
        }
        // sixthText and seventhText get no visibility call here, so they keep the visibility they
        // already have.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, noLimitPointText);
            FontableTextView.setCustomFontName(this.titleText, font);
            ViewBindingAdapter.setBackground(this.buttonLayout, zeroBackground);
            this.buttonLayout.setVisibility(zeroVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, zeroTermPointText);
            ViewBindingAdapter.setBackground(this.rootLayout, availableBackground);
            // rootLayout and buttonLayout get the same background choice, but at most one of them
            // is VISIBLE at a time.
            this.rootLayout.setVisibility(availableVisibility);
            TextViewBindingAdapter.setText(this.firstText, confirmText);
            this.firstText.setVisibility(confirmVisibility);
            FontableTextView.setCustomFontName(this.firstText, font);
            TextViewBindingAdapter.setText(this.secondText, expiryLabel);
            this.secondText.setVisibility(expiryLabelVisibility);
            TextViewBindingAdapter.setText(this.thirdText, pendingPointsText);
            this.thirdText.setVisibility(pendingPointsVisibility);
            TextViewBindingAdapter.setText(this.fourthText, pointsLabel);
            this.fourthText.setVisibility(pointsLabelVisibility);
            TextViewBindingAdapter.setText(this.fifthText, expiryTimeText);
            this.fifthText.setVisibility(expiryTimeVisibility);
            TextViewBindingAdapter.setText(this.sixthText, availablePointsText);
            TextViewBindingAdapter.setText(this.seventhText, limitedPointText);
            FontableTextView.setCustomFontName(this.seventhText, font);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
