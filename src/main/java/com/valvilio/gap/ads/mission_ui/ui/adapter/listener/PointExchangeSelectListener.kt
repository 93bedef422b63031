/*
 * Callback that receives the point target item chosen from a point exchange list.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.listener

import com.valvilio.gap.ads.mission_ui.ui.adapter.item.PointTargetItem

/**@suppress */
interface PointExchangeSelectListener {
    fun itemClick(item: PointTargetItem)
}
