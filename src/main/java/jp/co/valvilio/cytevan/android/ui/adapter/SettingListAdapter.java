/*
 * Renders the settings list and picks each row's extra widgets by comparing the item text with
 * string resources: a push toggle, a fingerprint toggle, a pair of theme check boxes, a version
 * line, or a plain title. All rows reuse one inflated layout through ViewHolder, so every branch
 * sets the visibility of the subtitle and of both check box areas, overwriting whatever a recycled
 * row last showed. Check box changes go to the single listener given to the constructor, which can
 * tell the boxes apart by the ids assigned here during binding.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.FingerPrintUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;

public class SettingListAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater = null;
    /**
     * Used to resolve the setting names that rows are matched against and to reach the package
     * manager for the version row.
     */
    private Context mContext = null;
    private Typeface mNotoSansRegularFace = null;
    private Typeface mNotoBoldFace = null;
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = null;

    /**
     * @param context                  The current context to act as an 'outer class' when necessary
     * @param objects                  The objects to represent in the ListView
     * @param checkedChangeListener    The listener on each check box that is clicked
     * @see #add(String) #addAll(String...)
     * @see #addAll(Collection)
     */
    public SettingListAdapter(Context context, ArrayList<String> objects, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mCheckedChangeListener = checkedChangeListener;
        mNotoSansRegularFace = CommonUtility.getRegularTypeface(context);
        mNotoBoldFace = CommonUtility.getBoldTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_setting, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.list_item_setting_title);
            holder.sub = (TextView)convertView.findViewById(R.id.list_item_setting_sub);
            holder.checkable1 = (RelativeLayout) convertView.findViewById(R.id.checkable_item_1);
            holder.checkable1_title = (TextView) convertView.findViewById(R.id.checkable_item_1_title);
            holder.checkable1_box = (CheckBox) convertView.findViewById(R.id.checkable_item_1_box);
            holder.checkable2 = (RelativeLayout) convertView.findViewById(R.id.checkable_item_2);
            holder.checkable2_title = (TextView) convertView.findViewById(R.id.checkable_item_2_title);
            holder.checkable2_box = (CheckBox) convertView.findViewById(R.id.checkable_item_2_box);
            holder.title.setTypeface(mNotoBoldFace);
            holder.sub.setTypeface(mNotoSansRegularFace);
            holder.checkable1_title.setTypeface(mNotoSansRegularFace);
            holder.checkable2_title.setTypeface(mNotoSansRegularFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is always the raw item text; a null item fails every comparison below and ends
        // in the plain-row branch.
        String item = getItem(position);
        holder.title.setText(item);
        if(item != null && item.equals(mContext.getString(R.string.setting_1))) {
            holder.sub.setVisibility(View.GONE);
            holder.checkable1.setVisibility(View.VISIBLE);
            holder.checkable2.setVisibility(View.GONE);
            holder.checkable1_title.setText(R.string.label_push_enable);
            // The listener is removed before setChecked so that restoring the stored state does
            // not report a change, then added back once the box shows the current value.
            holder.checkable1_box.setOnCheckedChangeListener(null);
            if(RpcApp.getInstance().isPushEnabled()) {
                holder.checkable1_box.setChecked(true);
            } else {
                holder.checkable1_box.setChecked(false);
            }

            // Rows share one layout, so the box id is reassigned on every bind to tell the
            // listener which setting changed. The holder keeps the reference, so later binds still
            // reach the box after its id has changed.
            holder.checkable1_box.setId(R.id.setting_push_checkbox);
            holder.checkable1_box.setOnCheckedChangeListener(mCheckedChangeListener);
        } else if(item != null && item.equals(mContext.getString(R.string.setting_2))) {
            holder.sub.setVisibility(View.GONE);
            holder.checkable1.setVisibility(View.VISIBLE);
            holder.checkable2.setVisibility(View.GONE);
            holder.checkable1_title.setText(R.string.setting_fingerprint);
            holder.checkable1_box.setOnCheckedChangeListener(null);
            holder.checkable1_box.setChecked(FingerPrintUtility.getInstance().isFingerPrintEnabled());
            holder.checkable1_box.setId(R.id.setting_fingerprint_verification_checkbox);
            holder.checkable1_box.setOnCheckedChangeListener(mCheckedChangeListener);
        } else if(item != null && item.equals(mContext.getString(R.string.setting_3))) {
            holder.sub.setVisibility(View.GONE);
            holder.checkable1.setVisibility(View.VISIBLE);
            holder.checkable2.setVisibility(View.VISIBLE);
            holder.checkable1_title.setText(R.string.theme_setting_panda);
            holder.checkable2_title.setText(R.string.theme_setting_simple);
            holder.checkable1_box.setOnCheckedChangeListener(null);
            // Monotone checks the second box, Panda checks the first, and any other theme leaves
            // both clear.
            if(RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Monotone) {
                holder.checkable1_box.setChecked(false);
                holder.checkable2_box.setChecked(true);
            } else if(RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Panda) {
                holder.checkable1_box.setChecked(true);
                holder.checkable2_box.setChecked(false);
            } else {
                holder.checkable1_box.setChecked(false);
                holder.checkable2_box.setChecked(false);
            }

            // Box 1 may still carry the push or fingerprint id from an earlier bind, so its id is
            // replaced here along with box 2's.
            holder.checkable1_box.setId(R.id.setting_theme_panda_checkbox);
            holder.checkable2_box.setId(R.id.setting_theme_simple_checkbox);
            holder.checkable1_box.setOnCheckedChangeListener(mCheckedChangeListener);
            holder.checkable2_box.setOnCheckedChangeListener(mCheckedChangeListener);
        } else if(item != null && item.equals(mContext.getString(R.string.setting_6))) {
            holder.sub.setVisibility(View.VISIBLE);
            holder.checkable1.setVisibility(View.GONE);
            holder.checkable2.setVisibility(View.GONE);
            // Starts empty, so a failed package lookup, which is logged to Crashlytics, shows a
            // blank subtitle and the row still binds.
            String version = "";
            PackageManager pm = mContext.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                version = info.versionName;
            } catch(PackageManager.NameNotFoundException e) {
                Crashlytics.logException(e);
            }
            holder.sub.setText(version);
        } else {
            // Hides every extra, because a recycled view may still show widgets from a setting
            // row.
            holder.sub.setVisibility(View.GONE);
            holder.checkable1.setVisibility(View.GONE);
            holder.checkable2.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as enabled, so list clicks reach all rows, including rows whose
        // action is in their check boxes.
        return true;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on every
     * rebind of that view.
     */
    static class ViewHolder {
        TextView title;
        TextView sub;
        RelativeLayout checkable1;
        TextView checkable1_title;
        CheckBox checkable1_box;
        RelativeLayout checkable2;
        TextView checkable2_title;
        CheckBox checkable2_box;
    }

}
