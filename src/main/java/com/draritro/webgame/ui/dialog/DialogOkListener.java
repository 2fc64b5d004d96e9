/*
 * Dismisses CustomDialog's shared dialog on an OK click and clears the reference; it does nothing
 * if none is stored.
 */
package com.draritro.webgame.ui.dialog;

import android.view.View;

final class DialogOkListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (CustomDialog.dialog != null) {
            CustomDialog.dialog.dismiss();
            CustomDialog.dialog = null;
        }
    }

}
