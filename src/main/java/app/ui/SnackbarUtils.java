/*
 * Shows Material snackbars in the app's colours. Both make methods build a snackbar, from a string
 * resource or from text, and pass it to showSnackbar, which recolours it through applyTheme before
 * showing it.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.config.ResourceIds;

import com.google.android.material.R;

public class SnackbarUtils {
    public static void applyTheme(Snackbar snackbar) {
        View view = snackbar.getView();
        Resources resources = view.getContext().getResources();
        view.setBackgroundColor(resources.getColor(ResourceIds.snackbarBackgroundColor));
        // The message view is looked up by the Material library's snackbar_text id; the background
        // goes on the root view and the text colour on this child.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(resources.getColor(ResourceIds.snackbarTextColor));
    }

    public static void showSnackbar(Snackbar snackbar)
    {
        applyTheme(snackbar);
        snackbar.show();
    }

    public static void makeSnackbar(View view, int messageRes, int duration)
    {
        Snackbar snackbar = Snackbar.make(view, messageRes, duration);
        showSnackbar(snackbar);
    }

    public static void makeSnackbarText(View view, CharSequence message, int duration)
    {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        showSnackbar(snackbar);
    }
}
