// Stand-in for the server API, not the real one: a ray hit something.
package org.bukkit.util;

public class RayTraceResult {
}
