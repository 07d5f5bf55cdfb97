package org.ixnetix.constructive.internal.builder.generator;

import java.util.Set;

import javax.lang.model.type.TypeKind;

import org.jetbrains.annotations.ApiStatus;
import org.ixnetix.constructive.internal.builder.model.FieldModel;
import org.ixnetix.constructive.internal.builder.model.ImportModel;

/**
 * Resolves the first values of a builder's fields.
 */
@ApiStatus.Internal
public final class DefaultResolver {

    /**
     * Utility class constructor.
     */
    private DefaultResolver() {
    }

    /**
     * Resolves the value a field starts with: its default, or else the empty value of its type.
     *
     * @param imports        The set to which any necessary imports will be added.
     * @param field          The field to resolve.
     * @param className      The simple name of the annotated class.
     * @param builderPackage The package of the builder.
     * @return The Java expression of the value.
     */
    public static String resolve(final Set<ImportModel> imports, final FieldModel field,
                                 final String className, final String builderPackage) {
        // A default wins over the type's empty value, also for primitives.
        if (field.hasDefault()) {
            return field.defaultValueExpr();
        }
        // Every reference type starts as null.
        if (field.isNullable()) {
            return "null";
        }
        // As an int constant, 0 can be assigned to any numeric primitive or char.
        return field.type().getKind() == TypeKind.BOOLEAN ? "false" : "0";
    }

    /**
     * Resolves a new nested builder for a {@code @Builder} field, with the builder as its parent.
     *
     * @param imports        The set to which any necessary imports will be added.
     * @param field          The field to resolve.
     * @param className      The simple name of the annotated class.
     * @param builderPackage The package of the builder.
     * @param reset          Whether the expression is for {@code reset()} rather than the field's initialiser.
     * @return The Java expression creating the nested builder.
     */
    public static String resolveBuilder(final Set<ImportModel> imports, final FieldModel field, final String className,
                                        final String builderPackage, final boolean reset) {
        // The nested builder receives this builder as its parent, which its end() returns.
        return ImportEmitter.importName(imports, builderPackage, field.nestedBuilder()) + ".create(this)";
    }
}
