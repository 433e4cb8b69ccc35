/*
 * Runs one of three jobs chosen by kind on a target whose type must match that kind; a mismatched
 * target throws ClassCastException when run. Any kind other than 1 or 2 takes the last branch, so
 * every such value is treated as a ConfigBottomView job.
 */
package androidx.core.widget;

import android.util.Log;

import com.cyvonor.led.MyApp;
import com.cyvonor.led.view.MarqueeView;

import java.io.File;
import java.io.IOException;

import app.setting.ConfigBottomView;
import app.ui.res.ResourceUnzipper;
import app.ui.res.UnzipPrefs;

/**
 * Kind 1 unpacks resource.zip for MyApp, kind 2 sets a static MarqueeView scrolling, kind 3 ends
 * the hide of a ConfigBottomView.
 */
public final class TypedRunnable implements Runnable {
    /**
     * Only 1 and 2 are matched by value; every other number falls to the ConfigBottomView branch.
     */
    public final int kind;
    public final Object target;

    public TypedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MyApp app = (MyApp) target;
                try {
                    // The unpack flag is set only after extraction returns, so a failed unpack
                    // leaves the flag unset.
                    ResourceUnzipper.extractResourceZip(app, app.getFilesDir().getAbsolutePath() + File.separator + "resource");
                    UnzipPrefs.setUnzipFlag(app, true);
                } catch (IOException e) {
                    // The IOException is only logged, and run returns normally.
                    Log.e("---", e.toString());
                }
                return;
            }
            case 2: {
                MarqueeView marqueeView = (MarqueeView) target;
                // postInvalidate may be called from any thread and queues a redraw that now
                // scrolls.
                marqueeView.staticMode = false;
                marqueeView.postInvalidate();
                return;
            }
            default: {
                ConfigBottomView bottomView = (ConfigBottomView) target;
                // The container is detached before isDismissing is cleared and the listener is
                // told, so onDismiss sees the panel already gone.
                bottomView.parentView.removeView(bottomView.containerView);
                bottomView.isDismissing = false;
                if (bottomView.dismissListener != null) {
                    bottomView.dismissListener.onDismiss();
                }
            }
        }
    }
}
