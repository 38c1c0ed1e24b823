// Stand-in for Brigadier's API.
package com.mojang.brigadier.arguments;

import java.util.Scanner;

public interface ArgumentType<T> {
    T parse(Scanner in);
}
