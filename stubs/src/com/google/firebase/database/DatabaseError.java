/*
 * Stand-in for a Firebase Realtime Database error: the database file could not be read.
 */
package com.google.firebase.database;

/**
 * Has no code or message here, unlike Firebase's, which carries both.
 */
public class DatabaseError {
}
