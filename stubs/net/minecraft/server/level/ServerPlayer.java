// Stand-in for Minecraft (not the real game): a player online: profile, inventory, permission level,
// the messages sent to them, and the chest screen they have open.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class ServerPlayer extends LivingEntity {
    private final MinecraftServer server;
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    public PermissionLevel permissionLevel = PermissionLevel.ALL;
    public final List<Component> messages = new ArrayList<>();
    private List<Slot> screenSlots = List.of();
    private Runnable onScreenClosed = () -> {};

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel level() { return server.overworld(); }
    public GameProfile getGameProfile() { return profile; }
    public String getPlainTextName() { return profile.name(); }
    public Inventory getInventory() { return inventory; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }
    public void sendSystemMessage(Component message) { messages.add(message); }
    /**
     * The overlay flag is ignored here, so action-bar messages go into the same list as chat; in
     * Minecraft, true shows the message above the hotbar instead of in chat.
     */
    public void sendSystemMessage(Component message, boolean overlay) { messages.add(message); }

    public void openScreen(List<Slot> slots, Runnable onClosed) {
        closeContainer();
        screenSlots = slots;
        onScreenClosed = onClosed;
    }

    public List<Slot> getScreenSlots() { return screenSlots; }

    public void closeContainer() {
        Runnable closed = onScreenClosed;
        screenSlots = List.of();
        onScreenClosed = () -> {};
        closed.run();
    }
}
