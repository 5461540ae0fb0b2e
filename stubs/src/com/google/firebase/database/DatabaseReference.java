/*
 * Stand-in for a Firebase Realtime Database reference: reads its node, a "/"-separated path, from
 * the database's JSON file and hands it to the listener on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class DatabaseReference {

    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The file is read synchronously on the calling thread, unlike Firebase, which fetches in
        // the background; only the callback is deferred to the main looper.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonElement node = new JsonParser().parse(reader);
            for (String key : path.split("/")) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (IOException | JsonParseException e) {
            final DatabaseError error = new DatabaseError();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
        }
    }
}
