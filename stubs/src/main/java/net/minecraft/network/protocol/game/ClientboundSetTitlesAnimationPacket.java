// Stand-in for the game's API.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet {
    /**
     * The three timings are only printed here; nothing is shown or faded.
     */
    public String line() { return "[times] " + fadeIn + " " + stay + " " + fadeOut; }
}
