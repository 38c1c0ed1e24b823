// Stand-in for the game's API.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * Immutable here; the game's class extends BossEvent.
 */
public record ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
    public void m_6543_(ServerPlayer player) { player.show("[bossbar] + " + name.getString()); }

    public void m_6539_(ServerPlayer player) { player.show("[bossbar] - " + name.getString()); }
}
