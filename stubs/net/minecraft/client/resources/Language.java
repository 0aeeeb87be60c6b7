// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.client.resources;

public class Language {
    private final String code;

    public Language(String code) { this.code = code; }

    public String func_135034_a() { return code; }
}
