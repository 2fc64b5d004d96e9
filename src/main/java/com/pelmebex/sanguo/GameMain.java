/*
 * Singleton hub owning the view stage, a main-thread Handler that routes each Message to bound
 * methods of registered IBindable objects, a game-server socket and a tick task. init must run
 * before sendMsgToMainThread, because it creates the handler. init calls close first, so a second
 * init tears down the old tick task and connection. Sends go through a single-thread executor, and
 * incoming lines are read on their own thread and posted back to the bus.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * 游戏主控：界面层（GameStage）、主线程消息总线、与游戏服务器的连接、每秒时间片
 */
public final class GameMain {
    private static final String TAG = "GameMain";
    private static GameMain instance;

    private Activity activity;
    private GameStage stage;
    private Handler handler;
    private final List<IBindable> bindables = new ArrayList<IBindable>();
    private TimeTickTask ticks;
    private Socket socket;
    private ExecutorService sender;

    public static GameMain getInstance() {
        if (instance == null) {
            instance = new GameMain();
        }
        return instance;
    }

    /** 绑定 Activity，建立界面层和消息总线 */
    void init(Activity activity) {
        close();
        this.activity = activity;
        stage = new GameStage(activity);
        // Objects bound for an earlier activity are dropped so they miss the new activity's
        // messages.
        bindables.clear();
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                dispatch(msg);
                return true;
            }
        });
        ticks = new TimeTickTask();
        ticks.start();
    }

    public Activity getActivity() {
        return activity;
    }

    public GameStage getGameStage() {
        return stage;
    }

    /** 注册到消息总线 */
    public void register(IBindable bindable) {
        bindables.add(bindable);
    }

    /** 投递到主线程，由总线分发给绑定了该消息的方法 */
    public void sendMsgToMainThread(Message msg) {
        handler.sendMessage(msg);
    }

    private void dispatch(Message msg) {
        // Iterates over a copy, so a removal here, or a register call made by an invoked method,
        // cannot break the loop.
        for (IBindable bindable : new ArrayList<IBindable>(bindables)) {
            if (!bindable.isBindValid()) {
                bindables.remove(bindable);
                continue;
            }
            // getMethods lists only public methods, inherited ones included, so bound methods must
            // be public. Every match is called, in no fixed order.
            for (Method method : bindable.getClass().getMethods()) {
                BindToMessage bind = method.getAnnotation(BindToMessage.class);
                if (bind != null && bind.value() == msg.what) {
                    try {
                        method.invoke(bindable, msg);
                    } catch (Exception e) {
                        // The bound method's own exception arrives wrapped, and getCause shows it;
                        // one failing method does not stop the others.
                        Log.e(TAG, "message " + msg.what + ": " + e.getCause());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** 连接游戏服务器；收到的每一帧 [id, ...] 作为 what=id 的消息投递到主线程 */
    public void connect(final String host, final int port) {
        disconnect();
        // One executor per connection runs connect and later sends in submission order, so a send
        // queued right after connect waits for the socket. If connecting fails, those sends log an
        // error.
        sender = Executors.newSingleThreadExecutor();
        sender.execute(new Runnable() {
            public void run() {
                try {
                    final Socket s = new Socket(host, port);
                    socket = s;
                    // Reading gets its own thread because readLine blocks, which keeps the
                    // executor free for sends.
                    new Thread(new Runnable() {
                        public void run() {
                            read(s);
                        }
                    }, "game-server").start();
                } catch (Exception e) {
                    Log.e(TAG, "connect " + host + ":" + port + " " + e);
                }
            }
        });
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                // The whole array travels in obj for bound methods to read, so [10005, "ok"]
                // reaches methods bound to 10005.
                JSONArray frame = new JSONArray(line);
                Message msg = Message.obtain();
                msg.what = frame.getInt(0);
                msg.obj = frame;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // A closed socket or a malformed line ends reading here, while a normal end of stream
            // exits the loop without logging.
            Log.i(TAG, "game server closed: " + e);
        }
    }

    /** 发往游戏服务器，replyId 为期待的回复（请求号 + 10000） */
    public void sendMsgToServer(final JSONArray msg, int replyId) {
        // Before connect or after close, the frame is logged and dropped.
        if (sender == null) {
            Log.e(TAG, "not connected, dropped " + msg);
            return;
        }
        sender.execute(new Runnable() {
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    // Newline-terminated JSON text, matching the line framing that read expects.
                    out.write((msg.toString() + "\n").getBytes("UTF-8"));
                    out.flush();
                } catch (Exception e) {
                    Log.e(TAG, "send " + msg + " " + e);
                }
            }
        });
    }

    public void addTimeTickListener(TimeTickTask.TimeTickListener listener) {
        ticks.addListener(listener);
    }

    public void removeTimeTickListener(TimeTickTask.TimeTickListener listener) {
        ticks.removeListener(listener);
    }

    /** 断开游戏服务器，停止时间片 */
    void close() {
        if (ticks != null) {
            ticks.stop();
        }
        disconnect();
    }

    private void disconnect() {
        if (sender != null) {
            // shutdown lets queued sends run but accepts no new ones; with the socket cleared
            // right after, those sends fail and are logged.
            sender.shutdown();
            sender = null;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close " + e);
        }
        socket = null;
    }

    /** 退出游戏 */
    public void exit() {
        close();
        if (UnionLoginViewCreator.getInstance() != null) {
            UnionLoginViewCreator.getInstance().GameExit();
        }
        activity.finish();
    }
}
