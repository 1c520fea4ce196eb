/*
 * Stand-in for the Crashlytics Answers SDK, which is not served: it sends nothing, and logs each
 * event with its name and attributes under the tag "Answers" instead.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "ContentView " + event.attributes);
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}

class AnswersEvent {

    final Map<String, String> attributes = new LinkedHashMap<>();

    /**
     * Returns void, unlike the SDK, which returns the event for chaining.
     */
    public void putCustomAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
