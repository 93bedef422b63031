package jp.co.valvilio.cytevan.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonAnimation;

/**
 * The Home adapter.
 * <p>
 * HomeAdapter is responsible for preparing a View for each item in a home data set.
 */
public class HomeAdapter extends ArrayAdapter<FrameLayout> {
    
    private LayoutInflater mInflater = null;

    /**
     * The highest position animated so far. It starts at 0, so the first row is never animated.
     */
    int mAnimatedPosition = 0;
    

    /**
     * Instantiates a new HomeAdapter with the specified Context and a list
     * 
     * @param currentContext The current Context
     * @param list The lists to display
     */
    public HomeAdapter(Context currentContext, ArrayList<FrameLayout> list) {
        super(currentContext, 0, list);

        mInflater = LayoutInflater.from(currentContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Every call inflates a new row. The item FrameLayout is moved out of its previous parent
        // because a View can have only one parent.
        View rootViewList = mInflater.inflate(R.layout.list_item_home, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.container = (FrameLayout) rootViewList.findViewById(R.id.item_contents);

        View v = getItem(position);
        ViewGroup p = (ViewGroup) v.getParent();
        if(p != null) {
            p.removeView(v);
        }
        holder.container.addView(v);

        // Animate only items below the furthest position animated so far
        if(mAnimatedPosition < position) {
            // Example: binding rows 0 to 5 animates rows 1 to 5. Scrolling back to row 2 then
            // binds it without animation.
            CommonAnimation.fadeSlideIn(rootViewList);
            mAnimatedPosition = position;
        }

        return rootViewList;
    }

    
    /**
     * ViewHolder
     */
    class ViewHolder {
        FrameLayout container;
    }

}
