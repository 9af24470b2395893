package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation carrying a discriminator value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Discriminator {
    /**
     * @return The discriminator
     */
    String discriminator();
}
