// Stand-in for Facebook Audience Network's AdError: b() is the error's message.
package com.facebook.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
