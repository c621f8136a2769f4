// Stand-in for K4LVideoTrimmer (not served by any registry): a video trimming view (video player with a time range picker). A player and
// its timeline are not rebuilt: this plain stand-in keeps what the app sets and the selected range (w start, x end,
// v length, in ms), which is the whole video up to the maximum duration.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import life.knowledge4.videotrimmer.interfaces.c;
import life.knowledge4.videotrimmer.interfaces.e;

public class K4LVideoTrimmer extends FrameLayout {
    /** The preview player (plays the video while the range is picked). */
    public static class Player {
        private MediaPlayer player;

        Player(Context context, Uri uri) {
            try {
                player = MediaPlayer.create(context, uri);
            } catch (RuntimeException e) {
                player = null;
            }
        }

        /** Plays (true) or pauses. */
        public void j(boolean play) {
            if (player == null) return;
            if (play) player.start();
            else if (player.isPlaying()) player.pause();
        }

        /** Releases the player. */
        public void K() {
            if (player != null) player.release();
            player = null;
        }

        long duration() {
            return player == null ? 0 : player.getDuration();
        }
    }

    public Player k;
    /** The progress view shown while a trim runs. */
    public View l;
    public Uri q;
    public String r;
    public c t;
    public e C;
    public long v;
    public long w;
    public long x;
    private int maxDurationSec;
    private int visibleDurationMs;
    private Object thumbLoader;
    private String hint;
    private int hintColor;
    private int playProgressColor;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        l = new View(context);
        l.setVisibility(View.GONE);
        addView(l);
    }

    public void setTrimmer(e trimmer) {
        C = trimmer;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintColor(int color) {
        hintColor = color;
    }

    public void setPlayProgressColor(int color) {
        playProgressColor = color;
    }

    /** The longest selection, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationSec = seconds;
    }

    public void setOnTrimVideoListener(c listener) {
        t = listener;
    }

    public void setDestinationPath(String path) {
        r = path;
    }

    public void setThumbLoader(Object loader) {
        thumbLoader = loader;
    }

    public void setVideoURI(Uri uri) {
        q = uri;
        if (k != null) k.K();
        k = new Player(getContext(), uri);
        w = 0;
        x = k.duration();
        if (maxDurationSec > 0) x = Math.min(x, maxDurationSec * 1000L);
        v = x - w;
    }

    public void setVisibleDurationAndGenerateBitmaps(int visibleMs) {
        visibleDurationMs = visibleMs;
    }

    /** Stops the preview. */
    public void g() {
        if (k != null) k.j(false);
    }
}
