package app.tv.shared.common;

import com.belsavia.tve.ortn.R;

/**
 * Icons of the find-us link types (see LinkType).
 */
public final class DrawableIds {
    public static final int ic_facebook = R.drawable.ic_facebook;
    public static final int ic_twitter = R.drawable.ic_twitter;
    public static final int ic_youtube = R.drawable.ic_youtube;
    public static final int ic_website = R.drawable.ic_website;
    public static final int ic_app = R.drawable.ic_app;
    public static final int ic_instagram = R.drawable.ic_instagram;
    public static final int ic_linkedin = R.drawable.ic_linkedin;
    public static final int ic_other = R.drawable.ic_other;

    private DrawableIds() {
    }
}
