package adstub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins under stubs/java (no registry serves those SDKs): main-thread
 * posting and the plain view that stands for an ad's creative, a grey block labelled "广告". The
 * block reports itself shown once, on the main looper after it is first attached to a window, and
 * reports a click when it is clicked.
 */
public final class AdPlaceholder {
    /** The eCPM, in fen (10 yuan per thousand shows), that every stand-in ad answers. */
    public static final int ECPM = 1000;
    /** The bid price, in USD per thousand shows, that every stand-in Mintegral bid answers. */
    public static final String PRICE_USD = "1.5";
    /** How long a stand-in video "plays" before it reports its end (reward, close). */
    public static final long PLAY_MS = 1000;
    /** How long a stand-in splash stays before it reports its time-over. */
    public static final long SPLASH_MS = 3000;

    private AdPlaceholder() {
    }

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    public static FrameLayout view(Context context, Runnable onShown, Runnable onClick) {
        FrameLayout box = new FrameLayout(context);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        box.setMinimumHeight((int) (100 * context.getResources().getDisplayMetrics().density));
        box.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(18);
        label.setGravity(Gravity.CENTER);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShown != null) {
            whenShown(box, onShown);
        }
        if (onClick != null) {
            box.setOnClickListener(v -> onClick.run());
        }
        return box;
    }

    /** Runs onShown once on the main looper, as soon as the view is (or gets) attached to a window. */
    public static void whenShown(View view, Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
