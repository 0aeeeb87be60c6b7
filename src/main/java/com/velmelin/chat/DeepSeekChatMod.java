/*
 * Client-only Forge entry point: at pre-initialization it logs the JVM's file encoding and Java
 * version, loads ModConfig and warns on the console when the API key is blank or still the
 * placeholder text. At initialization it registers the chat interceptor, the enhanced-mode
 * listener and the key binding handler on the event bus. Forge runs preInit before init, so the
 * config is loaded before any handler can read it.
 */
package com.velmelin.chat;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = DeepSeekChatMod.MODID, name = DeepSeekChatMod.NAME, version = DeepSeekChatMod.VERSION,
     acceptedMinecraftVersions = "[1.12.2]", clientSideOnly = true)
public class DeepSeekChatMod {
    public static final String MODID = "dschatmod";
    public static final String NAME = "DeepSeek Chat Mod";
    public static final String VERSION = "1.2";
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        System.out.println("[DeepSeekMod] System encoding: " + System.getProperty("file.encoding"));
        System.out.println("[DeepSeekMod] Java version: " + System.getProperty("java.version"));
        ModConfig.load();
        
        if (ModConfig.API_KEY.isEmpty() || ModConfig.API_KEY.equals("请在此填入你的DeepSeek API Key")) {
            System.out.println("[DeepSeekMod] WARNING: " + LanguageManager.apiKeyWarning());
        }
    }
    
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new MessageInterceptor());
        MinecraftForge.EVENT_BUS.register(new EnhancedModeListener());
        MinecraftForge.EVENT_BUS.register(new KeyBindHandler());
    }
}
