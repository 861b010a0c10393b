// Stand-in for Firebase Instance ID's FirebaseInstanceId: written from this app's calls, not the library's code.
package com.google.firebase.iid;

import java.util.UUID;

/** One instance per process, with a token made once for this install. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * Random and new in each process; Firebase's token comes from its servers and may be null
     * until issued.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
