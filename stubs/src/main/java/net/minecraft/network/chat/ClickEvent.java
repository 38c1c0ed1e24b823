// Stand-in for the game's API.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action { RUN_COMMAND, SUGGEST_COMMAND }

    /**
     * Prints {run: …} or {suggest: …}, not the game's ClickEvent text.
     */
    @Override
    public String toString() { return "{" + (action == Action.RUN_COMMAND ? "run" : "suggest") + ": " + value + "}"; }
}
