package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the game's server, not a rebuild of it. TCP on loopback, one JSON array a line:
 * a request [id, args...] gets the reply [id + 10000, payload]. It keeps each account's player,
 * checks sessions against the central stand-in, answers entering the game (1001) and the city
 * (1101) from its own state, and can push frames to every client.
 */
public final class GameServer {
    private static final String[][] CITIES = {{"洛阳", "太守府", "兵营", "市集", "棋盘"}, {"许昌", "太守府", "校场", "酒馆", "棋盘"}};

    private final ServerSocket socket;
    private final List<OutputStream> clients = new ArrayList<OutputStream>();
    private final Map<String, JSONObject> players = new HashMap<String, JSONObject>();
    CentralServer central;
    private int nextPlayerId = 10001;
    /** Seconds added to this machine's clock to give the server time. */
    public volatile long timeOffset;

    private GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "game-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The server time in seconds. */
    public long now() {
        return System.currentTimeMillis() / 1000 + timeOffset;
    }

    /** The player of an account, once it has entered the game. */
    public synchronized JSONObject player(String account) {
        return players.get(account);
    }

    /** Sends a frame to every connected client. */
    public void push(JSONArray frame) {
        synchronized (clients) {
            for (OutputStream out : clients) {
                try {
                    write(out, frame);
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "game-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        String account = null;
        try {
            OutputStream out = client.getOutputStream();
            synchronized (clients) {
                clients.add(out);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                JSONArray request = new JSONArray(line);
                if (request.getInt(0) == 1001) {
                    account = central == null ? request.getString(1) : central.sessions.get(request.getString(2));
                }
                Object payload = answer(request.getInt(0), request, account);
                if (payload != null) {
                    write(out, new JSONArray().put(request.getInt(0) + 10000).put(payload));
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** The payload of the reply, or null when there is none. */
    synchronized Object answer(int id, JSONArray request, String account) throws Exception {
        if (account == null) {
            return new JSONObject().put("error", "未登录");
        }
        switch (id) {
            case 1001:
                return new JSONObject().put("playerInfoData", player(account, true))
                        .put("gameInfoModelData", new JSONObject().put("currentServerTime", now()));
            case 1101: {
                String[] city = CITIES[Math.floorMod(request.optInt(1) - 1, CITIES.length)];
                JSONArray buildings = new JSONArray();
                for (int i = 1; i < city.length; i++) {
                    buildings.put(city[i]);
                }
                return new JSONObject().put("cityId", request.optInt(1)).put("name", city[0]).put("buildings", buildings);
            }
            default:
                return new JSONObject().put("error", "未知协议 " + id);
        }
    }

    private JSONObject player(String account, boolean create) throws Exception {
        JSONObject player = players.get(account);
        if (player == null && create) {
            int id = nextPlayerId++;
            player = new JSONObject().put("playerId", id).put("nickName", "主公" + id).put("vipLevel", 3)
                    .put("currentCityRawId", 1).put("level", 35).put("legionName", "").put("kindomId", 1)
                    .put("gameStep", 5000);
            players.put(account, player);
        }
        return player;
    }

    private static void write(OutputStream out, JSONArray frame) throws IOException {
        synchronized (out) {
            out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
