/*
 * Runs the launch sequence. onCreate starts loadCachedConfig, which after a two-second timer
 * caches and applies the config off the main thread, then runs checkVersion on the main thread.
 * checkVersion shows a forced-update dialog, shows an end-of-life dialog whose OK button still
 * continues, or goes straight to navigateStart, which opens onboarding or the root screen and
 * finishes. If caching fails, a previously cached config is applied after another delay; with
 * none, a no-network snackbar is shown and the activity finishes two seconds later. Every
 * subscription is added to one CompositeDisposable that onDestroy disposes.
 */
package app.ui.splash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.ConfigManager;
import com.belsavia.tveverywhere.ui.mobile.onboarding.OnboardingActivity;
import com.belsavia.tveverywhere.ui.mobile.root.RootActivity;
import com.google.android.material.snackbar.Snackbar;

import app.prefs.AppPreferences;
import app.ui.SnackbarUtils;
import app.share.ShareUtils;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class SplashActivity extends AppCompatActivity
{
    public static final String TAG = SplashActivity.class.getSimpleName();

    public ConfigManager configManager;

    /**
     * Disposed in onDestroy, so pending timers and config work are cancelled and their callbacks
     * do not run on a destroyed activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        configManager = ConfigManager.with(this);

        loadCachedConfig();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Every path that passes the version checks ends here and goes on to onboarding or the root
     * screen.
     */
    public void continueLaunch()
    {
        navigateStart();
    }

    public final void checkVersion()
    {
        AppConfig config = configManager.getAppConfig();

        int appVersion = getAppVersion();

        // The update check comes first: when an update is required and the config has also ended,
        // only the update dialog shows. With app version 1, a required major version of 2 shows it
        // and 1 does not.
        if (config.majorVersionRequired > appVersion)
            showUpdateDialog();
        else if (config.isEnded())
            showEolDialog(AppConfig.localize(this, config.endOfLife.message));
        else
            continueLaunch();
    }

    public void onLoadError(Throwable throwable)
    {
        // String.valueOf turns a null message into the text "null" before it reaches Log.e.
        Log.e(TAG, String.valueOf(throwable.getMessage()));
        Toast.makeText(this, R.string.loading_model_error, Toast.LENGTH_LONG).show();
        finish();
    }

    private void onRetryClicked(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The end-of-life dialog's OK button leads here, so launch goes on after the notice is
        // dismissed.
        continueLaunch();
    }

    private void onUpdateCancelled(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        finish();
    }

    private void onUpdateClicked(DialogInterface dialog, int which)
    {
        // Hands this package id to ShareUtils.openAppPage, then dismisses and finishes, so launch
        // does not continue.
        ShareUtils.openAppPage(this, "com.belsavia.tve.ortn");
        dialog.dismiss();
        finish();
    }

    private void onCacheError(Throwable throwable) throws Exception
    {
        Log.e(TAG, "Error: " + throwable.getMessage());

        // With a cached config already stored, it is applied after a delay; with none,
        // checkNetwork shows the error and closes the activity.
        if (configManager.hasCachedConfig())
            loadConfigWithDelay();
        else
            checkNetwork();
    }

    public final int getAppVersion()
    {
        return Integer.parseInt("1");
    }

    public final void showUpdateDialog()
    {

        new AlertDialog.Builder(this)
            .setTitle(R.string.update_dialog_title)
            .setMessage(R.string.update_dialog_message)
            .setNegativeButton(R.string.close, (dialog, which) -> onUpdateCancelled(dialog, which))
            .setPositiveButton(R.string.update, (dialog, which) -> onUpdateClicked(dialog, which))
            .create()
            .show();
    }

    public final void showEolDialog(String message)
    {
        new AlertDialog.Builder(this)
            .setTitle(R.string.eol_dialog_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> onRetryClicked(dialog, which))
            .create()
            .show();
    }

    public final void loadConfigWithDelay()
    {
        // Unlike loadCachedConfig, this calls only applyConfig, and any failure goes to
        // onLoadError, which finishes the activity instead of trying another fallback.
        disposables.add(Completable.timer(2, TimeUnit.SECONDS)
            .andThen(configManager.applyConfig())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::checkVersion, this::onLoadError)
        );
    }

    public final void loadCachedConfig()
    {
        // andThen starts each step only after the previous one completes, so timer, cacheConfig
        // and applyConfig run in order; an error in any of them skips the rest and goes to
        // onCacheError.
        disposables.add(Completable.timer(2, TimeUnit.SECONDS)
            .andThen(configManager.cacheConfig())
            .andThen(configManager.applyConfig())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::checkVersion, this::onCacheError)
        );
    }

    public void navigateStart()
    {
        AppPreferences prefs = AppPreferences.getInstance(this);
        if (!prefs.isOnboardingDone())
            OnboardingActivity.launch(this);
        else
            RootActivity.launch(this);

        // finish runs after either launch, so the splash screen is removed from the back stack.
        finish();
    }

    public final void checkNetwork()
    {
        // doOnSubscribe shows the snackbar when the chain is subscribed; finish is called once the
        // two-second timer completes.
        disposables.add(Completable.timer(2, TimeUnit.SECONDS)
            .doOnSubscribe(this::showNoNetworkError)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::finish, this::onLoadError)

        );
    }

    private void showNoNetworkError(Disposable disposable) throws Exception
    {
        // android.R.id.content is the activity's root content view, used here as the snackbar's
        // anchor.
        SnackbarUtils.makeSnackbar(findViewById(android.R.id.content), R.string.no_network_error, Snackbar.LENGTH_LONG);
    }
}
