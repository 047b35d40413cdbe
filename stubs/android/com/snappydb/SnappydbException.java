package com.snappydb;

/**
 * Stand-in for SnappyDB's error (the real store needs native code that this host lacks).
 */
public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
