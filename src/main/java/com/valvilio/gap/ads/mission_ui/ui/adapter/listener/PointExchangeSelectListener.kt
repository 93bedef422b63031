package com.valvilio.gap.ads.mission_ui.ui.adapter.listener

import com.valvilio.gap.ads.mission_ui.ui.adapter.item.PointExchangeItem

/**@suppress */
internal interface PointExchangeSelectListener {
    /**
     * Called with the item the user picked.
     */
    fun itemClick(item: PointExchangeItem)
}
