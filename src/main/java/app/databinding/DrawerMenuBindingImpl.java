/*
 * Binds a drawer menu layout to one OblaRiaViewModel and restyles it for one of two themes. The
 * constructor maps the tagged views of the inflated layout into a 68-slot array and hands 41 of
 * them to the parent binding. It binds whichever included rows exist, then schedules a first full
 * pass. setViewModel and observable changes from the view model only set dirty bits under the
 * object lock and request a rebind. executeBindings later takes and clears those bits and, when
 * bit 0x1 or 0x2 is set, reads getPandaTheme once and applies matching backgrounds, start icons,
 * text colors and a font name to every styled view; a null view model gets the default theme.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import app.theme.OblaRiaViewModel;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

/**
 * Adds no view fields of its own: the view references and mViewModel come from the parent binding,
 * and the only state declared here is the three dirty-flag words at the end.
 */
public class DrawerMenuBindingImpl extends DrawerMenuBinding  {

    /**
     * mapBindings walks the view tree under root and fills a 68-slot array indexed by the binding
     * tags in the layout, leaving null in any slot the inflated layout variant does not contain.
     */
    public DrawerMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, null, null));
    }
    /**
     * Slot 0 is the root ScrollView, slots 1 to 41 are the views kept as parent fields, and slots
     * 42 to 67 are the included row layouts; 42 plus 26 includes gives the 68 passed to
     * mapBindings.
     */
    private DrawerMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields this binding listens to, matching
        // registration slot 0 used for the view model in setViewModel and onFieldChange. Each cast
        // must agree with the layout; a slot holding a view of another class throws
        // ClassCastException here.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (View) bindings[30]
            , (View) bindings[37]
            , (View) bindings[25]
            , (View) bindings[15]
            , (View) bindings[8]
            , (View) bindings[21]
            , (FontableTextView) bindings[11]
            , (FontableTextView) bindings[23]
            , (FontableTextView) bindings[13]
            , (FontableTextView) bindings[40]
            , (FontableTextView) bindings[41]
            , (FontableTextView) bindings[38]
            , (FontableTextView) bindings[34]
            , (FontableTextView) bindings[6]
            , (FontableTextView) bindings[18]
            , (FontableTextView) bindings[4]
            , (FontableTextView) bindings[26]
            , (FontableTextView) bindings[27]
            , (FontableTextView) bindings[16]
            , (FontableTextView) bindings[17]
            , (FontableTextView) bindings[12]
            , (FontableTextView) bindings[19]
            , (FontableTextView) bindings[35]
            , (FontableTextView) bindings[33]
            , (FontableTextView) bindings[31]
            , (FontableTextView) bindings[10]
            , (FontableTextView) bindings[32]
            , (FontableTextView) bindings[22]
            , (FontableTextView) bindings[5]
            , (FontableTextView) bindings[39]
            , (FontableTextView) bindings[9]
            , (FontableTextView) bindings[28]
            , (LinearLayout) bindings[1]
            , (FontableTextView) bindings[24]
            , (FontableTextView) bindings[14]
            , (FontableTextView) bindings[2]
            , (FontableTextView) bindings[36]
            , (FontableTextView) bindings[7]
            , (FontableTextView) bindings[29]
            , (FontableTextView) bindings[20]
            );
        // Clears the tags that mapBindings used to locate these views, so each view's tag is free
        // after mapping. This runs after super has assigned the fields, since the fields are what
        // is dereferenced.
        this.headerView.setTag(null);
        this.dividerView.setTag(null);
        this.footerView.setTag(null);
        this.ctaView.setTag(null);
        this.summaryView.setTag(null);
        this.promoView.setTag(null);
        this.closeView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // Bind the included rows that are present in this layout variant
        if (bindings[42] != null) {
            // Each include is bound only when its slot is non-null, because a layout variant
            // without that include leaves the slot empty and casting and binding a null view would
            // fail.
            DrawerMenuRowBinding.bind((View) bindings[42]);
        }
        if (bindings[43] != null) {
            DrawerMenuRowBinding.bind((View) bindings[43]);
        }
        if (bindings[52] != null) {
            DrawerMenuRowBinding.bind((View) bindings[52]);
        }
        if (bindings[53] != null) {
            DrawerMenuRowBinding.bind((View) bindings[53]);
        }
        if (bindings[54] != null) {
            DrawerMenuRowBinding.bind((View) bindings[54]);
        }
        if (bindings[55] != null) {
            DrawerMenuRowBinding.bind((View) bindings[55]);
        }
        if (bindings[56] != null) {
            DrawerMenuRowBinding.bind((View) bindings[56]);
        }
        if (bindings[57] != null) {
            DrawerMenuRowBinding.bind((View) bindings[57]);
        }
        if (bindings[58] != null) {
            DrawerMenuRowBinding.bind((View) bindings[58]);
        }
        if (bindings[59] != null) {
            DrawerMenuRowBinding.bind((View) bindings[59]);
        }
        if (bindings[60] != null) {
            DrawerMenuRowBinding.bind((View) bindings[60]);
        }
        if (bindings[61] != null) {
            DrawerMenuRowBinding.bind((View) bindings[61]);
        }
        // Slots 44 to 51 are visited after 42, 43 and 52 to 67 rather than in numeric order; every
        // slot from 42 to 67 is still checked exactly once.
        if (bindings[44] != null) {
            DrawerMenuRowBinding.bind((View) bindings[44]);
        }
        if (bindings[62] != null) {
            DrawerMenuRowBinding.bind((View) bindings[62]);
        }
        if (bindings[63] != null) {
            DrawerMenuRowBinding.bind((View) bindings[63]);
        }
        if (bindings[64] != null) {
            DrawerMenuRowBinding.bind((View) bindings[64]);
        }
        if (bindings[65] != null) {
            DrawerMenuRowBinding.bind((View) bindings[65]);
        }
        if (bindings[66] != null) {
            DrawerMenuRowBinding.bind((View) bindings[66]);
        }
        if (bindings[67] != null) {
            DrawerMenuRowBinding.bind((View) bindings[67]);
        }
        if (bindings[45] != null) {
            DrawerMenuRowBinding.bind((View) bindings[45]);
        }
        if (bindings[46] != null) {
            DrawerMenuRowBinding.bind((View) bindings[46]);
        }
        if (bindings[47] != null) {
            DrawerMenuRowBinding.bind((View) bindings[47]);
        }
        if (bindings[48] != null) {
            DrawerMenuRowBinding.bind((View) bindings[48]);
        }
        if (bindings[49] != null) {
            DrawerMenuRowBinding.bind((View) bindings[49]);
        }
        if (bindings[50] != null) {
            DrawerMenuRowBinding.bind((View) bindings[50]);
        }
        if (bindings[51] != null) {
            DrawerMenuRowBinding.bind((View) bindings[51]);
        }
        // The styled text views and buttonRow have their tags cleared the same way as the
        // background views above, before the first pass touches them.
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.pointsText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        this.noteText.setTag(null);
        this.typeText.setTag(null);
        this.nameText.setTag(null);
        this.codeText.setTag(null);
        this.priceText.setTag(null);
        this.totalText.setTag(null);
        this.balanceText.setTag(null);
        this.rateText.setTag(null);
        this.countText.setTag(null);
        this.periodText.setTag(null);
        this.startText.setTag(null);
        this.endText.setTag(null);
        this.feeText.setTag(null);
        this.taxText.setTag(null);
        this.discountText.setTag(null);
        this.bonusText.setTag(null);
        this.limitText.setTag(null);
        this.expiryText.setTag(null);
        this.reasonText.setTag(null);
        this.methodText.setTag(null);
        this.buttonRow.setTag(null);
        this.shopText.setTag(null);
        this.orderText.setTag(null);
        this.addressText.setTag(null);
        this.phoneText.setTag(null);
        this.emailText.setTag(null);
        this.memoText.setTag(null);
        this.commentText.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for this root
        // returns this instance.
        setRootTag(root);
        // Called last so the first pass is requested only once every field and tag is in place; it
        // also replaces the all-ones initial flag values with just the full-rebind bit 0x2.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2 and zeroes the other two words. executeBindings tests mask 0x3, so this
     * bit alone reapplies every theme value even when the view model has not changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
                mDirtyFlags_0 = 0;
                mDirtyFlags_1 = 0;
        }
        // Called outside the lock; requestRebind asks the parent to schedule a pass that ends in
        // executeBindings rather than running the bindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads all three words under the same lock the writers hold, so a bit set by setViewModel
        // or onChangeViewModel on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_0 != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 10, the same id passed to notifyPropertyChanged in setViewModel;
     * any other id returns false and changes nothing. A non-null value of another type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((OblaRiaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OblaRiaViewModel ViewModel) {
        // Moves the observer in slot 0 from the previous view model to this one, so later changes
        // reported by the new object arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records that the view model reference changed; together with the 0x3 test in
            // executeBindings this is enough to recompute the whole theme.
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is set before this notification and before the rebind request, so the
        // scheduled pass already sees it.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration this class makes, so any other localFieldId returns
        // false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((OblaRiaViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the view model dirty and returns true, which tells the caller to
     * request a rebind. A change reported for any other property id returns false and is ignored,
     * so a new panda theme value reaches the views only through a whole-object notification,
     * setViewModel or invalidateAll.
     */
    private boolean onChangeViewModel(OblaRiaViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies mDirtyFlags and clears all three words inside the lock, so a flag set while this pass
     * runs lands in the cleared words and schedules another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_0 = 0;
            mDirtyFlags_1 = 0;
        }
        // Reads the field once so the whole pass works on one view model even if setViewModel runs
        // meanwhile.
        OblaRiaViewModel viewModel = mViewModel;
        // false selects the default theme. The null and zero defaults below are never applied,
        // because the block that applies values has the same 0x3 condition as the block that
        // computes them.
        boolean viewModelPandaTheme = false;
        String fontName = null;
        Drawable titleIcon = null;
        Drawable amountIcon = null;
        Drawable dateIcon = null;
        Drawable pointsIcon = null;
        Drawable statusIcon = null;
        Drawable detailIcon = null;
        Drawable noteIcon = null;
        Drawable nameIcon = null;
        Drawable codeIcon = null;
        Drawable priceIcon = null;
        Drawable totalIcon = null;
        Drawable balanceIcon = null;
        Drawable rateIcon = null;
        Drawable periodIcon = null;
        Drawable startIcon = null;
        Drawable endIcon = null;
        Drawable feeIcon = null;
        Drawable taxIcon = null;
        Drawable discountIcon = null;
        Drawable bonusIcon = null;
        Drawable expiryIcon = null;
        Drawable reasonIcon = null;
        Drawable methodIcon = null;
        int headerViewColor = 0;
        int dividerViewColor = 0;
        int footerViewColor = 0;
        int ctaViewColor = 0;
        int summaryViewColor = 0;
        int promoViewColor = 0;
        int closeViewColor = 0;
        int buttonRowColor = 0;
        int titleTextColor = 0;
        int amountTextColor = 0;
        int dateTextColor = 0;
        int pointsTextColor = 0;
        int statusTextColor = 0;
        int detailTextColor = 0;
        int noteTextColor = 0;
        int typeTextColor = 0;
        int nameTextColor = 0;
        int codeTextColor = 0;
        int priceTextColor = 0;
        int totalTextColor = 0;
        int balanceTextColor = 0;
        int rateTextColor = 0;
        int countTextColor = 0;
        int periodTextColor = 0;
        int startTextColor = 0;
        int endTextColor = 0;
        int feeTextColor = 0;
        int taxTextColor = 0;
        int discountTextColor = 0;
        int bonusTextColor = 0;
        int limitTextColor = 0;
        int expiryTextColor = 0;
        int reasonTextColor = 0;
        int methodTextColor = 0;
        int shopTextColor = 0;
        int orderTextColor = 0;
        int addressTextColor = 0;
        int phoneTextColor = 0;
        int emailTextColor = 0;
        int memoTextColor = 0;
        int commentTextColor = 0;

        // Mask 0x3 covers bit 0x1 (view model set or changed) and bit 0x2 (invalidateAll). For
        // example, after only setViewModel, dirtyFlags is 0x1 and 0x1 & 0x3 is 0x1, so the theme
        // is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves viewModelPandaTheme false, so the default-theme resources
            // are still bound rather than the update being skipped.
            if (viewModel != null) {
                viewModelPandaTheme = viewModel.getPandaTheme();
            }
            // This repeats the outer test, so it holds whenever it is reached. Neither mask sets
            // bit 0x1 or 0x2, since their lowest hex digits are 8 and 4, so the bits added here do
            // not change the 0x3 test further down.
            if ((dirtyFlags & 0x3L) != 0) {
                // Mark the flags of the theme branch that was taken
                if (viewModelPandaTheme) {
                    dirtyFlags |= 0xaaaaaaaaaaaaaaa8L;
                } else {
                    dirtyFlags |= 0x5555555555555554L;
                }
            }
            // The panda theme swaps icons, colors and font of every menu row
            reasonTextColor = getColorFromResource(this.reasonText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            // buttonRow gets the theme background color, while headerView, dividerView,
            // footerView, ctaView, summaryView, promoView and closeView all get the group divider
            // color.
            buttonRowColor = getColorFromResource(this.buttonRow, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_background : R.color.drawer_menu_theme_normal_background);
            // Each icon is loaded through AppCompatResources with the text view's own context,
            // which also resolves vector drawables on older platform versions; the lookup is
            // repeated on every pass that reaches this block.
            codeIcon = AppCompatResources.getDrawable(this.codeText.getContext(), viewModelPandaTheme ? R.drawable.ic_point_history_panda : R.drawable.ic_point_history);
            discountTextColor = getColorFromResource(this.discountText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            ctaViewColor = getColorFromResource(this.ctaView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            reasonIcon = AppCompatResources.getDrawable(this.reasonText.getContext(), viewModelPandaTheme ? R.drawable.ic_start_1000_panda : R.drawable.ic_start_1000);
            noteIcon = AppCompatResources.getDrawable(this.noteText.getContext(), viewModelPandaTheme ? R.drawable.ic_coupon_panda : R.drawable.ic_coupon);
            orderTextColor = getColorFromResource(this.orderText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            totalTextColor = getColorFromResource(this.totalText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            pointsIcon = AppCompatResources.getDrawable(this.pointsText.getContext(), viewModelPandaTheme ? R.drawable.ic_feedback_panda : R.drawable.ic_feedback_new);
            nameTextColor = getColorFromResource(this.nameText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            limitTextColor = getColorFromResource(this.limitText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            amountIcon = AppCompatResources.getDrawable(this.amountText.getContext(), viewModelPandaTheme ? R.drawable.ic_edy_panda_new : R.drawable.ic_edy_normal_new);
            periodTextColor = getColorFromResource(this.periodText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            balanceTextColor = getColorFromResource(this.balanceText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            codeTextColor = getColorFromResource(this.codeText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            promoViewColor = getColorFromResource(this.promoView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            feeTextColor = getColorFromResource(this.feeText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            expiryTextColor = getColorFromResource(this.expiryText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            startIcon = AppCompatResources.getDrawable(this.startText.getContext(), viewModelPandaTheme ? R.drawable.ic_rakuten_apps_panda : R.drawable.ic_rakuten_apps);
            endTextColor = getColorFromResource(this.endText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            // feeIcon and discountIcon resolve the same pair of drawables, and so do taxIcon and
            // bonusIcon.
            feeIcon = AppCompatResources.getDrawable(this.feeText.getContext(), viewModelPandaTheme ? R.drawable.ic_rakuten_point_panda_new : R.drawable.ic_rakuten_point_normal_new);
            taxIcon = AppCompatResources.getDrawable(this.taxText.getContext(), viewModelPandaTheme ? R.drawable.ic_services_to_get_rakuten_points_panda : R.drawable.ic_services_to_get_rakuten_points_normal);
            emailTextColor = getColorFromResource(this.emailText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            dateIcon = AppCompatResources.getDrawable(this.dateText.getContext(), viewModelPandaTheme ? R.drawable.ic_point_exchange_other_companies_panda : R.drawable.ic_point_exchange_other_companies_normal);
            commentTextColor = getColorFromResource(this.commentText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            bonusIcon = AppCompatResources.getDrawable(this.bonusText.getContext(), viewModelPandaTheme ? R.drawable.ic_services_to_get_rakuten_points_panda : R.drawable.ic_services_to_get_rakuten_points_normal);
            bonusTextColor = getColorFromResource(this.bonusText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            priceTextColor = getColorFromResource(this.priceText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            // Example: with getPandaTheme() true, titleText gets ic_campaign_panda and
            // drawer_menu_text_color_panda_theme. With false, or with a null view model, it gets
            // ic_campaign and drawer_menu_text_color_default_theme.
            titleIcon = AppCompatResources.getDrawable(this.titleText.getContext(), viewModelPandaTheme ? R.drawable.ic_campaign_panda : R.drawable.ic_campaign);
            methodIcon = AppCompatResources.getDrawable(this.methodText.getContext(), viewModelPandaTheme ? R.drawable.ic_app_usage_panda : R.drawable.ic_app_usage);
            memoTextColor = getColorFromResource(this.memoText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            priceIcon = AppCompatResources.getDrawable(this.priceText.getContext(), viewModelPandaTheme ? R.drawable.ic_point_fun_panda : R.drawable.ic_point_fun);
            noteTextColor = getColorFromResource(this.noteText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            addressTextColor = getColorFromResource(this.addressText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            endIcon = AppCompatResources.getDrawable(this.endText.getContext(), viewModelPandaTheme ? R.drawable.ic_rakuten_cash_panda_new : R.drawable.ic_rakuten_cash_normal_new);
            balanceIcon = AppCompatResources.getDrawable(this.balanceText.getContext(), viewModelPandaTheme ? R.drawable.ic_point_interest_panda : R.drawable.ic_point_interest);
            dividerViewColor = getColorFromResource(this.dividerView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            headerViewColor = getColorFromResource(this.headerView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            summaryViewColor = getColorFromResource(this.summaryView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            pointsTextColor = getColorFromResource(this.pointsText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            rateTextColor = getColorFromResource(this.rateText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            dateTextColor = getColorFromResource(this.dateText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            typeTextColor = getColorFromResource(this.typeText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            detailTextColor = getColorFromResource(this.detailText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            rateIcon = AppCompatResources.getDrawable(this.rateText.getContext(), viewModelPandaTheme ? R.drawable.ic_point_invest_panda_new : R.drawable.ic_point_invest_new);
            phoneTextColor = getColorFromResource(this.phoneText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            periodIcon = AppCompatResources.getDrawable(this.periodText.getContext(), viewModelPandaTheme ? R.drawable.ic_rakuten_stock_panda : R.drawable.ic_rakuten_stock_normal);
            startTextColor = getColorFromResource(this.startText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            countTextColor = getColorFromResource(this.countText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            statusIcon = AppCompatResources.getDrawable(this.statusText.getContext(), viewModelPandaTheme ? R.drawable.ic_logout_panda : R.drawable.ic_logout);
            detailIcon = AppCompatResources.getDrawable(this.detailText.getContext(), viewModelPandaTheme ? R.drawable.ic_member_panda : R.drawable.ic_member);
            footerViewColor = getColorFromResource(this.footerView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            expiryIcon = AppCompatResources.getDrawable(this.expiryText.getContext(), viewModelPandaTheme ? R.drawable.ic_setting_panda : R.drawable.ic_setting);
            taxTextColor = getColorFromResource(this.taxText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            // One font name per pass, shared by every styled text view below; both values are
            // asset file names handed to FontableTextView.setCustomFontName.
            fontName = viewModelPandaTheme ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            discountIcon = AppCompatResources.getDrawable(this.discountText.getContext(), viewModelPandaTheme ? R.drawable.ic_rakuten_point_panda_new : R.drawable.ic_rakuten_point_normal_new);
            totalIcon = AppCompatResources.getDrawable(this.totalText.getContext(), viewModelPandaTheme ? R.drawable.ic_point_guide_panda_new : R.drawable.ic_point_guide_normal_new);
            shopTextColor = getColorFromResource(this.shopText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            amountTextColor = getColorFromResource(this.amountText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            titleTextColor = getColorFromResource(this.titleText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            closeViewColor = getColorFromResource(this.closeView, viewModelPandaTheme ? R.color.drawer_menu_theme_panda_group_divider : R.color.drawer_menu_theme_normal_group_divider);
            methodTextColor = getColorFromResource(this.methodText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            statusTextColor = getColorFromResource(this.statusText, viewModelPandaTheme ? R.color.drawer_menu_text_color_panda_theme : R.color.drawer_menu_text_color_default_theme);
            nameIcon = AppCompatResources.getDrawable(this.nameText.getContext(), viewModelPandaTheme ? R.drawable.ic_bitcoin_invest_panda_new : R.drawable.ic_bitcoin_invest_normal_new);
        }
        // Uses the same 0x3 condition as the computing block, so every value written here was
        // computed earlier in this same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // Converters wraps each int color in a ColorDrawable, and setBackground installs that
            // drawable as the view's background.
            ViewBindingAdapter.setBackground(this.headerView, Converters.convertColorToDrawable(headerViewColor));
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerViewColor));
            ViewBindingAdapter.setBackground(this.footerView, Converters.convertColorToDrawable(footerViewColor));
            ViewBindingAdapter.setBackground(this.ctaView, Converters.convertColorToDrawable(ctaViewColor));
            ViewBindingAdapter.setBackground(this.summaryView, Converters.convertColorToDrawable(summaryViewColor));
            ViewBindingAdapter.setBackground(this.promoView, Converters.convertColorToDrawable(promoViewColor));
            ViewBindingAdapter.setBackground(this.closeView, Converters.convertColorToDrawable(closeViewColor));
            // Each icon row takes its start drawable, then its text color, then the shared font
            // name; only the start drawable is set here.
            TextViewBindingAdapter.setDrawableStart(this.titleText, titleIcon);
            this.titleText.setTextColor(titleTextColor);
            FontableTextView.setCustomFontName(this.titleText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.amountText, amountIcon);
            this.amountText.setTextColor(amountTextColor);
            FontableTextView.setCustomFontName(this.amountText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.dateText, dateIcon);
            this.dateText.setTextColor(dateTextColor);
            FontableTextView.setCustomFontName(this.dateText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.pointsText, pointsIcon);
            this.pointsText.setTextColor(pointsTextColor);
            FontableTextView.setCustomFontName(this.pointsText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.statusText, statusIcon);
            this.statusText.setTextColor(statusTextColor);
            FontableTextView.setCustomFontName(this.statusText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.detailText, detailIcon);
            this.detailText.setTextColor(detailTextColor);
            FontableTextView.setCustomFontName(this.detailText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.noteText, noteIcon);
            this.noteText.setTextColor(noteTextColor);
            FontableTextView.setCustomFontName(this.noteText, fontName);
            // typeText has no icon, so only its color and font change. The same holds for
            // countText, limitText and the seven text views after buttonRow.
            this.typeText.setTextColor(typeTextColor);
            FontableTextView.setCustomFontName(this.typeText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.nameText, nameIcon);
            this.nameText.setTextColor(nameTextColor);
            FontableTextView.setCustomFontName(this.nameText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.codeText, codeIcon);
            this.codeText.setTextColor(codeTextColor);
            FontableTextView.setCustomFontName(this.codeText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.priceText, priceIcon);
            this.priceText.setTextColor(priceTextColor);
            FontableTextView.setCustomFontName(this.priceText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.totalText, totalIcon);
            this.totalText.setTextColor(totalTextColor);
            FontableTextView.setCustomFontName(this.totalText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.balanceText, balanceIcon);
            this.balanceText.setTextColor(balanceTextColor);
            FontableTextView.setCustomFontName(this.balanceText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.rateText, rateIcon);
            this.rateText.setTextColor(rateTextColor);
            FontableTextView.setCustomFontName(this.rateText, fontName);
            this.countText.setTextColor(countTextColor);
            FontableTextView.setCustomFontName(this.countText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.periodText, periodIcon);
            this.periodText.setTextColor(periodTextColor);
            FontableTextView.setCustomFontName(this.periodText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.startText, startIcon);
            this.startText.setTextColor(startTextColor);
            FontableTextView.setCustomFontName(this.startText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.endText, endIcon);
            this.endText.setTextColor(endTextColor);
            FontableTextView.setCustomFontName(this.endText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.feeText, feeIcon);
            this.feeText.setTextColor(feeTextColor);
            FontableTextView.setCustomFontName(this.feeText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.taxText, taxIcon);
            this.taxText.setTextColor(taxTextColor);
            FontableTextView.setCustomFontName(this.taxText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.discountText, discountIcon);
            this.discountText.setTextColor(discountTextColor);
            FontableTextView.setCustomFontName(this.discountText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.bonusText, bonusIcon);
            this.bonusText.setTextColor(bonusTextColor);
            FontableTextView.setCustomFontName(this.bonusText, fontName);
            this.limitText.setTextColor(limitTextColor);
            FontableTextView.setCustomFontName(this.limitText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.expiryText, expiryIcon);
            this.expiryText.setTextColor(expiryTextColor);
            FontableTextView.setCustomFontName(this.expiryText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.reasonText, reasonIcon);
            this.reasonText.setTextColor(reasonTextColor);
            FontableTextView.setCustomFontName(this.reasonText, fontName);
            TextViewBindingAdapter.setDrawableStart(this.methodText, methodIcon);
            this.methodText.setTextColor(methodTextColor);
            FontableTextView.setCustomFontName(this.methodText, fontName);
            // buttonRow only takes a background color; it gets no icon, text color or font.
            ViewBindingAdapter.setBackground(this.buttonRow, Converters.convertColorToDrawable(buttonRowColor));
            // shopText through commentText take text color and font only, with no start drawable.
            this.shopText.setTextColor(shopTextColor);
            FontableTextView.setCustomFontName(this.shopText, fontName);
            this.orderText.setTextColor(orderTextColor);
            FontableTextView.setCustomFontName(this.orderText, fontName);
            this.addressText.setTextColor(addressTextColor);
            FontableTextView.setCustomFontName(this.addressText, fontName);
            this.phoneText.setTextColor(phoneTextColor);
            FontableTextView.setCustomFontName(this.phoneText, fontName);
            this.emailText.setTextColor(emailTextColor);
            FontableTextView.setCustomFontName(this.emailText, fontName);
            this.memoText.setTextColor(memoTextColor);
            FontableTextView.setCustomFontName(this.memoText, fontName);
            this.commentText.setTextColor(commentTextColor);
            FontableTextView.setCustomFontName(this.commentText, fontName);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass. Bit 0x1 means the view model changed and bit 0x2 means a full rebind was
     * requested.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * These two words are only cleared, in invalidateAll and executeBindings, and read in
     * hasPendingBindings. No method in this class sets a bit in them after construction.
     */
    public long mDirtyFlags_0 = 0xffffffffffffffffL;
    public long mDirtyFlags_1 = 0xffffffffffffffffL;
}
