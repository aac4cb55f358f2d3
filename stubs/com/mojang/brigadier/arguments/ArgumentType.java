// Stand-in for Brigadier (host), written from this mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
