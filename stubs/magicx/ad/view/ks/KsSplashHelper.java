// Stand-in for the ad SDK's KsSplashHelper (the SDK is not served): the placeholder splash needs
// no wrapping, so it does nothing.
package magicx.ad.view.ks;

import android.view.ViewGroup;

public final class KsSplashHelper {
    public static void wrapper(ViewGroup viewGroup, Object any) {}
}
