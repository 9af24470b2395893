package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation listing alternative names.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Aliases {
    String[] names();
}
