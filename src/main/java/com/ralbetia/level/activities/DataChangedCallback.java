/*
 * Property-change callback that ignores every change; MainActivity registers it on the level view
 * model.
 */
package com.ralbetia.level.activities;

import androidx.databinding.Observable;

public final class DataChangedCallback extends Observable.OnPropertyChangedCallback {

    DataChangedCallback() {
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
    }
}
