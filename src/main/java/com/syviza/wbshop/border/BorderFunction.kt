/*
 * Maps a configured expression string over the single variable "points" to a world border size,
 * using exp4j. create builds the expression with the allowed variables and the custom min and max
 * functions, validates it, and wraps the outcome in a DataResult. CODEC and the invoke shortcut
 * both go through create, so every instance has passed validation. Evaluation sets "points" and
 * evaluates, and on any exception it logs a warning and returns null. usageText lists the function
 * and variable names with hover descriptions.
 */
package com.syviza.wbshop.border

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.syviza.wbshop.WBShop
import com.syviza.wbshop.join
import kotlin.jvm.optionals.getOrNull
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.HoverEvent
import net.objecthunter.exp4j.Expression
import net.objecthunter.exp4j.ExpressionBuilder
import net.objecthunter.exp4j.function.Function

class BorderFunction private constructor(private val expression: Expression, val expressionString: String) {
    /**
     * Returns null rather than throwing, so callers can skip applying a result.
     */
    operator fun invoke(points: Double): Double? {
        return try {
            expression.setVariable("points", points).evaluate()
        } catch (e: Exception) {
            if (WBShop.LOGGER.isWarnEnabled) {
                WBShop.LOGGER.warn("Failed to evaluate border function '$expressionString'. points: $points", e)
            }
            null
        }
    }

    companion object {
        /**
         * Decoding parses and validates through create, so a bad string becomes a DataResult
         * error, while encoding writes back the original text.
         */
        val CODEC: Codec<BorderFunction> =
            Codec.STRING.comapFlatMap(BorderFunction::create, BorderFunction::expressionString)

        /**
         * The keys are the only variables an expression may name; create declares them to the
         * builder.
         */
        val variables = mapOf(
            "points" to "Number of points held by all players, divided by the points divisor (which is 1 by default)."
        )
        /**
         * Registered with every builder in create, and each is declared with two arguments, so
         * args always has two entries.
         */
        val customFunctions = mapOf<Function, String>(
            object : Function("min", 2) {
                override fun apply(vararg args: Double): Double {
                    return minOf(args[0], args[1])
                }
            } to "Minimum of two numbers (x,y)", object : Function("max", 2) {
                override fun apply(vararg args: Double): Double {
                    return maxOf(args[0], args[1])
                }
            } to "Maximum of two numbers (x,y)"
        )
        /**
         * Used only to build usageText; create does not register these, since exp4j supplies them.
         */
        val builtinFunctions = mapOf(
            "abs" to "Absolute value (x)", "acos" to "Arc cosine in radians (x)", "asin" to "Arc sine in radians (x)",
            "atan" to "Arc tangent in radians (x)", "cbrt" to "Cubic root (x)", "ceil" to "Round up (x)",
            "cos" to "Cosine in radians (x)", "cosh" to "Hyperbolic cosine in radians (x)", "exp" to "e^x (x)",
            "floor" to "Round down (x)", "log" to "log base e (x)", "log10" to "log base 10 (x)",
            "log2" to "log base 2 (x)", "sin" to "Sine in radians (x)", "sinh" to "Hyperbolic sine (x)",
            "sqrt" to "Square root (x)", "tan" to "Tangent in radians (x)", "tanh" to "Hyperbolic tangent (x)",
            "signum" to "-1 if x < 0, 0 if x = 0, and 1 if x > 0 (x)"
        )
        val usageText: Component =
            buildList {
                add(Component.translatable("wbshop.function.header"))
                // Names from both maps are merged, sorted and comma-joined, and the hover text
                // comes from translation keys rather than the description strings.
                add((customFunctions.mapKeys { it.key.name } + builtinFunctions).map {
                    Component.literal(it.key).withStyle { s ->
                        s.withHoverEvent(HoverEvent.ShowText(
                            Component.translatable("wbshop.function.descriptions.${it.key}")))
                    }
                }.sortedBy { it.string }.join(Component.literal(", ")).append("\n"))
                add(Component.translatable("wbshop.variable.header"))
                add(variables.map {
                    Component.literal(it.key).withStyle { s ->
                        s.withHoverEvent(HoverEvent.ShowText(Component.translatable("wbshop.variable.descriptions.${it.key}")))
                    }

                }.sortedBy { it.string }.join(Component.literal(", ")))
            }.join(Component.literal("\n"))

        fun create(expression: String): DataResult<BorderFunction> {
            return try {
                val func = ExpressionBuilder(expression)
                    .variables(variables.keys)
                    .functions(customFunctions.keys.toList())
                    .build()
                // validate(false) checks the syntax without requiring variables to have values,
                // because "points" is set only at evaluation.
                val validation = func.validate(false)
                if (validation.isValid) {
                    DataResult.success(BorderFunction(func, expression))
                } else {
                    DataResult.error {
                        // At most five errors are listed, and any beyond that are truncated.
                        validation.errors.joinToString(prefix = "Validation failed: \n", separator = "\n", limit = 5)
                    }
                }
            } catch (e: Exception) {
                // Covers builder failures, such as an unknown function name.
                DataResult.error { e.message }
            }
        }

        /**
         * Yields null wherever create would give an error, discarding the message.
         */
        operator fun invoke(expression: String) = create(expression).result().getOrNull()
    }
}
