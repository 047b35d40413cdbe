package com.snappydb;

import java.io.Serializable;

/**
 * Stand-in for SnappyDB's key-value store interface (the real store needs native code that this
 * host lacks): the members the app calls.
 */
public interface DB {

    void put(String key, Serializable value) throws SnappydbException;

    <T extends Serializable> T get(String key, Class<T> className) throws SnappydbException;

    boolean exists(String key) throws SnappydbException;

    void del(String key) throws SnappydbException;

    void close() throws SnappydbException;
}
