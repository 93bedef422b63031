/*
 * Lists the entries of a more menu, each supplying a title string resource and an icon drawable
 * resource through the two abstract properties that every constant overrides. The first three
 * entries use a chevron icon, and the terms, privacy and help entries use a details icon.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.item

import com.valvilio.gap.ads.mission_ui.R

internal enum class MoreItem{
    POINT_EXCHANGE{
        override val titleRes: Int
            get() = R.string.rakutenreawrdsdk_morelist_pointexchange
        override val iconRes: Int
            get() = R.drawable.rakutenreward_ic_chevron_right
    },
    POINT_HISTORY{
        override val titleRes: Int
            get() = R.string.rakutenreawrdsdk_morelist_pointhistory
        override val iconRes: Int
            get() = R.drawable.rakutenreward_ic_chevron_right
    },
    NOTICE{
        override val titleRes: Int
            get() = R.string.rakutenreawrdsdk_morelist_notification
        override val iconRes: Int
            get() = R.drawable.rakutenreward_ic_chevron_right
    },
    TERMS{
        override val titleRes: Int
            get() = R.string.rakutenreawrdsdk_morelist_tc
        override val iconRes: Int
            get() = R.drawable.rakutenreward_more_details
    },
    PRIVACY_POLICY{
        override val titleRes: Int
            get() = R.string.rakutenreawrdsdk_morelist_privacypolicy
        override val iconRes: Int
            get() = R.drawable.rakutenreward_more_details
    },
    HELP{
        override val titleRes: Int
            get() = R.string.rakutenreawrdsdk_morelist_help
        override val iconRes: Int
            get() = R.drawable.rakutenreward_more_details
    },
    /**
     * No icon here: 0 is never a valid resource id, so it marks the absence of a drawable.
     */
    LOGOUT{
        override val titleRes: Int
            get() = R.string.rakutenrewardsdk_morelist_logout
        override val iconRes: Int
            get() = 0
    },
    /**
     * Both values are 0, so this entry has no title or icon, and code that shows it has to skip
     * the resource lookups.
     */
    RAKUTEN_BANNER{
        override val titleRes: Int
            get() = 0
        override val iconRes: Int
            get() = 0
    };

    abstract val titleRes: Int
    abstract val iconRes: Int
}
