/*
 * Builds the Play Store details link for a package name and hands it to other apps: openAppPage
 * starts a view intent on the link, and shareApp sends it as plain text through a system chooser
 * that has no title.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page and shares its store link.
 */
public class ShareUtils {

    public static String storeLink(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void openAppPage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(packageName))));
    }

    public static void shareApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink(packageName));
        context.startActivity(Intent.createChooser(intent, null));
    }
}
