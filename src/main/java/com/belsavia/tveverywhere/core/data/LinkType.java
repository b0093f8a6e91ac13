/*
 * Lists the link kinds a config can name, each paired with the drawable resource for its icon.
 * Link parcels these by ordinal, so the order of the constants matters.
 */
package com.belsavia.tveverywhere.core.data;

import com.belsavia.tve.ortn.R;

public enum LinkType {
    FACEBOOK(R.drawable.ic_facebook),
    TWITTER(R.drawable.ic_twitter),
    YOUTUBE(R.drawable.ic_youtube),
    WEBSITE(R.drawable.ic_website),
    APP(R.drawable.ic_app),
    INSTAGRAM(R.drawable.ic_instagram),
    LINKEDIN(R.drawable.ic_linkedin),
    OTHER(R.drawable.ic_other);

    private final int drawableResId;

    LinkType(int resId) {
        drawableResId = resId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }
}
