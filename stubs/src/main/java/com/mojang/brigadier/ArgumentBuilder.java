// Stand-in for Brigadier's API.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.regex.Pattern;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    ToIntFunction<CommandContext<S>> command;
    private Predicate<S> requirement = source -> true;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    ArgumentBuilder<S> next(Scanner in, Map<String, Object> arguments, S source) {
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) {
                if (in.hasNext(Pattern.quote(child.name))) {
                    in.next();
                    return child;
                }
            } else {
                // A child type that fails to parse throws at once instead of letting later
                // siblings try, and every failure here is an IllegalArgumentException; Brigadier
                // tries each child and reports CommandSyntaxException.
                try {
                    arguments.put(child.name, child.type.parse(in));
                    return child;
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("Invalid value for " + child.name);
                }
            }
        }
        throw new IllegalArgumentException("Unknown command or argument: " + in.next());
    }
}
