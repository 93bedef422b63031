/*
 * Wraps one of two layouts in a single ViewBinding: bind checks the root's type, looks up that
 * layout's required children and calls the matching constructor, which records a variant. Variant
 * 0 keeps a RecyclerView and a nested PointBarBinding under a RelativeLayout, variant 1 four image
 * and text views under a ConstraintLayout, and variant 2 only the shared fields. rootView,
 * firstView and secondView give each variant the same shape, and getRoot reads variant to cast the
 * root back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.cytevan.android.R;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import androidx.viewbinding.ViewBinding;

public final class MultiRootBinding implements ViewBinding {

    // Tells which constructor built this binding and so which type the root view has.
    public final int variant;

    public final Object rootView;

    /**
     * Holds the list in variant 0 and the item image in variant 1; secondView likewise holds the
     * toolbar binding or the chevron.
     */
    public final Object firstView;

    public final Object secondView;

    // Variant 1 (point_campaign_item): the item image, the chevron, the title and the service name.
    public ImageView ivPointCampaignItemImage;
    public ImageView imageView4;
    public FontableTextView tvTitle;
    public FontableTextView tvServiceName;

    // Variant 0 (fragment_copy_right): the list and the included toolbar.
    public RecyclerView content;
    public PointBarBinding holder;

    /**
     * Used by bind for a ConstraintLayout root; b and c are stored twice, as firstView and
     * secondView and as the named fields.
     */
    public MultiRootBinding(ConstraintLayout a, ImageView b,
                            ImageView c, FontableTextView d,
                            FontableTextView e) {
        this.variant = 1;
        this.rootView = a;
        this.firstView = b;
        this.secondView = c;
        this.ivPointCampaignItemImage = b;
        this.imageView4 = c;
        this.tvTitle = d;
        this.tvServiceName = e;
    }

    /**
     * Sets only variant, rootView, firstView and secondView; every named view field stays null.
     */
    public MultiRootBinding(ConstraintLayout a, FontableTextView b,
                            ConstraintLayout c, ImageView d,
                            FontableTextView e) {
        this.variant = 2;
        this.rootView = a;
        this.firstView = c;
        this.secondView = d;
    }

    /**
     * bind passes null for b and c, and neither is stored.
     */
    public MultiRootBinding(RelativeLayout a, FontableTextView b,
                            FontableTextView c, RecyclerView d,
                            PointBarBinding e) {
        this.variant = 0;
        this.rootView = a;
        this.firstView = d;
        this.secondView = e;
        this.content = d;
        this.holder = e;
    }

    /**
     * Binds fragment_copy_right (a RelativeLayout root: the list {@code content} and the included
     * toolbar {@code toolbar_container}) or point_campaign_item (a ConstraintLayout root). A
     * missing view throws, naming its id, as generated bindings do.
     */
    public static MultiRootBinding bind(View rootView) {
        // Holds the id being looked up, so a break out of missingId leaves the id of the missing
        // view: a root lacking tv_title breaks right after id = R.id.tv_title, and the message
        // names that id.
        int id;
        missingId: {
            // Any root that is not a RelativeLayout takes the point_campaign_item path and is cast
            // to ConstraintLayout once all four children are found.
            if (rootView instanceof RelativeLayout) {
                id = R.id.content;
                RecyclerView content = ViewBindings.findChildViewById(rootView, id);
                if (content == null) {
                    break missingId;
                }
                id = R.id.toolbar_container;
                View holder = ViewBindings.findChildViewById(rootView, id);
                if (holder == null) {
                    break missingId;
                }
                // The toolbar child is bound separately through PointBarBinding.bind, and that
                // result becomes holder.
                return new MultiRootBinding((RelativeLayout) rootView, null, null, content,
                        PointBarBinding.bind(holder));
            }
            id = R.id.iv_point_campaign_item_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.imageView4;
            ImageView chevron = ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }
            id = R.id.tv_title;
            FontableTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_service_name;
            FontableTextView serviceName = ViewBindings.findChildViewById(rootView, id);
            if (serviceName == null) {
                break missingId;
            }
            return new MultiRootBinding((ConstraintLayout) rootView, image, chevron, title, serviceName);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Variant 0 returns the RelativeLayout root; 1, 2 and any other value reach the
        // ConstraintLayout cast.
        switch (variant) {
            case 0:

                return (RelativeLayout) rootView;
            case 1:
            case 2:
            default:
                switch (variant) {
                    case 1:
                    default:
                        return (ConstraintLayout) rootView;
                }
        }
    }
}
