// Stand-in for the Minecraft 1.12.2 client with Forge, not the game: it loads the mod as Forge
// would, posts the game's events from commands typed on standard input and shows chat there.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.velmelin.chat.DeepSeekChatMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.Language;
import net.minecraft.client.settings.KeyBinding;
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
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import org.lwjgl.input.Keyboard;

/**
 * Commands: ":tick N", ":crit", ":attack NAME", ":kill NAME", ":sleep", ":login", ":key KEY",
 * ":lang CODE"; any other line is typed chat.
 */
public class GameClient {
    public static void main(String[] args) throws Exception {
        Minecraft game = Minecraft.func_71410_x();
        World world = new World(true);
        EntityPlayer player = game.field_71439_g = new EntityPlayer(world, "Player");
        DeepSeekChatMod mod = new DeepSeekChatMod();
        // Forge would find the @Mod class and call its handlers; here preInit and init are called
        // directly, in that order, after the local player is set.
        mod.preInit(new FMLPreInitializationEvent());
        mod.init(new FMLInitializationEvent());
        EventBus bus = MinecraftForge.EVENT_BUS;

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case ":tick":
                    for (int i = Integer.parseInt(arg); i > 0; i--) player.func_70071_h_();
                    break;
                case ":crit": bus.post(new CriticalHitEvent(player)); break;
                case ":attack": bus.post(new AttackEntityEvent(player, new EntityLivingBase(world, arg))); break;
                case ":kill": bus.post(new LivingDeathEvent(new EntityLivingBase(world, arg), new DamageSource(player))); break;
                case ":sleep": bus.post(new PlayerSleepInBedEvent(player)); break;
                case ":login": bus.post(new PlayerEvent.PlayerLoggedInEvent(player)); break;
                case ":key":
                    for (KeyBinding key : ClientRegistry.KEY_BINDINGS) {
                        if (key.getKeyCode() == Keyboard.getKeyIndex(arg)) key.press();
                    }
                    bus.post(new InputEvent.KeyInputEvent());
                    break;
                case ":lang": game.func_135016_M().setCurrentLanguage(new Language(arg)); break;
                default:
                    // A line that is not cancelled is only printed here; the game would send it to
                    // the server.
                    if (!bus.post(new ClientChatEvent(line))) System.out.println("(sent to the server) " + line);
            }
        }
    }
}
