/*
 * Checks the URL a Link resolves to. Every type gives its web URL while the related apps are
 * absent. Once their packages are installed in the shadow package manager, the two app link types
 * give app-scheme URLs built from the link's id.
 */
package com.belsavia.tveverywhere.core.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    private static final String WEB = "https://127.0.0.1/page";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every link shares the id "42" and the same web URL; only the type differs.
     */
    private static Link link(LinkType type) {
        Link link = new Link();
        link.id = "42";
        link.type = type;
        link.url = WEB;
        return link;
    }

    /**
     * Round trips the link through a parcel, rewinding to position 0 before reading.
     */
    private static Link restored(Link link) {
        Parcel parcel = Parcel.obtain();
        link.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Link.CREATOR.createFromParcel(parcel);
    }

    /**
     * Installing a PackageInfo in the shadow package manager makes that package look installed to
     * Link.url.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void everyTypeOpensTheWebUrlWithoutTheApps() {
        for (LinkType type : LinkType.values()) {
            assertEquals(WEB, link(type).url(context));
        }
    }

    @Test
    public void facebookAndTwitterOpenTheirAppsWhenInstalled() {
        install("com.facebook.katana");
        install("com.twitter.android");
        // A link read back from a parcel (a restored section) keeps its id
        assertEquals("fb://page/42", restored(link(LinkType.FACEBOOK)).url(context));
        assertEquals("twitter://user?user_id=42", restored(link(LinkType.TWITTER)).url(context));
        // A website link keeps its web URL even with both apps installed.
        assertEquals(WEB, link(LinkType.WEBSITE).url(context));
    }
}
