// Stand-in for the KSYun media player library (com.ksyun.media.player, not served): a small working replacement.
package com.ksyun.media.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

/**
 * Hands the playing on to android.media.MediaPlayer and reports its events with this player as
 * the source. Like the KSY player it starts playing as soon as it is prepared.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE,
        KSY_DECODE_MODE_HARDWARE,
        KSY_DECODE_MODE_AUTO
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared;
    private boolean released;
    private int prepareTimeoutMs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable prepareTimeout = new Runnable() {
        @Override
        public void run() {
            if (!prepared && !released) {
                reportError(MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
            }
        }
    };

    public KSYMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                handler.removeCallbacks(prepareTimeout);
                mp.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(KSYMediaPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(KSYMediaPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    // The sample aspect ratio is always passed as 1:1 in this stub, because
                    // android.media.MediaPlayer reports only width and height, whereas the KSY
                    // player passes the stream's own ratio.
                    onVideoSizeChangedListener.onVideoSizeChanged(KSYMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return reportError(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    private boolean reportError(int what, int extra) {
        prepared = false;
        handler.removeCallbacks(prepareTimeout);
        return onErrorListener != null && onErrorListener.onError(this, what, extra);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Seconds allowed for preparing before an error (MEDIA_ERROR_TIMED_OUT) is reported. */
    public void setTimeout(int prepareTimeout, int readTimeout) {
        // In this stub readTimeout is ignored and only the prepare timeout is kept, as a delayed
        // error posted on the main thread; the KSY player also applies a read timeout to the
        // network stream.
        prepareTimeoutMs = prepareTimeout * 1000;
    }

    public void setSurface(Surface surface) {
        if (!released) {
            player.setSurface(surface);
        }
    }

    public void setVolume(float left, float right) {
        if (!released) {
            player.setVolume(left, right);
        }
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
        if (prepareTimeoutMs > 0) {
            handler.removeCallbacks(prepareTimeout);
            handler.postDelayed(prepareTimeout, prepareTimeoutMs);
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops and goes back to idle, so a new data source can be set straight away. */
    public void stop() {
        if (released) {
            return;
        }
        if (prepared) {
            player.stop();
        }
        reset();
    }

    public void reset() {
        if (!released) {
            handler.removeCallbacks(prepareTimeout);
            prepared = false;
            player.reset();
        }
    }

    public void release() {
        if (!released) {
            handler.removeCallbacks(prepareTimeout);
            prepared = false;
            released = true;
            player.release();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo((int) msec);
        }
    }

    @Override
    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }
}
