/*
 * Shows the first seven category sections of the shared save_category layout, filled from the use
 * CSV list, and hides the business and free sections. The constructor inflates the layout, bolds
 * seven titles and hides the unused sections. setContent then looks up the lists and the
 * container, gives seven lists the caller's click listener, hides the other two and starts a
 * worker thread. That thread loads seven lists into fields and posts message 1 to the handler,
 * which attaches adapters and sizes the container from the row counts. setContent must run first,
 * because it assigns the context and the views used later.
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
 * Use category list.
 * 
 */
public class UseCategoryView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Caller's listener. If it is null, onItemClick does nothing; setContent hands it directly to
     * the seven visible lists.
     */
    private AdapterView.OnItemClickListener mItemClickListener = null;

    /**
     * Assigned in setContent and used by the worker thread and the handler, so both depend on
     * setContent having run.
     */
    private Context mContext = null;

    // listView encapsulation.
    private ListView shopping = null;
    private ListView travel = null;
    private ListView money = null;
    private ListView entame = null;
    private ListView life = null;
    private ListView food = null;
    private ListView gift = null;
    /**
     * Names of the use CSV assets, filled by loadCategories; only indexes 0 to 6 are read.
     */
    private String[] fileName = null;
    /**
     * Container that the handler sizes once loading ends.
     */
    private LinearLayout container = null;

    /**
     * Constructor.
     * 
     * @param context - activity context.
     * @param itemClickListener - listener for which the view has been clicked
     */
    public UseCategoryView(Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context);

        mItemClickListener = itemClickListener;

        // Inflates the same layout as the save view, so the business and free ids exist and must
        // be hidden rather than left out.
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

        // Hides both borders and the container of the business and free sections so only seven
        // sections show; their titles are not bolded above because they are never visible.
        findViewById(R.id.list_item_category_border_business1).setVisibility(GONE);
        findViewById(R.id.list_item_category_border_business2).setVisibility(GONE);
        findViewById(R.id.list_item_category_container_business).setVisibility(GONE);
        findViewById(R.id.list_item_category_border_free1).setVisibility(GONE);
        findViewById(R.id.list_item_category_border_free2).setVisibility(GONE);
        findViewById(R.id.list_item_category_container_free).setVisibility(GONE);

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
        // The id returned here is passed back in the finally block, so the closing tracker call
        // runs even if the listener throws.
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
        // Kept for loadCategories and the handler, which run later on other paths.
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
        ListView business = (ListView) findViewById(R.id.list_item_accumulate_category_list_business);
        // set Others category detail list view.
        ListView free = (ListView) findViewById(R.id.list_item_accumulate_category_list_free);

        // call when list item is clicked.
        shopping.setOnItemClickListener(mItemClickListener);
        travel.setOnItemClickListener(mItemClickListener);
        money.setOnItemClickListener(mItemClickListener);
        entame.setOnItemClickListener(mItemClickListener);
        life.setOnItemClickListener(mItemClickListener);
        food.setOnItemClickListener(mItemClickListener);
        gift.setOnItemClickListener(mItemClickListener);
        // The business and free lists get no listener or adapter. They are held only in locals, so
        // the handler never touches them.
        business.setVisibility(GONE);
        free.setVisibility(GONE);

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
     * Rows for each section, written on the worker thread and read by the handler after its
     * message; null until then. Declared without private, so they are visible across the package.
     */
    ArrayList<DataCategory> shoppingList = null;
    ArrayList<DataCategory> travelList = null;
    ArrayList<DataCategory> moneyList = null;
    ArrayList<DataCategory> entameList = null;
    ArrayList<DataCategory> lifeList = null;
    ArrayList<DataCategory> foodList = null;
    ArrayList<DataCategory> giftList = null;

    /**
     * Runs on the worker thread started by setContent.
     */
    private void loadCategories() {

        // The array needs at least seven names. Indexes 0 to 6 map in order to shopping, travel,
        // money, entame, life, food and gift.
        fileName = mContext.getResources().getStringArray(R.array.csv_use_items);
        shoppingList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[0]);
        travelList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[1]);
        moneyList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[2]);
        entameList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[3]);
        lifeList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[4]);
        foodList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[5]);
        giftList = CommonUtility.loadCategoriesFromAsset(mContext, fileName[6]);
        // Posted only after all seven loads finish, so the handler sees a complete set.
        handler.sendEmptyMessage(1);
    }

    /** handler for category adapter. */
    final Handler handler = new Handler() {
        // Runs on the Looper of the thread that built this view, because the Handler has no
        // explicit Looper; that thread must have one, and the adapters are attached there.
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

                    // Each row counts as 44 dp converted to pixels. Every list must be non-null,
                    // because size() is called on each one.
                    int listItemHeight = CommonUtility.dpToPixels(44.0f, mContext);
                    int categoryHeightFromClub = (shoppingList.size() + travelList.size()
                            + moneyList.size() + entameList.size() + lifeList.size() + foodList
                                .size()) * listItemHeight;
                    // Extra height for each section, multiplied by 7 below for the seven shown
                    // sections; the bottom margin here is 56 dp, where the save view uses 80.
                    int categoryOuterHeightFromClub = CommonUtility.dpToPixels(52.0f, mContext);
                    int bottomMargin = CommonUtility.dpToPixels(56.0f, mContext);
                    // Gift rows are added here rather than in the sum above, which gives the same
                    // total as counting all seven lists together. Example with three rows each,
                    // writing dpToPixels results as dp values: 18 * 44 = 792, plus 7 * 52 = 364,
                    // plus 56, plus 3 * 44 = 132, gives 1344.
                    int containerHeight = categoryHeightFromClub + (categoryOuterHeightFromClub
                            * 7) + bottomMargin
                            + (listItemHeight * giftList.size());

                    // Fixes the container height so every row of the seven lists fits; calling
                    // setContent again reloads the lists and recomputes it.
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
