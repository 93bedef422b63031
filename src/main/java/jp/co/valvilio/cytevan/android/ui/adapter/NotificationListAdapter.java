/*
 * Shows push-notification history entries as list rows. Each HistoryData item holds a JSON payload
 * string. getView parses it into a NotificationHistoryDataBean and uses that bean for the message,
 * the icon and whether the row is tappable; the item's register date and status give the date text
 * and the background. Any null met while reading the payload or the status is caught as a
 * NullPointerException, and the row is then filled with 取得失敗 placeholders. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.push.model.HistoryData;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.NotificationHistoryDataBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************
 * PUSHお知らせ一覧リストアダプタークラス
 */
public class NotificationListAdapter extends ArrayAdapter<HistoryData> {
    // コンテキストに関するデータを呼び出すインフレータ
    private LayoutInflater mInflater = null;

    // コンテキスト
    private Context mContext = null;

    // 履歴データ
    List<HistoryData> historyDataList;

    // ビューホルダー
    static class ViewHolder {
        /**
         * The container's background color marks whether the entry has been read.
         */
        RelativeLayout container;   // ベース
        ImageView imageView;        // アイコン
        ImageView arrow;            // 次へアイコン
        TextView message;           // メッセージ
        TextView date;              // 日付
    }

    /*****************************************************************
     * コンストラクタ
     * @param context	コンテキスト
     * @param objects	履歴データリスト
     */
    public NotificationListAdapter(Context context,
                                   List<HistoryData> objects) {
        // スーパークラスのコンストラクタを呼び出した後に
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);

        mContext = context;

        this.historyDataList = objects;
    }

    /*****************************************************************
     * getView
     */
    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder, so only the lookups are skipped; every
        // field below is set again on each bind.
        if(null == view) {
            // ビューの取得
            view = mInflater.inflate(R.layout.list_item_notification, parent, false);

            // ビューホルダー
            holder = new ViewHolder();
            holder.container = (RelativeLayout)view.findViewById(R.id.list_item_notification_container);
            holder.imageView = (ImageView)view.findViewById(R.id.list_item_notification_img);
            holder.arrow = (ImageView)view.findViewById(R.id.list_item_notification_arrow);
            holder.message = (TextView)view.findViewById(R.id.list_item_notification_txt);
            holder.date = (TextView)view.findViewById(R.id.list_item_notification_date);

            // ホルダーをセット
            view.setTag(holder);

        }else {
            // ホルダーを取得
            holder = (ViewHolder)view.getTag();
        }

        // 項目（履歴データ）
        HistoryData item = this.getItem(position);

        // A null payload bean or a null status throws here and jumps to the handler below. The
        // handler fills the row with placeholders instead of letting the list crash. Status
        // "unread" or an empty string gives a white background; any other value gets the read
        // color.
        try {
            NotificationHistoryDataBean payloadDataBean = null;

            // A JSONException is only reported to Crashlytics and leaves payloadDataBean null, so
            // the first field access after this block throws and the fallback takes over.
            try {
                // 項目（ペイロード）
                JSONObject payloadJsonObject = new JSONObject(item.getData());

                // パース
                payloadDataBean = (NotificationHistoryDataBean) CommonUtility.parseJsonObject(
                        mContext,
                        payloadJsonObject,
                        NotificationHistoryDataBean.class);

            } catch (JSONException e) {
                // クラッシュレポート
                Crashlytics.logException(e);
            }

            // パース失敗時はNullPointerExceptionとして下で処理する
            if(payloadDataBean.url == null
                    || payloadDataBean.url.isEmpty()) {

                // Without a URL the row is disabled and loses its arrow, so it cannot be tapped.
                // The else branch re-enables it, which matters because a recycled row may have
                // been disabled for an earlier item.
                holder.arrow.setVisibility(View.GONE);
                view.setEnabled(false);
            }else{
                holder.arrow.setVisibility(View.VISIBLE);
                view.setEnabled(true);
            }

            // A missing type or "nt" selects the notification icon, and "pr" selects the promotion
            // icon.
            if(payloadDataBean.type == null
                    || payloadDataBean.type.equals("nt")) {

                holder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_info_nortification));

            }else{
                if(payloadDataBean.type.equals("pr")) {
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_info_promotion));
                }
            }

            // メッセージ
            holder.message.setText(payloadDataBean.message);

            // 日付
            String pattern = "yyyy'年'MM'月'dd'日'";
            Locale locale = Locale.JAPAN;
            // The formatter uses Japanese 年/月/日 literals with a zero-padded month and day. It is
            // created on each bind, so no formatter state is shared between calls.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
            // The register date is passed to java.sql.Date's millisecond constructor, so it is
            // taken as epoch milliseconds.
            String resultDate = simpleDateFormat.format((new Date(item.getRegisterDate())));
            holder.date.setText(resultDate);

            // 既読・未読
            if(item.getStatus().equals("unread")
                    || item.getStatus().equals("")) {
                // 未読
                holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }else{
                // 既読
                holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.push_list_read_bg));
            }

        }catch (NullPointerException e) {
            // 次へアイコン
            holder.arrow.setVisibility(View.GONE);
            // The fallback also resets the arrow, the enabled state and the background, so a
            // recycled row does not keep the tap state or read color of the item it showed before.
            view.setEnabled(false);
            // アイコン
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_info_promotion));
            // メッセージ
            holder.message.setText("取得失敗");
            // 日付
            holder.date.setText("取得失敗");
            // 既読・未読
            holder.container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // The row is returned in both the parsed and the fallback cases.
        return view;
    }
}
