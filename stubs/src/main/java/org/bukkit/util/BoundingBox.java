// Stand-in for the server API, not the real one: an axis-aligned box with a ray test.
package org.bukkit.util;

public class BoundingBox {
    private final double[] min;
    private final double[] max;

    public BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        min = new double[] {minX, minY, minZ};
        max = new double[] {maxX, maxY, maxZ};
    }

    // Slab test: the ray enters every axis' slab before it leaves any; null when it misses within maxDistance.
    public RayTraceResult rayTrace(Vector start, Vector direction, double maxDistance) {
        double[] from = {start.getX(), start.getY(), start.getZ()};
        double length = direction.length();
        double[] dir = {direction.getX() / length, direction.getY() / length, direction.getZ() / length};
        double enter = 0;
        double leave = maxDistance;
        for (int axis = 0; axis < 3; axis++) {
            if (dir[axis] == 0) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) return null;
                continue;
            }
            double t1 = (min[axis] - from[axis]) / dir[axis];
            double t2 = (max[axis] - from[axis]) / dir[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
        }
        if (enter > leave) return null;
        return new RayTraceResult();
    }
}
