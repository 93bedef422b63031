/*
 * Holds one exchange destination's title, drawable id and dst value.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.item

data class PointTargetItem(val title: String, val iconres:Int, val dst: Int)
