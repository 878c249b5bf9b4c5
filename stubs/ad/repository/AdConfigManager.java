// Stand-in for the ad SDK's AdConfigManager (the SDK is not served): answers from a small config
// held here, settable by tests.
package ad.repository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdConfigManager {
    /** Ad names that have valid scripts (an ad can be served). */
    public static final Set<String> validScripts = new HashSet<>();
    /** Extra settings per ad name. */
    public static final Map<String, Map<String, String>> extend = new HashMap<>();
    public static boolean black = false;

    static {
        validScripts.add("in_all_kaiping");
        validScripts.add("in_task_video2");
    }

    public static String getExtendString(String sspName, String key) {
        Map<String, String> values = extend.get(sspName);
        return values == null ? null : values.get(key);
    }

    public static boolean hasBlackConfig() { return black; }

    public static boolean hasConfig(String sspName) {
        return validScripts.contains(sspName) || extend.containsKey(sspName);
    }

    public static boolean hasValidScripts(String sspName) { return validScripts.contains(sspName); }

    public static void preLoadSSPConfig(String sspName) {}
}
