// Stand-in for Firebase Cloud Messaging's RemoteMessage: written from this app's calls, not the library's code.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** The message's data payload. */
    public Map<String, String> getData() {
        return data;
    }
}
