/*
 * Process-wide singleton holding a RestrictionCallback that callers set; getCallback builds a new
 * callback for a listener without storing it, so setCallback must be called to keep one.
 */
package com.fentator.pipla.logic;

/**
 * Holds the restriction state last applied by ServiceMain.
 */
public class RestrictionManager {

    private static final RestrictionManager instance = new RestrictionManager();

    private RestrictionCallback callback;

    public static RestrictionManager getInstance() {
        return instance;
    }

    public RestrictionCallback getCallback(RestrictionCallback.Listener listener) {
        return new RestrictionCallback(listener);
    }

    public void setCallback(RestrictionCallback callback) {
        this.callback = callback;
    }
}
