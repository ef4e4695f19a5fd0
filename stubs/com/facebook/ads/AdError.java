// Stand-in for the Audience Network SDK, which is not served here: only the members the app
// calls. It behaves as a network with no ad to give: every load ends in onError, nothing is ready.
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
