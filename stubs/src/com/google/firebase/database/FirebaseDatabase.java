/*
 * Stand-in for the Firebase Realtime Database, which the registries don't serve: the database is a
 * JSON file, named by the system property "firebase.database.file" (default
 * stubs/firebase-database.json).
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.file";
    public static final String DEFAULT_FILE = "stubs/firebase-database.json";

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(FILE_PROPERTY, DEFAULT_FILE), path);
    }
}
