/* Stand-in for the Crashlytics Answers SDK, which is not served: see Answers. */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {

    final String name;

    public CustomEvent(String name) {
        // Keeps null; the SDK throws NullPointerException.
        this.name = name;
    }
}
