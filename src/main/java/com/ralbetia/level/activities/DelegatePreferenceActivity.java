/*
 * Lets a framework PreferenceActivity use an AppCompat action bar and theming by routing lifecycle
 * callbacks, content setting, menu handling and title changes to one AppCompatDelegate.
 * getDelegate creates that delegate lazily on first use, so every forwarder shares the same
 * instance. Subclasses call the usual Activity methods, and the overrides here place their content
 * inside the delegate's decor instead of the framework's.
 */
package com.ralbetia.level.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * PreferenceActivity that hands content, menu and action bar handling to an AppCompat delegate.
 */
public abstract class DelegatePreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate delegate;

    /**
     * Created once with this activity as host and no callback; each later call returns the cached
     * instance.
     */
    private final AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = AppCompatDelegate.create(this, null);
        }
        return this.delegate;
    }

    /**
     * Kept apart from the framework getActionBar, so callers reach the action bar the delegate
     * manages.
     */
    public final ActionBar getSupportActionBar() {
        AppCompatDelegate delegate = getDelegate();
        return delegate != null ? delegate.getSupportActionBar() : null;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.addContentView(view, layoutParams);
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        AppCompatDelegate delegate = getDelegate();
        return delegate != null ? delegate.getMenuInflater() : null;
    }

    @Override
    public void invalidateOptionsMenu() {
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.invalidateOptionsMenu();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Both the framework and the delegate receive the new configuration, so AppCompat's state
        // follows it too.
        super.onConfigurationChanged(configuration);
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onConfigurationChanged(configuration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The view factory must be installed and the delegate created before
        // super.onCreate, so that any inflation from then on already goes through AppCompat.
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.installViewFactory();
        }
        AppCompatDelegate delegate2 = getDelegate();
        if (delegate2 != null) {
            delegate2.onCreate(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The framework teardown runs first, then the delegate releases its own state.
        super.onDestroy();
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The delegate's post-create step runs after the framework's, once the content view is in
        // place.
        super.onPostCreate(savedInstanceState);
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPostResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Only the title reaches the delegate; the color argument goes to the framework alone.
        super.onTitleChanged(title, color);
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.setTitle(title);
        }
    }

    /**
     * All three setContentView overloads skip the framework and let the delegate put the content
     * into its own decor, which is what places the AppCompat action bar above it.
     */
    @Override
    public void setContentView(int layoutResID) {
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.setContentView(view, layoutParams);
        }
    }
}
