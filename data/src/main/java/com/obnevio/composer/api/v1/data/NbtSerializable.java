/*
 * Lets implementing types write their state into a class_2487.
 */
package com.obnevio.composer.api.v1.data;

import net.minecraft.class_2487;

public interface NbtSerializable<T extends NbtSerializable<T>> {
    class_2487 writeNbt(class_2487 nbt);
    default class_2487 writeNbt() {
        // Delegates to the one-argument form with a newly created instance.
        return writeNbt(new class_2487());
    }
}
