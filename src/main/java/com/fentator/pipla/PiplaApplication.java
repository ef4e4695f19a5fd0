package com.fentator.pipla;

import android.app.Application;

import co.com.fentator.commons.utils.ResourceLookup;

import com.fentator.pipla.daos.DataStore;

/**
 * Sets up what every part of the app (screens, service, receiver) needs before it runs.
 */
public class PiplaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceLookup.init(this);
        DataStore.load();
    }
}
