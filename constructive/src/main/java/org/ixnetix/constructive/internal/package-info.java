/**
 * Flags this package as internal, outside the supported public API.
 */
@ApiStatus.Internal
package org.ixnetix.constructive.internal;

import org.jetbrains.annotations.ApiStatus;
