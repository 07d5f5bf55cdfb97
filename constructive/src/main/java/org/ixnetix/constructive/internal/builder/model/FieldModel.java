package org.ixnetix.constructive.internal.builder.model;

import java.util.Map;

import javax.lang.model.type.TypeMirror;

import org.jetbrains.annotations.ApiStatus;

/**
 * Describes a field of a class annotated with {@code @Target}, as its builder sees it.
 *
 * @param name             The name the builder uses for the field.
 * @param type             The type of the field.
 * @param description      The field's description, or {@code null}.
 * @param required         Whether {@code build()} needs a value for the field.
 * @param hardRequire      Whether the value is a parameter of {@code create(...)}.
 * @param builder          Whether the builder holds a nested builder for the field.
 * @param composite        Whether the builder creates a nested builder for the field on request.
 * @param transientField   Whether the builder ignores the field.
 * @param defaultValueExpr The expression giving the field's default value, or {@code null}.
 * @param nullCheck        An expression under which {@code build()} applies the default, or {@code null}.
 * @param optionalImport   An import the field's code needs beyond its type.
 * @param hardRequired     The nested class's hard-required fields, name to type, in their order.
 * @param nestedBuilder    The qualified name of the nested builder, or {@code null}.
 */
@ApiStatus.Internal
public record FieldModel(String name, TypeMirror type, String description, boolean required, boolean hardRequire,
                         boolean builder, boolean composite, boolean transientField, String defaultValueExpr,
                         String nullCheck, ImportModel optionalImport, Map<String, TypeMirror> hardRequired,
                         String nestedBuilder) {

    /**
     * @return Whether the field has a default value.
     */
    public boolean hasDefault() {
        return defaultValueExpr != null;
    }

    /**
     * @return Whether the field can hold {@code null}, i.e. its type is not primitive.
     */
    public boolean isNullable() {
        // Primitive fields always hold a value; all others start out null.
        return !type.getKind().isPrimitive();
    }

    /**
     * @return Whether the builder's field gets a Javadoc comment.
     */
    public boolean hasJavadoc() {
        // Optional plain fields always get a comment; optional nested builders get one only for
        // another of these reasons.
        return description != null || hardRequire || (!required && !builder) || defaultValueExpr != null;
    }

    /**
     * @return The argument the builder passes to the constructor for this field.
     */
    public String make() {
        // E.g. "this.address == null ? null : this.address.build()". A composite never opened
        // stays null.
        return builder || composite
                ? "this." + name + " == null ? null : this." + name + ".build()"
                : "this." + name;
    }
}
