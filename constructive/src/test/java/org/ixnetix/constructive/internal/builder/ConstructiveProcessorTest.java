/*
 * Runs the builders generated from the sample classes and checks naming and placement, build order
 * and reset, required fields, defaults and null checks, hard-required create parameters, nested
 * and composite builders, and the generated source text. It then compiles a bad class with javac
 * and expects the processor's error.
 */
package org.ixnetix.constructive.internal.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.ixnetix.constructive.api.v1.anno.Target;
import org.ixnetix.constructive.paid.PaymentBuilder;
import org.ixnetix.constructive.sample.Address;
import org.ixnetix.constructive.sample.AddressBuilder;
import org.ixnetix.constructive.sample.Order;
import org.ixnetix.constructive.sample.made.OrderMaker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the builders that the processor generated from the classes in {@code org.ixnetix.constructive.sample}.
 */
class ConstructiveProcessorTest {

    /**
     * Sets the hard-required id through create and the required customerName. Each test that
     * builds also sets the address street, which Address marks required.
     */
    private static OrderMaker filled() {
        return OrderMaker.create("o-1").customerName("Ann").comment("ring twice");
    }

    @Test
    void buildersAreNamedAndPlacedAsTargetSays() {
        // OrderMaker comes from Target.builder, with made appended to Order's package because rel
        // is true. AddressBuilder uses the default name and package. Payment's builderPackage is
        // absolute.
        assertEquals("org.ixnetix.constructive.sample.made.OrderMaker", OrderMaker.class.getName());
        assertEquals("org.ixnetix.constructive.sample.AddressBuilder", AddressBuilder.class.getName());
        assertEquals("org.ixnetix.constructive.paid.PaymentBuilder", PaymentBuilder.class.getName());
    }

    @Test
    void buildPassesFieldsInOrderAndResetRestoresTheFirstState() {
        // Order's constructor receives the fields in declaration order. Payment stays null because
        // its composite builder was never opened.
        OrderMaker maker = filled().quantity(3).note("fragile");
        maker.address().street("Main St").number(7);
        assertEquals(new Order("o-1", "Ann", 3, "fragile", "ring twice", new Address("Main St", 7), null), maker.build());

        // reset keeps the create argument o-1 but restores quantity 1 and note none from their
        // default methods. It also sets comment back to null and gives address a fresh builder
        // whose number starts at 0.
        maker.reset().customerName("Bob");
        maker.address().street("Elm St");
        assertEquals(new Order("o-1", "Bob", 1, "none", null, new Address("Elm St", 0), null), maker.build());
    }

    @Test
    void requiredFieldsMustBeSetAndOptionalOnesMayNot() {
        // The message names the field customerName, from its Name annotation, not its own name
        // customer. comment has no Required and may stay null.
        OrderMaker maker = OrderMaker.create("o-1");
        maker.address().street("Main St");
        assertEquals("Required field 'customerName' was not set",
                assertThrows(IllegalStateException.class, maker::build).getMessage());
        assertNull(maker.customerName("Ann").build().comment());
    }

    @Test
    void defaultsFillRequiredFieldsLeftNullOrFailingTheirNullCheck() {
        // A null note is replaced by fallbackNote's none. quantity was never set, so it starts at
        // defaultQuantity's 1. A blank note fails the NullCheck expression isBlank and is also
        // replaced.
        OrderMaker maker = filled().note(null);
        maker.address().street("Main St");
        assertEquals(1, maker.build().quantity());
        assertEquals("none", maker.build().note());
        assertEquals("none", maker.note("   ").build().note());
    }

    @Test
    void hardRequiredValuesAreCreateParametersThatRejectNull() {
        // payment(...) takes Payment's hard-required iban as its parameter; the processor gathers
        // it from the nested class because the field is composite.
        assertEquals("HardRequire field 'id' cannot be null",
                assertThrows(IllegalArgumentException.class, () -> OrderMaker.create(null)).getMessage());
        assertEquals("HardRequire field 'iban' cannot be null",
                assertThrows(IllegalArgumentException.class, () -> filled().payment(null)).getMessage());
    }

    @Test
    void nestedBuilderEndsInItsParentAndIsBuiltWithIt() {
        OrderMaker maker = filled();
        // end returns the parent builder. A builder made by create() has no parent, so its end
        // throws.
        assertSame(maker, maker.address().street("Main St").end());
        assertEquals(new Address("Main St", 0), maker.build().address());
        assertThrows(IllegalStateException.class, () -> AddressBuilder.create().end());
    }

    @Test
    void compositeIsBuiltOnceOpenedAndNullBefore() {
        OrderMaker maker = filled();
        maker.address().street("Main St");
        // Until payment(...) is called, the composite's builder field is null, and build passes
        // null for it.
        assertNull(maker.build().payment());
        assertSame(maker, maker.payment("DE00").memo("thanks").end());
        assertEquals("DE00/thanks", maker.build().payment().toString());
    }

    @Test
    void descriptionAndTransientShowInTheGeneratedSource() throws Exception {
        Path generated = Path.of("target/generated-test-sources/test-annotations/org/ixnetix/constructive");
        assertTrue(Files.readString(generated.resolve("sample/made/OrderMaker.java")).contains("     * Who ordered.\n"));
        assertTrue(Files.readString(generated.resolve("paid/PaymentBuilder.java"))
                .contains("// @Transient field \"attempts\" is ignored"));
    }

    @Test
    void hardRequiredWithBuilderFailsTheCompilation(@TempDir final Path dir) throws Exception {
        // -proc:only runs just the processor, with the annotation classes on the class path and
        // generated sources sent to the temporary directory.
        Path source = Files.writeString(dir.resolve("Box.java"), "@org.ixnetix.constructive.api.v1.anno.Target\n"
                + "record Box(@org.ixnetix.constructive.api.v1.anno.builder.HardRequired"
                + " @org.ixnetix.constructive.api.v1.anno.builder.Builder Box inner) { }\n");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        StandardJavaFileManager files = javac.getStandardFileManager(diagnostics, null, null);
        String classes = new File(Target.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        assertFalse(javac.getTask(null, files, diagnostics, List.of("-proc:only", "-cp", classes, "-s", dir.toString()),
                null, files.getJavaFileObjects(source)).call());
        assertEquals("@Builder is mutually exclusive with @HardRequired! Found both of them used at field 'inner'.",
                diagnostics.getDiagnostics().get(0).getMessage(null));
    }
}
