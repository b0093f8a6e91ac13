/*
 * Extends a live-channel page so its controls drive either the local player wrapper or a shared
 * Cast player. Each control asks isCasting, which reads the playbackStarted flag of the
 * CastManager singleton. When it is true, seeks and play/pause go to the Cast player in
 * milliseconds, and the local wrapper is kept in step in seconds; otherwise the wrapper alone
 * acts. setupControls wires the buttons and, when restrictions allow casting, registers a listener
 * that keeps castDevicesAvailable current, which setControlsVisibility reads to show or hide the
 * cast button. onDestroyView removes that listener.
 */
package app.cast;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.mediarouter.app.MediaRouteButton;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.Restrictions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

public class CastControlsFragment extends LiveChannelFragment {

    /**
     * Seeded in setupControls and then updated by the Cast state listener; while false,
     * setControlsVisibility hides the cast button with GONE.
     */
    public boolean castDevicesAvailable;
    /** Added in setupControls and removed when the view goes, so the context keeps no dead page. */
    private final CastStateListener castStateListener = this::onCastStateChanged;

    private void onLiveClicked(View view) {
        goToLive();
    }

    private void onRewindClicked(View view) {
        rewind(30L);
    }

    private void onFastForwardClicked(View view) {
        fastForward(30L);
    }

    private void onCastStateChanged(int castState) {
        // Cast state 1: no cast devices available
        castDevicesAvailable = castState != CastState.NO_DEVICES_AVAILABLE;
    }

    /**
     * Pauses local playback and hands the channel to the Cast receiver at the wrapper's current
     * position; with no session yet, CastManager holds the load until a session becomes available.
     */
    private void onCastButtonClicked(View view) {
        playerWrapper.pause();
        CastManager.getInstance(getContext()).loadChannelOrAwaitSession(getContext(), channel, playerWrapper.getPosition(false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setControlsVisibility(int visibility) {
        super.setControlsVisibility(visibility);

        // The cast button is only touched when casting is allowed, or when no restrictions are
        // configured; otherwise its visibility is left as the layout set it.
        final Restrictions restrictions = AppConfig.with(getContext()).restrictions;
        if (restrictions == null || restrictions.isCastAllowed()) {
            // The button follows the requested visibility only when devices are available and the
            // channel is not tokenProtected; either failing gives GONE.
            controlsView.findViewById(R.id.controls_cast).setVisibility(castDevicesAvailable && !channel.tokenProtected ? visibility : View.GONE);
        }

        // While casting, more and fullscreen use INVISIBLE rather than GONE, so they still hold
        // their place in the control row.
        controlsView.findViewById(R.id.controls_more).setVisibility(isCasting() ? View.INVISIBLE : visibility);
        controlsView.findViewById(R.id.controls_fullscreen).setVisibility(isCasting() ? View.INVISIBLE : visibility);
    }

    @Override
    public boolean startPlayback() {
        // A successful start during casting moves the new channel to the Cast device from 0 ms,
        // which CastManager turns into 15 s before the end for a live window, and local playback
        // is paused.
        final boolean result = super.startPlayback();
        if (result && isCasting()) {
            playerWrapper.pause();
            CastManager.getInstance(getContext()).loadChannelOrAwaitSession(getContext(), channel, 0);
            return true;
        }
        return result;
    }

    @Override
    public void setupControls() {
        super.setupControls();

        controlsView.findViewById(R.id.controls_play_pause).setOnClickListener(this::onPlayPauseClicked);
        // Touch start stops auto-hide so the controls stay up while dragging; release seeks once
        // to the final progress and restarts auto-hide, and intermediate progress changes are
        // ignored.
        timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelAutoHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is taken as seconds: seekToPosition multiplies it by 1000 for the Cast
                // player and passes it unchanged to the wrapper.
                seekToPosition(seekBar.getProgress());
                scheduleAutoHide();
            }
        });
        controlsView.findViewById(R.id.controls_live).setOnClickListener(this::onLiveClicked);
        controlsView.findViewById(R.id.controls_shift_back).setOnClickListener(this::onRewindClicked);
        controlsView.findViewById(R.id.controls_shift_forward).setOnClickListener(this::onFastForwardClicked);

        final Restrictions restrictions = AppConfig.with(getContext()).restrictions;
        if (restrictions == null || restrictions.isCastAllowed()) {
            final MediaRouteButton mediaRouteButton = controlsView.findViewById(R.id.controls_cast);
            mediaRouteButton.setOnClickListener(this::onCastButtonClicked);

            // Reaching the Cast context through getInstance also creates the CastManager singleton
            // on first use.
            CastContext castContext = CastManager.getInstance(getContext()).getCastContext();
            CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), mediaRouteButton);

            // Seeds castDevicesAvailable before the listener is added, so the button is correct before the
            // first state change arrives.
            castDevicesAvailable = castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE;
            castContext.addCastStateListener(castStateListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Cast context is shared and outlives this view, so the listener must be removed here
        // or later state changes would still reach a destroyed page.
        CastManager.getInstance(getContext()).getCastContext().removeCastStateListener(castStateListener);
    }

    public final Player getPlayer() {
        return CastManager.getInstance(getContext()).getPlayer();
    }

    public final boolean isCasting() {
        return CastManager.getInstance(getContext()).playbackStarted;
    }

    /**
     * Keeps a target between 0 and 15 s before the end; with a 600000 ms duration, 595000 becomes
     * min(595000, 585000) = 585000, and -10000 becomes 0.
     */
    public final long clampPosition(long position) {
        return Math.max(0, Math.min(position, getPlayer().getDuration() - 15000L));
    }

    /**
     * delta is in seconds. Returns true only when the target needed no clamping: at 100000 ms, 30
     * s back gives 70000, so true; at 20000 ms, it gives -10000, clamped to 0, so false.
     */
    public final boolean rewind(long delta) {
        if (isCasting()) {
            long newPosition = getPlayer().getCurrentPosition() - delta * 1000L;
            long clampedPosition = clampPosition(newPosition);
            getPlayer().seekTo(clampPosition(newPosition));
            playerWrapper.seekTo(clampPosition(newPosition) / 1000L);
            return newPosition == clampedPosition;
        }
        // Not casting, the wrapper's own back handles the rewind and gives the result.
        return playerWrapper.back(delta);
    }

    /**
     * Mirrors rewind with a forward delta; with a 600000 ms duration at 580000 ms, 30 s gives
     * 610000, clamped to 585000, so the result is false.
     */
    public final boolean fastForward(long delta) {
        if (isCasting()) {
            long newPosition = getPlayer().getCurrentPosition() + delta * 1000L;
            long clampedPosition = clampPosition(newPosition);
            getPlayer().seekTo(clampPosition(newPosition));
            playerWrapper.seekTo(clampPosition(newPosition) / 1000L);
            return newPosition == clampedPosition;
        }
        return playerWrapper.forward(delta);
    }

    public final void goToLive() {
        // The wrapper jumps to live whether or not casting; the Cast player is moved as well
        // below.
        playerWrapper.goToLive();
        // 15 s behind the end, the same live edge that CastManager uses, once that end is known.
        if (getPlayer().getDuration() != C.TIME_UNSET) {
            getPlayer().seekTo(getPlayer().getDuration() - 15000L);
        }
    }

    public final boolean isPlaying() {
        // A buffering Cast player counts as not playing, even when set to play when ready.
        return getPlayer().getPlayWhenReady() && getPlayer().getPlaybackState() == Player.STATE_READY;
    }

    /**
     * position is in seconds; the Cast player gets it in milliseconds when casting, and the
     * wrapper is always updated so both stay aligned.
     */
    public final void seekToPosition(long position) {
        if (isCasting()) {
            getPlayer().seekTo(position * 1000);
        }
        playerWrapper.seekTo(position);
    }

    public final void onPlayPauseClicked(View view) {
        if (isCasting()) {
            // Toggles Cast playback from the current isPlaying, then reads isPlaying again to pick
            // the icon.
            getPlayer().setPlayWhenReady(!isPlaying());
            ((AppCompatImageView) view).setImageResource(isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        } else {
            // Not casting, the wrapper toggles and its new state picks the icon.
            playerWrapper.togglePlayPause();
            ((AppCompatImageView) view).setImageResource(playerWrapper.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}
