// Stand-in for Firebase's RemoteMessage (push service, not rebuilt): a message with an optional notification part.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    /** The notification part; null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title, body;

        public Notification(String title, String body) {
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
