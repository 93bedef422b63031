/*
 * The constructor looks up every child view once from the root with plain findViewById and checks
 * none of them, so a field is null when the layout lacks its id. The view model is stored for
 * callers and is null until setViewModel runs, and the binding itself never reads it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import jp.co.valvilio.cytevan.android.R;
import viewmodel.SpuDisplayCardViewModel;

/** Binding of layout fragment_spu_display_card: the SPU card's texts, lists and shimmer. */
public final class SpuDisplayBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvSpuTitle;
    public final TextView tvSpuHighlightTimes;
    public final TextView tvSpuMoreTitle;
    public final TextView tvSpuMoreTime;
    public final TextView tvSpuMorePostfix;
    /**
     * The lookup is cast to ShimmerFrameLayout, so this id must be on such a view or binding
     * throws ClassCastException.
     */
    public final ShimmerFrameLayout shimmerLayoutSpuDisplay;
    public final RecyclerView recyclerViewRecommend;
    public final RecyclerView recyclerviewMessage;
    private SpuDisplayCardViewModel viewModel;

    private SpuDisplayBinding(View rootView) {
        this.rootView = rootView;
        tvSpuTitle = rootView.findViewById(R.id.tv_spu_title);
        tvSpuHighlightTimes = rootView.findViewById(R.id.tv_spu_highlight_times);
        tvSpuMoreTitle = rootView.findViewById(R.id.tv_spu_more_title);
        tvSpuMoreTime = rootView.findViewById(R.id.tv_spu_more_time);
        tvSpuMorePostfix = rootView.findViewById(R.id.tv_spu_more_postfix);
        shimmerLayoutSpuDisplay = rootView.findViewById(R.id.shimmer_layout_spu_display);
        recyclerViewRecommend = rootView.findViewById(R.id.recycler_view_recommend);
        recyclerviewMessage = rootView.findViewById(R.id.recyclerview_message);
    }

    public static SpuDisplayBinding bind(View rootView) {
        return new SpuDisplayBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public SpuDisplayCardViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Replaces any earlier model, and passing null clears it.
     */
    public void setViewModel(SpuDisplayCardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
