package com.windmill.sdk;

/** Stand-in for the WindMill (Sigmob ToBid) SDK's error. */
public class WindMillError {
    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
