// Stand-in for the ad SDK's AdPoolFactory (the SDK is not served): puts the placeholder ad view
// into the container.
package ad;

import android.view.ViewGroup;

import base.AdView;
import base.repository.AdInfo;

public final class AdPoolFactory {
    public static AdView loadAd(AdInfo info, ViewGroup container) {
        AdView view = new AdView(container.getContext(), info.getSspName());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
