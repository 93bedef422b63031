/*
 * Feeds a RecyclerView with term-limited point entries. setList swaps in the list and refreshes
 * it, getItemCount caps the display at four rows, and each bound row shows an end date and a
 * formatted point amount. Every row view shares the one click listener passed to the constructor.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.sdtd.pointcard.sdk.api.model.TermPointInfo;

public class LimitedTermPointsAdapter extends RecyclerView.Adapter<LimitedTermPointsAdapter.LimitedTermPointsViewHolder> {
    private List<TermPointInfo> mLimitedTermPointsList;
    private View.OnClickListener mClickListener;

    public LimitedTermPointsAdapter(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }


    @Override
    public LimitedTermPointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rpcsdk_layout_list_item_limited_point, parent, false);
        // The same listener goes on every row, so it can tell rows apart only by the clicked view
        // itself.
        view.setOnClickListener(mClickListener);
        return new LimitedTermPointsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LimitedTermPointsViewHolder holder, int position) {
        TermPointInfo pointInfo = mLimitedTermPointsList.get(position);
        // Keeps the first ten characters of the end value and turns hyphens into slashes, so
        // year-month-day becomes year/month/day. A value shorter than ten characters throws here.
        holder.limitedTermEnd.setText(pointInfo.getTermEnd().substring(0, 10).replace("-", "/"));
        holder.limitedTermPoints.setText(RPCUtils.formatPoints(pointInfo.getTermPoint()));
    }

    @Override
    public int getItemCount() {
        // show at most four entries
        if (mLimitedTermPointsList.size() > 4){
            return 4;
        }else {
            return mLimitedTermPointsList.size();
        }
    }

    /**
     * Call this before the list lays out, because getItemCount and onBindViewHolder read this list
     * directly. The reference is kept as given.
     */
    public void setList(List<TermPointInfo> limitedTermPointsList) {
        mLimitedTermPointsList = limitedTermPointsList;
        notifyDataSetChanged();
    }

    static class LimitedTermPointsViewHolder extends RecyclerView.ViewHolder {
        TextView limitedTermEnd;
        TextView limitedTermPoints;

        LimitedTermPointsViewHolder(View itemView) {
            super(itemView);
            limitedTermEnd = itemView.findViewById(R.id.item_limited_term_end);
            limitedTermPoints = itemView.findViewById(R.id.item_limited_term_points);
        }
    }
}
