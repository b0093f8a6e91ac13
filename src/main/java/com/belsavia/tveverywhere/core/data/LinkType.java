package com.belsavia.tveverywhere.core.data;

import app.tv.shared.common.DrawableIds;

public enum LinkType {
    FACEBOOK(DrawableIds.ic_facebook),
    TWITTER(DrawableIds.ic_twitter),
    YOUTUBE(DrawableIds.ic_youtube),
    WEBSITE(DrawableIds.ic_website),
    APP(DrawableIds.ic_app),
    INSTAGRAM(DrawableIds.ic_instagram),
    LINKEDIN(DrawableIds.ic_linkedin),
    OTHER(DrawableIds.ic_other);

    private final int drawableResId;

    LinkType(int resId) {
        drawableResId = resId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }
}
