/*
 * Supplies every user-facing string in Chinese or English, choosing per call by whether the game's
 * current language code starts with "zh". Fixed messages go through get. The enhanced-mode
 * reaction methods build small arrays of phrases, insert the target name where needed and return
 * one at random.
 */
package com.velmelin.chat;

import java.util.Random;

import net.minecraft.client.Minecraft;

public class LanguageManager {
    
    // 获取当前语言
    private static String getCurrentLanguage() {
        // Any exception while reading the language chain falls back to "en_us", so the mod
        // defaults to English.
        try {
            return Minecraft.func_71410_x().func_135016_M().func_135041_c().func_135034_a();
        } catch (Exception e) {
            return "en_us";
        }
    }
    
    // 检查是否为中文
    public static boolean isChinese() {
        try {
            String lang = getCurrentLanguage();
            // Matches every zh variant, e.g. "zh_cn" and "zh_tw"; a null code throws here and is
            // caught below, giving false.
            return lang.startsWith("zh");
        } catch (Exception e) {
            return false;
        }
    }
    
    // 获取文本
    public static String get(String zh, String en) {
        // Evaluated on each call, so messages follow a language switch made while the game runs;
        // the caller builds both texts before the choice is made.
        return isChinese() ? zh : en;
    }
    
    // 常用文本方法
    public static String thinking() { return get("正在思考中，请稍候...", "Thinking, please wait..."); }
    public static String historyCleared() { return get("对话历史已清空", "Chat history cleared"); }
    public static String configReloaded() { return get("配置文件已重新加载", "Config reloaded"); }
    public static String apiKeyConfigured() { return get("已配置", "Configured"); }
    public static String apiKeyNotConfigured() { return get("未配置", "Not configured"); }
    public static String apiKeyWarning() { return get("请在 config/dschatmod.toml 中配置 API Key！", 
                                                       "Please configure API Key in config/dschatmod.toml!"); }
    /**
     * The Chinese text starts with the word for error and the English with "Error", and
     * MessageInterceptor uses those prefixes to colour the reply red.
     */
    public static String apiKeyMissingError() { return get("错误: 请先在 config/dschatmod.toml 中配置 API Key！", 
                                                            "Error: Please configure API Key in config/dschatmod.toml first!"); }
    public static String modeOn() { return get("已开启", "Enabled"); }
    public static String modeOff() { return get("已关闭", "Disabled"); }
    public static String modeToggle() { return get("AI 增强模式", "AI Enhanced Mode"); }
    public static String testSuccess() { return get("测试: 你好世界！🌍 测试成功！", 
                                                     "Test: Hello World! 🌍 Test successful!"); }
    public static String responseChance() { return get("响应几率", "Response Chance"); }
    public static String enhancedModeLabel() { return get("增强模式", "Enhanced Mode"); }
    public static String normalModeLabel() { return get("普通模式", "Normal Mode"); }
    public static String requestFailed() { return get("请求失败", "Request failed"); }
    /**
     * Both texts start with "API", a prefix MessageInterceptor also treats as an error.
     */
    public static String statusCodeError(int code) { 
        return get("API 请求失败 (状态码: " + code + ")", 
                   "API request failed (Status: " + code + ")");
    }
    
    // 增强模式专用文本
    public static String niceCrit() { 
        String[] zh = {"好棒的一击！💪", "暴击！太帅了！", "这一下伤害拉满了！", "Nice crit!", "不愧是战斗大师！"};
        String[] en = {"Nice hit! 💪", "Critical! Awesome!", "Max damage!", "Nice crit!", "What a fighter!"};
        Random r = new Random();
        // The index is drawn from the chosen array's own length, so the two languages may hold
        // different numbers of phrases; here each has five, giving each phrase a one-in-five
        // chance.
        return isChinese() ? zh[r.nextInt(zh.length)] : en[r.nextInt(en.length)];
    }
    
    public static String attacking(String target) {
        String[] zh = {"你在攻击 " + target + "！加油！", "目标: " + target + "，上吧！", "对 " + target + " 发起进攻！"};
        String[] en = {"Attacking " + target + "! Go!", "Target: " + target + ", let's go!", "Attack " + target + "!"};
        Random r = new Random();
        return isChinese() ? zh[r.nextInt(zh.length)] : en[r.nextInt(en.length)];
    }
    
    public static String killing(String target) {
        // Four phrases per language; a null target is concatenated as the text "null" rather than
        // failing.
        String[] zh = {"击杀了 " + target + "！干得漂亮！", target + " 倒下了！你太强了！", "恭喜击杀 " + target + "！", target + " 已被你终结！"};
        String[] en = {"Killed " + target + "! Well done!", target + " is down! You're strong!", "Nice kill on " + target + "!", target + " has been defeated!"};
        Random r = new Random();
        return isChinese() ? zh[r.nextInt(zh.length)] : en[r.nextInt(en.length)];
    }
    
    public static String sleeping() {
        // Each call creates a new Random and new arrays, and the pick is uniform over three
        // phrases.
        String[] zh = {"晚安！做个好梦！🌙", "好好休息吧，明天继续冒险！", "床真舒服，是吧？💤"};
        String[] en = {"Good night! Sweet dreams! 🌙", "Rest well, more adventure tomorrow!", "Comfortable bed, right? 💤"};
        Random r = new Random();
        return isChinese() ? zh[r.nextInt(zh.length)] : en[r.nextInt(en.length)];
    }
    
    public static String welcomeBack() {
        String[] zh = {"欢迎回来！🎉", "好久不见，冒险家！", "又开始冒险了吗？让我们一起吧！"};
        String[] en = {"Welcome back! 🎉", "Long time no see, adventurer!", "Starting the adventure again? Let's go!"};
        Random r = new Random();
        return isChinese() ? zh[r.nextInt(zh.length)] : en[r.nextInt(en.length)];
    }
    
    /**
     * EnhancedModeListener uses this for both its canned lines and the AI replies it posts.
     */
    public static String enhancedPrefix() { return get("[增强模式]", "[Enhanced]"); }
    
    // 命令描述
    public static String getCommandDescription() { return get("与 DeepSeek AI 对话", "Chat with DeepSeek AI"); }
    public static String getClearDescription() { return get("清空对话历史", "Clear chat history"); }
    public static String getReloadDescription() { return get("重新加载配置文件", "Reload config"); }
    public static String getTestDescription() { return get("测试多语言显示", "Test multi-language display"); }
}
