// Stand-in for the Minecraft/Forge 1.12.2 API, not the game: only what the mod and the start call.
package net.minecraft.client.settings;

public class KeyBinding {
    private final int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) { this.keyCode = keyCode; }

    public int getKeyCode() { return keyCode; }

    public void press() { presses++; }

    /** True once for each press. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
