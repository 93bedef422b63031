package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import jp.co.valvilio.cytevan.android.R;

/**
 * Accumulate how to detail view.
 * 
 */
public class SaveWayView extends LinearLayout {

    /**
     * Constructor.
     * 
     * @param context - activity context.
     */
    public SaveWayView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.save_way, this);
    }

    /**
     * Set the action when container is clicked.
     */
    public void setOnClicked(OnClickListener clickListener) {
        // All three containers share one listener, which must tell them apart by the clicked view.
        // Passing null leaves them without a listener.
        findViewById(R.id.accumulate_howto_container1).setOnClickListener(clickListener);
        findViewById(R.id.accumulate_howto_container2).setOnClickListener(clickListener);
        findViewById(R.id.accumulate_howto_container3).setOnClickListener(clickListener);
    }

}
