// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String modid();
    String name();
    String version();
    String acceptedMinecraftVersions();
    boolean clientSideOnly() default false;

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {
    }
}
