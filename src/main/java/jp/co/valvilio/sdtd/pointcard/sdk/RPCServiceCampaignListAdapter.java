/*
 * Binds a list of campaign DataResponse items into RecyclerView rows. onCreateViewHolder inflates
 * the row layout, and ViewHolder looks up its child views once per row. onBindViewHolder then
 * fills in the title, a date line, a network image and a wrapping row of tag labels, and sends row
 * taps to the OnItemClickListener. The adapter keeps the caller's list reference as it is, so
 * getItemCount and binding always read the caller's current contents.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.flexbox.FlexboxLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.sdtd.pointcard.sdk.api.model.DataResponse;

/**
 * RecyclerView Adapter for service campaigns
 */
class RPCServiceCampaignListAdapter extends RecyclerView.Adapter<RPCServiceCampaignListAdapter.ViewHolder> {

    /**
     * Called with the DataResponse bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(final DataResponse item);
    }

    /**
     * Caller's list, held by reference; nulls are allowed and bind as rows whose views are left
     * untouched.
     */
    private final List<DataResponse> mList;
    /**
     * Used for string, dimension and color lookups and as the context of each label TextView.
     */
    private Context mContext;
    private final OnItemClickListener mListener;

    RPCServiceCampaignListAdapter(final Context context, final List<DataResponse> list, final OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public RPCServiceCampaignListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the root's XML layout params resolve.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rpcsdk_layout_service_campaign_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DataResponse dataResponse = mList.get(position);

        // A null entry returns before any view is touched.
        if (dataResponse == null) {
            return;
        }

        //////set title
        holder.title.setText(dataResponse.getTitle());


        //////set date
        final String startDatetime = parseDate(dataResponse.getStartDatetime());
        // The formatted values are only for display; the branch below tests the raw strings, so a
        // non-empty value that fails to parse still picks its branch and fills in an empty string.
        final String endDatetime = parseDate(dataResponse.getEndDatetime());

        //date exists
        holder.titleDateSeparator.setVisibility(View.VISIBLE);

        //startDatetime not empty, endDatetime empty
        if (!TextUtils.isEmpty(dataResponse.getStartDatetime()) && TextUtils.isEmpty(dataResponse.getEndDatetime())) {
            // Only a start exists, so the one-argument no-end format is used.
            holder.date.setText(String.format(mContext.getString(R.string.rpcsdk_format_campaign_date_no_end_datetime), startDatetime));
        }
        //endDatetime not empty, startDatetime empty
        else if (TextUtils.isEmpty(dataResponse.getStartDatetime()) && !TextUtils.isEmpty(dataResponse.getEndDatetime())) {
            // Only an end exists, so the one-argument no-start format is used.
            holder.date.setText(String.format(mContext.getString(R.string.rpcsdk_format_campaign_date_no_start_datetime), endDatetime));
        }
        //both not empty
        else if (!TextUtils.isEmpty(dataResponse.getStartDatetime()) && !TextUtils.isEmpty(dataResponse.getEndDatetime())) {
            // Both exist: the format takes start then end, in that order.
            holder.date.setText(String.format(mContext.getString(R.string.rpcsdk_format_campaign_date), startDatetime, endDatetime));
        }
        //both empty
        else {
            // With no dates the text is cleared so a recycled row does not show the previous
            // item's range.
            holder.date.setText("");

            //hide separator
            holder.titleDateSeparator.setVisibility(View.INVISIBLE);
        }

        /////set image
        holder.image.setErrorImageResId(R.drawable.rpcsdk_noimage);
        // The default image shows while loading or when the URL is null, and the error image shows
        // if loading fails; both are the same placeholder.
        holder.image.setDefaultImageResId(R.drawable.rpcsdk_noimage);
        // Loads through the shared ImageLoader from RPCManager.INSTANCE.
        holder.image.setImageUrl(dataResponse.getImage(), RPCManager.INSTANCE.getImageLoader());


        //////set onClick methods
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The listener is called with no null check, so a listener must be supplied; the
                // item is captured per bind, so taps report the row's current item.
                mListener.onItemClick(dataResponse);
            }
        });


        ////// Create the label views and attach them to the container
        holder.labelsHolder.removeAllViews();
        // getTags() must not return null; an empty list adds no labels.
        if (!dataResponse.getTags().isEmpty()) {
            for (String label : dataResponse.getTags()) {
                final TextView labelView = new TextView(mContext);

                final FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Right and bottom margins space labels apart along a line and between wrapped
                // lines of the flex container.
                layoutParams.setMargins(
                        0,
                        0,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.rpcsdk_campaign_label_margin_right),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.rpcsdk_campaign_label_margin_bottom)
                );
                labelView.setLayoutParams(layoutParams);

                labelView.setBackgroundResource(R.drawable.rpcsdk_tag_background);

                labelView.setPadding(
                        mContext.getResources().getDimensionPixelOffset(R.dimen.rpcsdk_campaign_label_padding_horizontal),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.rpcsdk_campaign_label_padding_vertical),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.rpcsdk_campaign_label_padding_horizontal),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.rpcsdk_campaign_label_padding_vertical)
                );

                labelView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                labelView.setTextColor(ContextCompat.getColor(mContext, R.color.rpcsdk_font_dark_gray));
                // Size is in dp, not sp, so labels stay 10 dp whatever the user's font scale.
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                labelView.setText(label);

                holder.labelsHolder.addView(labelView);
            }
        }
    }

    /**
     * Turns a timestamp with a numeric zone offset (such as +0900) into year/month/day in the
     * device's default zone, or "" for null, empty or unparsable input; for example, a value
     * ending T23:30:00+0000 shows the next day on a +0900 device.
     */
    private String parseDate(final String dateStr) {

        // New formatters are made on each call, so no SimpleDateFormat instance is shared between
        // calls.
        final SimpleDateFormat parsedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        final SimpleDateFormat outputDate = new SimpleDateFormat("yyyy/MM/dd");

        String formattedDate = "";
        try {
            if (!TextUtils.isEmpty(dateStr)) {
                final Date date = parsedDate.parse(dateStr);
                formattedDate = outputDate.format(date);
            }
        } catch (final ParseException e) {
            // unparsable dates are shown as empty
        }

        return formattedDate;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the row's views, found once per inflated row; the casts throw ClassCastException if
     * the layout's view types change.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final NetworkImageView image;
        public final TextView title;
        public final TextView date;
        public final View titleDateSeparator;
        public final FlexboxLayout labelsHolder;

        public ViewHolder(final View view) {
            super(view);
            image = (NetworkImageView) view.findViewById(R.id.rpcsdk_campaign_image);
            title = (TextView) view.findViewById(R.id.rpcsdk_campaign_title);
            date = (TextView) view.findViewById(R.id.rpcsdk_campaign_date);
            titleDateSeparator = view.findViewById(R.id.rpcsdk_campaign_title_date_separator);
            labelsHolder = (FlexboxLayout) view.findViewById(R.id.rpcsdk_campaign_labels_container);
        }
    }
}
