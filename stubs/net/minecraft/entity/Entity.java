// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class Entity {
    public final World field_70170_p;
    private final String name;

    public Entity(World world, String name) {
        this.field_70170_p = world;
        this.name = name;
    }

    public String func_70005_c_() { return name; }

    /** A message to the local player is one line of the chat screen, which is standard output here. */
    public void func_145747_a(TextComponentString message) {
        if (this == Minecraft.func_71410_x().field_71439_g) System.out.println(message.getText());
    }
}
