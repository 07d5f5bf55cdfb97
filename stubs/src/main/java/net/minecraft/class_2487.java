// Stand-in for Minecraft's NBT compound (intermediary name class_2487), the host class that
// NbtSerializable writes into. Minecraft is not rebuilt here: this holds only what the project calls.
package net.minecraft;

/**
 * Plain stand-in for Minecraft's NBT compound.
 */
public class class_2487 {

    /**
     * Creates an empty compound.
     */
    public class_2487() {
    }
}
