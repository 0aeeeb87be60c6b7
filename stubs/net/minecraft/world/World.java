// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.world;

public class World {
    /** True for the client's world. */
    public final boolean field_72995_K;

    public World(boolean isRemote) { this.field_72995_K = isRemote; }
}
