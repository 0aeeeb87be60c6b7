// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
