// Stand-in for the server API, not the real one: a world that keeps every particle spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    // A particle spawned in this world, kept for a caller to read.
    public record Spawned(Particle particle, double x, double y, double z, int count, Object data) {
    }

    public final List<Spawned> particles = new ArrayList<>();

    private final Environment environment;

    public World(Environment environment) {
        this.environment = environment;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
        particles.add(new Spawned(particle, x, y, z, count, data));
    }
}
