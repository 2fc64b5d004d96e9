/*
 * Fragment whose view is a bare View made on the host activity, giving a placeholder that draws
 * nothing and keeps no state.
 */
package com.draritro.webgame.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyFragment extends Fragment {
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(this.getActivity());
    }
}
