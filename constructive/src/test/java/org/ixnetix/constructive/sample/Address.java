/*
 * Sample nested by Order; its builder requires a street, and number starts at 0.
 */
package org.ixnetix.constructive.sample;

import org.ixnetix.constructive.api.v1.anno.Target;
import org.ixnetix.constructive.api.v1.anno.builder.Required;

@Target
public record Address(@Required String street, int number) {
}
