/* Stand-in for the Crashlytics Answers SDK, which is not served: see Answers. */
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent {

    /**
     * Returns void; the SDK returns the event.
     */
    public void putContentName(String name) {
        putCustomAttribute("contentName", name);
    }

    public void putContentType(String type) {
        putCustomAttribute("contentType", type);
    }

    public void putContentId(String id) {
        putCustomAttribute("contentId", id);
    }
}
