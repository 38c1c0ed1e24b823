// Stand-in for the game's API.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ServerGamePacketListenerImpl(ServerPlayer player) {
    public void m_9829_(Packet packet) { player.show(packet.line()); }

    /**
     * The two rotation arguments are ignored here, unlike the game, which also applies them.
     */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) { player.m_6021_(x, y, z); }
}
