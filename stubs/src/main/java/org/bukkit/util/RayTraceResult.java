// Stand-in for the server API, not the real one: where a ray hit.
package org.bukkit.util;

public class RayTraceResult {
    private final Vector hitPosition;

    public RayTraceResult(Vector hitPosition) {
        this.hitPosition = hitPosition;
    }

    public Vector getHitPosition() {
        return hitPosition;
    }
}
