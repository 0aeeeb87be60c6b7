/*
 * Reacts to the player's crits, attacks, kills, sleep and login with a canned line from
 * LanguageManager, and for all but login also with a short AI reply fetched on a background
 * thread. Each reaction requires ModConfig.AI_ENHANCED, and the event's player must be the one
 * held in Minecraft's field_71439_g. The per-tick counter feeds shouldRespond, which applies a
 * 200-tick cooldown and a percentage roll shared by every event type, so a crit can suppress the
 * next kill message.
 */
package com.velmelin.chat;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class EnhancedModeListener {
    
    /**
     * One generator serves all rolls, and because lastResponseTick starts at 0 nothing can fire
     * until 200 ticks have been counted.
     */
    private static final Random random = new Random();
    private int tickCounter = 0;
    private int lastResponseTick = 0;
    
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Counts only client-side ticks of the local player, once per tick (the event fires at its
        // start and end). This counter is the clock for the response cooldown.
        if (event.phase == TickEvent.Phase.END && event.player.field_70170_p.field_72995_K && event.player == Minecraft.func_71410_x().field_71439_g) {
            tickCounter++;
        }
    }
    
    @SubscribeEvent
    public void onCriticalHit(CriticalHitEvent event) {
        if (!ModConfig.AI_ENHANCED) return;
        if (event.getEntityPlayer() != Minecraft.func_71410_x().field_71439_g) return;
        if (!shouldRespond()) return;
        
        String msg = LanguageManager.niceCrit();
        sendAIMessage("§c" + LanguageManager.enhancedPrefix() + " §f" + msg);
        triggerAIResponse(event.getEntityPlayer().func_70005_c_() + " scored a critical hit!");
    }
    
    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        if (!ModConfig.AI_ENHANCED) return;
        if (event.getEntityPlayer() != Minecraft.func_71410_x().field_71439_g) return;
        if (!shouldRespond()) return;
        
        String targetName = event.getTarget().func_70005_c_();
        if (targetName == null || targetName.isEmpty()) return;
        
        String msg = LanguageManager.attacking(targetName);
        sendAIMessage("§c" + LanguageManager.enhancedPrefix() + " §f" + msg);
        triggerAIResponse(event.getEntityPlayer().func_70005_c_() + " is attacking " + targetName);
    }
    
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!ModConfig.AI_ENHANCED) return;
        // Deaths caused by non-players are ignored, and after this check the source can be cast to
        // EntityPlayer.
        if (event.getSource().func_76346_g() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
            if (player != Minecraft.func_71410_x().field_71439_g) return;
            if (!shouldRespond()) return;
            
            String targetName = event.getEntityLiving().func_70005_c_();
            String msg = LanguageManager.killing(targetName);
            sendAIMessage("§c" + LanguageManager.enhancedPrefix() + " §f" + msg);
            triggerAIResponse(player.func_70005_c_() + " killed " + targetName);
        }
    }
    
    @SubscribeEvent
    public void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (!ModConfig.AI_ENHANCED) return;
        if (event.getEntityPlayer() != Minecraft.func_71410_x().field_71439_g) return;
        if (!shouldRespond()) return;
        
        String msg = LanguageManager.sleeping();
        sendAIMessage("§c" + LanguageManager.enhancedPrefix() + " §f" + msg);
        triggerAIResponse(event.getEntityPlayer().func_70005_c_() + " went to sleep");
    }
    
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!ModConfig.AI_ENHANCED) return;
        // Login skips shouldRespond and sends no AI request, so it neither rolls nor resets the
        // cooldown.
        if (event.player != Minecraft.func_71410_x().field_71439_g) return;
        
        String msg = LanguageManager.welcomeBack();
        sendAIMessage("§c" + LanguageManager.enhancedPrefix() + " §f" + msg);
    }
    
    /**
     * Example with RESPONSE_CHANCE 30: at tickCounter 150 with lastResponseTick 0 the gap is under
     * 200, so the result is false. At 250, nextInt(100) yields 0..99 and 30 of those values pass;
     * a pass sets lastResponseTick to 250, blocking until 450. A failed roll leaves the cooldown
     * untouched, so the very next event rolls again. A chance of 100 or more always passes once
     * the cooldown has elapsed.
     */
    private boolean shouldRespond() {
        if (tickCounter - lastResponseTick < 200) {
            return false;
        }
        
        int chance = ModConfig.RESPONSE_CHANCE;
        if (chance <= 0) return false;
        
        boolean result = random.nextInt(100) < chance;
        if (result) {
            lastResponseTick = tickCounter;
        }
        return result;
    }
    
    private void sendAIMessage(String message) {
        Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(message));
    }
    
    /**
     * Runs on a fresh thread per event because the API call blocks, and the reply is written to
     * chat through func_152344_a rather than from that thread. The prompt joins the
     * language-specific preamble, the event text and the length instruction, e.g. "...The player
     * just did this: <name> killed Zombie. Respond briefly...". Any exception is only printed, so
     * a failed request shows nothing in chat.
     */
    private void triggerAIResponse(String eventDescription) {
        new Thread(() -> {
            try {
                String systemPrompt = LanguageManager.isChinese() 
                    ? "你是 DeepSeek AI，一个在 Minecraft 游戏中陪伴玩家的智能助手。玩家刚刚发生了以下事件: "
                    : "You are DeepSeek AI, a smart assistant in Minecraft. The player just did this: ";
                
                String instruction = LanguageManager.isChinese()
                    ? "。请用简短、有趣、鼓励的语气回应玩家，内容要贴合 Minecraft 游戏氛围。尽量控制在 20 字以内。"
                    : ". Respond briefly and encouragingly, Minecraft-themed. Keep it under 20 words.";
                
                String prompt = systemPrompt + eventDescription + instruction;
                String response = ApiClient.sendRequestWithHistory(prompt, true);
                
                Minecraft.func_71410_x().func_152344_a(() -> {
                    Minecraft.func_71410_x().field_71439_g.func_145747_a(new TextComponentString(
                        "§c" + LanguageManager.enhancedPrefix() + " §f" + response
                    ));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
