// Stand-in for the server API, not the real one: an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color RED = new Color(255, 0, 0);

    public final int red;
    public final int green;
    public final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
