package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's access token. No sign-in succeeds here, so there is no current
 * token unless a test sets one with setCurrentAccessToken.
 */
public final class AccessToken {
    /**
     * Held only in memory here; the SDK also restores it from its cache.
     */
    private static AccessToken currentAccessToken;

    private final String userId;
    private final Date expires;

    public AccessToken(String userId, Date expires) {
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expires.before(new Date());
    }
}
