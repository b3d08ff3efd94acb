/*
 * Shared dialog button listener that does nothing, so the button only closes the dialog; the
 * accuracy dialog uses it for its Ok button.
 */
package com.ralbetia.level.activities;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
