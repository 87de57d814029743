/*
 * Build constants, written by hand because there is no Gradle build to generate them. API_URL and
 * CLOUDINARY_UPLOAD_PREFIX are defaults for this machine; CiomApplication lets the system
 * properties ciom.api.url and ciom.cloudinary.url replace them. DEBUG and SHOW_DEVHELP are those of
 * the release build: the build (build-support/android-prepare.sh) sets both in the debug build.
 */
package elterel.ciom;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "elterel.ciom";
    public static final String VERSION_NAME = "1.31.4";
    public static final String API_URL = "http://127.0.0.1:8080/";
    public static final String CLOUDINARY_UPLOAD_PREFIX = "http://127.0.0.1:8080";
    public static final String CLOUDINARY_CLOUD_NAME = "ciom";
    // Pushy registration is a network call to the push service; Device falls back to a dummy token.
    public static final boolean PUSHY_ENABLED = false;
    // true: videos go to the bundled recorder, the only path that receives the chosen quality.
    public static final boolean USE_CUSTOM_CAMERA = true;
    // Bytes of free external storage needed before a photo or video is taken (100 MB).
    public static final long MIN_FREE_SPACE = 100L * 1024 * 1024;
    public static final boolean SHOW_DEVHELP = false;
    public static final boolean DEVHELP_VISIBLE = false;
}
