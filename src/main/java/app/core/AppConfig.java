/*
 * The app's global settings and session values under the name that some files import: the fields
 * are those of looper.AppConfig.
 */
package app.core;

public class AppConfig extends looper.AppConfig {
}
