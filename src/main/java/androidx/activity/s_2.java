/*
 * Singleton subclass of AppConfig, exposed through the static instance l.
 */
package androidx.activity;

import app.config.AppConfig;

public final class s_2 extends AppConfig {

    public static final s_2 l = new s_2();
}
