/*
 * Button handler that closes whichever dialog raised the click, whatever the button.
 */
package com.draritro.webgame.ui.dialog;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
