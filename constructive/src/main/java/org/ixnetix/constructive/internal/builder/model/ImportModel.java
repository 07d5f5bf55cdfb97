package org.ixnetix.constructive.internal.builder.model;

import org.jetbrains.annotations.ApiStatus;

/**
 * An import of a generated builder.
 *
 * @param qualified The qualified name of the imported type, or {@code null} for no import.
 */
@ApiStatus.Internal
public record ImportModel(String qualified) {
}
