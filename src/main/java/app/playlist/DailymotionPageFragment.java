/*
 * Shows one Dailymotion playlist video in a pager page and ties its playback to page visibility
 * and lifecycle. onViewCreated finds the player view and loads it, and handlePlayerEvent reacts to
 * its ready and fullscreen-toggle events. Becoming hidden or pausing releases the player, while
 * becoming visible or resuming loads it again, so each return starts a fresh load. userVisible and
 * the two pending flags carry requests across the time before the view or player exists.
 */
package app.playlist;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.DailymotionPlaylistItem;

import com.dailymotion.android.player.sdk.events.ApiReadyEvent;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;

/**
 * Pager page that plays one Dailymotion video. Play and fullscreen requests made before the player
 * is ready are stored as pending and applied on ApiReadyEvent.
 */
public class DailymotionPageFragment extends Fragment {

    public static final String TAG = DailymotionPageFragment.class.getSimpleName();
    /**
     * The argument key is derived from the simple class name.
     */
    public static final String ARG_VIDEO_KEY = TAG + ".ARG_VIDEO";

    public DailymotionPlaylistItem playlistItem;

    public PlayerWebView playerView;

    /**
     * Set by setUserVisibleHint, which can arrive before the view exists; onResume and
     * ApiReadyEvent both read it.
     */
    public boolean userVisible;
    /**
     * Set by resumePlayback when no view exists yet; cleared only once the ready player is told to
     * play.
     */
    public boolean pendingPlay = false;
    public boolean pendingFullscreen = false;

    public static DailymotionPageFragment newInstance(DailymotionPlaylistItem playlistItem) {
        DailymotionPageFragment fragment = new DailymotionPageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_KEY, playlistItem);

        fragment.setArguments(args);
        return fragment;
    }

    private void handlePlayerEvent(PlayerEvent event) {
        if (event instanceof ApiReadyEvent) {
            if (pendingFullscreen) {
                updateFullscreenState();
                pendingFullscreen = false;
            }

            if (pendingPlay || userVisible) {
                playerView.play();
                pendingPlay = false;
            } else {
                // Once the player is ready, it pauses unless a play was requested or the page is
                // shown, so pages that are not visible in the pager stay silent.
                playerView.pause();
            }
        } else if (event instanceof FullScreenToggleRequestedEvent){
            // A FullScreenToggleRequestedEvent flips the requested orientation against the current screen orientation.
            // The resulting configuration change drives the fullscreen state.
            int requestedOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // Fullscreen is not set here; updateFullscreenState derives it from the requested
            // orientation.
            getActivity().setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAdded keeps a visible but detached page from touching the player.
        if (userVisible && isAdded()) {
            resumePlayback();
        }
    }

    public void updateFullscreenState() {
        int activeOrientation = getActivity().getRequestedOrientation();
        int screenOrientation = getResources().getConfiguration().orientation;
        // Requested PORTRAIT gives false, requested LANDSCAPE gives true, and any other request
        // follows the screen; for example, an unspecified request on a landscape screen gives
        // true.
        boolean fullscreen = !(activeOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activeOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && screenOrientation != Configuration.ORIENTATION_LANDSCAPE);

        // Without a view the result is only stored, and the ApiReadyEvent branch applies it later.
        if (playerView == null) {
            pendingFullscreen = fullscreen;
        } else {
            setFullscreenLayout(fullscreen);
            playerView.setFullscreenButton(fullscreen);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must hold the item set by newInstance; description and id both come from
        // it.
        playlistItem = getArguments().getParcelable(ARG_VIDEO_KEY);
        TextView description = view.findViewById(R.id.videochannel_description);
        description.setText(playlistItem.description);
        playerView = view.findViewById(R.id.videochannel_player);

        initPlayer();
    }

    /**
     * This and pausePlayback are driven by setUserVisibleHint, onResume and onPause.
     */
    public final void resumePlayback() {
        if (playerView != null) {
            // Loaded again, as pausePlayback released it; the ready player plays the shown page.
            initPlayer();
        } else {
            // No view yet: play is requested for when the player becomes ready.
            pendingPlay = true;
        }
    }

    public final void pausePlayback() {
        if (playerView != null) {
            playerView.pause();
            // The player is also released; a later resumePlayback loads it again.
            playerView.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dailymotion_pager_item, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only transitions act: a repeated hint does nothing, and a page that becomes visible
        // before it is added starts playback in onResume instead.
        boolean wasVisible = userVisible;
        userVisible = isVisibleToUser;

        // If just became hidden, stop playback
        if (wasVisible && !isVisibleToUser) {
            pausePlayback();
        } else if(isVisibleToUser && !wasVisible && isAdded()) {
            resumePlayback();
        }
    }

    public final void setFullscreenLayout(boolean fullscreen) {
        View decorView = getActivity().getWindow().getDecorView();
        // The fullscreen case hides the status and navigation bars in sticky immersive mode; the
        // other case keeps only LAYOUT_STABLE, which brings the bars back.
        decorView.setSystemUiVisibility(fullscreen
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Outside fullscreen the height comes from the player_height dimension; width always
        // matches the parent.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.player_height);
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(params);
    }

    public final void initPlayer() {
        // Each call reloads the video, so resuming restarts it, and the listener is set again for
        // the new load.
        playerView.load(playlistItem.id);
        playerView.setPlayerEventListener(event -> handlePlayerEvent(event));
    }
}
