// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.client.resources;

public class LanguageManager {
    private Language current = new Language("en_us");

    public Language func_135041_c() { return current; }

    public void setCurrentLanguage(Language language) { current = language; }
}
