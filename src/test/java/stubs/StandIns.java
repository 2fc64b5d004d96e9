package stubs;

/** Starts the stand-in servers once per test run and points the app's settings at them. */
public final class StandIns {
    private static PlatformServer platform;
    private static GameServer game;
    private static CentralServer central;

    /** The platform stand-in; webgame.api.host points at it before ApiUrls is first read. */
    public static synchronized PlatformServer platform() throws Exception {
        if (platform == null) {
            platform = PlatformServer.start(0);
            System.setProperty("webgame.api.host", platform.host());
        }
        return platform;
    }

    /** The game's central stand-in (with its game server); Config's Login_Domain and help page point at it. */
    public static synchronized CentralServer central() throws Exception {
        if (central == null) {
            game = GameServer.start(0);
            central = CentralServer.start(0, game);
            System.setProperty("sanguo.Login_Domain", central.host());
            System.setProperty("sanguo.Help_File_Url", "http://" + central.host() + "/static/help/index.html");
        }
        return central;
    }

    public static synchronized GameServer game() throws Exception {
        central();
        return game;
    }
}
