/*
 * Opens the URL with a new MediaPlayer in startPlay, lets onPrepared seek to any saved start
 * position and begin, and passes every play and mode change to the controller through setPlayState
 * and setPlayerState. Unlike the library's player, it never requests audio focus and never keeps
 * the screen on while playing.
 */
package com.yc.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.yc.video.controller.BaseVideoController;

/**
 * Stand-in for the yc video player's VideoPlayer (the library is not served by a registry here):
 * a frame that plays one URL through android.media.MediaPlayer on a TextureView and reports its
 * play states to its controller. P is the library's player-kernel type; this stand-in always
 * plays through MediaPlayer.
 */
public class VideoPlayer<P> extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    private static final String TAG = "VideoPlayer";

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_BUFFERING_PLAYING = 5;
    private static final int STATE_BUFFERING_PAUSED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int MODE_NORMAL = 1001;
    private static final int MODE_FULL_SCREEN = 1002;
    private static final int SCREEN_SCALE_MATCH_PARENT = 3;
    private static final int SCREEN_SCALE_CENTER_CROP = 5;

    private String url;
    private BaseVideoController controller;
    private MediaPlayer mediaPlayer;
    private RenderView renderView;
    private Surface surface;
    private int playState = STATE_IDLE;
    private int playerState = MODE_NORMAL;
    private boolean mute;
    private boolean looping;
    private int screenScaleType;
    private long startPosition;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Puts controller over the video in place of the one before; null leaves none.
     */
    public void setController(@Nullable BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts playing: from idle (or after an error or the end) it opens the URL, when paused it
     * goes on.
     */
    public void start() {
        if (playState == STATE_IDLE || playState == STATE_ERROR) {
            startPlay();
        } else if (isInPlaybackState() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    private void startPlay() {
        releasePlayer();
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no url to play");
            setPlayState(STATE_ERROR);
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setLooping(looping);
        applyVolume();
        renderView = new RenderView(getContext());
        renderView.setSurfaceTextureListener(this);
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER));
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + url, e);
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        setPlayerState(playerState);
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Stops and frees the player; start() opens the URL again.
     */
    public void release() {
        if (playState != STATE_IDLE) {
            releasePlayer();
            startPosition = 0;
            setPlayState(STATE_IDLE);
        }
    }

    /**
     * Opens the URL again, at the start or where it stood.
     */
    public void replay(boolean resetPosition) {
        long position = resetPosition ? 0 : getCurrentPosition();
        releasePlayer();
        playState = STATE_IDLE;
        startPosition = position;
        startPlay();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && playState != STATE_ERROR && playState != STATE_IDLE
                && playState != STATE_PREPARING;
    }

    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * 3 fills the frame, 5 fills it keeping the video's shape and crops the overflow; any other
     * value shows the whole video inside the frame.
     */
    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    public boolean isFullScreen() {
        return playerState == MODE_FULL_SCREEN;
    }

    /**
     * This only changes the mode reported to the controller. The library's player also moves its
     * view out of the window's decor view, back into this frame, and shows the system bars again.
     */
    public void stopFullScreen() {
        if (isFullScreen()) {
            setPlayerState(MODE_NORMAL);
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (startPosition > 0) {
            mp.seekTo((int) startPosition);
            startPosition = 0;
        }
        mp.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING_PAUSED);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERING_PLAYING);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlayState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "playback error " + what + "/" + extra + " for " + url);
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /**
     * The video's view, sized by the scale type against the frame.
     */
    private class RenderView extends TextureView {

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int videoWidth = mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
            int videoHeight = mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
            if (screenScaleType != SCREEN_SCALE_MATCH_PARENT && videoWidth > 0 && videoHeight > 0
                    && width > 0 && height > 0) {
                boolean wider = (long) videoWidth * height > (long) width * videoHeight;
                // Crop: the side that overflows grows; fit: the side that would overflow shrinks.
                if (wider == (screenScaleType == SCREEN_SCALE_CENTER_CROP)) {
                    width = (int) ((long) height * videoWidth / videoHeight);
                } else {
                    height = (int) ((long) width * videoHeight / videoWidth);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
