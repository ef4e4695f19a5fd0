package com.fentator.pipla.logic;

/**
 * The restriction state that ServiceMain applies, with the listener that asked for it (if any).
 */
public class RestrictionCallback {

    public interface Listener {
    }

    private final Listener listener;

    public RestrictionCallback(Listener listener) {
        this.listener = listener;
    }
}
