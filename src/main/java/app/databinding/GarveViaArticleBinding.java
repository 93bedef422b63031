/*
 * Turns the state of one card view model into the visibility, text, font, colour and click
 * settings of a point-media card's views. The constructor maps the inflated views, clears their
 * mapping tags and calls invalidateAll. After that, setRankInfo or a change notification from the
 * observed model sets a dirty bit and requests a rebind. executeBindings takes and clears the bits
 * under the object lock, derives every value from the model and writes the views in one pass.
 * After construction, mDirtyFlags is read and written only inside synchronized (this) blocks, and
 * it is the state these calls share.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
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

import java.util.NoSuchElementException;
import java.util.Objects;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import app.model.Answer;
import androidx.appcompat.content.res.AppCompatResources;
import viewmodel2.GarveViaCardViewModel;

/**
 * Binds one GarveViaCardViewModel, set under variable id 10 and observed as local field 0, to
 * the card's views. In mDirtyFlags, bit 1 means the model changed and bit 2 means a full rebind is
 * needed.
 */
public class GarveViaArticleBinding extends GarveViaArticleBindingBase {

    /** Binds the {@code fragment_point_media_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static GarveViaArticleBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (GarveViaArticleBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_point_media_card);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2, so a new
     * binding always has one full rebind pending.
     */
    public long mDirtyFlags = -1L;
    /**
     * These three views are held here rather than in the base class; the constructor fills them
     * from map slots 17, 25 and 3.
     */
    public final FontableTextView floatingErrorText;
    public final FontableTextView floatingErrorSubText;
    public final View dividerView;

    /**
     * mapBindings walks the inflated root and places each tagged view into a 28-slot array; no
     * include layouts or extra view ids are passed.
     */
    public GarveViaArticleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, null));
    }

    private GarveViaArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match GarveViaArticleBindingBase's constructor. The local field count of 1 is
        // the single observed view model, local field 0.
        super(bindingComponent, root, 1, (LinearLayout) bindings[2], (RelativeLayout) bindings[16], (ImageView) bindings[18], (FontableTextView) bindings[19], (ImageView) bindings[21], (ImageView) bindings[22], (FontableTextView) bindings[26], (FontableTextView) bindings[20], (ImageView) bindings[23], (ImageView) bindings[24], (ImageView) bindings[6], (FontableTextView) bindings[8], (ImageView) bindings[7], (FontableTextView) bindings[15], (FontableTextView) bindings[14], (ImageView) bindings[13], (FontableTextView) bindings[12], (FontableTextView) bindings[4], (FontableTextView) bindings[5], (FontableTextView) bindings[11], (ImageView) bindings[10], (FontableTextView) bindings[9], (ShimmerFrameLayout) bindings[1]);
        // Each mapped view's tag is cleared once it has been taken from the map, and setRootTag
        // then stores this binding on the root view.
        this.headerLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        if (bindings[27] != null) {
            View includedView = (View) bindings[27];
            Objects.requireNonNull(includedView, "rootView");
            LinearLayout includedLayout = (LinearLayout) includedView;
        }
        this.floatingErrorText = (FontableTextView) bindings[17];
        this.floatingErrorText.setTag(null);
        this.floatingErrorSubText = (FontableTextView) bindings[25];
        this.floatingErrorSubText.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.contentLayout.setTag(null);
        this.iconView.setTag(null);
        this.labelText.setTag(null);
        this.arrowIcon.setTag(null);
        this.badgeIcon.setTag(null);
        this.valueText.setTag(null);
        this.subtitleText.setTag(null);
        this.logoIcon.setTag(null);
        this.starIcon.setTag(null);
        this.medalIcon.setTag(null);
        this.rankText.setTag(null);
        this.bannerIcon.setTag(null);
        this.pointsText.setTag(null);
        this.expiryText.setTag(null);
        this.closeIcon.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.chevronIcon.setTag(null);
        this.captionText.setTag(null);
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        // Sets bit 2 and schedules the first executeBindings, so the views are filled even before
        // a model is set, using the null-model values.
        invalidateAll();
    }

    @Override
    public void setRankInfo(GarveViaCardViewModel garveViaCardViewModel) {
        // Moves the local field 0 listener onto the new model, so only the current model's
        // notifications reach onFieldChange.
        updateRegistration(0, garveViaCardViewModel);
        this.rankInfo = garveViaCardViewModel;
        synchronized (this) {
            // Only bit 1 is ORed in here. notifyPropertyChanged(10) tells observers of this
            // binding that its variable changed, and requestRebind schedules executeBindings
            // instead of running it now.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock, so a change that arrives while the views
        // are being written sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GarveViaCardViewModel viewModel = this.rankInfo;
        // Nonzero when bit 1 (model changed), bit 2 (full rebind) or both were pending; only then
        // are the values recomputed and written.
        long viewModelFlags = dirtyFlags & 3L;
        int dividerColor;
        String errorText;
        int headerVisibility;
        int captionVisibility;
        String statusLabel;
        String captionLabel;
        String expiryLabel;
        int medalVisibility;
        String nameLabel;
        int rankVisibility;
        Drawable titleIcon;
        String fontName;
        String pastTitleText;
        int nameVisibility;
        int pointsVisibility;
        String rankLabel;
        String errorSubText;
        boolean contentHidden;
        int contentVisibility;
        String lastArticleLinkText;
        String upcomingTitleText;
        String pointsLabel;
        boolean expiryClickable;
        int expiryVisibility;
        int titleVisibility;
        int statusVisibility;
        if (viewModelFlags != 0L) {
            boolean medalHidden;
            boolean statusHidden;
            boolean headerVisible;
            boolean rankHidden;
            Answer nameAnswer;
            boolean expiryHidden;
            boolean pandaTheme;
            Answer pointsAnswer;
            boolean titleHidden;
            boolean contentVisible;
            // With a null view model every flag is false and every label null. Header and content
            // views then go GONE, while the rank, name, status and other rows stay visible but
            // empty.
            // The card's sections: latest (rank*), upcoming (status*/caption*), previous (name*/expiry*),
            // previous-article list link (points*); a section is hidden when its image failed.
            if (viewModel != null) {
                // The name is hidden when expiry is hidden or there is no name to show
                boolean nameHidden;
                if (!viewModel.getPastArticleFailed()) {
                    String name = viewModel.getDescription();
                    nameHidden = name == null || name.length() == 0;
                } else {
                    nameHidden = true;
                }
                // Picks the first Answer constant whose getValue() equals nameHidden. For example,
                // an empty description gives nameHidden true and selects the first constant that
                // reports true. If no constant matches, the NoSuchElementException escapes
                // executeBindings.
                Answer[] answers = Answer.values();
                int index = 0;
                while (true) {
                    if (index >= answers.length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    if (answers[index].getValue() == nameHidden) {
                        nameAnswer = answers[index];
                        break;
                    }
                    index++;
                }
                pandaTheme = viewModel.isPandaTheme();
                expiryHidden = viewModel.getPastArticleFailed();
                // The upcoming-section texts come straight from these getters: statusText shows
                // the image URL string, captionText the link URL and expiryText the label.
                statusLabel = viewModel.getImageUrl();
                captionLabel = viewModel.getLinkUrl();
                expiryLabel = viewModel.getLabel();
                // Example: loading false, error false and points enabled true gives true. Loading
                // or an error alone gives false. The same first-match lookup as for the name then
                // turns the result into an Answer.
                boolean pointsShown = !viewModel.isLoading() && !viewModel.isError() && viewModel.isPointsEnabled();
                Answer[] pointsAnswers = Answer.values();
                int pointsIndex = 0;
                while (true) {
                    if (pointsIndex >= pointsAnswers.length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    if (pointsAnswers[pointsIndex].getValue() == pointsShown) {
                        pointsAnswer = pointsAnswers[pointsIndex];
                        break;
                    }
                    pointsIndex++;
                }
                // A failed header image hides medalIcon only.
                medalHidden = viewModel.getHeaderImageFailed();
                // The error content (the error texts, default headings) follows the flag the state
                // collector raises on an error and clears when the card is ready: isLoading.
                contentVisible = viewModel.isLoading();
                // When isError is true, the title and subtitle rows (dateText, levelText) go GONE.
                titleHidden = viewModel.isError();
                rankHidden = viewModel.getLatestArticleFailed();
                rankLabel = viewModel.getCategory();
                nameLabel = viewModel.getDescription();
                headerVisible = viewModel.isHeaderVisible();
                statusHidden = viewModel.getUpComingArticleFailed();
                pointsLabel = viewModel.getPastArticleLinkText();
                expiryClickable = viewModel.isExpiryClickable();
            } else {
                headerVisible = false;
                expiryClickable = false;
                contentVisible = false;
                titleHidden = false;
                pointsAnswer = null;
                pandaTheme = false;
                expiryHidden = false;
                nameAnswer = null;
                statusLabel = null;
                captionLabel = null;
                expiryLabel = null;
                medalHidden = false;
                rankLabel = null;
                nameLabel = null;
                rankHidden = false;
                statusHidden = false;
                pointsLabel = null;
            }
            // These ORs change only the local copy, because mDirtyFlags was already cleared. Each
            // test below still sees bit 1 or 2, so every one of its branches runs.
            if (viewModelFlags != 0L) {
                if (pandaTheme) {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x8000000L | 536870912L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L | 268435456L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= contentVisible ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags = dirtyFlags | 4L | 0x10L | 0x1000000L | 0x400000000L | 0x10000000000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= headerVisible ? 131072L : 65536L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= statusHidden ? 137438953472L : 68719476736L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= expiryClickable ? 2147483648L : 1073741824L;
            }
            boolean nameAnswerValue;
            // nameAnswer is null only with a null model, where it reads as false.
            if (nameAnswer != null) {
                nameAnswerValue = nameAnswer.getValue();
            } else {
                nameAnswerValue = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= nameAnswerValue ? 512L : 256L;
            }
            // The Panda theme picks its divider colour and adds a drawable at the start of
            // dateText. The normal theme uses the other colour and no drawable.
            if (pandaTheme) {
                dividerColor = ViewDataBinding.getColorFromResource(this.dividerView, R.color.card_divider_theme_panda);
            } else {
                dividerColor = ViewDataBinding.getColorFromResource(this.dividerView, R.color.card_divider_theme_normal);
            }
            if (pandaTheme) {
                titleIcon = AppCompatResources.getDrawable(this.dateText.getContext(), R.drawable.ic_point_media_title_icon);
            } else {
                titleIcon = null;
            }
            // One of two font file names, applied to every FontableTextView in the write block
            // below.
            fontName = pandaTheme ? "MPLUSRounded1c-Regular.ttf" : "Roboto-Regular.ttf";
            boolean expiryShown = !expiryHidden;
            boolean medalShown = !medalHidden;
            // 0 and 8 are View.VISIBLE and View.GONE. Because contentVisible follows isLoading,
            // the error texts and default headings show while isLoading is true.
            contentVisibility = contentVisible ? 0 : 8;
            contentHidden = !contentVisible;
            boolean titleShown = !titleHidden;
            boolean rankShown = !rankHidden;
            // These fixed strings do not depend on the model, but they are still read and set on
            // every pass that writes the views.
            errorText = this.floatingErrorText.getResources().getString(R.string.floating_error_view_text);
            pastTitleText = this.subtitleText.getResources().getString(R.string.point_media_past_title_text);
            lastArticleLinkText = this.valueText.getResources().getString(R.string.point_media_last_article_list_link);
            upcomingTitleText = this.labelText.getResources().getString(R.string.point_media_upcoming_title_text);
            errorSubText = this.floatingErrorSubText.getResources().getString(R.string.floating_error_view_sub_text);
            headerVisibility = headerVisible ? 0 : 8;
            // The caption follows the upcoming-article failure just like the status row:
            // statusHidden true gives 8 for both.
            captionVisibility = statusHidden ? 8 : 0;
            boolean statusShown = !statusHidden;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= expiryShown ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= medalShown ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                // Only when the content is hidden (isLoading false, or no model) are bits
                // 0x200000000 and 0x80000000000 set; they gate the model title and subtitle reads
                // below.
                if (contentHidden) {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x80000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x40000000000L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= titleShown ? 32768L : 16384L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= rankShown ? 524288L : 262144L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= statusShown ? 8388608L : 4194304L;
            }
            boolean pointsAnswerValue;
            if (pointsAnswer != null) {
                pointsAnswerValue = pointsAnswer.getValue();
            } else {
                pointsAnswerValue = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= pointsAnswerValue ? 549755813888L : 274877906944L;
            }
            // Trace: nameAnswerValue true (name hidden) gives 8, GONE; pointsAnswerValue true
            // (points shown) gives 0. With a null model both read false, so the name row stays
            // visible and the points row goes GONE.
            nameVisibility = nameAnswerValue ? 8 : 0;
            expiryVisibility = expiryShown ? 0 : 8;
            titleVisibility = titleShown ? 0 : 8;
            pointsVisibility = pointsAnswerValue ? 0 : 8;
            statusVisibility = statusShown ? 0 : 8;
            medalVisibility = medalShown ? 0 : 8;
            rankVisibility = rankShown ? 0 : 8;
        } else {
            // Reached only when neither bit 1 nor bit 2 was set. These placeholders are never
            // written, because the write block also requires those bits.
            pastTitleText = null;
            lastArticleLinkText = null;
            upcomingTitleText = null;
            errorSubText = null;
            rankLabel = null;
            headerVisibility = 0;
            fontName = null;
            contentVisibility = 0;
            errorText = null;
            pointsLabel = null;
            rankVisibility = 0;
            medalVisibility = 0;
            contentHidden = false;
            statusLabel = null;
            titleIcon = null;
            titleVisibility = 0;
            nameVisibility = 0;
            expiryVisibility = 0;
            expiryClickable = false;
            pointsVisibility = 0;
            dividerColor = 0;
            captionLabel = null;
            statusVisibility = 0;
            captionVisibility = 0;
            expiryLabel = null;
            nameLabel = null;
        }
        String subTitle;
        // Example: a model with isLoading false sets the bit, so getSubtitle() is read. isLoading
        // true leaves the bit clear, and the default text below takes over. A null model yields
        // null either way.
        if ((dirtyFlags & 0x200000000L) != 0L && viewModel != null) {
            subTitle = viewModel.getSubtitle();
        } else {
            subTitle = null;
        }
        // Same gate as the subtitle, reading getTitle() only while the content is hidden and a
        // model exists.
        String title = (dirtyFlags & 0x80000000000L) != 0L && viewModel != null ? viewModel.getTitle() : null;
        long bindFlags = dirtyFlags & 3L;
        if (bindFlags != 0L) {
            // While the content is visible, the title and subtitle show their default texts
            if (!contentHidden) {
                // The defaults overwrite whatever was read above. With contentHidden true the
                // model's title and subtitle stay; with a null model both stay null.
                subTitle = this.levelText.getResources().getString(R.string.point_media_sub_title_default_value);
            }
            if (!contentHidden) {
                title = this.dateText.getResources().getString(R.string.point_media_title_default_value);
            }
        } else {
            title = null;
            subTitle = null;
        }
        // Every view is written in this one block, whether bit 1 or bit 2 triggered the pass; no
        // per-view check limits which ones are updated.
        if (bindFlags != 0L) {
            this.headerLayout.setVisibility(headerVisibility);
            TextViewBindingAdapter.setText(this.floatingErrorText, errorText);
            TextViewBindingAdapter.setText(this.floatingErrorSubText, errorSubText);
            // floatingErrorSubText's visibility follows contentVisibility, while floatingErrorText
            // keeps its layout visibility and only receives its text.
            this.floatingErrorSubText.setVisibility(contentVisibility);
            // The colour int is wrapped as a ColorDrawable and set as the divider's background.
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerColor));
            this.contentLayout.setVisibility(contentVisibility);
            this.iconView.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.labelText, upcomingTitleText);
            this.labelText.setVisibility(contentVisibility);
            FontableTextView.setCustomFontName(this.labelText, fontName);
            this.arrowIcon.setVisibility(contentVisibility);
            this.badgeIcon.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.valueText, lastArticleLinkText);
            this.valueText.setVisibility(contentVisibility);
            FontableTextView.setCustomFontName(this.valueText, fontName);
            TextViewBindingAdapter.setText(this.subtitleText, pastTitleText);
            this.subtitleText.setVisibility(contentVisibility);
            FontableTextView.setCustomFontName(this.subtitleText, fontName);
            this.logoIcon.setVisibility(contentVisibility);
            this.starIcon.setVisibility(contentVisibility);
            // medalIcon is the only view driven by the header image failure.
            this.medalIcon.setVisibility(medalVisibility);
            TextViewBindingAdapter.setText(this.rankText, rankLabel);
            this.rankText.setVisibility(rankVisibility);
            FontableTextView.setCustomFontName(this.rankText, fontName);
            // bannerIcon shares rankText's visibility, so the latest-article row hides as a whole.
            this.bannerIcon.setVisibility(rankVisibility);
            TextViewBindingAdapter.setText(this.pointsText, pointsLabel);
            this.pointsText.setVisibility(pointsVisibility);
            FontableTextView.setCustomFontName(this.pointsText, fontName);
            // expiryText and closeIcon share one clickable flag and one visibility, so the pair is
            // enabled or hidden together.
            this.expiryText.setClickable(expiryClickable);
            TextViewBindingAdapter.setText(this.expiryText, expiryLabel);
            this.expiryText.setVisibility(expiryVisibility);
            FontableTextView.setCustomFontName(this.expiryText, fontName);
            this.closeIcon.setClickable(expiryClickable);
            this.closeIcon.setVisibility(expiryVisibility);
            TextViewBindingAdapter.setText(this.nameText, nameLabel);
            this.nameText.setVisibility(nameVisibility);
            FontableTextView.setCustomFontName(this.nameText, fontName);
            TextViewBindingAdapter.setText(this.levelText, subTitle);
            this.levelText.setVisibility(titleVisibility);
            FontableTextView.setCustomFontName(this.levelText, fontName);
            // A null drawable, as in the normal theme, removes the start icon from dateText.
            TextViewBindingAdapter.setDrawableStart(this.dateText, titleIcon);
            TextViewBindingAdapter.setText(this.dateText, title);
            this.dateText.setVisibility(titleVisibility);
            FontableTextView.setCustomFontName(this.dateText, fontName);
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
            this.statusText.setVisibility(statusVisibility);
            FontableTextView.setCustomFontName(this.statusText, fontName);
            // chevronIcon follows the status row, not the caption.
            this.chevronIcon.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.captionText, captionLabel);
            this.captionText.setVisibility(captionVisibility);
            FontableTextView.setCustomFontName(this.captionText, fontName);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock as the writers. The result is true from construction
        // until the first executeBindings, and again after any setRankInfo, accepted change
        // notification or invalidateAll.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by bit 2. Either bit makes
            // executeBindings redo everything, so no update is dropped.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model registered in setRankInfo, is handled; any other id
        // returns false and marks nothing dirty.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeRankInfo((GarveViaCardViewModel) object, fieldId);
    }

    private boolean onChangeRankInfo(GarveViaCardViewModel rankInfo, int fieldId) {
        // Only field id 0 marks the model dirty. A notification naming any other property id
        // returns false and sets no bit; returning true lets the base class request the rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 is accepted. A value that is not a GarveViaCardViewModel makes the
        // cast throw ClassCastException.
        if (10 != variableId) {
            // Returning false tells the caller this binding holds no variable with that id.
            return false;
        }
        setRankInfo((GarveViaCardViewModel) variable);
        return true;
    }
}
