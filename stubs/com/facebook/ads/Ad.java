// Stand-in for the Audience Network SDK, which is not served here: only the members the app
// calls. It behaves as a network with no ad to give: every load ends in onError, nothing is ready.
package com.facebook.ads;

public interface Ad {
}
