/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message as the
 * push service hands it over, in an intent's extras: "title" and "body" of its notification and
 * "sentTime" (milliseconds since the epoch; the time of delivery when absent).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private final Bundle extras;
    private final long deliveredAt = System.currentTimeMillis();

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /** Null for a message with no notification part. */
    public Notification getNotification() {
        if (extras.getString("title") == null && extras.getString("body") == null) {
            return null;
        }
        return new Notification(extras.getString("title"), extras.getString("body"));
    }

    public long getSentTime() {
        return extras.getLong("sentTime", deliveredAt);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
