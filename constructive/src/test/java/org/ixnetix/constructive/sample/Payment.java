/*
 * Composite sample whose builder goes to the absolute package org.ixnetix.constructive.paid.
 * Because iban is hard-required, Order's payment opener takes it as a parameter, and the builder
 * ignores the transient attempts.
 */
package org.ixnetix.constructive.sample;

import org.ixnetix.constructive.api.v1.anno.Target;
import org.ixnetix.constructive.api.v1.anno.builder.HardRequired;
import org.ixnetix.constructive.api.v1.anno.builder.Transient;

@Target(builderPackage = "org.ixnetix.constructive.paid")
public final class Payment {
    @HardRequired final String iban;
    @Transient int attempts;
    final String memo;

    public Payment(final String iban, final String memo) {
        this.iban = iban;
        this.memo = memo;
    }

    @Override
    public String toString() {
        return iban + "/" + memo;
    }
}
