/*
 * Exposes FragmentManager.isStateSaved to callers through a static method.
 */
package androidx.fragment.app;

public class FragmentManagerHelper {
    /** Whether the manager has saved its state. */
    public static boolean getStateSaved(FragmentManager fm) {
        return fm.isStateSaved();
    }
}
