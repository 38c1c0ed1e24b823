// Stand-in for the game's API.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer m_81375_, int permission) {
    public boolean m_6761_(int level) { return permission >= level; }
}
