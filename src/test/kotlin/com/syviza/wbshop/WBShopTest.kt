/*
 * Drives the mod through whole games: each test starts a MinecraftServer in a folder under gameDir
 * named after the test, runs lines as players through runLine and compares the chat text they got
 * back. The companion object runs once, when the class loads: it clears target/test-game, sets
 * fabric.gameDir and calls initializeMods, so all tests share one game folder and its config. play
 * reads and then clears a player's messages, so each assertion sees only the replies to its own
 * lines. Restarting on the same folder checks what survives a stop.
 */
package com.syviza.wbshop

import com.syviza.wbshop.border.BorderFunction
import com.syviza.wbshop.econ.PointsCurrency
import com.syviza.wbshop.econ.PointsEconomyProvider
import example.initializeMods
import example.runLine
import java.math.BigInteger
import java.nio.file.Path
import net.minecraft.core.component.DataComponents
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInfo

// Each test plays a fresh world on the stand-in server, with the mod loaded once from its main entrypoint
class WBShopTest {
    companion object {
        /**
         * Deleting first keeps worlds and config from an earlier run out, and the property is set
         * before initializeMods so that it already runs with this game folder.
         */
        val gameDir = Path.of("target/test-game").also {
            it.toFile().deleteRecursively()
            System.setProperty("fabric.gameDir", it.toString())
            initializeMods()
        }
    }

    /**
     * The folder is named after the test, so tests get separate worlds, and calling start twice
     * with the same info reopens the same world, which the restart test relies on.
     */
    private fun start(info: TestInfo) = MinecraftServer(gameDir.resolve(info.displayName)).apply { start() }

    // Runs lines as the named player; returns what the mod told them, never a raw translation key
    private fun MinecraftServer.play(name: String, vararg lines: String): String {
        val player = join(name)
        lines.forEach { runLine(this, player, it) }
        // Clearing after reading makes the next call return only new replies; any text containing
        // wbshop. counts as an untranslated key and fails, with the text as the message.
        return player.messages.joinToString("\n") { it.string }.also { player.messages.clear(); assertFalse("wbshop." in it, it) }
    }

    /**
     * Every call begins with op Op, so the lines run as an operator named Op.
     */
    private fun MinecraftServer.op(vararg lines: String) = play("Op", "op Op", *lines)
    private val MinecraftServer.border get() = overworld().worldBorder

    @Test
    fun `start registers the economy, creates global json and centres the border on spawn`(info: TestInfo) {
        // Checked before any server starts, so initializing the mods alone must create
        // global.json.
        assertTrue(gameDir.resolve("config/wbshop/global.json").toFile().isFile)
        assertEquals("wbshop", PointsEconomyProvider.id())
        val server = start(info)
        // Size 3.0 is the default function max(sqrt(points),3) at 0 points: sqrt(0) is 0, so the
        // floor of 3 wins.
        assertEquals(listOf(0.5, 0.5, 3.0), listOf(server.border.centerX, server.border.centerZ, server.border.size))
    }

    @Test
    fun `bal and balance`(info: TestInfo) = with(start(info)) {
        assertEquals("You have 1 point.", op("/wbshop points Op set 1", "/bal").lines().last())
        assertEquals("You have 2 points.", op("/wbshop points Op set 2", "/balance").lines().last())
    }

    @Test
    fun `pay one player or all, refused without amount, payees or enough points for all`(info: TestInfo) = with(start(info)) {
        // Bob joins so that @a selects two players, Op and Bob.
        play("Bob")
        op("/wbshop points Op set 5")
        assertEquals("Paid Bob 1 points. You have 4 points left.", op("/wbshop pay Bob 1"))
        // @a includes the payer, so paying 3 to each of two players needs 6 while Op has 4, a
        // shortfall of 2.
        assertEquals("Name the amount to pay.\nName the players to pay.\nYou have 4 points, but paying 6 points needs 2 more.",
            op("/wbshop pay Bob", "/wbshop pay", "/wbshop pay @a 3"))
        // Op pays 4 in all and gets 2 of it back as a payee: 4 - 4 + 2 = 2 left, while Bob goes
        // from 1 to 3.
        assertEquals("Paid 2 points to each of 2 players (4 points). You have 2 points left.", op("/wbshop pay @a 2"))
        assertEquals("Bob has 3 points.\nOp has 2 points.", op("/wbshop points Bob query", "/wbshop points Op balance"))
    }

    @Test
    fun `points add, remove and set, removing too much refused for all`(info: TestInfo) = with(start(info)) {
        play("Bob")
        assertEquals("Unknown or incomplete command: wbshop points Bob", play("Bob", "/wbshop points Bob"))
        op("/wbshop points Bob add 5", "/wbshop points Op set 2")
        // Removal is all or nothing: Op has only 2, so Bob keeps his 5 as well, as the balances
        // below show.
        assertEquals("These players don't have enough points:\nOp's points", op("/wbshop points @a remove 3"))
        assertEquals("Name the amount of points.\nRemoved 2 points from 2 players.\nBob has 3 points.\nOp has 0 points.",
            op("/wbshop points Bob remove", "/wbshop points @a remove 2", "/wbshop points @a"))
    }

    @Test
    fun `withdraw makes a voucher, refused at zero or too few points`(info: TestInfo) = with(start(info)) {
        assertEquals("You have no points to withdraw.\nUsage: /withdraw <amount> or /withdraw all: turns your points into a voucher.",
            op("/withdraw all", "/withdraw"))
        op("/wbshop points Op set 3")
        // From 3 points: 4 is refused, 1 leaves 2, and all then withdraws the remaining 2.
        assertEquals("Can't remove 4 points from Op's points: not enough points.\nWithdrew 1 point as a voucher.\nWithdrew 2 points as a voucher.",
            op("/withdraw 4", "/withdraw 1", "/withdraw all"))
        val voucher = join("Op").inventory.items.last()
        assertEquals("Point Voucher / Worth 2 points", voucher.get(DataComponents.ITEM_NAME)!!.string + " / " + voucher.get(DataComponents.LORE)!!.lines()[0].string)
        assertEquals("You have 0 points.", op("/bal"))
    }

    @Test
    fun `donate turns vouchers, item values and the highest tag value into points`(info: TestInfo) = with(start(info)) {
        GlobalConfig.FILE.writeText("""{"itemValues": {"minecraft:diamond": "50", "#minecraft:logs": "2", "#minecraft:oak_logs": "3"}}""")
        GlobalConfig.reload()
        op("/wbshop points Op set 7", "/withdraw 7")
        // 118 = 2 diamonds at 50 + 3 oak logs at 3, the higher of their two tags, + 1 birch log at
        // 2 + the 7-point voucher; dirt has no value.
        assertEquals("You donated items worth 118 points.\nYou have 118 points.",
            op("give minecraft:diamond 2", "give minecraft:oak_log 3", "give minecraft:birch_log 1", "give minecraft:dirt 4", "/donate", "put", "close", "/bal"))
        assertTrue(join("Op").inventory.items.isEmpty())
    }

    @Test
    fun `baltop lists positive balances, highest first`(info: TestInfo) = with(start(info)) {
        assertEquals("Nobody has any points yet.", op("/baltop"))
        play("Bob")
        op("/wbshop points Bob set 4", "/wbshop points Op set 9")
        assertEquals("1. Op: 9\n2. Bob: 4", play("Bob", "/baltop"))
    }

    @Test
    fun `config get and set, an invalid expression refused with the reason`(info: TestInfo) = with(start(info)) {
        assertEquals("Border function: max(sqrt(points),3)\nPoint divisor: 1\nDeath cost: 10.0%",
            op("/wbshop config get borderFunction", "/wbshop config get pointDivisor", "/wbshop config get deathCost"))
        assertTrue(op("/wbshop config set borderFunction").contains("abs, acos"))
        assertEquals("Invalid border function: Unknown function or variable 'y' at pos 7 in expression 'points+y'",
            op("/wbshop config set borderFunction points+y"))
        op("/wbshop config set borderFunction points * 2", "/wbshop points Op set 9")
        assertEquals(18.0, border.size)
        assertEquals("Point divisor set to 2.\nDeath cost set to 50.0%.", op("/wbshop config set pointDivisor 2", "/wbshop config set deathCost 50"))
        // With divisor 2 the 9 points count as 4, not 4.5, since points * 2 gives 8, and every
        // level's border gets that size.
        assertEquals(listOf(8.0, 8.0, 8.0), allLevels.map { it.worldBorder.size })
        assertEquals(listOf("Usage: /wbshop config get <borderFunction|pointDivisor|deathCost>"), op("/wbshop config get").lines())
    }

    @Test
    fun `death costs the set share of points`(info: TestInfo) = with(start(info)) {
        assertEquals("You died, but had no points to lose.", op("die"))
        op("/wbshop config set deathCost 100", "/wbshop points Op set 1")
        assertEquals("You died and lost 1 point.", op("die"))
        op("/wbshop config set deathCost 25", "/wbshop points Op set 10")
        // 25% of 10 is 2.5, and only 2 are taken, leaving 8.
        assertEquals("You died and lost 2 points.\nYou have 8 points.", op("die", "/bal"))
    }

    @Test
    fun `balances and settings are back after a restart`(info: TestInfo) {
        // The first run saves 12 points, divisor 4 and a moved border centre; the second adds 4 on
        // top of the saved 12.
        start(info).apply { op("/wbshop points Op set 12", "/wbshop config set pointDivisor 4"); border.setCenter(7.0, 9.0); stop() }
        start(info).apply { op("/wbshop points Op add 4"); stop() }
        val server = start(info)
        assertEquals("You have 16 points.\nPoint divisor: 4", server.op("/bal", "/wbshop config get pointDivisor"))
        // The centre stays at 7, 9 rather than going back to spawn, and the size is 3: 16 / 4 = 4,
        // sqrt(4) = 2, below the floor of 3.
        assertEquals(listOf(7.0, 9.0, 3.0), listOf(server.border.centerX, server.border.centerZ, server.border.size))
    }

    @Test
    fun `economy provider answers other mods, and transactions check before they change`(info: TestInfo) = with(start(info)) {
        op("/wbshop points Op set 5")
        val profile = join("Op").gameProfile
        // Accounts are looked up by id; only points names one, so coins gives null.
        val account = PointsEconomyProvider.getAccount(this, profile, "points")!!
        assertNull(PointsEconomyProvider.getAccount(this, profile, "coins"))
        assertEquals(listOf(account), PointsEconomyProvider.getAccounts(this, profile).toList())
        assertEquals("points", PointsEconomyProvider.defaultAccount(this, profile, PointsCurrency))
        assertEquals(listOf(PointsCurrency), PointsEconomyProvider.getCurrencies(this).toList())
        assertEquals(PointsCurrency, PointsEconomyProvider.getCurrency(this, "points"))
        // Taking 6 of 5 fails and leaves the balance at 5, so the check comes before any change.
        assertTrue(account.decreaseBalance(BigInteger.valueOf(6)).isFailure)
        assertEquals(BigInteger.valueOf(5), account.balance())
    }

    @Test
    fun `datagen writes an English text for every key, function descriptions included`() {
        // The generated file must match the checked-in en_us.json exactly, so the two have to
        // change together.
        example.main(arrayOf("datagen", gameDir.resolve("datagen").toString()))
        val generated = gameDir.resolve("datagen/assets/wbshop/lang/en_us.json").toFile().readText()
        assertEquals(javaClass.getResource("/assets/wbshop/lang/en_us.json")!!.readText(), generated)
        // Custom functions give their key through name and built-in ones are plain strings; each,
        // and the points variable, needs a wbshop. description key.
        val described = (BorderFunction.customFunctions.keys.map { "function.descriptions.${it.name}" } +
            BorderFunction.builtinFunctions.keys.map { "function.descriptions.$it" } + "variable.descriptions.points")
        described.forEach { assertTrue("\"wbshop.$it\"" in generated, it) }
    }
}
