/*
 * Fragment that inflates the kkk_fragment_better layout, wires its more row to
 * LoadMoreClickListener and starts a LoadMoreTask at once for the stored appId and token. Those
 * two values come from the two-argument constructor. They are also written to the saved-state
 * bundle, so an instance rebuilt by the system through the no-argument constructor gets them back
 * in onCreateView. The static pageState and moreStatus are reset on every view creation and are
 * shared by all instances.
 */
package com.draritro.webgame.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.pay.LoadMoreTask;
import com.draritro.webgame.util.LogUtil;

public final class LoadMoreFragment extends Fragment {
    private static final String TAG = "BetterFragment";
    /**
     * Set to 1 on every onCreateView; being static, it holds the value of whichever instance
     * created its view last.
     */
    public static int pageState;

    /**
     * Null or "no" lets a click load again, while "yes" makes a click show the end-of-list text.
     */
    public static String moreStatus = null;
    TextView moreTextView;
    View rootView;
    String appId;
    String token;

    /** 系统重建Fragment时使用，appId与token从保存的状态中恢复 */
    public LoadMoreFragment() {
    }

    public LoadMoreFragment(String appId, String token) {
        try {
            LogUtil.info(TAG, "BetterFragment");
            this.appId = appId;
            this.token = token;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The bundle is non-null only after recreation, when the no-argument constructor has
            // left appId and token null, so they must be restored before the first load uses them.
            if (savedInstanceState != null) {
                appId = savedInstanceState.getString("appId");
                token = savedInstanceState.getString("token");
            }
            pageState = 1;
            rootView = inflater.inflate(getActivity().getResources().getIdentifier("kkk_fragment_better", "layout",
                    getActivity().getPackageName()), null);
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(getActivity().getResources()
                    .getIdentifier("kkk_more_ll", "id", getActivity().getPackageName()));
            moreTextView = (TextView) rootView.findViewById(getActivity().getResources().getIdentifier("kkk_more_tv",
                    "id", getActivity().getPackageName()));
            moreTextView.setText("点击重新加载");
            // Clearing the shared status means the first click after creation retries a load
            // instead of showing the end-of-list text left by an earlier instance.
            moreStatus = null;
            linearLayout.setOnClickListener(new LoadMoreClickListener(this));
            // The first load starts right away, before the view is returned and attached.
            new LoadMoreTask(getActivity(), appId, token, rootView).execute();
        } catch (Exception e) {
            // On any failure a blank View is returned, so the host still gets a non-null view.
            rootView = new View(getActivity());
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView; the keys must match there.
        outState.putString("appId", appId);
        outState.putString("token", token);
    }

}
