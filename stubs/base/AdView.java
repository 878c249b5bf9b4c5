// Stand-in for the ad SDK's AdView (the SDK is not served): a plain placeholder ad with a close
// button. It is shown once added; closing removes it and fires reward, then close.
package base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private Runnable reward;
    private Runnable close;

    public AdView(Context context, String sspName) {
        super(context);
        TextView text = new TextView(context);
        text.setText("广告 " + sspName);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button button = new Button(context);
        button.setText("关闭");
        button.setOnClickListener(v -> {
            destroy();
            if (reward != null) reward.run();
            if (close != null) close.run();
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void onReward(Runnable callback) { reward = callback; }

    public void onAdClose(Runnable callback) { close = callback; }

    /** The ad is on screen as soon as loadAd returns it, so show fires at once. */
    public void onAdShow(Runnable callback) { callback.run(); }

    public void destroy() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public void pause() {}

    public void resume() {}
}
