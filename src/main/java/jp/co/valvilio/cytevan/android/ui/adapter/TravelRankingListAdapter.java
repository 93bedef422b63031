/*
 * Renders hotel ranking rows: hotel name, a place built from two name parts, a formatted minimum
 * price, a remote image, a rank badge and a five-star score. getView fills the texts and starts a
 * Volley image load. The listener built by createImageListener sets the badge for positions one to
 * ten once an image or fallback is shown. roundToHalfStar converts the score into whole and half
 * stars for setStarRating. Row views are recycled through ViewHolder, and the image request is
 * kept in the image view's tag so a recycled row can cancel the load it started for an earlier
 * item.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.RankingTravelBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

public class TravelRankingListAdapter extends ArrayAdapter<RankingTravelBean> {

    private LayoutInflater mInflater = null;
    private ImageLoader mImageLoader = null;
    /**
     * Bold typeface applied only to the price text, once per inflated row.
     */
    private Typeface notoSansBoldFace = null;

    /**
     * @param context
     *      the current context for the adapter
     *      Context used to inflate layouts. This should be your Activity.
     * @param objects
     *      an ArrayList of objects you want the adapter to display
     *      You can add more objects later by calling add(Object)
     * @param imageLoader
     *      helper to loading images asynchronously
     * @see ImageLoader#get(String, ImageLoader.ImageListener)
     */
    public TravelRankingListAdapter(Context context, ArrayList<RankingTravelBean> objects, ImageLoader imageLoader) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
        notoSansBoldFace = CommonUtility.getBoldTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_travel, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.list_item_travel_img);
            holder.rank = (ImageView)convertView.findViewById(R.id.list_item_travel_rank_img);
            holder.hotelName =(TextView)convertView.findViewById(R.id.list_item_travel_title);
            holder.hotelPrace = (TextView)convertView.findViewById(R.id.list_item_travel_caption);
            holder.price = (TextView)convertView.findViewById(R.id.list_item_travel_price);
            holder.star1 = (ImageView)convertView.findViewById(R.id.list_item_travel_rank_star1);
            holder.star2 = (ImageView)convertView.findViewById(R.id.list_item_travel_rank_star2);
            holder.star3 = (ImageView)convertView.findViewById(R.id.list_item_travel_rank_star3);
            holder.star4 = (ImageView)convertView.findViewById(R.id.list_item_travel_rank_star4);
            holder.star5 = (ImageView)convertView.findViewById(R.id.list_item_travel_rank_star5);
            holder.url = (TextView)convertView.findViewById(R.id.list_item_travel_url);
            holder.price.setTypeface(notoSansBoldFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RankingTravelBean item = getItem(position);
        if(item.hotelName != null){
            holder.hotelName.setText(item.hotelName);
        }
        // The place text is rebuilt from kenName, or left empty, and tikuName is then appended
        // with no separator; for example "A" and "B" give "AB", and a missing kenName with "B"
        // gives "B".
        if(item.kenName != null){
            holder.hotelPrace.setText(item.kenName);
        } else {
            holder.hotelPrace.setText("");
        }
        if(item.tikuName != null){
            holder.hotelPrace.setText(holder.hotelPrace.getText()+item.tikuName);
        }
        holder.price.setText(CommonUtility.formatNumber(String.valueOf(item.kinMin)));
        String rank_icon_url = String.format(getContext().getString(R.string.format_json_ranking_travel_img_url),item.hotelNo);
        if (rank_icon_url != null) {
            // A recycled row may still be loading the image of the item it showed before.
            // Cancelling that request keeps its late response from overwriting this item's image
            // and badge.
            ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer)holder.imageView.getTag();

            if (oldImageContainer != null) {
                //canceling previous request
                oldImageContainer.cancelRequest();
            }
            //fetching new web image
            ImageLoader.ImageListener listener = createImageListener(holder.imageView, holder.rank, R.drawable.no_image, R.drawable.no_image, (int)getItemId(position)+1);
            // get returns at once with a container for the request, which is stored in the tag so
            // the next bind of this row can cancel it.
            ImageLoader.ImageContainer newImageContainer = mImageLoader.get(rank_icon_url, listener);
            holder.imageView.setTag(newImageContainer);
        }
        if(item.hotelName != null) {
            // The page URL is the format resource with hotelNo filled in twice. It is written only
            // when hotelName is present and cleared otherwise.
            holder.url.setText(String.format(getContext().getString(R.string.format_json_ranking_travel_page_url),item.hotelNo,item.hotelNo));
        } else {
            holder.url.setText("");
        }

        // Splits the rounded score into whole and half stars. For 3.3, roundToHalfStar gives 3.5,
        // Math.round gives 4 and the difference is -0.5, so three full stars and a half. For 3.7
        // it gives 4.0 and the difference is 0, so four full stars.
        float rank = this.roundToHalfStar(item.suScore);
        float value = rank - Math.round(rank);
        if(value == 0) {
            setStarRating(Math.round(rank), false, holder);
        } else if(value > 0) {
            setStarRating(Math.round(rank), true, holder);
        } else if(value < 0) {
            setStarRating(Math.round(rank) - 1, true, holder);
        }

        return convertView;
    }

    /**
     * Builds a Volley listener that shows the loaded bitmap, or the default image while no bitmap
     * is available, or the error image on failure, and sets the rank badge in each of those cases.
     * A resource id of 0 means no fallback, and then neither the image nor the badge changes.
     */
    public ImageLoader.ImageListener createImageListener(final ImageView view, final ImageView rank, final int defaultImageResId,
                                                         final int errorImageResId, final int id) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                    setRankIcon(id, rank);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can call this first with a null bitmap when the image is not cached, so
                // the default image shows until a later call delivers the bitmap.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                    setRankIcon(id, rank);
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                    setRankIcon(id, rank);
                }
            }
        };
    }

    /**
     * Child views found once per inflated row; imageView's tag also carries that row's current
     * ImageLoader request.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView rank;
        TextView hotelName;
        TextView hotelPrace;
        TextView price;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        TextView url;
    }

    /**
     * Rounds a score to a half step by its fractional part: below .5 it becomes the integer part
     * plus .5, otherwise it is rounded to the nearest whole number. Subtracting .01 first keeps
     * whole scores whole: 3.0 gives a fraction of .99, so Math.round keeps 3, while a fraction of
     * 0 would have turned 3.0 into 3.5. A score of exactly 0 returns 0.
     */
    private float roundToHalfStar(float value) {
        float newValue = 0;
        if (value != 0) {
            float newValueHelper = (float) (value - .01);
            newValue = newValueHelper - (int) newValueHelper;

            if (newValue >= .5) {
                newValue = Math.round(value);
            } else if (newValue < .5) {
                newValue = (int) value + .5f;
            }
        }
        return newValue;
    }

    /**
     * Shows the badge drawable for ranks 1 to 10; any other rank, such as row 11, leaves the view
     * as it was.
     */
    private void setRankIcon(int rank, ImageView view) {
        switch(rank) {
            case 1:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_01));
                break;
            case 2:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_02));
                break;
            case 3:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_03));
                break;
            case 4:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_04));
                break;
            case 5:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_05));
                break;
            case 6:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_06));
                break;
            case 7:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_07));
                break;
            case 8:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_08));
                break;
            case 9:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_09));
                break;
            case 10:
                view.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_ranking_10));
                break;
        }
    }

    /**
     * Fills the five star views from left to right. Positions up to rank get icon_star_01, the
     * next position gets icon_star_02 when half is true and icon_star_03 otherwise, and the rest
     * get icon_star_03; for example rank 2 with half gives 01, 01, 02, 03, 03. At rank 5 all five
     * are full and half is ignored. A rank outside 0 to 5 leaves every star unchanged.
     */
    private void setStarRating(int rank, boolean half, ViewHolder viewHolder) {
        switch(rank) {
            case 0:
                if(half){
                    viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_02));
                } else {
                    viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                }
                viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                break;
            case 1:
                viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                if(half){
                    viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_02));
                } else {
                    viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                }
                viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                break;
            case 2:
                viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                if(half){
                    viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_02));
                } else {
                    viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                }
                viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                break;
            case 3:
                viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                //set half star
                if(half){
                    viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_02));
                } else {
                    viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                }
                viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                break;
            case 4:
                viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                //set half star
                if(half){
                    viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_02));
                } else {
                    viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_03));
                }
                break;
            case 5:
                viewHolder.star1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                viewHolder.star5.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_star_01));
                break;
        }
    }

}
