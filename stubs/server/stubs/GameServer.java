/*
 * Accepts TCP connections on the loopback address and gives each client its own daemon thread. The
 * thread reads one JSON array per line and replies with the request id plus 10000, through the
 * synchronized answer method, which guards the players, the shop counters and the chess states. A
 * 1001 request sets the connection's account: from the central server's session map when one is
 * linked, otherwise from the request's first argument; until then, and for an unknown session,
 * every request gets an error payload. The first 1101 on a connection pushes [10000, 46] to every
 * client. A successful 5403 pushes a broadcast when the good's reward type is 2. Server time is
 * the local clock plus timeOffset. In a 5302 request the clicked group must have at least two
 * cells; after it falls, groups of four or more are removed in turn, up to ten steps in all, at 10
 * points a cell. Chess tiles come from a Random seeded with 7 and shared by every account, so the
 * same calls in the same order give the same boards.
 */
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
 * (1101) from its own state, and pushes frames to every client: the chess-board announcement when
 * a player has entered (its first city), a bought equipment's broadcast, and what a test sends.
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
        boolean entered = false;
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
                if (request.getInt(0) == 1101 && !entered) {
                    // entered: the city, which shows broadcasts, has asked for its first city
                    entered = true;
                    push(new JSONArray().put(10000).put(46));
                } else if (request.getInt(0) == 5403 && "ok".equals(((JSONObject) payload).optString("result"))) {
                    pushBought(account, request.getInt(2));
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
                        .put("gameInfoModelData", new JSONObject().put("currentServerTime", now()).put("openServerTime", openServerTime))
                        .put("gameSetting", new JSONObject().put("arp", 1.5).put("ce", 0.8))
                        .put("applyListModelData", new JSONObject().put("applyItems", new JSONArray()))
                        .put("kindomTeamInfoModelData", new JSONObject().put("atkKindomId", 1).put("defKindomId", 2))
                        .put("examModelData", new JSONObject().put("hasReward", 0))
                        .put("equipmentModelData", new JSONObject().put("storeEquipmentNum", 10).put("storeCapacity", 100))
                        .put("showGirlModelData", new JSONObject().put("showGirlList", new JSONArray()))
                        .put("generalModelData", new JSONObject().put("canRecruitGeneralRawIdList", new JSONArray().put(1)));
            case 5401:
                return shop(account);
            case 5403:
                return buy(account, request.getLong(1), request.getInt(2));
            case 1101: {
                String[] city = CITIES[Math.floorMod(request.optInt(1) - 1, CITIES.length)];
                JSONArray buildings = new JSONArray();
                for (int i = 1; i < city.length; i++) {
                    buildings.put(city[i]);
                }
                return new JSONObject().put("cityId", request.optInt(1)).put("name", city[0]).put("buildings", buildings);
            }
            case 5300:
            case 5301:
            case 5302:
            case 5303:
                return chess(id, request, chess(account));
            default:
                return new JSONObject().put("error", "未知协议 " + id);
        }
    }

    /** When the server opened (seconds): ten days before it started unless a test says otherwise. */
    public volatile long openServerTime = System.currentTimeMillis() / 1000 - 10 * 86400;

    /** The rob-buy shop: reward [type, id or amount, level], name, stock, personal limit (-1 none), price, price type. */
    private static final Object[][] GOODS = {
            {new int[] {3, 20000, 0}, "银币", 10, -1, 50, 1}, {new int[] {2, 102, 0}, "青龙偃月刀", 2, 1, 500, 1},
            {new int[] {1, 3, 0}, "赵云", 1, 1, 800, 1}, {new int[] {8, 50, 0}, "魂石", 20, 2, 100, 2},
            {new int[] {10, 1, 2}, "貂蝉", 5, 1, 1000, 1}, {new int[] {4, 100, 0}, "金币", 10, -1, 5000, 2}};
    /** Each day's rob-buy window, seconds after midnight, and the configuration's version. */
    public volatile int shopDayOpen = 10 * 3600, shopDayClose = 22 * 3600;
    public volatile long shopEditTime = 1;
    private final int[] sold = new int[GOODS.length];
    private final Map<String, int[]> bought = new HashMap<String, int[]>();
    private final Map<String, long[]> lastBuy = new HashMap<String, long[]>();

    /** The latest purchase time of a good by any account, server seconds (0 before any). */
    public synchronized long lastBuy(int index) {
        long last = 0;
        for (long[] times : lastBuy.values()) {
            last = Math.max(last, times[index]);
        }
        return last;
    }

    /** Other players' purchases of a good. */
    public synchronized void sell(int index, int count) {
        sold[index] += count;
    }

    private JSONObject shop(String account) throws Exception {
        JSONArray rewards = new JSONArray(), names = new JSONArray(), stock = new JSONArray(), limits = new JSONArray(),
                prices = new JSONArray(), priceTypes = new JSONArray();
        for (Object[] good : GOODS) {
            rewards.put(new JSONArray().put(new JSONArray(good[0])));
            names.put(good[1]);
            stock.put(good[2]);
            limits.put(good[3]);
            prices.put(good[4]);
            priceTypes.put(good[5]);
        }
        long now = now();
        JSONObject config = new JSONObject().put("activityOpenTime", now - 86400).put("activityCloseTime", now + 6 * 86400)
                .put("activityDayOpenTime", shopDayOpen).put("activityDayCloseTime", shopDayClose)
                .put("activityEditTime", shopEditTime).put("activityRewardList", rewards).put("giftNames", names)
                .put("allowNumber", stock).put("playerAllowBuyNumber", limits).put("activityPriceList", prices)
                .put("activityPriceTypeList", priceTypes);
        return counts(account, new JSONObject().put("config", config));
    }

    /** Tells every client of a good bought: equipment as the broadcast [10000, 2, buyer, id, 1 (bought in the shop), 0]. */
    private void pushBought(String account, int index) throws Exception {
        int[] reward = (int[]) GOODS[index][0];
        if (reward[0] == 2) {
            String buyer;
            synchronized (this) {
                buyer = player(account, false).getString("nickName");
            }
            push(new JSONArray().put(10000).put(2).put(buyer).put(reward[1]).put(1).put(0));
        }
    }

    private JSONObject counts(String account, JSONObject reply) throws Exception {
        bought.putIfAbsent(account, new int[GOODS.length]);
        lastBuy.putIfAbsent(account, new long[GOODS.length]);
        return reply.put("goodsNumber", new JSONArray(sold)).put("buyNumberList", new JSONArray(bought.get(account)))
                .put("lastBuyTime", new JSONArray(lastBuy.get(account)));
    }

    private JSONObject buy(String account, long editTime, int index) throws Exception {
        long now = now();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(now * 1000);
        int second = day.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + day.get(java.util.Calendar.MINUTE) * 60
                + day.get(java.util.Calendar.SECOND);
        counts(account, new JSONObject());
        String result;
        String msg = "";
        if (editTime != shopEditTime) {
            result = "changed";
            msg = "活动信息已发生改变,请更新后再试";
        } else if (second < shopDayOpen || second >= shopDayClose) {
            result = "closed";
            msg = "不在抢购时间内";
        } else if (sold[index] >= (Integer) GOODS[index][2]) {
            result = "soldout";
            msg = "该商品已被抢购一空";
        } else if ((Integer) GOODS[index][3] != -1 && bought.get(account)[index] >= (Integer) GOODS[index][3]) {
            result = "limit";
            msg = "已达到个人限购次数";
        } else if (now < lastBuy.get(account)[index] + 30) {
            result = "cooldown";
            msg = "请稍后再抢购";
        } else {
            result = "ok";
            sold[index]++;
            bought.get(account)[index]++;
            lastBuy.get(account)[index] = now;
        }
        return counts(account, new JSONObject().put("result", result).put("msg", msg));
    }

    /** Seconds a chess round lasts. */
    public static final int CHESS_ROUND = 30;
    private final Map<String, JSONObject> chess = new HashMap<String, JSONObject>();
    private final java.util.Random random = new java.util.Random(7);

    /** The chess state of an account: pt plays left, scs score, scm best, sc year total, tb board, tm round end. */
    public synchronized JSONObject chess(String account) throws Exception {
        JSONObject state = chess.get(account);
        if (state == null) {
            state = new JSONObject().put("pt", 3).put("scs", 0).put("scm", 0).put("sc", 0).put("tm", 0).put("sl", 0).put("soul", 0);
            chess.put(account, state);
        }
        return state;
    }

    private Object chess(int id, JSONArray request, JSONObject state) throws Exception {
        long now = now();
        int[][] board = state.has("tb") ? board(state.getJSONArray("tb")) : null;
        if ((id == 5300 || id == 5301) && board != null && now >= state.getLong("tm")) {
            settle(state);
            board = null;
        }
        switch (id) {
            case 5301:
                if (board != null) {
                    return new JSONObject().put("error", "棋局进行中");
                }
                if (state.getInt("pt") <= 0) {
                    return new JSONObject().put("error", "今日棋局次数已用完");
                }
                board = new int[6][6];
                for (int[] row : board) {
                    for (int c = 0; c < 6; c++) {
                        row[c] = 1 + random.nextInt(5);
                    }
                }
                state.put("pt", state.getInt("pt") - 1).put("scs", 0).put("sl", 0).put("soul", 0)
                        .put("tb", new JSONArray(board)).put("tm", now + CHESS_ROUND);
                break;
            case 5302: {
                if (board == null || state.getLong("tm") <= now) {
                    return new JSONObject().put("error", "棋局未开始");
                }
                int row = request.getInt(1), col = request.getInt(2);
                boolean[][] group = group(board, row, col);
                if (count(group) < 2) {
                    return new JSONObject().put("crazing", new JSONArray().put(row).put(col)).put("model", state);
                }
                List<int[][]> del = new ArrayList<int[][]>(), news = new ArrayList<int[][]>();
                int add = 0;
                while (group != null && del.size() < 10) {
                    int[][] removed = new int[6][6];
                    for (int r = 0; r < 6; r++) {
                        for (int c = 0; c < 6; c++) {
                            removed[r][c] = group[r][c] ? board[r][c] : -1;
                        }
                    }
                    add += count(group) * 10;
                    board = fall(board, group);
                    del.add(removed);
                    news.add(copy(board));
                    group = bigGroup(board);
                }
                int scs = state.getInt("scs") + add;
                state.put("scs", scs).put("sl", scs * 2).put("soul", scs / 10).put("tb", new JSONArray(board));
                return new JSONObject().put("add", add).put("model", state).put("turn", new JSONObject()
                        .put("playDel", new JSONArray(del.toArray())).put("playNew", new JSONArray(news.toArray())));
            }
            case 5303: {
                if (board == null) {
                    return new JSONObject().put("error", "没有进行中的棋局");
                }
                if (now < state.getLong("tm")) {
                    return new JSONObject().put("error", "棋局尚未结束");
                }
                settle(state);
                return new JSONObject().put("sl", state.getInt("sl")).put("soul", state.getInt("soul")).put("sc", state.getInt("scs"))
                        .put("model", state);
            }
            default:
                break;
        }
        return new JSONObject().put("model", state);
    }

    /** Counts a round that has ended: its score into the best and the year total; the board goes. */
    private static void settle(JSONObject state) throws Exception {
        int scs = state.getInt("scs");
        state.put("scm", Math.max(scs, state.getInt("scm"))).put("sc", state.getInt("sc") + scs).remove("tb");
    }

    private static int[][] board(JSONArray rows) throws Exception {
        int[][] board = new int[6][6];
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                board[r][c] = rows.getJSONArray(r).getInt(c);
            }
        }
        return board;
    }

    private static int[][] copy(int[][] board) {
        int[][] copy = new int[6][];
        for (int r = 0; r < 6; r++) {
            copy[r] = board[r].clone();
        }
        return copy;
    }

    /** The cells of the same type joined to (row, col). */
    private static boolean[][] group(int[][] board, int row, int col) {
        boolean[][] group = new boolean[6][6];
        java.util.ArrayDeque<int[]> todo = new java.util.ArrayDeque<int[]>();
        todo.add(new int[] {row, col});
        while (!todo.isEmpty()) {
            int[] cell = todo.poll();
            int r = cell[0], c = cell[1];
            if (r < 0 || r > 5 || c < 0 || c > 5 || group[r][c] || board[r][c] != board[row][col]) {
                continue;
            }
            group[r][c] = true;
            todo.add(new int[] {r + 1, c});
            todo.add(new int[] {r - 1, c});
            todo.add(new int[] {r, c + 1});
            todo.add(new int[] {r, c - 1});
        }
        return group;
    }

    private static int count(boolean[][] group) {
        int n = 0;
        for (boolean[] row : group) {
            for (boolean cell : row) {
                n += cell ? 1 : 0;
            }
        }
        return n;
    }

    /** A group of four or more that forms after a fall, eliminated in the next step; null if none. */
    private static boolean[][] bigGroup(int[][] board) {
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                boolean[][] group = group(board, r, c);
                if (count(group) >= 4) {
                    return group;
                }
            }
        }
        return null;
    }

    /** Removes the group; the pieces above fall and new ones fill the top. */
    private int[][] fall(int[][] board, boolean[][] group) {
        int[][] next = new int[6][6];
        for (int c = 0; c < 6; c++) {
            int r = 5;
            for (int from = 5; from >= 0; from--) {
                if (!group[from][c]) {
                    next[r--][c] = board[from][c];
                }
            }
            for (; r >= 0; r--) {
                next[r][c] = 1 + random.nextInt(5);
            }
        }
        return next;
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
