// Stand-in for the KSYun media player library (com.ksyun.media.player, not served): a small working replacement.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * A TextureView that plays through a KSYMediaPlayer and keeps the video's aspect ratio:
 * scaling mode 0 shows it at its own size, 1 fits it in the view, 2 fills the view and crops.
 * The app may stop and release the player on a worker thread; changes to the view are posted to the main thread.
 */
public class KSYTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final KSYMediaPlayer mediaPlayer = new KSYMediaPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int scalingMode = 1;
    private boolean screenOnWhilePlaying;
    private Surface surface;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        setOnVideoSizeChangedListener(null);
    }

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mediaPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mediaPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                applyScaling();
                if (listener != null) {
                    listener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
                }
            }
        });
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(listener);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        applyScaling();
    }

    /** android.media.MediaPlayer sizes its own buffer; the KSY buffer length has no counterpart. */
    public void setBufferTimeMax(float timeSecond) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        mediaPlayer.setTimeout(prepareTimeout, readTimeout);
    }

    /** android.media.MediaPlayer always chooses its decoder itself. */
    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode decodeMode) {
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
        keepScreenOn(screenOnWhilePlaying && mediaPlayer.isPlaying());
    }

    public void pause() {
        mediaPlayer.pause();
        keepScreenOn(false);
    }

    public void stop() {
        mediaPlayer.stop();
        keepScreenOn(false);
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
        keepScreenOn(false);
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public void seekTo(long msec) {
        mediaPlayer.seekTo(msec);
    }

    /** Back from the background: sound on again. */
    public void runInForeground() {
        mediaPlayer.setVolume(1f, 1f);
    }

    /** Keeps playing in the background, muted when asked. */
    public void runInBackground(boolean mute) {
        if (mute) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    private void keepScreenOn(final boolean on) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setKeepScreenOn(on);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    setKeepScreenOn(on);
                }
            });
        }
    }

    private void applyScaling() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float width = getWidth();
        float height = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // The texture is stretched over the whole view; undo that, then scale by the mode.
        float scale = scalingMode == 2 ? Math.max(width / videoWidth, height / videoHeight)
                : scalingMode == 1 ? Math.min(width / videoWidth, height / videoHeight) : 1f;
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2, height / 2);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScaling();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyScaling();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        mediaPlayer.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
