package com.snappydb.internal;

import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for SnappyDB's store (the real one needs native code that this host lacks): one file
 * per key in the store's folder, each holding the value in Java serialization.
 */
public class DBImpl implements DB {

    private final File dir;
    private boolean open = true;

    public DBImpl(String path) throws SnappydbException {
        dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Can't create " + path);
        }
    }

    private File file(String key) throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is closed");
        }
        StringBuilder name = new StringBuilder();
        // One file per key, named by the key's UTF-8 bytes in hex; the real store keeps all keys
        // in a single LevelDB database.
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            name.append(String.format("%02x", b));
        }
        return new File(dir, name.toString());
    }

    @Override
    public void put(String key, Serializable value) throws SnappydbException {
        // Java serialization here; real SnappyDB serializes values with Kryo.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new SnappydbException("Can't put " + key, e);
        }
    }

    @Override
    public <T extends Serializable> T get(String key, Class<T> className) throws SnappydbException {
        File file = file(key);
        if (!file.exists()) {
            throw new SnappydbException("Key not found: " + key);
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return className.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new SnappydbException("Can't get " + key, e);
        }
    }

    @Override
    public boolean exists(String key) throws SnappydbException {
        return file(key).exists();
    }

    @Override
    public void del(String key) throws SnappydbException {
        File file = file(key);
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("Can't delete " + key);
        }
    }

    @Override
    public void close() {
        open = false;
    }
}
