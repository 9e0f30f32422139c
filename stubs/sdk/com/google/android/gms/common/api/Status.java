// Stand-in for Google sign-in and games (not rebuilt: there is no Google account here): the status of
// a call.
package com.google.android.gms.common.api;

public final class Status {
    private final String message;

    public Status(String message) {
        this.message = message;
    }

    /** The status message, or null. */
    public String q() {
        return message;
    }
}
