// Stand-in for the game's API.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * A style holds only one format here, so a second m_130940_ replaces the first; the game's style
 * keeps each applied format.
 */
public record Style(ChatFormatting format, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null);

    public Style m_131142_(ClickEvent event) { return new Style(format, event); }
}
