// Example host: does the part of a Fabric server that loads WBShop, over the stand-ins in stubs/,
// and lets a person play its jobs from standard input (see the README). Not part of the mod's jar.
package example

import java.nio.file.Path
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.permissions.PermissionLevel
import net.minecraft.tags.TagKey
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

// Calls the "main" entrypoints of fabric.mod.json, then binds a few vanilla item tags as a data pack would
fun initializeMods() {
    // Initializers run before the tag bindings below, so a tag lookup inside onInitialize finds
    // none of them.
    FabricLoader.getInstance().getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
    for (wood in listOf("oak", "birch", "spruce")) {
        // For "oak" this gives minecraft:logs, minecraft:logs_that_burn and minecraft:oak_logs,
        // which are then bound to minecraft:oak_log.
        val tags = listOf("logs", "logs_that_burn", "${wood}_logs").map { TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(it)) }
        Items.byId(Identifier.withDefaultNamespace("${wood}_log")).builtInRegistryHolder().bindTags(tags)
    }
}

// Runs one line of the host's input as the given player; returns the player typing from then on
fun runLine(server: MinecraftServer, player: ServerPlayer?, line: String): ServerPlayer? {
    // Arguments are positional: in "give oak_log 16", words[1] is the item id and words[2] the
    // count.
    val words = line.trim().split(" ")
    when {
        // This is checked before the null-player case so it works as the first line; a name
        // already online just switches input to that player.
        words[0] == "join" -> return server.join(words[1])
        // Raises the named player, joining them if needed, but the typing player stays the same.
        words[0] == "op" -> server.join(words[1]).permissionLevel = PermissionLevel.OWNERS
        player == null -> println("* join <name> first")
        line.startsWith("/") -> server.commands.performPrefixedCommand(player.createCommandSourceStack(), line)
        // Identifier.parse defaults to the minecraft namespace, so "give oak_log 16" adds 16
        // minecraft:oak_log as a new stack.
        words[0] == "give" -> player.inventory.items.add(ItemStack(Items.byId(Identifier.parse(words[1])), words[2].toInt()))
        words[0] == "inv" -> player.inventory.items.forEach { stack ->
            val name = stack.get(DataComponents.ITEM_NAME)?.string?.let { " \"$it\"" } ?: ""
            val lore = stack.get(DataComponents.LORE)?.lines()?.joinToString(" / ") { it.string }?.let { " ($it)" } ?: ""
            println("[${player.plainTextName}] inventory: ${stack.count} x ${stack.item}$name$lore")
        }
        // set gives Unit, so the test is non-null just when an empty slot took the stack; stacks
        // that find no slot stay in the inventory.
        words[0] == "put" -> player.inventory.items.removeIf { stack ->
            player.screenSlots.firstOrNull { it.item.isEmpty }?.set(stack) != null
        }
        words[0] == "close" -> player.closeContainer()
        words[0] == "die" -> player.die(DamageSource("generic"))
        words[0] == "border" -> server.allLevels.forEach {
            println("* border of ${it.dimension().identifier()}: centre ${it.worldBorder.centerX}, ${it.worldBorder.centerZ}; size ${it.worldBorder.size}")
        }
        else -> println("* unknown: $line")
    }
    return player
}

fun main(args: Array<String>) {
    val loader = FabricLoader.getInstance()
    // "datagen <folder>" runs only the data generators and returns before mods initialize or a
    // server exists.
    if (args.firstOrNull() == "datagen") {
        val generator = FabricDataGenerator("wbshop", Path.of(args[1]))
        loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint::class.java).forEach { it.onInitializeDataGenerator(generator) }
        generator.run()
        return
    }
    // This runs before the server exists, so listeners that mods register are in place when
    // start() fires SERVER_STARTED.
    initializeMods()
    val server = MinecraftServer(loader.gameDir.resolve("world"))
    server.start()
    var player: ServerPlayer? = null
    while (true) {
        // End of input or a stop line leaves the loop, so stop() below still saves the world.
        val line = readlnOrNull()?.takeUnless { it.trim() == "stop" } ?: break
        if (line.isBlank()) continue
        player = runLine(server, player, line)
        // Messages are printed and cleared after each line, so every message shows once under its
        // player's name.
        server.players.forEach { p ->
            p.messages.forEach { println("[${p.plainTextName}] ${it.string}") }
            p.messages.clear()
        }
    }
    server.stop()
    println("* server stopped, world saved")
}
