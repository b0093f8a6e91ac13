/*
 * Settings screen that lists the entries of config_entries; the first opens a dialog for the
 * configuration endpoint and the second a locale picker. The endpoint dialog shows the saved URLs,
 * copies a tapped one into the text field and removes a long-pressed one from both the list and
 * preferences. Confirming saves the URL, caches it and applies the configuration on an io thread,
 * then broadcasts CONFIG_UPDATED_ACTION on the main thread. A failure falls back to a default
 * address, and every subscription is kept in disposables so onDestroy can dispose it.
 */
package com.belsavia.tveverywhere.ui.mobile.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.AppPreferences;
import app.ui.SnackbarUtils;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.ConfigManager;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to handle custom configuration via Endpoints.
 */

public class ConfigActivity extends AppCompatActivity {
    public static final String TAG = ConfigActivity.class.getSimpleName();
    /**
     * Local broadcast action sent after a locale change or a successful configuration load.
     */
    public static final String CONFIG_UPDATED_ACTION = TAG + ".ACTION_CONFIG_UPDATED";

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConfigActivity.class));
    }

    /**
     * Each subscription from applyEndpoint and onConfigError is added here so onDestroy can cancel
     * it.
     */
    public List<Disposable> disposables = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        String[] entries = getResources().getStringArray(R.array.config_entries);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries);

        ListView configList = findViewById(R.id.config_list);
        configList.setAdapter(adapter);
        configList.setOnItemClickListener((parent, view, position, id) -> onConfigEntryClicked(entries, parent, view, position, id)
        );
    }

    private void onConfigEntryClicked(String[] entries, AdapterView<?> parent, View view, int position, long id) {
        // Positions map by index onto config_entries, so reordering that array changes which
        // dialog opens; other positions do nothing.
        switch (position) {
            case 0:
                showEndpointDialog(entries[position]);
                break;
            case 1:
                showLocalePicker(entries[position]);
                break;
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending callbacks that would touch views of the destroyed activity.
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public final void showLocalePicker(String title) {
        // Parallel to available_locales: the label at index which in the dialog stands for
        // localeCodes[which], so both arrays need the same order and length.
        final String[] localeCodes = getResources().getStringArray(R.array.available_locale_codes);

        final ArrayAdapter<String> languageAdapter =
                new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        languageAdapter.addAll(
                getResources().getStringArray(R.array.available_locales));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());

        builder.setAdapter(languageAdapter, (dialog, which) -> onLocaleSelected(localeCodes, dialog, which));

        AlertDialog alert = builder.create();

        alert.show();
    }

    private void onLocaleSelected(String[] localeCodes, DialogInterface dialog, int which) {
        AppPreferences.getInstance(this).setLocale(localeCodes[which]);
        notifyConfigUpdated();
    }

    public final void showEndpointDialog(String title) {
        // A copy backs the dialog list, so removals edit the copy while removeFavorite mirrors
        // each one into preferences.
        List<String> configUrls = new ArrayList<>(AppPreferences.getInstance(this).getConfigUrls());

        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.config_endpoint_dialog, null);
        final EditText text = dialogView.findViewById(R.id.config_endpoint_text);
        // The first saved URL, if any is left, fills the field.
        if (!configUrls.isEmpty()) {
            text.setText(configUrls.get(0));
        }

        dialogView.findViewById(R.id.config_endpoint_clear)
                .setOnClickListener((v) -> text.setText(null));

        ListView favList = dialogView.findViewById(R.id.config_endpoint_favs);
        ArrayAdapter<String> listAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, configUrls);
        favList.setAdapter(listAdapter);
        // Copies the tapped URL into the field without applying it; only OK applies.
        favList.setOnItemClickListener((parent, view, position, id) -> text.setText(
                ((TextView) view.findViewById(android.R.id.text1)).getText())
        );
        favList.setOnItemLongClickListener(
                (parent, view, position, id) -> removeFavorite(
                        configUrls, listAdapter, parent, view, position, id)
        );

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> onEndpointDialogOk(text, dialog, which));
        dialogBuilder.setView(dialogView);
        dialogBuilder.create().show();
    }

    private boolean removeFavorite(List<String> configUrls, ArrayAdapter<String> listAdapter,
                                   AdapterView<?> parent, View view, int position, long id) {
        // The position indexes configUrls because the adapter is backed by that same list.
        // Returning true consumes the long press so the tap listener does not also fire.
        String url = configUrls.remove(position);
        AppPreferences.getInstance(this).removeConfigUrl(url);
        listAdapter.notifyDataSetChanged();

        return true;
    }

    private void onEndpointDialogOk(EditText text, DialogInterface dialog, int which) {
        // The text is passed as typed; an empty field gives an empty string.
        String url = text.getText().toString();
        applyEndpoint(url);
    }

    public final void applyEndpoint(String url) {
        // Saved before loading, so the URL stays in the list even if loading fails.
        AppPreferences.getInstance(this).addConfigUrl(url);
        ConfigManager configManager = ConfigManager.with(this);
        // andThen starts applyConfig only after cacheConfig completes; work runs on the io
        // scheduler and callbacks on the main thread, since both touch views.
        disposables.add(
                configManager
                        .cacheConfig(url)
                        .andThen(configManager.applyConfig())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::notifyConfigUpdated,
                                this::onConfigError
                        )
        );
    }

    public final void notifyConfigUpdated() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ConfigActivity.CONFIG_UPDATED_ACTION));
        SnackbarUtils.makeSnackbarText(findViewById(android.R.id.content), "Configuration updated", Snackbar.LENGTH_LONG);
    }

    /**
     * Logs only the cause, adds the default address to the saved list and reloads with the
     * argument-free cacheConfig. Success only broadcasts, with no snackbar, and a second failure
     * is only logged, so the fallback runs at most once per error.
     */
    public final void onConfigError(Throwable e) {
        Log.e(TAG, "Error: " + e.getCause());
        SnackbarUtils.makeSnackbarText(findViewById(android.R.id.content), "Error. Falling back to default config.", Snackbar.LENGTH_LONG);

        AppPreferences.getInstance(this).addConfigUrl("https://tvconfig.example/data/config.json");
        ConfigManager configManager = ConfigManager.with(this);
        disposables.add(
                configManager
                        .cacheConfig()
                        .andThen(configManager.applyConfig())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::broadcastConfigUpdate,
                                err -> Log.e(TAG, "Error: " + err.getCause())
                        )
        );
    }

    /**
     * Matches the completion callback's signature; it is used by the fallback load in place of
     * notifyConfigUpdated.
     */
    private void broadcastConfigUpdate() throws Exception {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(CONFIG_UPDATED_ACTION));
    }
}
