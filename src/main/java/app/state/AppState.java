/*
 * The app's global settings and session values under the name that some files import: the fields
 * are those of looper.AppConfig.
 */
package app.state;

public class AppState extends looper.AppConfig {
}
