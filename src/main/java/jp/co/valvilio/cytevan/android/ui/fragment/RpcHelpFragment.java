/*
 * Lists the entries of the help_items string array and opens the linked page in a web view when
 * one is tapped. onAttach stores the host RpcMainActivity and its click listener,
 * onActivityCreated fills the list adapter from the array, and onListItemClick picks a URL string
 * resource by the tapped item's id and passes it to the listener with the current back-stack
 * depth.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.adapter.StringArrayAdapter;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;

/**
 * The Class RpcHelpFragment.<br>
 * Description: ヘルプ案内画面 RpcHelpFragment
 * <li>
 * ヘルプ項目一覧を表示し、選択された項目のリンク先サイトを開きます。
 * </li>
 */
public class RpcHelpFragment extends ListFragment {

    /**
     * The Constant TAG.
     */
    public static final String TAG = RpcHelpFragment.class.getSimpleName();

    /** The m activity. */
    private RpcMainActivity mActivity = null;

    /** The m fragment click listener. */
    private FragmentClickListener mFragmentClickListener = null;




    /**
     * Gets the new instance.
     *
     * @return the new instance
     */
    public static RpcHelpFragment newInstance() {

        return new RpcHelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.rpc_help_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The result of getActivity() must be an RpcMainActivity or this cast throws ClassCastException.
        mActivity = (RpcMainActivity) getActivity();
        // Needs a string resource, which is why this runs after super.onAttach.
        mActivity.setSubTitle(getString(R.string.title_help));

        // Stored once here; onListItemClick calls it on every valid tap, so the fragment must be
        // attached before any tap.
        mFragmentClickListener = mActivity.getFragmentClickListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The array is copied into a new ArrayList, so the adapter gets its own list rather than a
        // fixed-size array view.
        ArrayList<String> helpList = new ArrayList<String>(Arrays.asList(mActivity
                .getResources().getStringArray(R.array.help_items)));

        StringArrayAdapter helpAdapter = new StringArrayAdapter(mActivity,
                helpList);

        // From here on, tap order depends on the order of help_items matching the switch ids in
        // onListItemClick.
        setListAdapter(helpAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

		// Defaults to 1 and becomes the back-stack entry count when the activity is set; the
		// listener receives it as the drawer root.
		int drawerRoot = 1;
		if (mActivity != null) {

			drawerRoot = mActivity.getSupportFragmentManager().getBackStackEntryCount();
		}

        // 801: リンク先サイトの展開
        switch ((int) id) {
            // The switch uses the item id cast to int, not the position; ids 0 through 4 each open
            // one link, in the same order as the switch cases.
            case 0:
                // ヘルプ
                // リンク先サイトの展開
                Bundle webArgs = new Bundle();
                // Each case builds its own Bundle with the single key "url", which the web-view
                // target reads.
                webArgs.putString("url", getString(R.string.link_url_faq));
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_OTHER_WEBVIEW, webArgs,
                        drawerRoot);
                break;

            case 1:
                // お問い合わせ
                // リンク先サイトの展開
                Bundle inquiryArgs = new Bundle();
                inquiryArgs.putString("url", getString(R.string.link_url_inquiry_list));
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_OTHER_WEBVIEW,
                        inquiryArgs, drawerRoot);
                break;

            case 2:
                // お買いもの利用規約
                // リンク先サイトの展開
                Bundle termArgs = new Bundle();
                termArgs.putString("url", getString(R.string.link_url_shopping_terms_of_service));
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_OTHER_WEBVIEW, termArgs,
                        drawerRoot);
                break;

            case 3:
                // プライバシーポリシー
                // リンク先サイトの展開
                Bundle privacyArgs = new Bundle();
                privacyArgs.putString("url", getString(R.string.link_url_privacy_info));
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_OTHER_WEBVIEW,
                        privacyArgs, drawerRoot);

                break;

            case 4:
                // メンテナンス情報
                // リンク先サイトの展開
                Bundle mainteArgs = new Bundle();
                mainteArgs.putString("url", getString(R.string.link_url_maintenance_info));
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_OTHER_WEBVIEW, mainteArgs,
                        drawerRoot);

                break;

            // Ids above 4 or below 0 open nothing, so adding items to help_items also needs a new
            // case here.
            default:
                break;
        }
    }

}
