/*
 * Checks that NbtSerializable's no-argument writeNbt hands a new class_2487 to the implementer's
 * writeNbt on every call and returns that method's result.
 */
package com.obnevio.composer.api.v1.data;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class NbtSerializableTest {

    /**
     * Records each compound it receives and returns one fixed compound, so passed and returned
     * values differ.
     */
    private static final class Item implements NbtSerializable<Item> {
        private final List<class_2487> given = new ArrayList<>();
        private final class_2487 written = new class_2487();

        @Override
        public class_2487 writeNbt(final class_2487 nbt) {
            given.add(nbt);
            return written;
        }
    }

    @Test
    void writeNbtHandsANewCompoundToTheImplementerAndReturnsItsResult() {
        Item item = new Item();
        assertSame(item.written, item.writeNbt());
        assertSame(item.written, item.writeNbt());
        // Distinct compounds on the two calls show that none is reused.
        assertNotSame(item.given.get(0), item.given.get(1));
        assertNotSame(item.written, item.given.get(0));
    }
}
