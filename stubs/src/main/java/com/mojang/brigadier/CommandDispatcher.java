// Stand-in for Brigadier's API.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) {
        Scanner in = new Scanner(line);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        while (in.hasNext()) node = node.next(in, arguments, source);
        // Failures throw IllegalArgumentException here, whereas Brigadier's execute throws
        // CommandSyntaxException.
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
