package com.draritro.webgame.account;

import android.view.View;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

final class FillUsernameClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    FillUsernameClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.showPanel(this.fragment.bindingMobilePanel);
        UserFileStore userFileStore = UserFileStore.getInstance(PathConfig.storagePath
                + this.fragment.getActivity().getPackageName() + File.separator + PathConfig.userInfoFileName);
        Credentials firstUser = userFileStore.getFirstUser();
        // With no stored user the field keeps its previous text, and the panel still shows.
        if (firstUser != null) {
            String userName = firstUser.getUserName();
            this.fragment.bindingUsernameText.setText(userName);
        }
    }
}
