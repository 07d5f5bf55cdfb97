/*
 * Sample that uses every builder annotation at once. Its builder, OrderMaker, goes to the made
 * subpackage and is what the tests drive.
 */
package org.ixnetix.constructive.sample;

import org.ixnetix.constructive.api.v1.anno.Target;
import org.ixnetix.constructive.api.v1.anno.builder.Builder;
import org.ixnetix.constructive.api.v1.anno.builder.Composite;
import org.ixnetix.constructive.api.v1.anno.builder.Default;
import org.ixnetix.constructive.api.v1.anno.builder.Description;
import org.ixnetix.constructive.api.v1.anno.builder.HardRequired;
import org.ixnetix.constructive.api.v1.anno.builder.Name;
import org.ixnetix.constructive.api.v1.anno.builder.NullCheck;
import org.ixnetix.constructive.api.v1.anno.builder.Required;

@Target(builder = "OrderMaker", builderPackage = "made", rel = true)
public record Order(@HardRequired String id,
                    @Required @Name(name = "customerName") @Description("Who ordered.") String customer,
                    @Default int quantity,
                    @Required @Default(method = "fallbackNote") @NullCheck(check = "this.note.isBlank()") String note,
                    String comment,
                    @Builder Address address,
                    @Composite Payment payment) {

    /**
     * Found by name: a blank Default method on quantity means default plus the capitalised field
     * name.
     */
    public static int defaultQuantity() {
        return 1;
    }

    /**
     * Named by note's Default; build uses it when note is null or blank.
     */
    public static String fallbackNote() {
        return "none";
    }
}
