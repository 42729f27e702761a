// Stand-in for CountdownView 2.1.x: shows the time left as [d天 ]HH:mm:ss, ticks each second and calls back at zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * The library's CountdownView is a View that draws its digits itself and styles them from its XML
 * attributes. This stub is a TextView showing plain text, so those attributes have no effect here.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener onCountdownEndListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                allShowZero();
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(CountdownView.this);
                return;
            }
            show(left);
            handler.postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000); // until the shown second changes
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from millis; restarts if already running. */
    public void start(long millis) {
        stop();
        endTime = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void allShowZero() {
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    private void show(long millis) {
        long s = (millis + 999) / 1000;
        long days = s / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        setText(days > 0 ? days + "天 " + time : time);
    }
}
