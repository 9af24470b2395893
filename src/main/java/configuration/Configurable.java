package configuration;

/**
 * A class that is capable of configuring itself onto the given builder.
 */
public interface Configurable {
    void configure(ConfigurationBuilder builder);
}
