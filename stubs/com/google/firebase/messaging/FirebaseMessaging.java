/*
 * Stand-in for the push service's client library (FirebaseMessaging): keeps the topics this device
 * has subscribed to in memory, for the process's lifetime.
 */
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    // The caller ignores the result, so nothing is returned.
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
