/*
 * Gson fills the version field from the backend's version answer; the class has no setter.
 */
package rentalin.lf.com.model;

/**
 * The backend's answer with the latest published version of the app.
 */
public class VersionResponse {

    private String version;

    public String getVersion() {
        return version;
    }
}
