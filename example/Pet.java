import com.obnevio.composer.api.v1.data.NbtSerializable;
import net.minecraft.class_2487;
import org.ixnetix.constructive.api.v1.anno.Target;
import org.ixnetix.constructive.api.v1.anno.builder.Default;
import org.ixnetix.constructive.api.v1.anno.builder.HardRequired;
import org.ixnetix.constructive.api.v1.anno.builder.Required;

/**
 * Example: a pet whose builder, {@code PetBuilder}, Constructive generates, and that writes itself into NBT.
 *
 * @param name    The pet's name, given to {@code PetBuilder.create}.
 * @param species The pet's species.
 * @param age     The pet's age, one year unless set.
 */
@Target
public record Pet(@HardRequired String name, @Required String species, @Default int age) implements NbtSerializable<Pet> {

    /**
     * @return The default age.
     */
    public static int defaultAge() {
        // Used for age by naming convention, so an unset age is 1.
        return 1;
    }

    @Override
    public class_2487 writeNbt(final class_2487 nbt) {
        // Returns the given compound unchanged.
        return nbt;
    }

    /**
     * Builds a pet and writes it into NBT.
     *
     * @param args Unused.
     */
    public static void main(final String[] args) {
        // The name goes to create; species is required; age stays at its default of 1.
        Pet pet = PetBuilder.create("Rex").species("dog").build();
        System.out.println(pet + " wrote itself into a new " + pet.writeNbt().getClass().getSimpleName());
    }
}
