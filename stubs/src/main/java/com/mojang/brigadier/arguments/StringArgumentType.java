// Stand-in for Brigadier's API.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.Scanner;

public final class StringArgumentType {
    /**
     * Any whitespace-free token passes here, whereas Brigadier's word accepts only 0-9, A-Z, a-z
     * and _ - . +.
     */
    public static ArgumentType<String> word() { return Scanner::next; }

    public static ArgumentType<String> greedyString() { return in -> in.nextLine().strip(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
