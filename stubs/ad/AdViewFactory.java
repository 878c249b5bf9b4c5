// Stand-in for the ad SDK's AdViewFactory (the SDK is not served): answers requests on the main
// thread, successfully when the name has valid scripts in AdConfigManager.
package ad;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.UUID;

import ad.repository.AdConfigManager;
import base.data.AdStatusWatcher;
import base.repository.AdInfo;

public final class AdViewFactory {
    public interface SplashRequest {
        void watch(AdStatusWatcher<AdInfo> watcher);
    }

    /** How long a splash request takes to answer (a test may set it). */
    public static long answerDelayMs = 0;

    private static AdInfo info(String name) {
        return new AdInfo(AdConfigManager.hasValidScripts(name), name, UUID.randomUUID().toString());
    }

    public static LiveData<AdInfo> requestAd(String name) {
        MutableLiveData<AdInfo> data = new MutableLiveData<>();
        data.postValue(info(name));
        return data;
    }

    public static SplashRequest requestSplash(String name) {
        return watcher -> new Handler(Looper.getMainLooper()).postDelayed(() -> watcher.onChanged(info(name)), answerDelayMs);
    }

    public static void preLoad() {}

    public static void updateInfo(Map<String, String> map) {}
}
