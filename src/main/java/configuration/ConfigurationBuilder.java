package configuration;

import encoding.ObjectEncoder;

public interface ConfigurationBuilder {
    /** Associate the given encoder with the given class type. */
    ConfigurationBuilder register(Class type, ObjectEncoder encoder);
}
