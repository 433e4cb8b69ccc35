// Stand-in for a splash ad of the Pangle (CSJ) ad SDK, which no registry serves: a placeholder
// view with a skip button. Skip closes it with type 1; at the end of its 3 s it closes with type 2.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StubSplashAd implements CSJSplashAd {
    static final long SHOW_MILLIS = 3000;

    private SplashAdListener listener;
    private boolean closed;

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.parseColor("#FFD54F"));
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setOnClickListener(v -> close(1));
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        container.postDelayed(() -> close(2), SHOW_MILLIS);
    }

    private void close(int closeType) {
        if (!closed && listener != null) {
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }
}
