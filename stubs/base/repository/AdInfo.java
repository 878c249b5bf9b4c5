// Stand-in for the ad SDK's AdInfo (the SDK is not served): the result of an ad request.
package base.repository;

public class AdInfo {
    private final boolean success;
    private final String sspName;
    private final String session;

    public AdInfo(boolean success, String sspName, String session) {
        this.success = success;
        this.sspName = sspName;
        this.session = session;
    }

    public boolean getSuccess() { return success; }

    public String getSspName() { return sspName; }

    public String getSession() { return session; }
}
