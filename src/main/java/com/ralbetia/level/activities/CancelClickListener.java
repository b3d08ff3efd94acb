/*
 * Shared, stateless dialog button listener that cancels its dialog; MainActivity's review prompt
 * uses it for the negative button.
 */
package com.ralbetia.level.activities;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
