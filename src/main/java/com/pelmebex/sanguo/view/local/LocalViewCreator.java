/*
 * Builds the local scene in answer to three bound messages that differ only in where they read the
 * city and how many ids they forward. Every handler runs the same sequence: clear the stage with
 * switchScene(null), inflate R.layout.local as a LocalView, pair it with a new
 * LocalViewController, ask the controller for local data, then pass the view to switchScene. The
 * controller is attached before requestLocal, so the view already references it when the request
 * runs.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

public class LocalViewCreator implements IBindable
{
    private static final String TAG = LocalViewCreator.class.getSimpleName();

    /**
     * Returns true unconditionally, so this object never reports its message bindings as invalid.
     */
    @Override
    public boolean isBindValid()
    {
        return true;
    }

    /**
     * 创建本场景
     * 
     * @param msg
     */
    @BindToMessage(-900)
    public void onCreate(Message msg)
    {
        // 初始定义为主城
        PlayerInfoData user = GameModel.getInstance()
                .getModelDataRoot()
                .getPlayerInfoData();
        // The city defaults to the player's current city. A non-null msg.obj overrides it and must
        // be an Integer, or the cast throws ClassCastException.
        int cityId = user.getCurrentCityRawId();
        if (msg.obj != null)
        {
            cityId = (Integer) msg.obj;
        }

        GameMain.getInstance().getGameStage().switchScene(null);

        LocalView lv = (LocalView) GameMain.getInstance()
                .getActivity()
                .getLayoutInflater()
                .inflate(R.layout.local, null);
        LocalViewController lvc = new LocalViewController(lv);
        lv.setController(lvc);

        lvc.requestLocal(cityId);

        GameMain.getInstance().getGameStage().switchScene(lv);
    }
    
    /**
     * 创建本场景
     * 
     * @param msg
     */
    @BindToMessage(-901)
    public void onCreateByCityIdAndPageId(Message msg)
    {
        // City and page come from the message's int arguments, so a sender that leaves them unset
        // gets 0 for both.
        int cityId = msg.arg1;
        int pageId = msg.arg2;
        
        if (Log.enable)
            Log.d("onCreateByCityIdAndPageId", "cityId:" + cityId + " pageId:" + pageId);

        GameMain.getInstance().getGameStage().switchScene(null);

        LocalView lv = (LocalView) GameMain.getInstance()
                .getActivity()
                .getLayoutInflater()
                .inflate(R.layout.local, null);
        LocalViewController lvc = new LocalViewController(lv);
        lv.setController(lvc);

        lvc.requestLocal(cityId, pageId);

        GameMain.getInstance().getGameStage().switchScene(lv);
    }

    /**
     * 创建本场景
     * 
     * @param msg
     */
    @BindToMessage(-902)
    public void onCreateByCityIdAndPageId2(Message msg)
    {
        // Ids are read from the data Bundle by key, and Bundle.getInt yields 0 for any missing
        // key. localtionId is forwarded to the controller but not logged.
        Bundle bundle = msg.getData();
        int cityId = bundle.getInt("cityId");
        int pageId = bundle.getInt("pageId");
        int localtionId = bundle.getInt("localtionId");
        if (Log.enable)
            Log.d("onCreateByCityIdAndPageId", "cityId:" + cityId + " pageId:" + pageId);

        // Unlike the other two handlers, this one clears the child window before the scene switch.
        GameMain.getInstance().getGameStage().setChildWindow(null, false);
        GameMain.getInstance().getGameStage().switchScene(null);

        LocalView lv = (LocalView) GameMain.getInstance()
                .getActivity()
                .getLayoutInflater()
                .inflate(R.layout.local, null);
        LocalViewController lvc = new LocalViewController(lv);
        lv.setController(lvc);

        lvc.requestLocal(cityId, pageId, localtionId);

        GameMain.getInstance().getGameStage().switchScene(lv);
    }
}
