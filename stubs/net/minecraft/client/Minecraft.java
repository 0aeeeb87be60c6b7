// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.client;

import net.minecraft.client.resources.LanguageManager;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final LanguageManager languageManager = new LanguageManager();
    public EntityPlayer field_71439_g;

    public static Minecraft func_71410_x() { return instance; }

    public LanguageManager func_135016_M() { return languageManager; }

    /** The game would run the task on its main thread; here it runs at once. */
    public void func_152344_a(Runnable task) { task.run(); }
}
