package jp.co.valvilio.sdtd.pointcard.sdk.utility;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import c.b.b.o.g_2;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerEntry;

public class RPCBannerAdapter extends PagerAdapter {

    public List<BannerEntry> bannerEntries;

    public final ImageLoader imageLoader;

    public OnItemClickListener itemClickListener;

    /**
     * bannerEntries and itemClickListener start null and are assigned through the public fields.
     */
    public RPCBannerAdapter(ImageLoader loader) {
        imageLoader = loader;
    }

    @Override
    public int getCount() {
        if(bannerEntries == null) return 0;
        // With two or more entries, two extra wrap pages are added, so 3 entries give 5 pages. A
        // single entry gets no extra pages.
        return bannerEntries.size() > 1 ? bannerEntries.size()+2 : bannerEntries.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        View rpcItemView = inflater.inflate(R.layout.rpcsdk_viewpager_image, container, false);
        // destroyItem removes this same view, which isViewFromObject matches by identity.
        container.addView(rpcItemView);

        ImageView rpcImageDisplay = (ImageView)rpcItemView.findViewById(R.id.image_display);
        ImageView rpcImageDisplayFull = (ImageView)rpcItemView.findViewById(R.id.full_image_display);
        TextView rpcTextDisplay = (TextView)rpcItemView.findViewById(R.id.image_text_display);


        //ViewPager will loop from 0 to last item. So if there are more than 1 items, by incrementing it by 2 will
        // Give a fake item at position 0, making item 0 into 1, and another fake item at the last item position.
        // If the item size is 1 then don't add item since there is no looping in 1 item to display.
        if(bannerEntries.size() > 1) {
            // With 3 entries, page 0 maps to entry 2, pages 1 to 3 map to entries 0 to 2, and page
            // 4 maps to entry 0.
            if (position == 0)
                position = bannerEntries.size() - 1;
            else if (position == bannerEntries.size() + 1)
                position = 0;
            else
                position = position - 1;
        }

        BannerEntry entry = bannerEntries.get(position);
        // Because the id is the entry index, a wrap page and its real page open the same banner.
        rpcItemView.setId(position);
        rpcTextDisplay.setVisibility(View.GONE);
        rpcImageDisplay.setVisibility(View.GONE);
        rpcImageDisplayFull.setVisibility(View.VISIBLE);

        // A null or empty image URL skips loading.
        if(!TextUtils.isEmpty(entry.getImage())) {
            imageLoader.get(entry.getImage(), new g_2(R.drawable.rpcsdk_banner_default_full_view,
                    rpcImageDisplayFull, 0), 0, 0, ImageView.ScaleType.CENTER_INSIDE);
        }
        // The view id holds the entry index, so the click can find its banner
        rpcItemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                BannerEntry clicked = bannerEntries.get(v.getId());
                // Banners without a link ignore taps. onShowMessage is never called from this
                // adapter.
                if (!TextUtils.isEmpty(clicked.getLink())) {
                    itemClickListener.onOpenUrl(clicked.getLink());
                }
            }
        });

        return rpcItemView;
    }

    public interface OnItemClickListener {
        void onOpenUrl(String link);
        void onShowMessage(String message);
    }
}
