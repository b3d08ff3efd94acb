/*
 * Shows an About screen with the installed version name and an action bar whose up arrow goes
 * back, and opens the developer's store listing on request. Views are looked up once and kept in a
 * lazily created map.
 */
package com.ralbetia.level.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.resource.ids.ViewIds;

import com.ralbetia.level.R;

import java.util.HashMap;

public final class AboutActivity extends AppCompatActivity {
    // views already looked up, keyed by id
    private HashMap viewCache;

    /**
     * Reads versionName for this app's own package. If the package lookup fails, an empty string
     * is returned, so the label is blank rather than the screen failing.
     */
    private final String getVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes a View so a layout can bind it as a click handler. The market scheme is tried first;
     * if no installed activity handles it, startActivity throws and the same page is opened as an
     * https URL instead.
     */
    public final void navToDeveloperPage(View view) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=Sample+Developer"));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
            startActivity(browserIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView textViewVersion = (TextView) findCachedView(ViewIds.textViewVersion);
        textViewVersion.setText(getVersionName());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.about));
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow arrives with the framework home id. Treating it as back closes this
            // screen, and returning true consumes the event.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On a miss, findViewById runs and its result is stored even when it is null. A stored null is
     * looked up again on the next call, because get cannot tell it apart from a missing key.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
