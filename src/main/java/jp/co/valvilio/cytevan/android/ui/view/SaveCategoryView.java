/*
 * Shows nine fixed category sections from one inflated layout, each a ListView filled from a CSV
 * asset named in a string array resource. The constructor inflates the layout and bolds the
 * section titles. setContent then looks up the list views and the container, gives each list the
 * caller's item click listener, and starts a worker thread. That thread reads all nine lists into
 * fields and posts message 1 to the handler, which attaches an adapter to each list and gives the
 * container a height computed from the row counts. setContent must run before any loading, because
 * it assigns the context and the views that the later steps use.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.data.DataCategory;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.adapter.SaveOrUseCategoryAdapter;

/**
 * Accumulate category list.
 * 
 */
public class SaveCategoryView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Caller's listener. It may be null, in which case onItemClick drops the event; setContent
     * gives this same object to every list view.
     */
    private AdapterView.OnItemClickListener mItemClickListener = null;

    private Context mContext = null;

    /**
     * Category rows for each section, written by loadCategories on the worker thread and read by
     * the handler only after its message arrives; each stays null until then.
     */
    private ArrayList<DataCategory> shoppingList = null;
    private ArrayList<DataCategory> travelList = null;
    private ArrayList<DataCategory> moneyList = null;
    private ArrayList<DataCategory> entameList = null;
    private ArrayList<DataCategory> lifeList = null;
    private ArrayList<DataCategory> foodList = null;
    private ArrayList<DataCategory> giftList = null;
    private ArrayList<DataCategory> businessList = null;
    private ArrayList<DataCategory> freeList = null;

    /**
     * Outer container whose height the handler sets after loading; null until setContent runs.
     */
    private LinearLayout container = null;

    // listView encapsulation.
    private ListView shopping = null;
    private ListView travel = null;
    private ListView money = null;
    private ListView entame = null;
    private ListView life = null;
    private ListView food = null;
    private ListView gift = null;
    private ListView business = null;
    private ListView free = null;

    /** file names of the category csv files. */
    private String[] fileName = null;


    /**
     * Constructor.
     * 
     * @param context - activity context.
     * @param itemClickListener - listener for which the view has been clicked
     */
    public SaveCategoryView(Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context);

        mItemClickListener = itemClickListener;

        // Inflates save_category with this view as parent, so findViewById on this view finds the
        // title, list and container ids used below and in setContent.
        LayoutInflater.from(context).inflate(R.layout.save_category, this);

        // Sets bold typeface for all the titles.
        Typeface boldTypeface = CommonUtility.getBoldTypeface(context);

        ((TextView) findViewById(R.id.list_item_accumulate_category_title_shopping))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_travel))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_money))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_entame))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_life))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_food))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_gift))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_business))
                .setTypeface(boldTypeface);
        ((TextView) findViewById(R.id.list_item_accumulate_category_title_free))
                .setTypeface(boldTypeface);

    }

    /**
     * Forwards the click with the same arguments; a null listener makes the click a no-op.
     */
    private void dispatchItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    @ReplaceMethod
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tracker.d();
        // Tracker.a returns an id for this call, and the finally block passes it back so the
        // closing call runs even if the listener throws.
        int trackingId = Tracker.a(this, "onItemClick");
        try {
            dispatchItemClick(parent, view, position, id);
        } finally {
            Tracker.a(trackingId);
        }
    }

    /**
     * Set content of view.
     * 
     * @param context - activity context.
     */
    public void setContent(Context context) {
        // Kept for loadCategories and the handler, which both run later and use this context
        // rather than the constructor's.
        mContext = context;

        container = (LinearLayout)
                findViewById(R.id.list_item_accumulate_category_container);
        // set Shopping category detail list view.
        shopping = (ListView) findViewById(R.id.list_item_accumulate_category_list_shopping);
        // set Travel category detail list view.
        travel = (ListView) findViewById(R.id.list_item_accumulate_category_list_travel);
        // set Money category detail list view.
        money = (ListView) findViewById(R.id.list_item_accumulate_category_list_money);
        // set Entertainment category detail list view.
        entame = (ListView) findViewById(R.id.list_item_accumulate_category_list_entame);
        // set Life category detail list view.
        life = (ListView) findViewById(R.id.list_item_accumulate_category_list_life);
        // set Food and drink category detail list view.
        food = (ListView) findViewById(R.id.list_item_accumulate_category_list_food);
        // set Gift Card category detail list view.
        gift = (ListView) findViewById(R.id.list_item_accumulate_category_list_gift);
        // set Business category detail list view.
        business = (ListView) findViewById(R.id.list_item_accumulate_category_list_business);
        // set Others category detail list view.
        free = (ListView) findViewById(R.id.list_item_accumulate_category_list_free);

        // call when list item is clicked.
        shopping.setOnItemClickListener(mItemClickListener);
        // The list views get the caller's listener directly, not this view, so clicks on their
        // rows do not pass through this class's onItemClick.
        shopping.setVisibility(View.VISIBLE);

        travel.setOnItemClickListener(mItemClickListener);
        travel.setVisibility(View.VISIBLE);

        money.setOnItemClickListener(mItemClickListener);
        money.setVisibility(View.VISIBLE);

        entame.setOnItemClickListener(mItemClickListener);
        entame.setVisibility(View.VISIBLE);

        life.setOnItemClickListener(mItemClickListener);
        life.setVisibility(View.VISIBLE);

        food.setOnItemClickListener(mItemClickListener);
        food.setVisibility(View.VISIBLE);

        gift.setOnItemClickListener(mItemClickListener);
        gift.setVisibility(View.VISIBLE);

        business.setOnItemClickListener(mItemClickListener);
        business.setVisibility(View.VISIBLE);

        free.setOnItemClickListener(mItemClickListener);
        free.setVisibility(View.VISIBLE);

        // execute loading categories in a thread to avoid too much time consume in main thread.
        // then notify main thread to set adapter.
        new Thread(new Runnable() {

            @Override
            @ReplaceMethod
            public void run() {
                int trackingId = Tracker.a(this, "run");
                try {
                    loadCategories();
                } finally {
                    Tracker.a(trackingId);
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread started by setContent, so the resource read and the nine asset
     * loads happen off the thread that set up the views.
     */
    private void loadCategories() {

        // The array must hold at least nine names. Indexes 0 to 8 map in order to shopping,
        // travel, money, entame, life, food, gift, business and free, matching the list views the
        // handler fills.
        fileName = mContext.getResources().getStringArray(R.array.csv_accumulate_items);
        shoppingList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[0]);
        travelList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[1]);
        moneyList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[2]);
        entameList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[3]);
        lifeList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[4]);
        foodList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[5]);
        giftList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[6]);
        businessList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[7]);
        freeList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[8]);
        // Sent only after all nine loads finish, so the handler never sees a partly loaded set;
        // what value 1 is the only case the handler acts on.
        handler.sendEmptyMessage(1);
    }

    /** handler for category adapter. */
    final Handler handler = new Handler() {
        // Runs on the Looper of the thread that created this view, because the Handler was built
        // with no arguments; that thread must have a Looper, and the adapters are attached there
        // rather than on the worker thread.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // set adapter.
                    shopping.setAdapter(new SaveOrUseCategoryAdapter(mContext, shoppingList));
                    travel.setAdapter(new SaveOrUseCategoryAdapter(mContext, travelList));
                    money.setAdapter(new SaveOrUseCategoryAdapter(mContext, moneyList));
                    entame.setAdapter(new SaveOrUseCategoryAdapter(mContext, entameList));
                    life.setAdapter(new SaveOrUseCategoryAdapter(mContext, lifeList));
                    food.setAdapter(new SaveOrUseCategoryAdapter(mContext, foodList));
                    gift.setAdapter(new SaveOrUseCategoryAdapter(mContext, giftList));
                    business.setAdapter(new SaveOrUseCategoryAdapter(mContext, businessList));
                    free.setAdapter(new SaveOrUseCategoryAdapter(mContext, freeList));

                    // Each row counts as 44 dp converted to pixels. Each list must be non-null
                    // here, because size() is called on every one of them.
                    int listItemHeight = CommonUtility.dpToPixels(44.0f, mContext);
                    int categoryInnerHeightFromClub = (shoppingList.size() + travelList.size()
                            + moneyList.size() + entameList.size() + lifeList.size()
                            + foodList.size() + giftList.size() + businessList.size()
                            + freeList.size()) * listItemHeight;

                    // Each of the nine sections adds 52 dp of its own on top of its rows, hence
                    // the fixed multiplier of 9.
                    int categoryOuterHeightFromClub = CommonUtility
                            .dpToPixels(52.0f, mContext) * 9;

                    int bottomMargin = CommonUtility
                            .dpToPixels(80.0f, mContext);

                    // Example with three rows in every section, writing each dpToPixels result as
                    // its dp value: 27 * 44 = 1188, plus 9 * 52 = 468, plus 80, gives 1736.
                    int containerHeight = categoryInnerHeightFromClub
                            + categoryOuterHeightFromClub + bottomMargin;
                    // Replaces the container's layout params with a fixed height so it is tall
                    // enough for every row of every list; calling setContent again reloads the
                    // lists and recomputes this height.
                    container.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, containerHeight));
                    break;
                // Other message codes are ignored.
                default:
                    break;
            }
        }
    };

}
