/*
 * Intercepts chat the player sends and handles anything starting with "/ds " locally, cancelling
 * the event so it is not sent on. Three exact subcommands clear the ApiClient history, reload the
 * config and print a status summary, or print a test line. Any other "/ds " text is asked of the
 * AI on a background thread, and the answer is posted back to chat.
 */
package com.velmelin.chat;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MessageInterceptor {
    
    @SubscribeEvent
    public void onClientChat(ClientChatEvent event) {
        String rawInput = event.getMessage();
        
        // Exact matches are checked before the general prefix test because "/ds clear" also starts
        // with "/ds "; "/ds clear " with a trailing space does not match and goes to the AI as
        // "clear ".
        if (rawInput.equals("/ds clear")) {
            event.setCanceled(true);
            ApiClient.clearHistory();
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§b[DeepSeek] §f" + LanguageManager.historyCleared()
            ));
            return;
        }
        
        if (rawInput.equals("/ds reload")) {
            event.setCanceled(true);
            ModConfig.reload();
            // Same test as at pre-initialization: configured means non-empty and not the
            // placeholder text.
            String apiKeyStatus = !ModConfig.API_KEY.isEmpty() && !ModConfig.API_KEY.equals("请在此填入你的DeepSeek API Key") 
                ? "§a" + LanguageManager.apiKeyConfigured() 
                : "§c" + LanguageManager.apiKeyNotConfigured();
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§b[DeepSeek] §f" + LanguageManager.configReloaded()
            ));
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§b[DeepSeek] §fAPI Key: " + apiKeyStatus
            ));
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§b[DeepSeek] §f" + LanguageManager.enhancedModeLabel() + ": " + (ModConfig.AI_ENHANCED ? "§a" + LanguageManager.modeOn() : "§c" + LanguageManager.modeOff())
            ));
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§b[DeepSeek] §f" + LanguageManager.responseChance() + ": " + ModConfig.RESPONSE_CHANCE + "%"
            ));
            return;
        }
        
        if (rawInput.equals("/ds test")) {
            event.setCanceled(true);
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§a[DeepSeek] " + LanguageManager.testSuccess()
            ));
            return;
        }
        
        // Bare "/ds" without a space is not matched and is left uncancelled.
        if (rawInput.startsWith("/ds ")) {
            event.setCanceled(true);
            // Drops the four-character prefix, e.g. "/ds how to craft a bed" becomes "how to craft
            // a bed".
            String userQuestion = rawInput.substring(4);
            
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                "§7[DeepSeek] " + LanguageManager.thinking()
            ));
            
            new Thread(() -> {
                try {
                    String aiResponse = ApiClient.sendRequestWithHistory(userQuestion, true);
                    String finalResponse;
                    // These prefixes match LanguageManager's missing-key and status-code messages
                    // in both languages, so those show in red; any genuine reply that begins with
                    // "API" is coloured red too.
                    if (aiResponse.startsWith("错误") || aiResponse.startsWith("Error") || aiResponse.startsWith("API")) {
                        finalResponse = "§c" + aiResponse;
                    } else {
                        finalResponse = "§f" + aiResponse;
                    }
                    Minecraft.func_71410_x().func_152344_a(() -> {
                        Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                            "§b[DeepSeek] " + finalResponse
                        ));
                    });
                } catch (Exception e) {
                    // Unlike the enhanced-mode thread, this one reports failures in chat with the
                    // exception message, again through func_152344_a.
                    e.printStackTrace();
                    Minecraft.func_71410_x().func_152344_a(() -> {
                        Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                            "§c[DeepSeek] " + LanguageManager.requestFailed() + ": " + e.getMessage()
                        ));
                    });
                }
            }).start();
        }
    }
}
