/*
 * Source-retained type annotation naming a builder and optional serializer and deserializer
 * classes, each with its own package; compilation discards it, so only annotation processing can
 * read it.
 */
package org.ixnetix.constructive.api.v1.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualified in full because this annotation's own name, Target, would otherwise resolve to itself.
 */
@java.lang.annotation.Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface Target {
    String     builder() default "";           // e.g. "FooBuilder"
    String     builderPackage() default "";

    // serializer & deserializer optional
    String     serializer()          default "";        // e.g. "FooSerializer"
    String     serializerPackage()   default "";
    String     deserializer()        default "";        // e.g. "FooDeserializer"
    String     deserializerPackage() default "";

    boolean    rel()                 default false;
}
