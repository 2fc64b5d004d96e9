package stubs;

/** Starts the stand-in servers once per test run and points the app's settings at them. */
public final class StandIns {
    private static PlatformServer platform;

    /** The platform stand-in; webgame.api.host points at it before ApiUrls is first read. */
    public static synchronized PlatformServer platform() throws Exception {
        if (platform == null) {
            platform = PlatformServer.start(0);
            System.setProperty("webgame.api.host", platform.host());
        }
        return platform;
    }
}
