/*
 * Turns an InAppMessageViewModel into the state of a message row: the text and visibility of three
 * labels, three icons, the left layout's background colour and whether the right layout shows.
 * setPointInfoModel and onFieldChange set dirty bit 1, and invalidateAll sets bit 2. Both only
 * schedule a rebind. executeBindings later snapshots and clears mDirtyFlags under the same lock,
 * and recomputes every view value when either bit is set. The model's type string picks one of
 * four styles (notice, warn, success, otherwise info) through local branch bits that never go back
 * into mDirtyFlags.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import inappmessage.InAppMessageViewModel;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Binds an InAppMessageViewModel to a message row with three icons and three labels, plus a right
 * layout that shows only for top messages.
 */
public class InAppMessageBinding extends InAppMessageBindingBase {

    //region Constructors
    public InAppMessageBinding(DataBindingComponent mBindingComponent, View itemView) {
        // Collects the row's 8 tagged views into an array in one pass, with no included layouts
        // and no id-based lookup. The private constructor then unpacks the slots.
        this(mBindingComponent, itemView, ViewDataBinding.mapBindings(mBindingComponent, itemView, 8,
                                                          (androidx.databinding.ViewDataBinding.IncludedLayouts) null,
                                                          null));
    }

    // Receives the views mapped once by the public constructor and hands them to the superclass.
    private InAppMessageBinding(DataBindingComponent mBindingComponent, View itemView, Object[] childViews) {
        // Slots are cast by index. The layout's binding tags must put LinearLayouts at 0 and 5,
        // ImageViews at 1, 2 and 4, and FontableTextViews at 3, 6 and 7, or construction throws
        // ClassCastException.
        super(mBindingComponent, itemView, 1, (LinearLayout) childViews[0], (LinearLayout) childViews[5],
              (ImageView) childViews[4], (ImageView) childViews[1], (ImageView) childViews[2],
              (FontableTextView) childViews[6], (FontableTextView) childViews[7], (FontableTextView) childViews[3]);
        // Marks everything dirty. invalidateAll below replaces this with bit 2, which still makes
        // the first executeBindings bind every view.
        mDirtyFlags = -1L;

        // Clears the binding tags that mapBindings matched on, once each view has been picked up.
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.iconOne.setTag(null);
        this.iconTwo.setTag(null);
        this.iconThree.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);

        // Stores this binding on the root view so it can be found again from that view.
        this.setRootTag(itemView);
        this.invalidateAll();
    }

    //endregion

    //region Fields
    public long mDirtyFlags;
    //endregion

    //region Overrides
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean valid = false;
        // Only variable id 10 is handled, the same id setPointInfoModel notifies; any other id
        // returns false. A value of the wrong type throws ClassCastException in the cast.
        if (10 == variableId) {
            this.setPointInfoModel((InAppMessageViewModel)value);
            valid = true;
        }

        return valid;
    }

    @Override
    public void setPointInfoModel(@Nullable InAppMessageViewModel pointInfoModel) {
        // Registers a listener on the model in local slot 0, replacing one on any previous model,
        // so its change callbacks reach onFieldChange with localFieldId 0.
        this.updateRegistration(0, pointInfoModel);
        this.mPointInfoModel = pointInfoModel;

        // Bit 1 marks the model as changed. executeBindings reads and clears the flags under this
        // same lock, so a change cannot slip between its read and its reset.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(10);
        // Only schedules executeBindings; no view is touched here.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending flags atomically. A change arriving during this pass sets
        // new bits and triggers a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        InAppMessageViewModel model = mPointInfoModel;
        // Bit 1 (model set or changed) and bit 2 (invalidateAll) both mean every value below must
        // be recomputed.
        long modelDirty = dirtyFlags & 3L;
        String labelThreeText;
        String labelTwoText;
        String labelOneText;
        String type;
        Drawable arrowDrawable;
        boolean isNotice;
        int labelThreeVisibility;
        int labelTwoVisibility;
        int iconThreeVisibility;
        int labelOneVisibility;
        int rightLayoutVisibility;
        int iconTwoVisibility;
        if (modelDirty != 0L) {
            String labelTwoSuffix;
            boolean isTop;
            if (model != null) {
                labelThreeText = model.labelThreeText;
                labelTwoSuffix = model.labelTwoSuffix;
                isTop = model.isTop;
                labelTwoText = model.labelTwoText;
                labelOneText = model.labelOneText;
                type = model.type;
            } else {
                labelThreeText = null;
                labelTwoSuffix = null;
                type = null;
                labelTwoText = null;
                labelOneText = null;
                isTop = false;
            }

            // These bits only record the branch taken, in this local copy. mDirtyFlags is never
            // updated from them.
            if (modelDirty != 0L) {
                if (isTop) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 536870912L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 268435456L;
                }
            }

            boolean labelThreeValid;
            boolean hasLabelTwo;
            boolean hasLabelOne;
            if (model != null) {
                // Whether label three shows is left to the model's isLabelThreeValid. The other
                // two labels are checked here for non-empty text.
                labelThreeValid = model.isLabelThreeValid(labelThreeText);
                // Label two needs both its text and its suffix non-empty, even though only
                // labelTwoText is displayed. For example, text "A" with an empty suffix hides it.
                hasLabelTwo = labelTwoText != null && labelTwoText.length() != 0
                        && labelTwoSuffix != null && labelTwoSuffix.length() != 0;
                hasLabelOne = labelOneText != null && labelOneText.length() != 0;
            } else {
                labelThreeValid = false;
                hasLabelTwo = false;
                hasLabelOne = false;
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (labelThreeValid) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (hasLabelTwo) {
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1073741824L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (hasLabelOne) {
                    dirtyFlags |= 131072L;
                    dirtyFlags |= 134217728L;
                } else {
                    dirtyFlags |= 65536L;
                    dirtyFlags |= 67108864L;
                }
            }

            // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. The right layout is GONE for every
            // non-top message.
            rightLayoutVisibility = isTop ? 0 : 8;
            // Top messages get the top arrow and all others the bottom one, resolved through
            // iconOne's context.
            arrowDrawable = isTop
                    ? AppCompatResources.getDrawable(this.iconOne.getContext(), R.drawable.ic_inappmsg_arrow_top)
                    : AppCompatResources.getDrawable(this.iconOne.getContext(), R.drawable.ic_inappmsg_arrow_bottom);
            if (type != null) {
                // A null type is not a notice, and neither is any other string. equals is
                // case-sensitive, so "Notice" is not a notice.
                isNotice = type.equals("notice");
            } else {
                isNotice = false;
            }

            // A non-notice sets 0x1000, 0x400000 and 0x1000000, which open the warn, success and
            // info lookups below. A notice skips them all.
            if ((dirtyFlags & 3L) != 0L) {
                if (isNotice) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x800000L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x400000L | 0x1000000L;
                }
            }

            // leftLayout and labelThree both take this value at the end, so they hide together
            // when label three is not valid.
            labelThreeVisibility = labelThreeValid ? 0 : 8;
            labelTwoVisibility = hasLabelTwo ? 0 : 8;
            boolean labelOneMissing = !hasLabelOne;
            labelOneVisibility = hasLabelOne ? 0 : 8;
            // iconTwo and iconThree swap. With label one present, iconThree is VISIBLE and iconTwo
            // INVISIBLE; without it, the reverse. INVISIBLE keeps the hidden icon's space in the
            // row.
            iconThreeVisibility = hasLabelOne ? 0 : 4;
            if ((dirtyFlags & 3L) != 0L) {
                if (labelOneMissing) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            iconTwoVisibility = labelOneMissing ? 0 : 4;
        } else {
            // Reached only when neither bit 1 nor bit 2 is set. These defaults are never applied,
            // because the final view updates are skipped too.
            arrowDrawable = null;
            labelThreeText = null;
            type = null;
            labelTwoText = null;
            labelOneText = null;
            isNotice = false;
            labelThreeVisibility = 0;
            labelTwoVisibility = 0;
            labelOneVisibility = 0;
            iconThreeVisibility = 0;
            rightLayoutVisibility = 0;
            iconTwoVisibility = 0;
        }

        boolean isWarn;
        // 0x1401000 is the union of the three non-notice bits, so this block runs only when the
        // type is not "notice".
        if ((dirtyFlags & 0x1401000L) != 0L) {
            if (model != null) {
                type = model.type;
            }

            if (type != null) {
                isWarn = type.equals("warn");
            } else {
                isWarn = false;
            }

            // Each non-notice bit gets a warn or non-warn companion bit. The non-warn ones
            // (0x40000, 0x100000, 0x100000000) open the success/info block below.
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (isWarn) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            if ((dirtyFlags & 0x1000L) != 0L) {
                if (isWarn) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }

            if ((dirtyFlags & 0x1000000L) != 0L) {
                if (isWarn) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            isWarn = false;
        }

        int infoOrSuccessColor;
        Drawable iconTwoDrawable;
        Drawable iconThreeDrawable;
        // 0x100140000 is the union of the three non-warn bits, so success or info styling is
        // computed only for types that are neither notice nor warn. For example, "success" gives
        // bg_message_success and the success icon on both icons, while null or "error" gives
        // bg_message_info and the info icon.
        if ((dirtyFlags & 0x100140000L) != 0L) {
            boolean isSuccess;
            if (type != null) {
                isSuccess = type.equals("success");
            } else {
                isSuccess = false;
            }

            if ((dirtyFlags & 0x100000000L) != 0L) {
                if (isSuccess) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if ((dirtyFlags & 0x40000L) != 0L) {
                if (isSuccess) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if ((dirtyFlags & 0x100000L) != 0L) {
                if (isSuccess) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }

            // getColorFromResource resolves the colour through leftLayout's context.
            infoOrSuccessColor = (dirtyFlags & 0x100000000L) != 0L
                    ? ViewDataBinding.getColorFromResource(this.leftLayout,
                    isSuccess ? R.color.bg_message_success : R.color.bg_message_info) : 0;

            if ((dirtyFlags & 0x40000L) != 0L) {
                iconThreeDrawable = AppCompatResources.getDrawable(this.iconThree.getContext(),
                                         isSuccess ? R.drawable.ic_inappmsg_success : R.drawable.ic_inappmsg_info);
            } else {
                iconThreeDrawable = null;
            }

            if ((dirtyFlags & 0x100000L) != 0L) {
                iconTwoDrawable = AppCompatResources.getDrawable(this.iconTwo.getContext(),
                                         isSuccess ? R.drawable.ic_inappmsg_success : R.drawable.ic_inappmsg_info);
            } else {
                iconTwoDrawable = null;
            }
        } else {
            iconTwoDrawable = null;
            iconThreeDrawable = null;
            infoOrSuccessColor = 0;
        }

        // For a warn message, the warning icon fills the slot the skipped success/info block left
        // null. For a notice (bit 0x400000 clear), the drawable is reset to null before the notice
        // icon is set below.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (isWarn) {
                iconThreeDrawable = AppCompatResources.getDrawable(this.iconThree.getContext(),
                                         R.drawable.ic_inappmsg_warning);
            }
        } else {
            iconThreeDrawable = null;
        }

        if ((dirtyFlags & 0x1000L) != 0L) {
            if (isWarn) {
                iconTwoDrawable = AppCompatResources.getDrawable(this.iconTwo.getContext(),
                                         R.drawable.ic_inappmsg_warning);
            }
        } else {
            iconTwoDrawable = null;
        }

        // For a non-notice, this is the warn colour for "warn" and otherwise the success/info
        // colour already resolved. A notice gets 0 here and its own colour below. For example,
        // type "warn" has bit 0x1000000 and isWarn set, giving bg_message_warn.
        int backgroundColor = (dirtyFlags & 0x1000000L) != 0L
                ? isWarn ? ViewDataBinding.getColorFromResource(this.leftLayout, R.color.bg_message_warn)
                : infoOrSuccessColor : 0;
        long bindDirty = dirtyFlags & 3L;
        Drawable iconTwoImage;
        if (bindDirty != 0L) {
            // Notice styling is applied last and overrides the rest: the notice icon on both
            // iconTwo and iconThree, and the bg_message_notice colour.
            iconTwoImage = isNotice
                    ? AppCompatResources.getDrawable(this.iconTwo.getContext(), R.drawable.ic_inappmsg_notice)
                    : iconTwoDrawable;
            if (isNotice) {
                iconThreeDrawable = AppCompatResources.getDrawable(this.iconThree.getContext(),
                                         R.drawable.ic_inappmsg_notice);
            }

            if (isNotice) {
                backgroundColor = ViewDataBinding.getColorFromResource(this.leftLayout, R.color.bg_message_notice);
            }
        } else {
            iconTwoImage = null;
            iconThreeDrawable = null;
            backgroundColor = 0;
        }

        if (bindDirty != 0L) {
            // convertColorToDrawable wraps the int colour in a ColorDrawable. All views are
            // written in one pass, and only when bit 1 or bit 2 was set.
            ViewBindingAdapter.setBackground(leftLayout, Converters.convertColorToDrawable(backgroundColor));
            leftLayout.setVisibility(labelThreeVisibility);
            rightLayout.setVisibility(rightLayoutVisibility);
            ImageViewBindingAdapter.setImageDrawable(iconOne,
                                                     arrowDrawable);
            // iconOne's visibility follows label one, not isTop; only its drawable depends on
            // isTop.
            iconOne.setVisibility(labelOneVisibility);
            ImageViewBindingAdapter.setImageDrawable(iconTwo,
                                                     iconTwoImage);
            iconTwo.setVisibility(iconTwoVisibility);
            ImageViewBindingAdapter.setImageDrawable(iconThree,
                                                     iconThreeDrawable);
            iconThree.setVisibility(iconThreeVisibility);
            TextViewBindingAdapter.setText(labelOne,
                                           labelOneText);
            labelOne.setVisibility(labelOneVisibility);
            TextViewBindingAdapter.setText(labelTwo,
                                           labelTwoText);
            labelTwo.setVisibility(labelTwoVisibility);
            TextViewBindingAdapter.setText(labelThree,
                                           labelThreeText);
            labelThree.setVisibility(labelThreeVisibility);
        }
    }

    /**
     * True while a model change or invalidateAll is waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so a pending bit 1 is replaced. Bit 2 alone still forces
            // a full recompute, because executeBindings tests both bits together.
            mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        // Only slot 0, the model registered by setPointInfoModel, is observed; any other slot
        // returns false.
        if (localFieldId != 0) {
            return false;
        } else {
            InAppMessageViewModel model = (InAppMessageViewModel)value;
            boolean result = false;
            // Only fieldId 0 marks the model dirty. Any other property id returns false and starts
            // no rebind.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    result = true;
                }
            }

            return result;
        }
    }

    //endregion
}
