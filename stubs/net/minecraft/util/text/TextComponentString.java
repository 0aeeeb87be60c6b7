// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.util.text;

public class TextComponentString {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    public String getText() { return text; }
}
