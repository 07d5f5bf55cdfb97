package org.ixnetix.constructive.internal.builder;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;

import org.jetbrains.annotations.ApiStatus;
import org.ixnetix.constructive.api.v1.anno.Target;
import org.ixnetix.constructive.api.v1.anno.builder.Builder;
import org.ixnetix.constructive.api.v1.anno.builder.Composite;
import org.ixnetix.constructive.api.v1.anno.builder.Default;
import org.ixnetix.constructive.api.v1.anno.builder.Description;
import org.ixnetix.constructive.api.v1.anno.builder.HardRequired;
import org.ixnetix.constructive.api.v1.anno.builder.Name;
import org.ixnetix.constructive.api.v1.anno.builder.NullCheck;
import org.ixnetix.constructive.api.v1.anno.builder.Required;
import org.ixnetix.constructive.api.v1.anno.builder.Transient;
import org.ixnetix.constructive.internal.builder.generator.BuilderEmitter;
import org.ixnetix.constructive.internal.builder.generator.ImportEmitter;
import org.ixnetix.constructive.internal.builder.model.ConstructiveClass;
import org.ixnetix.constructive.internal.builder.model.FieldModel;
import org.ixnetix.constructive.internal.builder.model.ImportModel;

/**
 * Generates a builder for each class annotated with {@link Target}.
 */
@ApiStatus.Internal
@SupportedAnnotationTypes("org.ixnetix.constructive.api.v1.anno.Target")
public final class ConstructiveProcessor extends AbstractProcessor {

    /**
     * Creates the processor; javac finds it through {@code META-INF/services}.
     */
    public ConstructiveProcessor() {
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declares whatever level javac supports, so newer source levels do not warn that the
        // processor is older.
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(final Set<? extends TypeElement> annotations, final RoundEnvironment round) {
        // Only classes count; a Target on any other kind of element is skipped here.
        Set<TypeElement> targets = ElementFilter.typesIn(round.getElementsAnnotatedWith(Target.class));
        // Classes that some target holds as a @Builder or @Composite field. Only fields of targets
        // in this same round are looked at.
        Set<Element> nested = new HashSet<>();
        targets.forEach(type -> fields(type).stream()
                .filter(field -> field.getAnnotation(Builder.class) != null || field.getAnnotation(Composite.class) != null)
                .forEach(field -> nested.add(processingEnv.getTypeUtils().asElement(field.asType()))));
        // Each class is modelled and written on its own, so one failing class does not stop the
        // builders of the others.
        for (TypeElement type : targets) {
            try {
                write(type, model(type, nested.contains(type)));
            } catch (IllegalArgumentException | IOException e) {
                // The exception's message becomes the compile error on that class, e.g. the
                // @Builder and @HardRequired clash asserted in the test.
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.getMessage(), type);
            }
        }
        // Claims the Target annotation, so later processors are not asked about it.
        return true;
    }

    /**
     * Emits the builder of a class and writes it with the Filer.
     *
     * @param type  The annotated class.
     * @param model The {@link ConstructiveClass} model of the class.
     * @throws IOException If the builder cannot be written.
     */
    private void write(final TypeElement type, final ConstructiveClass model) throws IOException {
        // Imports are only known once every part is emitted, so the body goes first and the
        // imports are inserted at the offset the header records.
        StringBuilder sb = new StringBuilder();
        AtomicInteger importOffset = new AtomicInteger();
        Set<ImportModel> imports = new HashSet<>();
        // Resolving the class's own type adds its import when the builder lives in another
        // package.
        ImportEmitter.resolveType(imports, model, type.asType());
        BuilderEmitter.emitHeader(sb, importOffset, model, model.className());
        BuilderEmitter.emitFields(sb, imports, model);
        BuilderEmitter.emitConstructor(sb, model);
        BuilderEmitter.emitCreateMethod(sb, imports, model);
        BuilderEmitter.emitSetters(sb, imports, model);
        BuilderEmitter.emitBuildMethod(sb, imports, model);
        BuilderEmitter.emitResetMethod(sb, imports, model);
        BuilderEmitter.emitEndMethod(sb, model);
        // Sorting makes the output independent of HashSet order; the blank line after the imports
        // is written only when there are any.
        sb.insert(importOffset.get(), imports.stream().map(i -> "import " + i.qualified() + ";\n").sorted()
                .collect(Collectors.joining()) + (imports.isEmpty() ? "" : "\n"));
        // The class is passed as originating element. Creating the same file twice in a run makes
        // the Filer throw, and that is reported as an error.
        try (Writer writer = processingEnv.getFiler()
                .createSourceFile(qualify(model.builderPackage(), model.builderName()), type).openWriter()) {
            writer.write(sb.toString());
        }
    }

    /**
     * Builds the model of an annotated class.
     *
     * @param type The annotated class.
     * @param wrap Whether a {@code @Builder} or {@code @Composite} field of another class refers to it.
     * @return The {@link ConstructiveClass} model of the class.
     */
    private ConstructiveClass model(final TypeElement type, final boolean wrap) {
        String packageName = packageOf(type);
        String className = type.getSimpleName().toString();
        String builderPackage = builderPackage(type);
        // A null name means no import, for a builder in the class's own package.
        ImportModel own = new ImportModel(builderPackage.equals(packageName) ? null : type.getQualifiedName().toString());
        List<FieldModel> fields = fields(type).stream().map(field -> field(field, className, own)).toList();
        return new ConstructiveClass(packageName, className, builderPackage, builderName(type), wrap, fields);
    }

    /**
     * Builds the model of a field from its annotations.
     *
     * @param field     The field.
     * @param className The simple name of the annotated class.
     * @param own       The import of the annotated class, where the builder needs one.
     * @return The {@link FieldModel} of the field.
     */
    private FieldModel field(final VariableElement field, final String className, final ImportModel own) {
        Required required = field.getAnnotation(Required.class);
        boolean hard = field.getAnnotation(HardRequired.class) != null;
        boolean builder = field.getAnnotation(Builder.class) != null;
        boolean composite = field.getAnnotation(Composite.class) != null;
        Default def = field.getAnnotation(Default.class);
        Description description = field.getAnnotation(Description.class);
        Transient transientField = field.getAnnotation(Transient.class);
        NullCheck nullCheck = field.getAnnotation(NullCheck.class);

        String simple = field.getSimpleName().toString();
        // Without a method name the default is "default" plus the capitalised field name, e.g.
        // quantity gives defaultQuantity, written as "Order.defaultQuantity()".
        String method = def == null ? null : def.method().isBlank()
                ? "default" + Character.toUpperCase(simple.charAt(0)) + simple.substring(1) : def.method();
        // A @Builder or @Composite field must have a class type, or this cast fails.
        TypeElement nested = builder || composite
                ? (TypeElement) processingEnv.getTypeUtils().asElement(field.asType()) : null;
        // Keyed by the builder name and kept in declaration order, which is the parameter order of
        // the composite's opening method. A repeated name keeps only the last type.
        Map<String, TypeMirror> hardRequired = new LinkedHashMap<>();
        if (composite) {
            fields(nested).stream().filter(f -> f.getAnnotation(HardRequired.class) != null)
                    .forEach(f -> hardRequired.put(name(f), f.asType()));
        }
        // HardRequired always implies required. The class's import goes with the field only when
        // it has a default, since only the default expression names the class.
        return new FieldModel(name(field), field.asType(), description == null ? null : description.value(),
                hard || (required != null && required.required()), hard, builder, composite,
                transientField != null && transientField.value(),
                method == null ? null : className + "." + method + "()",
                nullCheck == null ? null : nullCheck.check(),
                method == null ? new ImportModel(null) : own, hardRequired,
                nested == null ? null : qualify(builderPackage(nested), builderName(nested)));
    }

    /**
     * @param type A class.
     * @return Its instance fields, in declaration order.
     */
    private static List<VariableElement> fields(final TypeElement type) {
        // Static fields are skipped. A record's components are its instance fields, in component
        // order, which is the order build() passes them to the constructor.
        return ElementFilter.fieldsIn(type.getEnclosedElements()).stream()
                .filter(field -> !field.getModifiers().contains(Modifier.STATIC)).toList();
    }

    /**
     * @param field A field.
     * @return The name the builder uses for it: its {@link Name}, or else its own.
     */
    private static String name(final VariableElement field) {
        Name name = field.getAnnotation(Name.class);
        return name == null ? field.getSimpleName().toString() : name.name();
    }

    /**
     * @param type An annotated class.
     * @return The simple name of its builder: {@link Target#builder()}, or else the class's name + {@code Builder}.
     */
    private static String builderName(final TypeElement type) {
        Target target = type.getAnnotation(Target.class);
        // A nested class may lack Target; it then gets the default name.
        return target == null || target.builder().isBlank() ? type.getSimpleName() + "Builder" : target.builder();
    }

    /**
     * @param type An annotated class.
     * @return The package of its builder: {@link Target#builderPackage()}, relative to the class's own package
     *         when {@link Target#rel()} is set, or else the class's own package.
     */
    private String builderPackage(final TypeElement type) {
        String own = packageOf(type);
        Target target = type.getAnnotation(Target.class);
        if (target == null || target.builderPackage().isBlank()) {
            return own;
        }
        // E.g. Order in org.ixnetix.constructive.sample with "made" and rel gives
        // org.ixnetix.constructive.sample.made. Without rel the package is taken as written.
        return target.rel() ? own + "." + target.builderPackage() : target.builderPackage();
    }

    /**
     * @param type A class.
     * @return The qualified name of its package; empty for the unnamed package.
     */
    private String packageOf(final TypeElement type) {
        return processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString();
    }

    /**
     * @param packageName A package; empty for the unnamed package.
     * @param simpleName  A simple type name.
     * @return The qualified name of the type.
     */
    private static String qualify(final String packageName, final String simpleName) {
        // A type in the unnamed package has no qualifier.
        return packageName.isEmpty() ? simpleName : packageName + "." + simpleName;
    }
}
