// Stand-in for the game's API.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { return m_130938_(style -> new Style(format, style.clickEvent())); }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() { return text + join(Component::getString); }

    /**
     * toString inlines the click event after the text, as in {run: /tp_go 0}, whereas the game
     * dumps style and siblings.
     */
    @Override
    public String toString() { return text + (style.clickEvent() == null ? "" : style.clickEvent()) + join(Object::toString); }

    private String join(Function<Component, String> part) { return siblings.stream().map(part).collect(Collectors.joining()); }
}
