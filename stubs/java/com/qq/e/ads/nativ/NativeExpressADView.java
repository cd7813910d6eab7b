package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPlaceholder;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

/**
 * Stand-in for GDT's NativeExpressADView (see com.qq.e.comm.managers.GDTAdSdk): a view holding the
 * placeholder creative, full width. render() reports render success on the main
 * looper; once attached it reports its exposure, and a click on it a click.
 */
public class NativeExpressADView extends FrameLayout {
    private final AdData boundData = new AdData();
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(AdPlaceholder.view(context, () -> listener.onADExposure(this), () -> listener.onADClicked(this)));
    }

    public void render() {
        AdPlaceholder.post(() -> listener.onRenderSuccess(this));
    }

    public AdData getBoundData() {
        return boundData;
    }

    public boolean isValid() {
        return true;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }
}
