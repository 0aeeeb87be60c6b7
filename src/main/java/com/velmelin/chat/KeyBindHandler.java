/*
 * Defines one key binding, default R, that flips ModConfig.AI_ENHANCED, saves the config and
 * reports the new state in chat and on the console.
 */
package com.velmelin.chat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import org.lwjgl.input.Keyboard;

public class KeyBindHandler {
    
    /**
     * The label is chosen from the game language once, when this class is first loaded, and does
     * not follow later language changes.
     */
    public static KeyBinding toggleModeKey = new KeyBinding(
        LanguageManager.get("切换 AI 增强模式", "Toggle AI Enhanced Mode"),
        Keyboard.KEY_R,
        "DeepSeek Chat"
    );
    
    /**
     * Registration happens in the constructor, so the binding only exists once an instance is
     * created, as DeepSeekChatMod.init does.
     */
    public KeyBindHandler() {
        ClientRegistry.registerKeyBinding(toggleModeKey);
    }
    
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (toggleModeKey.func_151468_f()) {
            ModConfig.AI_ENHANCED = !ModConfig.AI_ENHANCED;
            ModConfig.save();
            
            String status = ModConfig.AI_ENHANCED ? "§a" + LanguageManager.modeOn() : "§c" + LanguageManager.modeOff();
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§b[DeepSeek] §f" + LanguageManager.modeToggle() + " " + status
            ));
            System.out.println("[DeepSeekMod] AI Enhanced Mode: " + (ModConfig.AI_ENHANCED ? "ON" : "OFF"));
        }
    }
}
