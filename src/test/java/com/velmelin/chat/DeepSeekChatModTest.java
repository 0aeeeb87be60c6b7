/*
 * Runs the mod end to end against a local DeepSeekServer. loadMod points standard output at the
 * chat buffer, sets the local player, starts the server with key sk-test, and calls preInit and
 * then init once for the whole class. All tests share this static state, so reset restores the
 * ModConfig fields, the language, an empty history and an empty chat before each one. Tests post
 * events on the shared bus and read the chat. Replies come from worker threads, so they are
 * awaited by polling, and since each reply counts the messages it received, the chat shows how
 * much history went with each request.
 */
package com.velmelin.chat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.Language;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import standin.DeepSeekServer;

/** Loads the mod as Forge does, posts the game's events and reads the chat the local player gets. */
public class DeepSeekChatModTest {
    /**
     * Filled through System.out, which loadMod points here; the Entity stub prints each message
     * for the local player as one line, so this buffer holds the player's chat.
     */
    private static final ByteArrayOutputStream chat = new ByteArrayOutputStream();
    private static final EventBus bus = MinecraftForge.EVENT_BUS;
    /**
     * Relative to the working directory; deleting it lets preInit write the defaults again.
     */
    private static final Path configFile = Paths.get("config/dschatmod.toml");
    /**
     * A client world, as field_72995_K is true.
     */
    private static final World world = new World(true);
    private static final EntityPlayer player = new EntityPlayer(world, "Player");
    private static final EntityLivingBase zombie = new EntityLivingBase(world, "Zombie");
    /**
     * Holds the server's chosen port; reset copies it back into ModConfig before every test.
     */
    private static String url;

    @BeforeClass
    public static void loadMod() throws Exception {
        // Autoflush and UTF-8, so each line lands at once and the § codes and Chinese text decode
        // unchanged in chat().
        System.setOut(new PrintStream(chat, true, "UTF-8"));
        // Set before the mod loads, because messages print only when sent to this player.
        Minecraft.func_71410_x().field_71439_g = player;
        // Port 0 takes a free port; only requests bearing sk-test, the key reset sets, get a 200.
        HttpServer server = DeepSeekServer.start(0, "sk-test");
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/chat/completions";
        Files.deleteIfExists(configFile);
        // Called in Forge's order, preInit then init, and only once for the class.
        new DeepSeekChatMod().preInit(new FMLPreInitializationEvent());
        new DeepSeekChatMod().init(new FMLInitializationEvent());
    }

    @Before
    public void reset() {
        // Tests change these static fields, so each starts from the same values; a chance of 100
        // makes every roll pass.
        ModConfig.API_KEY = "sk-test";
        ModConfig.API_URL = url;
        ModConfig.MAX_HISTORY = 20;
        ModConfig.AI_ENHANCED = false;
        ModConfig.RESPONSE_CHANCE = 100;
        Minecraft.func_71410_x().func_135016_M().setCurrentLanguage(new Language("en_us"));
        // An empty history makes a test's first reply say 1 messages received.
        ApiClient.clearHistory();
        chat.reset();
    }

    private static String chat() {
        return new String(chat.toByteArray(), UTF_8);
    }

    private static void awaitChat(String text) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds, then asserts so that a miss shows the
        // whole chat.
        for (int i = 0; i < 200 && !chat().contains(text); i++) Thread.sleep(25);
        assertThat(chat(), containsString(text));
    }

    /**
     * True when a handler cancelled the event, meaning the line would not go to the server.
     */
    private static boolean type(String line) {
        return bus.post(new ClientChatEvent(line));
    }

    /**
     * Each call posts a START and an END player tick event; the comment cooldown runs on these
     * ticks.
     */
    private static void ticks(int count) {
        for (int i = 0; i < count; i++) player.func_70071_h_();
    }

    @Test
    public void preInitCreatesTheDefaultConfigAndLoadsIt() throws Exception {
        // loadMod already wrote the file, so it is deleted to watch preInit create it again.
        Files.delete(configFile);
        new DeepSeekChatMod().preInit(new FMLPreInitializationEvent());
        String file = new String(Files.readAllBytes(configFile), UTF_8);
        for (String line : new String[] {"api_key = \"请在此填入你的DeepSeek API Key\"", "max_history = 20",
                "ai_enhanced = false", "response_chance = 30"}) {
            assertThat(file, containsString(line));
        }
        assertEquals("请在此填入你的DeepSeek API Key", ModConfig.API_KEY);
        assertEquals(30, ModConfig.RESPONSE_CHANCE);
        // The placeholder key makes preInit print this warning.
        assertThat(chat(), containsString("WARNING: Please configure API Key in config/dschatmod.toml!"));
        assertTrue(ClientRegistry.KEY_BINDINGS.contains(KeyBindHandler.toggleModeKey));
    }

    @Test
    public void askShowsThinkingThenTheReplyWithHistory() throws Exception {
        assertTrue(type("/ds hello"));
        // The waiting line prints at once on the test thread, ahead of any reply.
        assertThat(chat(), startsWith("§7[DeepSeek] Thinking, please wait..."));
        // 1 message: only the question, since history starts empty.
        awaitChat("§b[DeepSeek] §f1 messages received; you said: hello");
        type("/ds again");
        // 3 messages: the first question and reply from history, plus the new question.
        awaitChat("§b[DeepSeek] §f3 messages received; you said: again");
        // Without the space it is ordinary chat for the server.
        assertFalse(type("/ds"));
    }

    @Test
    public void clearStartsANewConversation() throws Exception {
        type("/ds one");
        awaitChat("1 messages received; you said: one");
        type("/ds clear");
        // The clear reply prints without a request, so no wait is needed.
        assertThat(chat(), containsString("§b[DeepSeek] §fChat history cleared"));
        type("/ds two");
        // Back to 1 message, so nothing from before the clear was sent.
        awaitChat("1 messages received; you said: two");
    }

    @Test
    public void reloadReadsTheFileAndShowsTheStatus() throws Exception {
        // The file leaves out max_history, and API_URL is blanked first so the assertion below
        // proves the value came from the file.
        Files.write(configFile, ("api_key = \"sk-test\"\napi_url = \"" + url + "\"\nai_enhanced = true\n"
                + "response_chance = 55\n").getBytes(UTF_8));
        ModConfig.API_URL = "";
        assertTrue(type("/ds reload"));
        assertTrue(ModConfig.AI_ENHANCED);
        assertEquals(url, ModConfig.API_URL);
        // Compared from the first §b, so the whole status block must match line by line and in
        // this order.
        assertEquals("§b[DeepSeek] §fConfig reloaded\n§b[DeepSeek] §fAPI Key: §aConfigured\n"
                + "§b[DeepSeek] §fEnhanced Mode: §aEnabled\n§b[DeepSeek] §fResponse Chance: 55%\n",
                chat().substring(chat().indexOf("§b")));
    }

    @Test
    public void testLineFollowsTheGameLanguage() {
        type("/ds test");
        Minecraft.func_71410_x().func_135016_M().setCurrentLanguage(new Language("zh_cn"));
        type("/ds test");
        // The exact match shows the language is read at each command, en_us and then zh_cn, and
        // that nothing else was printed.
        assertEquals("§a[DeepSeek] Test: Hello World! 🌍 Test successful!\n§a[DeepSeek] 测试: 你好世界！🌍 测试成功！\n", chat());
    }

    @Test
    public void keyRTogglesEnhancedModeAndSavesIt() throws Exception {
        for (boolean on : new boolean[] {true, false}) {
            // Pressing every binding on R and posting the key event flips the mode; reset made it
            // false, so it becomes true and then false, and the file is rewritten each time.
            ClientRegistry.KEY_BINDINGS.stream().filter(key -> key.getKeyCode() == Keyboard.KEY_R).forEach(key -> key.press());
            bus.post(new InputEvent.KeyInputEvent());
            assertEquals(on, ModConfig.AI_ENHANCED);
            assertThat(new String(Files.readAllBytes(configFile), UTF_8), containsString("ai_enhanced = " + on));
        }
        assertThat(chat(), containsString("§b[DeepSeek] §fAI Enhanced Mode §aEnabled"));
    }

    @Test
    public void enhancedModeCommentsOnEventsAndWelcomesOnLogin() throws Exception {
        ModConfig.AI_ENHANCED = true;
        Event[] events = {new CriticalHitEvent(player), new AttackEntityEvent(player, zombie),
                new LivingDeathEvent(zombie, new DamageSource(player)), new PlayerSleepInBedEvent(player)};
        String[] told = {"scored a critical hit!", "is attacking Zombie", "killed Zombie", "went to sleep"};
        for (int i = 0; i < events.length; i++) {
            // 200 ticks clear the cooldown before each event; the chat reset after them lets
            // startsWith check the event's first line.
            ticks(200);
            chat.reset();
            bus.post(events[i]);
            assertThat(chat(), startsWith("§c[Enhanced] §f"));
            // Each comment stores its prompt and reply, so event i sends 2i earlier messages plus
            // its own: 1, 3, 5, 7.
            awaitChat("§c[Enhanced] §f" + (2 * i + 1) + " messages received; you said: You are DeepSeek AI, a smart "
                    + "assistant in Minecraft. The player just did this: Player " + told[i] + ".");
        }
        chat.reset();
        bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertThat(chat(), startsWith("§c[Enhanced] §f"));
        // The login sent no request, so the history still holds the four events' eight messages.
        type("/ds next");
        // The 8 stored messages plus the new question.
        awaitChat("9 messages received");
    }

    @Test
    public void commentsWaitForTheCooldownAndRollTheChance() throws Exception {
        ModConfig.AI_ENHANCED = true;
        // After 200 ticks the first critical hit gets a comment, with 1 message.
        ticks(200);
        bus.post(new CriticalHitEvent(player));
        awaitChat("1 messages received");
        chat.reset();
        // Only 199 ticks since the last comment, so this hit is ignored; had it sent a request,
        // the last count would be 5, not 3.
        ticks(199);
        bus.post(new CriticalHitEvent(player));
        ticks(1);
        ModConfig.RESPONSE_CHANCE = 0;
        // 200 ticks now, but a chance of 0 fails the roll and prints nothing.
        bus.post(new CriticalHitEvent(player));
        assertEquals("", chat());
        // A failed roll leaves the cooldown as it was.
        ModConfig.RESPONSE_CHANCE = 100;
        bus.post(new CriticalHitEvent(player));
        // 3 is the first pair plus this question, so only this hit sent a request.
        awaitChat("3 messages received");
    }

    @Test
    public void noCommentWhenOffForAnotherPlayerOrForANamelessTarget() {
        EntityPlayer other = new EntityPlayer(world, "Other");
        // The cooldown is clear, yet with enhanced mode off this hit gets nothing.
        ticks(200);
        bus.post(new CriticalHitEvent(player));
        ModConfig.AI_ENHANCED = true;
        // Enhanced mode is on now, but each of the next events has another player as actor or a
        // target named "", and none of them gets a comment.
        bus.post(new CriticalHitEvent(other));
        bus.post(new LivingDeathEvent(zombie, new DamageSource(other)));
        bus.post(new PlayerEvent.PlayerLoggedInEvent(other));
        bus.post(new AttackEntityEvent(player, new EntityLivingBase(world, "")));
        assertEquals("", chat());
    }

    @Test
    public void apiFailuresShowInRed() throws Exception {
        // With the placeholder key a request would have met a 401, so this text shows none was sent.
        ModConfig.API_KEY = "请在此填入你的DeepSeek API Key";
        type("/ds a");
        awaitChat("§b[DeepSeek] §cError: Please configure API Key in config/dschatmod.toml first!");
        ModConfig.API_KEY = "sk-other";
        type("/ds b");
        // The server refuses sk-other, and the error shows its status.
        awaitChat("§b[DeepSeek] §cAPI request failed (Status: 401)");
        // The socket closes when the block ends, so nothing listens on the port and the request
        // throws an IOException.
        try (ServerSocket closed = new ServerSocket(0)) {
            ModConfig.API_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/chat/completions";
        }
        ModConfig.API_KEY = "sk-test";
        type("/ds c");
        // Only the prefix is checked; the rest of the line comes from the exception.
        awaitChat("§c[DeepSeek] Request failed: ");
    }

    @Test
    public void historyKeepsAtMostMaxHistoryMessages() throws Exception {
        // With a limit of 2: after one, [q1, a1]; after two, four messages are trimmed to [q2,
        // a2]; three then sends those two plus itself.
        ModConfig.MAX_HISTORY = 2;
        // Called directly, so each request runs on this thread and needs no wait.
        ApiClient.sendRequestWithHistory("one", true);
        ApiClient.sendRequestWithHistory("two", true);
        assertEquals("3 messages received; you said: three", ApiClient.sendRequestWithHistory("three", true));
    }
}
