/*
 * Maps three layout ids to their binding classes. getDataBinder picks the binding by layout id.
 * getLayoutId turns a root tag such as "layout/rakutenreward_ui_toolbar_0" into its layout id, and
 * convertBrIdToString names a variable id. Both lookup tables are static maps that are filled
 * once, the first time their holder class is used.
 */
package com.valvilio.gap.ads.mission_ui;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeActivityBindingImpl;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeFailBindingImpl;
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiToolbarBinding;

import java.util.HashMap;

import jp.co.valvilio.cytevan.android.R;

/** Data-binding mapper of the mission_ui layouts, collected by the app's mapper. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.rakutenreward_ui_toolbar) {
      return RakutenrewardUiToolbarBinding.bind(view);
    }
    if (layoutId == R.layout.rakutenreward_ui_point_exchange_fail) {
      // Only this layout is checked against its root tag; any other tag, null included, fails the
      // equals test and throws IllegalArgumentException.
      if ("layout/rakutenreward_ui_point_exchange_fail_0".equals(view.getTag())) {
        return new RakutenrewardUiPointExchangeFailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for rakutenreward_ui_point_exchange_fail is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.rakutenreward_ui_point_exchange_activity) {
      return new RakutenrewardUiPointExchangeActivityBindingImpl(component, view);
    }
    // Layout ids outside these three give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root view is used; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIds.layoutIds.get(tag);
    // A null or unknown tag, for example "layout/other_0", gives 0.
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids other than 0 and 10 give null, because SparseArray.get returns null for a missing key.
    return BrIds.brNames.get(id);
  }

  private static class BrIds {
    /**
     * Capacity 2 fits the two ids put below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(BR._all, "_all");
      brNames.put(BR.viewModel, "viewModel");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(3);

    static {
      layoutIds.put("layout/rakutenreward_ui_toolbar_0", R.layout.rakutenreward_ui_toolbar);
      layoutIds.put("layout/rakutenreward_ui_point_exchange_fail_0", R.layout.rakutenreward_ui_point_exchange_fail);
      layoutIds.put("layout/rakutenreward_ui_point_exchange_activity_0", R.layout.rakutenreward_ui_point_exchange_activity);
    }
  }
}
