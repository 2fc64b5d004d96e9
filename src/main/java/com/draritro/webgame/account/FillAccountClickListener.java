/*
 * Click handler that switches the account fragment to its password-change panel and then prefills
 * the username and old-password fields from the first user in the per-package user info file. When
 * that file yields no user, the panel still opens and its fields keep whatever they held.
 */
package com.draritro.webgame.account;

import android.view.View;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

final class FillAccountClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    FillAccountClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.showPanel(this.fragment.changePasswordPanel);
        // The path is the storage root, then the package name, a separator and the file name; for
        // package a.b that gives the root followed by a.b/kkk_user_info.properties.
        UserFileStore userFileStore = UserFileStore.getInstance(PathConfig.storagePath
                + this.fragment.getActivity().getPackageName() + File.separator + PathConfig.userInfoFileName);
        Credentials firstUser = userFileStore.getFirstUser();
        if (firstUser != null) {
            String userName = firstUser.getUserName();
            String userPassword = firstUser.getUserPassword();
            this.fragment.changeUsernameText.setText(userName);
            this.fragment.oldPasswordText.setText(userPassword);
        }
    }
}
