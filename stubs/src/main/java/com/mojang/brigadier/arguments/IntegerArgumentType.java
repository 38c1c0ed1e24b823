// Stand-in for Brigadier's API.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType {
    /**
     * A word that Integer.parseInt rejects fails with NumberFormatException, not with Brigadier's
     * syntax error.
     */
    public static ArgumentType<Integer> integer() { return in -> Integer.parseInt(in.next()); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
