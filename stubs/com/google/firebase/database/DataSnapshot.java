// Stand-in for com.google.firebase.database.DataSnapshot: a Map/List tree (numbers as Long or Double), null when nothing is stored.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
