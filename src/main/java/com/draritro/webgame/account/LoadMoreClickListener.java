/*
 * Click handler for the load-more row of LoadMoreFragment that branches on the static moreStatus.
 * Null, empty or "no" starts a new LoadMoreTask with the fragment's activity, appId, token and
 * root view. "yes" instead sets the row to an end-of-list text and shows a long toast saying the
 * same.
 */
package com.draritro.webgame.account;

import android.view.View;
import android.widget.Toast;

import com.draritro.webgame.pay.LoadMoreTask;

final class LoadMoreClickListener implements View.OnClickListener {
    private LoadMoreFragment fragment;

    LoadMoreClickListener(LoadMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        try {
            // moreStatus is static, so every LoadMoreFragment instance reads and resets the same
            // value.
            if (LoadMoreFragment.moreStatus == null || "".equals(LoadMoreFragment.moreStatus)) {
                new LoadMoreTask(this.fragment.getActivity(), this.fragment.appId, this.fragment.token,
                        this.fragment.rootView).execute();
            } else if ("no".equals(LoadMoreFragment.moreStatus)) {
                new LoadMoreTask(this.fragment.getActivity(), this.fragment.appId, this.fragment.token,
                        this.fragment.rootView).execute();
            } else if ("yes".equals(LoadMoreFragment.moreStatus)) {
                this.fragment.moreTextView.setText("已经到底啦:)");
                Toast.makeText(this.fragment.getActivity(), "亲，已经到底啦:)", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
