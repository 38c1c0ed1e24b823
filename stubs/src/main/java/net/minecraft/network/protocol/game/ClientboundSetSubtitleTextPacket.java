// Stand-in for the game's API.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetSubtitleTextPacket(Component text) implements Packet {
    /**
     * The host uses line() to print the packet; the game's packets have no such method.
     */
    public String line() { return "[subtitle] " + text.getString(); }
}
