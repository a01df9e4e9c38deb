// Stand-in for the server API, not the real one: the colour of red dust.
package org.bukkit;

public final class Color {
    public static final Color RED = new Color();

    private Color() {
    }
}
