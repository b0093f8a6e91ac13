/*
 * Shows one YouTube playlist video in a pager page, holding a YouTubePlayer from a child
 * YouTubePlayerSupportFragment while the page is visible and resumed. playVideo plays the current
 * player or, when there is none or play throws IllegalStateException, builds a new child fragment.
 * After initialisation, loadYouTubePlayer applies the stored fullscreen state and loads the video
 * from the start. Hiding or pausing releases the player and clears its reference.
 * updateOrientation keeps fullscreen and orientation in step: a change from the player's button
 * requests an orientation, while a call from pausePlayback sets the player's fullscreen instead.
 */
package app.playlist;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.YoutubePlaylistItem;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YoutubePageFragment extends Fragment {

    public static final String TAG = YoutubePageFragment.class.getSimpleName();
    public static final String ARG_VIDEO_KEY = TAG + ".ARG_VIDEO";

    /**
     * Null until initialisation succeeds and again after releasePlayer.
     */
    public YouTubePlayer youTubePlayer;
    public FrameLayout playerContainer;

    public boolean userVisible;
    /**
     * Last fullscreen state reported by the player's listener; updateOrientation compares it with
     * the orientation-derived state.
     */
    public boolean fullscreenRequested;
    /**
     * Orientation-derived state stored while no player exists; loadYouTubePlayer passes it to
     * setFullscreen.
     */
    public boolean pendingFullscreen = false;

    public YoutubePlaylistItem playlistItem;

    public static YoutubePageFragment newInstance(YoutubePlaylistItem playlistItem) {
        YoutubePageFragment fragment = new YoutubePageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_KEY, playlistItem);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback path from the player, so launch is true and a mismatch becomes an orientation
     * request.
     */
    private void onFullscreenChanged(boolean fullscreen) {
        fullscreenRequested = fullscreen;
        updateOrientation(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible && isAdded())
            playVideo();
    }

    public final void applyFullscreenLayout(boolean fullscreen) {
        View decorView = getActivity().getWindow().getDecorView();
        decorView.setSystemUiVisibility(fullscreen
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        params.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.setLayoutParams(params);
    }

    public final void loadYouTubePlayer() {
        youTubePlayer.setFullscreenControlFlags(8);
        youTubePlayer.setOnFullscreenListener(fullscreen -> onFullscreenChanged(fullscreen));
        youTubePlayer.setFullscreen(pendingFullscreen);
        // Starts at 0 ms on every load, so a page that is shown again plays its video from the
        // beginning.
        youTubePlayer.loadVideo(playlistItem.id, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playlistItem = getArguments().getParcelable(ARG_VIDEO_KEY);
        TextView description = view.findViewById(R.id.videochannel_description);
        description.setText(playlistItem.description);
        playerContainer = view.findViewById(R.id.videochannel_player);
    }

    public final void createPlayer() {
        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        // Initialisation is asynchronous. A restored player is not taken, and a failure does
        // nothing, so youTubePlayer stays as it was and the next playVideo tries again.
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
                if (!restored) {
                    YoutubePageFragment.this.youTubePlayer = youTubePlayer;
                    loadYouTubePlayer();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        // replace puts the new player fragment in the container in place of any earlier one.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.videochannel_player, playerFragment);
        fragmentTransaction.commit();
    }

    public void pausePlayback() {
        // launch is false, so a mismatch is settled by setting the player's fullscreen rather than
        // by requesting an orientation.
        updateOrientation(false);
    }

    public final void updateOrientation(boolean launch) {
        int activeOrientation = getActivity().getRequestedOrientation();
        int screenOrientation = getResources().getConfiguration().orientation;
        // Same mapping as the Dailymotion page: requested PORTRAIT gives false, requested
        // LANDSCAPE gives true, and any other request follows the screen.
        boolean fullscreen = !(activeOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activeOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && screenOrientation != Configuration.ORIENTATION_LANDSCAPE);
        if (youTubePlayer == null) {
            pendingFullscreen = fullscreen;
            return;
        }
        // On a mismatch from the player, the requested orientation follows fullscreenRequested;
        // for example, fullscreen tapped in portrait requests LANDSCAPE. When the two states
        // agree, only the layout is applied.
        if (fullscreenRequested != fullscreen) {
            if (launch) {
                int requestedOrientation = !fullscreenRequested ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                getActivity().setRequestedOrientation(requestedOrientation);
            } else
                youTubePlayer.setFullscreen(fullscreen);
        } else
            applyFullscreenLayout(fullscreenRequested);
    }

    public final void playVideo() {
        if (youTubePlayer != null) {
            try {
                // A play that throws IllegalStateException leads to a new player being built.
                youTubePlayer.play();
            } catch (IllegalStateException e) {
                createPlayer();
            }
        } else
            createPlayer();
    }

    public final void releasePlayer() {
        if (youTubePlayer != null) {
            try {
                // If the player throws here, the warning is logged and the reference is kept,
                // since the null assignment is skipped.
                youTubePlayer.pause();
                youTubePlayer.release();
                youTubePlayer = null;
            } catch(IllegalStateException e) {
                Log.w(TAG, "Trying to stop a released player.");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.youtube_pager_item, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only transitions act; becoming visible before being added leaves playback to onResume.
        boolean wasVisible = userVisible;
        userVisible = isVisibleToUser;

        // If just became hidden, stop playback
        if (wasVisible && !isVisibleToUser) {
            releasePlayer();
        } else if(isVisibleToUser && !wasVisible && isAdded()) {
            playVideo();
        }
    }

}
