package org.ixnetix.constructive.internal.builder.generator;

import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import org.jetbrains.annotations.ApiStatus;
import org.ixnetix.constructive.internal.builder.model.ConstructiveClass;
import org.ixnetix.constructive.internal.builder.model.FieldModel;
import org.ixnetix.constructive.internal.builder.model.ImportModel;

/**
 * Writes types as the generated builder names them, collecting the imports they need.
 */
@ApiStatus.Internal
public final class ImportEmitter {

    /**
     * Utility class constructor.
     */
    private ImportEmitter() {
    }

    /**
     * Resolves the type of a builder's field; a nested builder gets the builder as its parent type.
     *
     * @param imports The set to which any necessary imports will be added.
     * @param model   The {@link ConstructiveClass} model of the builder.
     * @param field   The field to resolve.
     * @return The Java text of the field's type.
     */
    public static String resolveField(final Set<ImportModel> imports, final ConstructiveClass model, final FieldModel field) {
        // By default the parent type is filled in.
        return resolveField(imports, model, field, true);
    }

    /**
     * Resolves the type of a builder's field.
     *
     * @param imports       The set to which any necessary imports will be added.
     * @param model         The {@link ConstructiveClass} model of the builder.
     * @param field         The field to resolve.
     * @param parameterized Whether a nested builder gets the builder as its parent type, or stays bare.
     * @return The Java text of the field's type.
     */
    public static String resolveField(final Set<ImportModel> imports, final ConstructiveClass model,
                                      final FieldModel field, final boolean parameterized) {
        if (!field.builder() && !field.composite()) {
            return resolveType(imports, model, field.type());
        }
        String nested = importName(imports, model.builderPackage(), field.nestedBuilder());
        // E.g. AddressBuilder held by OrderMaker becomes "AddressBuilder<OrderMaker>". When the
        // holder is itself nested, its own P is passed through: "AddressBuilder<OrderMaker<P>>".
        return parameterized ? nested + "<" + model.builderName() + (model.needsWrapping() ? "<P>>" : ">") : nested;
    }

    /**
     * Resolves a type, importing each type it names from outside {@code java.lang} and the builder's package.
     *
     * @param imports The set to which any necessary imports will be added.
     * @param model   The {@link ConstructiveClass} model of the builder.
     * @param type    The type to resolve.
     * @return The Java text of the type.
     */
    public static String resolveType(final Set<ImportModel> imports, final ConstructiveClass model, final TypeMirror type) {
        // Arrays recurse on their component, so String[][] imports String once and is written with
        // both brackets.
        if (type.getKind() == TypeKind.ARRAY) {
            return resolveType(imports, model, ((ArrayType) type).getComponentType()) + "[]";
        }
        // Primitives, type variables and wildcards are written as javac prints them and import
        // nothing.
        if (type.getKind() != TypeKind.DECLARED) {
            return type.toString();
        }
        DeclaredType declared = (DeclaredType) type;
        // A member class's qualified name is Outer.Inner, so it is imported by that name and
        // written as Inner.
        String name = importName(imports, model.builderPackage(),
                ((TypeElement) declared.asElement()).getQualifiedName().toString());
        return declared.getTypeArguments().isEmpty() ? name : name + declared.getTypeArguments().stream()
                .map(argument -> resolveType(imports, model, argument))
                .collect(Collectors.joining(", ", "<", ">"));
    }

    /**
     * Imports a type unless it is in {@code java.lang}, the builder's package or the unnamed package.
     *
     * @param imports        The set to which the import will be added.
     * @param builderPackage The package of the builder.
     * @param qualified      The qualified name of the type.
     * @return The simple name of the type.
     */
    static String importName(final Set<ImportModel> imports, final String builderPackage, final String qualified) {
        // With no dot, dot is -1: the qualifier is empty and the whole name is returned.
        int dot = qualified.lastIndexOf('.');
        String qualifier = qualified.substring(0, Math.max(dot, 0));
        // Only exact equality counts, so java.lang.reflect types are still imported.
        if (dot > 0 && !qualifier.equals("java.lang") && !qualifier.equals(builderPackage)) {
            imports.add(new ImportModel(qualified));
        }
        return qualified.substring(dot + 1);
    }
}
