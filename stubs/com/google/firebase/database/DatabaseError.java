// Stand-in for com.google.firebase.database.DatabaseError (the in-memory store never cancels a read).
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
