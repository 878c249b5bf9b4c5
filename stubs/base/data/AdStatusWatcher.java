// Stand-in for the ad SDK's AdStatusWatcher (the SDK is not served): hears a request's result.
package base.data;

public interface AdStatusWatcher<T> {
    void onChanged(T t);
}
