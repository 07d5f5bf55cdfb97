/*
 * Source-only field annotation whose check string must always be supplied, since it has no
 * default.
 */
package org.ixnetix.constructive.api.v1.anno.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface NullCheck {
    String check();
}
