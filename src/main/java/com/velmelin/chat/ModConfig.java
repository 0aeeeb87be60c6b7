/*
 * Keeps the mod's settings in mutable static fields backed by a TOML file at a relative path. load
 * must run first: it writes a default file if none exists, then reads each key into the fields,
 * using built-in values for missing keys. save and reload do nothing until load has set the shared
 * handle.
 */
package com.velmelin.chat;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.nio.file.Paths;

public class ModConfig {
    private static final String CONFIG_FILE = "config/dschatmod.toml";
    /**
     * Null until load runs; save and reload check it.
     */
    private static CommentedFileConfig config;

    public static String API_KEY = "";
    public static String API_URL = "https://api.deepseek.com/chat/completions";
    public static int MAX_HISTORY = 20;
    public static boolean AI_ENHANCED = false;  // AI 增强开关
    public static int RESPONSE_CHANCE = 30;  // 主动说话概率（百分比）

    static {
        System.setProperty("file.encoding", "UTF-8");
    }

    public static void load() {
        Path configPath = Paths.get(CONFIG_FILE);

        // Only a missing file triggers defaults; an existing file keeps its values even when keys
        // are absent.
        if (!configPath.toFile().exists()) {
            createDefaultConfig(configPath);
        }

        config = CommentedFileConfig.builder(configPath)
                .sync()
                .build();
        config.load();

        // getOrElse returns the fallback for an absent key, so a file without max_history still
        // gives 20.
        API_KEY = config.getOrElse("api_key", "");
        API_URL = config.getOrElse("api_url", "https://api.deepseek.com/chat/completions");
        MAX_HISTORY = config.getOrElse("max_history", 20);
        AI_ENHANCED = config.getOrElse("ai_enhanced", false);
        RESPONSE_CHANCE = config.getOrElse("response_chance", 30);

        System.out.println("[DeepSeekMod] 配置文件加载完成");
        System.out.println("[DeepSeekMod] AI增强模式: " + (AI_ENHANCED ? "开启" : "关闭"));
    }

    private static void createDefaultConfig(Path configPath) {
        try {
            // Creates the parent directory before the first write.
            configPath.getParent().toFile().mkdirs();
            CommentedFileConfig defaultConfig = CommentedFileConfig.builder(configPath)
                    .sync()
                    .build();
            // The placeholder text becomes API_KEY on load until the user replaces it.
            defaultConfig.set("api_key", "请在此填入你的DeepSeek API Key");
            defaultConfig.setComment("api_key", "你的 DeepSeek API Key");
            defaultConfig.set("max_history", 20);
            defaultConfig.setComment("max_history", "保留的最大对话历史条数");
            defaultConfig.set("ai_enhanced", false);
            defaultConfig.setComment("ai_enhanced", "是否默认启用增强模式 (true/false)");
            defaultConfig.set("response_chance", 30);
            defaultConfig.setComment("response_chance", "增强模式下AI主动说话的几率 (1-100)");
            // api_url is not written here, so load falls back to the built-in endpoint.
            defaultConfig.save();
            defaultConfig.close();
            System.out.println("[DeepSeekMod] 已创建默认配置文件: " + configPath.toAbsolutePath());
        } catch (Exception e) {
            System.out.println("[DeepSeekMod] 创建配置文件失败: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void save() {
        if (config != null) {
            // Only four keys are written; api_url in the file is left as it is.
            config.set("api_key", API_KEY);
            config.set("max_history", MAX_HISTORY);
            config.set("ai_enhanced", AI_ENHANCED);
            config.set("response_chance", RESPONSE_CHANCE);
            config.save();
            System.out.println("[DeepSeekMod] 配置已保存: AI增强模式 = " + (AI_ENHANCED ? "开启" : "关闭"));
        }
    }

    public static void reload() {
        if (config != null) {
            // Re-reads the file through the existing handle, with the same fallbacks as load.
            config.load();
            API_KEY = config.getOrElse("api_key", "");
            API_URL = config.getOrElse("api_url", "https://api.deepseek.com/chat/completions");
            MAX_HISTORY = config.getOrElse("max_history", 20);
            AI_ENHANCED = config.getOrElse("ai_enhanced", false);
            RESPONSE_CHANCE = config.getOrElse("response_chance", 30);
            System.out.println("[DeepSeekMod] 配置已重新加载");
        }
    }
}
