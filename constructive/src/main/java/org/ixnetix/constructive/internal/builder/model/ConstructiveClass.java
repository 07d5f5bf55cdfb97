package org.ixnetix.constructive.internal.builder.model;

import java.util.List;

import org.jetbrains.annotations.ApiStatus;

/**
 * Describes a class annotated with {@code @Target} and the builder generated for it.
 *
 * @param packageName    The package of the annotated class.
 * @param className      The simple name of the annotated class.
 * @param builderPackage The package of the builder.
 * @param builderName    The simple name of the builder.
 * @param needsWrapping  Whether the builder is nested in a parent builder, which it then holds.
 * @param fields         The fields of the annotated class, in declaration order.
 */
@ApiStatus.Internal
public record ConstructiveClass(String packageName, String className, String builderPackage, String builderName,
                                boolean needsWrapping, List<FieldModel> fields) {
}
