/*
 * Demonstrates three ways of keeping data across activity instances: a process-wide LruCache, a
 * fragment found by tag in the fragment manager, and a ColorState stored as JSON in this
 * activity's private preferences. onCreate uses toasts to report whether the cache holds a draft
 * and which color was restored, then restores or creates the state and attaches the tagged
 * fragment. onDestroy saves the state, gives retainedData back to the fragment and puts a DRAFT
 * entry in the cache, so the next instance in the same process finds it.
 */
package com.ralbetia.level.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.level.state.ColorState;
import app.base.util.retain.RetainFragment;

import androidx.collection.LruCache;

import com.google.gson.Gson;
import com.ralbetia.level.R;

public final class WorkWithDataActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares one cache and it outlives recreation until the process
     * ends.
     */
    private static LruCache<String, Object> memoryCache;
    private RetainFragment<Object> retainFragment;
    private ColorState savedState;

    private Object retainedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_with_data);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Working with data");
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LruCache<String, Object> cache = memoryCache;
        // The message depends only on whether an earlier instance stored the DRAFT key in its
        // onDestroy.
        Toast.makeText(this, (cache != null ? cache.get("DRAFT") : null) == null ? "Memcache пуст!" : "Объект существует!", Toast.LENGTH_LONG).show();
        restoreState();
        // savedState is still null when no JSON had been stored, so a first run starts from a
        // default ColorState.
        if (this.savedState == null) {
            this.savedState = new ColorState();
        }
        setupRetainFragment();
        RetainFragment retainFragment = this.retainFragment;
        this.retainedData = retainFragment != null ? retainFragment.getData() : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveState();
        RetainFragment retainFragment = this.retainFragment;
        if (retainFragment != null) {
            retainFragment.setData(this.retainedData);
        }
        LruCache<String, Object> cache = memoryCache;
        if (cache != null) {
            cache.put("DRAFT", new Object());
        }
    }

    private final void initCache() {
        // Runs once per process; later constructions skip it because the static field is already
        // set.
        if (memoryCache == null) {
            // an eighth of the maximum heap, in kilobytes
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            // Worked example: with a 256 MB maximum heap, 268435456 / 1024 = 262144, and 262144 /
            // 8 = 32768.
            memoryCache = new LruCache<>(cacheSize);
        }
    }

    private final void setupRetainFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragmentBy = supportFragmentManager.findFragmentByTag("RETAIN_DATA");
        // A fragment of another type under this tag counts as absent, so a new RetainFragment is
        // added.
        if (!(fragmentBy instanceof RetainFragment)) {
            fragmentBy = null;
        }
        RetainFragment retainFragment = (RetainFragment) fragmentBy;
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(retainFragment, "RETAIN_DATA");
            // commit only schedules the transaction, but the new instance is used directly, so its
            // data is set without waiting for the manager.
            transaction.commit();
            retainFragment.setData(new Object());
        }
        this.retainFragment = retainFragment;
    }

    private final void restoreState() {
        Gson gson = new Gson();
        // Mode 0 is private. An empty default means the key was never written, which skips Gson
        // and leaves savedState unchanged.
        String string = getPreferences(0).getString("SAVED_PROPS", "");
        if (!"".equals(string)) {
            this.savedState = gson.fromJson(string, ColorState.class);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Восстановленный цвет: ");
            ColorState colorState = this.savedState;
            stringBuilder.append(String.valueOf(colorState != null ? Integer.valueOf(colorState.getColor()) : null));
            Toast.makeText(this, stringBuilder.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private final void saveState() {
        SharedPreferences.Editor editor = getPreferences(0).edit();
        editor.putString("SAVED_PROPS", new Gson().toJson(this.savedState));
        // commit writes synchronously, so the JSON is stored before onDestroy goes on.
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public WorkWithDataActivity() {
        // Creating the cache here ensures it exists before onCreate reads memoryCache.
        initCache();
    }

}
