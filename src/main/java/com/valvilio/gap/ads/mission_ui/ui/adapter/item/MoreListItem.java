/*
 * Lists the entries of a "more" menu in declaration order. Each constant supplies a string
 * resource for its title and a drawable for its icon through the two abstract methods.
 * POINT_HISTORY and NOTICE share a chevron icon, while TERMS, PRIVACY_POLICY and HELP share a
 * details icon.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.item;

import jp.co.valvilio.cytevan.android.R;

public enum MoreListItem {
    POINT_HISTORY {
        @Override
        public int getTitleRes() {
            return R.string.rakutenreawrdsdk_morelist_pointhistory;
        }

        @Override
        public int getIconRes() {
            return R.drawable.rakutenreward_ic_chevron_right;
        }
    },
    NOTICE {
        @Override
        public int getTitleRes() {
            return R.string.rakutenreawrdsdk_morelist_notification;
        }

        @Override
        public int getIconRes() {
            return R.drawable.rakutenreward_ic_chevron_right;
        }
    },
    TERMS {
        @Override
        public int getTitleRes() {
            return R.string.rakutenreawrdsdk_morelist_tc;
        }

        @Override
        public int getIconRes() {
            return R.drawable.rakutenreward_more_details;
        }
    },
    PRIVACY_POLICY {
        @Override
        public int getTitleRes() {
            return R.string.rakutenreawrdsdk_morelist_privacypolicy;
        }

        @Override
        public int getIconRes() {
            return R.drawable.rakutenreward_more_details;
        }
    },
    HELP {
        @Override
        public int getTitleRes() {
            return R.string.rakutenreawrdsdk_morelist_help;
        }

        @Override
        public int getIconRes() {
            return R.drawable.rakutenreward_more_details;
        }
    },
    LOGOUT {
        @Override
        public int getTitleRes() {
            return R.string.rakutenrewardsdk_morelist_logout;
        }

        @Override
        public int getIconRes() {
            // LOGOUT has no icon. Android never issues 0 as a resource ID, so callers can read it
            // as "absent".
            return 0;
        }
    };

    /**
     * Every constant implements this and the next method. Both return resource IDs from R, not
     * text or images.
     */
    public abstract int getTitleRes();

    public abstract int getIconRes();

}
