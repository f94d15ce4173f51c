/*
 * Registers the chat commands for a points economy: balance lookups, payments, withdrawals, a
 * top-ten list, a donate screen, operator edits of other players' points, and reading or changing
 * world settings. register builds each Brigadier node with a permission check and hangs them all
 * under the dispatcher root, and each node's executes block parses its arguments and hands them to
 * one private handler. The handlers read accounts from the server economy or fields of the world
 * config and answer through sendSuccess or sendFailure. They return a count or 1 on success and a
 * negative code on failure. The pay and modify handlers check every account before changing any of
 * them.
 */
package com.syviza.wbshop.command

import com.mojang.brigadier.Command
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.DoubleArgumentType
import com.mojang.brigadier.arguments.LongArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext
import com.syviza.wbshop.border.BorderFunction
import com.syviza.wbshop.econ.PointsAccount
import com.syviza.wbshop.econ.clampToInt
import com.syviza.wbshop.econ.economy
import com.syviza.wbshop.econ.pointsAccount
import com.syviza.wbshop.gui.DonateGui
import com.syviza.wbshop.join
import com.syviza.wbshop.wbshopWorldConfig
import eu.pb4.common.economy.api.EconomyTransaction
import java.math.BigInteger
import kotlin.math.absoluteValue
import me.lucko.fabric.api.permissions.v0.Permissions
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.GameProfileArgument
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.HoverEvent
import net.minecraft.network.chat.MutableComponent
import net.minecraft.server.permissions.PermissionLevel
import net.minecraft.server.players.NameAndId
import net.minecraft.util.Prediction

/**
 * Called by Fabric with the dispatcher; every node here is a local value, so the buildTree block
 * at the end is the only place they become reachable.
 */
object WBShopCommands : CommandRegistrationCallback {
    override fun register(
        dispatcher: CommandDispatcher<CommandSourceStack>,
        buildContext: CommandBuildContext,
        selection: Commands.CommandSelection
    ) {
        // Roots
        val rootBalance = Commands.literal("balance")
            .requires(Permissions.require("wbshop.bal", true))
            .executes(::querySelfAccount)
            .build()
        // A second root that runs the same handler as balance, so both spellings behave the same.
        val rootBal = Commands.literal("bal")
            .requires(Permissions.require("wbshop.bal", true))
            .executes(::querySelfAccount)
            .build()
        // Needs a player source: playerOrException throws for the console or a command block, and
        // Brigadier reports that throw as a command error.
        val rootDonate = Commands.literal("donate")
            .requires(Permissions.require("wbshop.donate", true))
            .executes {
                DonateGui(it.source.playerOrException).open()
                1
            }
            .build()
        // With the boolean form of Permissions.require, the node is allowed when no permission
        // provider decides. The GAMEMASTERS form falls back to the vanilla operator level instead.
        val wbshop = Commands.literal("wbshop")
            .requires(Permissions.require("wbshop", true))
            .executes(printCommand("wbshop.command.help"))
            .build()
        val rootWithdraw = Commands.literal("withdraw")
            .requires(Permissions.require("wbshop.withdraw", true))
            .executes(printCommand("wbshop.command.withdraw.help"))
            .build()
        // longArg(1) rejects zero and negative amounts during parsing, so withdraw only sees a
        // positive amount or null (for the bare and "all" forms).
        val rootWithdrawAmount = Commands.argument("amount", LongArgumentType.longArg(1))
            .requires(Permissions.require("wbshop.withdraw", true))
            .executes { withdraw(it, LongArgumentType.getLong(it, "amount")) }
            .build()
        val rootWithdrawAll = Commands.literal("all")
            .requires(Permissions.require("wbshop.withdraw", true))
            .executes { withdraw(it) }
            .build()
        val rootBaltop = Commands.literal("baltop")
            .requires(Permissions.require("wbshop.baltop", true))
            .executes { baltop(it) }
            .build()

        // Payment
        val payCommand = Commands.literal("pay")
            .requires(Permissions.require("wbshop.pay", true))
            .executes { pay(it) }
            .build()
        // Bare "pay <payees>" reaches pay with a null amount, which gives the missingAmount reply
        // after the payee checks.
        val payPayees = Commands.argument("payees", GameProfileArgument.gameProfile())
            .requires(Permissions.require("wbshop.pay", true))
            .executes { pay(it, GameProfileArgument.getGameProfiles(it, "payees")) }
            .build()
        // Payees and amount sit on one chain, so the amount can only follow a payee list.
        val payPayeesAmount = Commands.argument("amount", LongArgumentType.longArg(1))
            .requires(Permissions.require("wbshop.pay", true))
            .executes {
                pay(
                    it,
                    GameProfileArgument.getGameProfiles(it, "payees"),
                    LongArgumentType.getLong(it, "amount")
                )
            }
            .build()

        // Points
        val points = Commands.literal("points")
            .requires(Permissions.require("wbshop.points", PermissionLevel.GAMEMASTERS))
            .executes(::queryAccounts)
            .build()
        // "points <targets>" with nothing after it runs the query, the same as its query and
        // balance children.
        val pointsTargets = Commands.argument("targets", GameProfileArgument.gameProfile())
            .requires(Permissions.require("wbshop.points.query", PermissionLevel.GAMEMASTERS))
            .executes { queryAccounts(it, GameProfileArgument.getGameProfiles(it, "targets")) }
            .build()
        val pointsTargetsQuery = Commands.literal("query")
            .requires(Permissions.require("wbshop.points.query", PermissionLevel.GAMEMASTERS))
            .executes { queryAccounts(it, GameProfileArgument.getGameProfiles(it, "targets")) }
            .build()
        val pointsTargetsBalance = Commands.literal("balance")
            .requires(Permissions.require("wbshop.points.query", PermissionLevel.GAMEMASTERS))
            .executes { queryAccounts(it, GameProfileArgument.getGameProfiles(it, "targets")) }
            .build()
        // Bare "add" passes no amount, so modifyAccounts stops with its noAmount failure (-2).
        val pointsTargetsAdd = Commands.literal("add")
            .requires(Permissions.require("wbshop.points.add", PermissionLevel.GAMEMASTERS))
            .executes { modifyAccounts(it, GameProfileArgument.getGameProfiles(it, "targets")) }
            .build()
        val pointsTargetsAddAmount = Commands.argument("amount", LongArgumentType.longArg(1))
            .requires(Permissions.require("wbshop.points.add", PermissionLevel.GAMEMASTERS))
            .executes {
                modifyAccounts(
                    it,
                    GameProfileArgument.getGameProfiles(it, "targets"),
                    LongArgumentType.getLong(it, "amount")
                )
            }
            .build()
        val pointsTargetsRemove = Commands.literal("remove")
            .requires(Permissions.require("wbshop.points.remove", PermissionLevel.GAMEMASTERS))
            .executes { modifyAccounts(it, GameProfileArgument.getGameProfiles(it, "targets")) }
            .build()
        // Removal reuses modifyAccounts by negating the amount. Since longArg(1) floors it at 1,
        // the value passed is always negative and never zero, which is what the sign tests in
        // modifyAccounts and Long.translate rely on.
        val pointsTargetsRemoveAmount = Commands.argument("amount", LongArgumentType.longArg(1))
            .requires(Permissions.require("wbshop.points.remove", PermissionLevel.GAMEMASTERS))
            .executes {
                modifyAccounts(
                    it,
                    GameProfileArgument.getGameProfiles(it, "targets"),
                    -LongArgumentType.getLong(it, "amount")
                )
            }
            .build()
        // Bare "set" has no amount, so setAccounts answers with its second failure (-2).
        val pointsTargetsSet = Commands.literal("set")
            .requires(Permissions.require("wbshop.points.set", PermissionLevel.GAMEMASTERS))
            .executes { setAccounts(it, GameProfileArgument.getGameProfiles(it, "targets")) }
            .build()
        // Unlike add and remove, this argument has no lower bound, so any long, including zero and
        // negatives, reaches setAccounts.
        val pointsTargetsSetAmount = Commands.argument("amount", LongArgumentType.longArg())
            .requires(Permissions.require("wbshop.points.set", PermissionLevel.GAMEMASTERS))
            .executes {
                setAccounts(
                    it,
                    GameProfileArgument.getGameProfiles(it, "targets"),
                    LongArgumentType.getLong(it, "amount")
                )
            }
            .build()

        // Config
        val config = Commands.literal("config")
            .requires(Permissions.require("wbshop.config", PermissionLevel.GAMEMASTERS))
            .executes(printCommand("wbshop.command.config.help"))
            .build()

        // Config Get
        val configGet = Commands.literal("get")
            .requires(Permissions.require("wbshop.config.get", true))
            .executes(printCommand("wbshop.command.config.get.help"))
            .build()
        // The get branch uses boolean defaults, so a player can read settings without operator
        // level unless a permission provider refuses.
        val configGetBorderFunction = Commands.literal("borderFunction")
            .requires(Permissions.require("wbshop.config.get.borderFunction", true))
            .executes(::getBorderFunction)
            .build()
        val configGetPointDivisor = Commands.literal("pointDivisor")
            .requires(Permissions.require("wbshop.config.get.pointDivisor", true))
            .executes(::getPointDivisor)
            .build()
        val configGetDeathCost = Commands.literal("deathCost")
            .requires(Permissions.require("wbshop.config.get.deathCost", true))
            .executes(::getDeathCost)
            .build()

        // Config Set
        val configSet = Commands.literal("set")
            .requires(Permissions.require("wbshop.config.set", PermissionLevel.GAMEMASTERS))
            .executes(printCommand("wbshop.command.config.set.help"))
            .build()
        // The help literal needs both the set permission and the matching help node. The usage
        // text is captured once, when printCommand is called here during registration.
        val configSetBorderFunction = Commands.literal("borderFunction")
            .requires(
                Permissions.require("wbshop.config.set.borderFunction", PermissionLevel.GAMEMASTERS)
                    .and(Permissions.require("wbshop.command.config.set.borderFunction.help", true))
            )
            .executes(printCommand("wbshop.command.config.set.borderFunction.help", BorderFunction.usageText))
            .build()
        // greedyString takes the rest of the input, spaces included, so the whole expression
        // reaches setBorderFunction as one string.
        val configSetBorderFunctionFunction = Commands.argument("function", StringArgumentType.greedyString())
            .requires(Permissions.require("wbshop.config.set.borderFunction", PermissionLevel.GAMEMASTERS))
            .executes { setBorderFunction(it, StringArgumentType.getString(it, "function")) }
            .build()
        val configSetPointDivisor = Commands.literal("pointDivisor")
            .requires(
                Permissions.require("wbshop.config.set.pointDivisor", PermissionLevel.GAMEMASTERS)
                    .and(Permissions.require("wbshop.command.config.set.pointDivisor.help", true))
            )
            .executes(printCommand("wbshop.command.config.set.pointDivisor.help"))
            .build()
        // The minimum of 1 here is the same rule setPointDivisor enforces with require.
        val configSetPointDivisorDivisor = Commands.argument("divisor", LongArgumentType.longArg(1))
            .requires(Permissions.require("wbshop.config.set.pointDivisor", PermissionLevel.GAMEMASTERS))
            .executes { setPointDivisor(it, LongArgumentType.getLong(it, "divisor")) }
            .build()
        val configSetDeathCost = Commands.literal("deathCost")
            .requires(
                Permissions.require("wbshop.config.set.deathCost", PermissionLevel.GAMEMASTERS)
                    .and(Permissions.require("wbshop.command.config.set.deathCost.help", true))
            )
            .executes(printCommand("wbshop.command.config.set.deathCost.help"))
            .build()
        // The cost is a percentage from 0 to 100. setDeathCost stores it as a fraction.
        val configSetDeathCostCost = Commands.argument("cost", DoubleArgumentType.doubleArg(0.0, 100.0))
            .requires(Permissions.require("wbshop.config.set.deathCost", PermissionLevel.GAMEMASTERS))
            .executes { setDeathCost(it, DoubleArgumentType.getDouble(it, "cost")) }
            .build()

        // The nesting below attaches each built node under the one it belongs to. A node built
        // above but left out of this block would never be reachable.
        val root = dispatcher.root
        root.buildTree {
            +rootBal
            +rootBalance
            +rootDonate
            (+rootWithdraw) {
                +rootWithdrawAmount
                +rootWithdrawAll
            }
            +rootBaltop
            (+wbshop) {
                +payCommand + payPayees + payPayeesAmount
                (+points + pointsTargets) {
                    +pointsTargetsQuery
                    +pointsTargetsBalance
                    +pointsTargetsAdd + pointsTargetsAddAmount
                    +pointsTargetsRemove + pointsTargetsRemoveAmount
                    +pointsTargetsSet + pointsTargetsSetAmount
                }
                (+config) {
                    (+configGet) {
                        +configGetBorderFunction
                        +configGetPointDivisor
                        +configGetDeathCost
                    }
                    (+configSet) {
                        +configSetBorderFunction + configSetBorderFunctionFunction
                        +configSetPointDivisor + configSetPointDivisorDivisor
                        +configSetDeathCost + configSetDeathCostCost
                    }
                }
            }
        }
    }

    /**
     * Reads the caller's own account. Whether the reply key is "single" or "plural" depends on the
     * balance being exactly one, and the balance passed through clampToInt becomes the command
     * result.
     */
    private fun querySelfAccount(ctx: CommandContext<CommandSourceStack>): Int {
        val economy = ctx.source.server.economy

        // playerOrException makes this command usable only by players.
        val account = economy.accountOf(ctx.source.playerOrException)
        ctx.source.sendSuccess(
            {
                Component.translatable(
                    "wbshop.command.balance." +
                            if (account.balance() == BigInteger.ONE) "single" else "plural",
                    account.formattedBalance()
                )
            },
            false
        )

        return account.balance().clampToInt()
    }

    /**
     * Each form of the command passes fewer arguments, so the null checks below map each shorter
     * form to its own failure code. A payment debits the payer once for amount times payee count
     * and credits each payee the amount. On success the result is totalCost passed through
     * clampToInt.
     */
    private fun pay(
        ctx: CommandContext<CommandSourceStack>,
        payees: Collection<NameAndId>? = null,
        amount: Long? = null
    ): Int {
        // Null only for "pay" with no payee argument at all.
        if (payees == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.pay.failure.noPayees"))
            return -1
        }
        // A selector that matched nobody gives an empty list. With an amount, it is reported as no
        // payees (-2); without one, as the nothingNobody case (-3).
        if (payees.isEmpty()) {
            if (amount != null) {
                ctx.source.sendFailure(Component.translatable("wbshop.command.pay.failure.noPayees"))
                return -2
            }
            ctx.source.sendFailure(Component.translatable("wbshop.command.pay.failure.nothingNobody"))
            return -3
        }
        // Paying several players at once needs the extra bulk node, which is allowed by default
        // when no provider decides.
        if (payees.size > 1 && !Permissions.check(ctx.source, "wbshop.pay.bulk", true)) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.pay.failure.bulkDisallowed"))
            return -4
        }
        if (amount == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.pay.failure.missingAmount"))
            return -5
        }
        // Start pay process
        val paymentSize = BigInteger.valueOf(amount)
        // For example, paying 5 to 3 players gives a total cost of 15, which is checked and
        // debited as one amount.
        val totalCost =
            paymentSize.multiply(BigInteger.valueOf(payees.size.toLong()))
        val payerAccount = ctx.source.playerOrException.pointsAccount
        // The payer's funds are checked against the full total before any payee is looked at. A
        // failure here leaves every account unchanged.
        if (payerAccount.canDecreaseBalance(totalCost).isFailure) {
            ctx.source.sendFailure(notEnoughPointsMsg(payerAccount, totalCost))
            return -7
        }
        // Note: at this point, we can assume there will be at least 1 payee!
        val payeeAccounts = payees.map {
            // Accounts are looked up by the profile's id and name.
            ctx.source.server.economy.accountOf(it.id(), it.name())
        }
        // Check receivers
        processAccountsAndCollectFailures(
            payeeAccounts,
            Component.translatable("wbshop.command.pay.failure.payeeCannotAccept")
        ) {
            // Only checks whether each payee could receive paymentSize. No money moves until every
            // payee has passed.
            it.canIncreaseBalance(paymentSize)
        }?.let {
            ctx.source.sendFailure(it)
            return -8
        }
        // Commit transaction
        payerAccount.decreaseBalance(totalCost)
        payeeAccounts.forEach {
            it.increaseBalance(paymentSize)
        }
        // Report it
        ctx.source.sendSuccess({
            // The multiple-payee message shows the per-player amount, the payee count and the
            // total. The single message names the one payee instead.
            if (payeeAccounts.size > 1) {
                Component.translatable(
                    "wbshop.command.pay.success.multiple",
                    payerAccount.currency().formatValue(paymentSize, false),
                    payeeAccounts.size,
                    payerAccount.currency().formatValue(totalCost, false),
                    payerAccount.formattedBalance()
                )
            } else {
                Component.translatable(
                    "wbshop.command.pay.success.single",
                    payeeAccounts[0].ownerName,
                    payerAccount.currency().formatValue(paymentSize, false),
                    payerAccount.formattedBalance()
                )
            }
        }, false)

        return totalCost.clampToInt()
    }

    /**
     * Replies with one line per target showing the name and formatted balance, and returns the
     * number of targets.
     */
    private fun queryAccounts(
        ctx: CommandContext<CommandSourceStack>,
        accountHolders: Collection<NameAndId>? = null
    ): Int {
        // Null when no targets argument was given; empty when a selector matched no profiles.
        if (accountHolders == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.points.query.failure.noTargets"))
            return -1
        }
        if (accountHolders.isEmpty()) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.points.query.failure.targetsNotFound"))
            return -2
        }
        // At this point, list of profiles is not null and there is at least one profile present.
        val accounts =
            accountHolders.map { ctx.source.server.economy.accountOf(it.id(), it.name()) }
        // Associate them and return
        accounts.foldIndexed(Component.empty()) { index, msg, acct ->
            msg.also { if (index != 0) msg.append(Component.literal("\n")) }
                .append(
                    Component.translatable(
                        "wbshop.command.points.query.success.balance",
                        acct.ownerName,
                        acct.formattedBalance()
                    )
                )
        }.let { feedback -> ctx.source.sendSuccess({ feedback }, false) }

        return accountHolders.size
    }

    /**
     * Overwrites the balance of every target with amount, with no per-account check. The second
     * argument of sendSuccess being true broadcasts the change to operators as well as the caller.
     */
    private fun setAccounts(
        ctx: CommandContext<CommandSourceStack>,
        accountHolders: Collection<NameAndId>? = null,
        amount: Long? = null
    ): Int {
        if (accountHolders == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.points.set.failure.noTargets"))
            return -1
        }
        // Reached by bare "set"; the reply uses the targetsNotFound key even though it is the
        // amount that is missing.
        if (amount == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.points.set.failure.targetsNotFound"))
            return -2
        }
        // Commit transactions
        val accounts =
            accountHolders.map { ctx.source.server.economy.accountOf(it.id(), it.name()) }
        accounts.forEach {
            // Any long reaches setBalance here, including zero and negative values, because the
            // set argument has no bound.
            it.setBalance(amount)
        }
        ctx.source.sendSuccess({
            Component.translatable(
                "wbshop.command.points.set.success", accounts.size, amount
            )
        }, true)
        return accounts.size
    }

    /**
     * Handles both add and remove; the sign of amount chooses the direction, and the result is the
     * number of accounts changed. Every account is checked first, and only if none fails are all
     * of them changed.
     */
    private fun modifyAccounts(
        ctx: CommandContext<CommandSourceStack>,
        accountHolders: Collection<NameAndId>? = null,
        amount: Long? = null
    ): Int {
        if (accountHolders == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.points.modify.failure.noTargets"))
            return -1
        }
        if (amount == null) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.points.modify.failure.noAmount"))
            return -2
        }
        // Perform checks
        val accounts =
            accountHolders.map { ctx.source.server.economy.accountOf(it.id(), it.name()) }
        processAccountsAndCollectFailures(
            accounts,
            amount.translate("failure.cannotAccept")
        ) {
            if (amount > 0) {
                it.canIncreaseBalance(amount)
            } else {
                // absoluteValue turns the negative removal amount back into the positive size that
                // canDecreaseBalance takes; for -5 it checks 5.
                it.canDecreaseBalance(amount.absoluteValue)
            }
        }?.let {
            ctx.source.sendFailure(it)
            return -3
        }
        // Commit transaction
        accounts.forEach {
            if (amount > 0) {
                it.increaseBalance(amount)
            } else {
                it.decreaseBalance(amount.absoluteValue)
            }
        }
        ctx.source.sendSuccess({
            // The message gets the size of the change without its sign; the key already says add
            // or remove.
            amount.translate(
                "success",
                amount.absoluteValue,
                accounts.size
            )
        }, true)
        return accounts.size
    }

    /**
     * The config is changed only when parsing succeeds. The success message echoes the raw input
     * string rather than the parsed function.
     */
    private fun setBorderFunction(ctx: CommandContext<CommandSourceStack>, funcString: String): Int {
        val func = BorderFunction.create(funcString)
        if (func.isSuccess) {
            // orThrow is only reached on the success branch, so it does not throw here.
            ctx.source.server.wbshopWorldConfig.borderFunction = func.orThrow
        } else {
            ctx.source.sendFailure(
                Component.translatable(
                    "wbshop.command.config.set.borderFunction.failure.invalid",
                    func.error().get().message()
                )
            )
            return -1
        }
        ctx.source.sendSuccess(
            {
                Component.translatable(
                    "wbshop.command.config.set.borderFunction.success",
                    funcString
                )
            },
            true
        )
        return 1
    }

    private fun setPointDivisor(ctx: CommandContext<CommandSourceStack>, divisor: Long): Int {
        // The argument's minimum of 1 already ensures this. If it ever failed, require would throw
        // IllegalArgumentException before the config is touched.
        require(divisor > 0)
        ctx.source.server.wbshopWorldConfig.pointDivisor = divisor
        ctx.source.sendSuccess(
            {
                Component.translatable(
                    "wbshop.command.config.set.pointDivisor.success",
                    divisor
                )
            },
            true
        )
        return 1
    }

    /**
     * The percentage typed by the user is stored as a fraction, so 25 becomes 0.25 and 100 becomes
     * 1.0.
     */
    private fun setDeathCost(ctx: CommandContext<CommandSourceStack>, costPercent: Double): Int {
        ctx.source.server.wbshopWorldConfig.deathCost = costPercent / 100.0
        ctx.source.sendSuccess(
            {
                Component.translatable(
                    "wbshop.command.config.set.deathCost.success",
                    costPercent
                )
            },
            true
        )
        return 1
    }

    /**
     * Shows the border function's expression string as it is stored in the world config.
     */
    private fun getBorderFunction(ctx: CommandContext<CommandSourceStack>): Int {
        ctx.source.sendSuccess(
            {
                Component.translatable(
                    "wbshop.command.config.get.borderFunction",
                    ctx.source.server.wbshopWorldConfig.borderFunction.expressionString
                )
            },
            false
        )
        return 1
    }

    private fun getPointDivisor(ctx: CommandContext<CommandSourceStack>): Int {
        ctx.source.sendSuccess(
            {
                Component.translatable(
                    "wbshop.command.config.get.pointDivisor",
                    ctx.source.server.wbshopWorldConfig.pointDivisor
                )
            },
            false
        )
        return 1
    }

    private fun getDeathCost(ctx: CommandContext<CommandSourceStack>): Int {
        ctx.source.sendSuccess(
            {
                // Scales the stored fraction back to a percentage, so a stored 0.25 displays as
                // 25.0, matching what set accepts.
                Component.translatable(
                    "wbshop.command.config.get.deathCost",
                    ctx.source.server.wbshopWorldConfig.deathCost * 100
                )
            },
            false
        )
        return 1
    }

    /**
     * A null amount means withdraw the whole balance, which is the "all" form. The points are
     * taken out through the account's withdraw method, and the item it returns goes into the
     * player's inventory.
     */
    private fun withdraw(
        ctx: CommandContext<CommandSourceStack>,
        amount: Long? = null
    ): Int {
        val player = ctx.source.playerOrException
        val acct = player.pointsAccount
        val bigAmount = if (amount != null) {
            BigInteger.valueOf(amount)
        } else {
            acct.balance()
        }
        // Catches "all" on an empty account. An explicit amount is always at least 1 because of
        // the argument bound.
        if (bigAmount < BigInteger.ONE) {
            ctx.source.sendFailure(Component.translatable("wbshop.command.withdraw.failure.zero"))
            return -3
        }
        val canRemoveBalance = acct.canDecreaseBalance(bigAmount)
        // If the account cannot give up the amount, the transaction's own message is sent as the
        // failure and the result is -2.
        if (canRemoveBalance.isSuccessful) {
            // placeItemBackInInventory returns Unit, which is non-null, so the run block only runs
            // when withdraw returns null. That case ends with the unknown failure (-1).
            acct.withdraw(bigAmount)?.let {
                player.inventory.placeItemBackInInventory(
                    it,
                    Prediction.SERVER_ONLY
                )
            } ?: run {
                ctx.source.sendFailure(Component.translatable("wbshop.command.withdraw.failure.unknown"))
                return -1
            }
            ctx.source.sendSuccess(
                {
                    Component.translatable(
                        "wbshop.command.withdraw.success." +
                                if (bigAmount == BigInteger.ONE) "single" else "plural",
                        acct.currency().formatValue(bigAmount, false)
                    )
                },
                false
            )
            return 1
        }
        ctx.source.sendFailure(canRemoveBalance.message())
        return -2
    }

    /**
     * Lists up to ten accounts with a positive balance, highest first, ranked from 1. Zero-balance
     * accounts are left out, so an economy holding only empty accounts gets the empty message.
     */
    private fun baltop(
        ctx: CommandContext<CommandSourceStack>
    ): Int {
        val topAccounts: List<PointsAccount> =
            ctx.source.server.economy.accounts.values
                .filter { it.balance() > BigInteger.ZERO }
                .sortedByDescending { it.balance() }
                .take(10)
        // takeIf turns an empty list into null, so the later let chooses between the empty message
        // and the joined lines.
        topAccounts
            .takeIf { it.isNotEmpty() }
            ?.mapIndexed { index: Int, pointsAccount: PointsAccount ->
                Component.translatable(
                    "wbshop.command.baltop.entry",
                    index + 1,
                    pointsAccount.ownerName,
                    pointsAccount.currency().formatValueComponent(pointsAccount.balance(), false),
                )
            }
            ?.join(Component.literal("\n"))
            .let {
                if (it == null) {
                    ctx.source.sendSuccess(
                        {
                            Component.translatable(
                                "wbshop.command.baltop.success.empty"
                            )
                        },
                        false
                    )
                } else {
                    ctx.source.sendSuccess(
                        {
                            it
                        },
                        false
                    )
                }
            }
        // Returns how many entries were listed, from 0 to 10.
        return topAccounts.size
    }

    /**
     * Builds a handler that only sends one translated message and returns 1. The args are captured
     * when printCommand is called during registration, not each time the command runs.
     */
    private fun printCommand(key: String, vararg args: Any?): Command<CommandSourceStack> {
        return Command {
            it.source.sendSuccess({ Component.translatable(key, *args) }, false)
            1
        }
    }

    /**
     * Runs operation on every account without stopping at the first failure, so the reply lists
     * every account that would refuse. Returns null when all succeed. Otherwise it returns a copy
     * of the header followed by one line per failing account, for example header, then name1, then
     * name2.
     */
    private fun processAccountsAndCollectFailures(
        accounts: List<PointsAccount>,
        failureHeader: MutableComponent,
        operation: (PointsAccount) -> EconomyTransaction
    ): Component? {
        val transactionDetails = accounts.mapNotNull {
            operation(it)
                .takeIf { it.isFailure }
                ?.transactionDetails
        }
        return transactionDetails
            .takeIf { it.isNotEmpty() }
            ?.fold(failureHeader.copy()) { fullMsg, thisMessage ->
                fullMsg.append("\n").append(thisMessage)
            }
    }

    /**
     * Shows the account's name in the failure list and puts the transaction's explanation in a
     * hover tooltip, so the list stays short.
     */
    private val EconomyTransaction.transactionDetails: Component
        get() {
            return account()
                .name()
                .copy()
                .withStyle { it.withHoverEvent(HoverEvent.ShowText(message())) }
        }

    /**
     * The third argument is the shortfall: with a cost of 15 and a balance of 10, it shows 5.
     */
    private fun notEnoughPointsMsg(
        payerAccount: PointsAccount,
        totalCost: BigInteger
    ): MutableComponent {
        val currency = payerAccount.currency()
        return Component.translatable(
            "wbshop.command.pay.failure.notEnoughPoints",
            payerAccount.formattedBalance(),
            currency.formatValue(totalCost, false),
            currency.formatValue(totalCost.subtract(payerAccount.balance()), false)
        )
    }

    /**
     * Builds a points key from the sign of the receiver: 5 with "success" gives
     * "wbshop.command.points.add.success", and -5 gives the remove key. Zero would also give
     * remove.
     */
    private fun Long.translate(suffix: String, vararg args: Any?): MutableComponent =
        Component.translatable(
            "wbshop.command.points." +
                    (if (this > 0) "add" else "remove") +
                    ".$suffix",
            *args
        )
}
