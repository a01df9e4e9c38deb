/*
 * Checks the plug-in's listeners and scheduled tasks by firing events and ticking the scheduler by
 * hand: role menu clicks, the hunter's compass, respawn, runner and dragon deaths, particle trails
 * and freezing hunters in a runner's sight. Roles are always set by clicking slot 11 (runner) or
 * 15 (hunter) of plugin.inv, the same path a player takes, and the tests then read the plug-in's
 * runner, hunter and trail lists directly. Freeze state is read only through frozen, which shows
 * whether the handlers cancel a hunter's movement and clicks.
 */
package me.telvalio.ASSpeedRunnerNHunters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EventJobsTest extends ServerTest {
    /**
     * Counts slots holding a compass, not the number of items in them.
     */
    int compasses(Player p) {
        int count = 0;
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            ItemStack item = p.getInventory().getItem(i);
            if (item != null && item.getType() == Material.COMPASS) count++;
        }
        return count;
    }

    void rightClickCompass(Player p) {
        // The event carries a new compass item each time, so the handler reacts to the item type,
        // not to one particular stack.
        fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, new ItemStack(Material.COMPASS)));
    }

    boolean frozen(Player p) {
        // Because of &&, the left click is fired only when the move was cancelled; a player counts
        // as frozen only if both are cancelled.
        return fire(new PlayerMoveEvent(p, p.getLocation(), p.getLocation())).isCancelled()
                && fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null)).isCancelled();
    }

    // The runner (player) looks along +z at a hunter 10 blocks away; freeze is on for one tick.
    Player freezeWithHunterInSight() {
        // The runner stands at (0, 64, 0) with yaw 0, so a hunter at (0, 64, 10) is straight
        // ahead.
        Player hunter = join("Hunter", "world", 0, 10);
        click(player, 11);
        click(hunter, 15);
        server.dispatch(player, "sah freeze on");
        // One tick lets the scheduled check run, so the hunter is already frozen when this
        // returns.
        ticks(1);
        return hunter;
    }

    @Test
    void menuClicksSetRolesAndCloseTheMenu() {
        Player other = join("Other", "world", 5, 5);
        // The click is cancelled, so the menu item cannot be taken out.
        assertTrue(click(player, 11).isCancelled());
        assertEquals(List.of(player), plugin.runners);
        click(other, 15);
        assertEquals(List.of(other), plugin.hunters);
        assertEquals(1, compasses(other));
        // Clicking the hunter slot again drops the role and takes the compass back.
        click(other, 15);
        assertTrue(plugin.hunters.isEmpty());
        assertEquals(0, compasses(other));

        // Picking the other role moves the player between the lists and gives or removes the
        // compass to match.
        click(player, 15);
        assertEquals(List.of(player), plugin.hunters);
        assertTrue(plugin.runners.isEmpty());
        assertEquals(1, compasses(player));
        click(player, 11);
        assertEquals(List.of(player), plugin.runners);
        assertEquals(0, compasses(player));

        server.dispatch(player, "sah");
        // Slot 26 closes the menu, which leaves getOpenInventory null.
        assertTrue(click(player, 26).isCancelled());
        assertNull(player.getOpenInventory());
        // The glass pane click is cancelled but gives no role.
        assertTrue(click(other, 0).isCancelled());
        assertFalse(plugin.runners.contains(other) || plugin.hunters.contains(other));
        // A click in the player's own inventory is left alone; only plugin.inv is handled.
        assertFalse(fire(new InventoryClickEvent(player, player.getInventory(), 0)).isCancelled());
    }

    @Test
    void compassPointsAtTheNearestRunnerInTheHuntersDimension() {
        Player hunter = player;
        click(hunter, 15);
        rightClickCompass(hunter);
        // With no runner the hunter is told none is chosen and the target gets y 64.
        assertEquals(64, hunter.getCompassTarget().getY());
        assertTrue(last(hunter).endsWith("Neni zvoleny zadny SpeedRunner!"));

        Player far = join("Far", "world", 100, 0);
        Player near = join("Near", "world", 10, 0);
        click(far, 11);
        click(near, 11);
        rightClickCompass(hunter);
        // Near at 10 blocks beats Far at 100, and the target is Near's own Location object.
        assertSame(near.getLocation(), hunter.getCompassTarget());
        assertTrue(last(hunter).contains("ted ukazuje na \u00a79Near"));

        far.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0));
        near.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0));
        rightClickCompass(hunter);
        // Runners exist but none shares the hunter's world, so the target stays in the hunter's
        // world.
        assertEquals(128, hunter.getCompassTarget().getZ());
        assertSame(hunter.getWorld(), hunter.getCompassTarget().getWorld());
        assertTrue(last(hunter).endsWith("V tomhle svete momentalne neni zadny SpeedRunner!"));

        hunter.teleport(new Location(server.getWorld("world_the_end"), 0, 64, 0));
        rightClickCompass(hunter);
        assertTrue(last(hunter).endsWith("Compass funguje pouze ve Svete a v Netheru!"));

        // A runner's compass click sends no message at all: only hunters are answered.
        int before = near.messages.size();
        rightClickCompass(near);
        assertEquals(before, near.messages.size());
    }

    @Test
    void hunterRespawnsWithANewCompass() {
        click(player, 15);
        fire(new PlayerRespawnEvent(player));
        // Two compasses after respawn: the one from picking the role is kept and a new one is
        // added.
        assertEquals(2, compasses(player));
    }

    @Test
    void runnerDeathIsAnnouncedToBothTeams() {
        Player hunter = join("Hunter", "world", 5, 5);
        Player second = join("Second", "world", 9, 9);
        click(hunter, 15);
        click(player, 11);
        // With allMustDie off, one runner's death sends the win message to both teams and empties
        // the runner list.
        fire(new EntityDeathEvent(player));
        assertTrue(last(hunter).endsWith("vyhrali hru!"));
        assertTrue(last(player).endsWith("vyhrali hru!"));
        assertTrue(plugin.runners.isEmpty());

        // With allMustDie on and two runners, a death removes only that runner and tells both
        // sides that 1 is left.
        server.dispatch(hunter, "sah allMustDie true");
        click(player, 11);
        click(second, 11);
        fire(new EntityDeathEvent(player));
        assertTrue(last(hunter).endsWith("Nazivu zbyva Speedrunneru: \u00a771"));
        assertTrue(last(second).endsWith("Nazivu zbyva Speedrunneru: \u00a771"));
        assertEquals(List.of(second), plugin.runners);
    }

    @Test
    void dragonDeathIsAnnouncedAsTheRunnersWin() {
        Player hunter = join("Hunter", "world", 5, 5);
        LivingEntity dragon = new LivingEntity(EntityType.ENDER_DRAGON, new Location(server.getWorld("world_the_end"), 0, 70, 0));
        click(hunter, 15);
        // With no runners, hunters still get a message ending in the hunter team's name.
        fire(new EntityDeathEvent(dragon));
        assertTrue(last(hunter).endsWith("The Hunter"));
        click(player, 11);
        fire(new EntityDeathEvent(dragon));
        // One runner gets a message naming him; two runners get the team message instead.
        assertTrue(last(hunter).endsWith("\u00a79Player\u00a7f vyhral jsi!"));
        assertTrue(last(player).endsWith("\u00a79Player\u00a7f vyhral jsi!"));

        Player second = join("Second", "world", 9, 9);
        click(second, 11);
        fire(new EntityDeathEvent(dragon));
        assertTrue(last(hunter).endsWith("SpeedRunners \u00a7fvyhrali hru!"));
        assertTrue(last(second).endsWith("SpeedRunners \u00a7fvyhrali hru!"));
    }

    @Test
    void trailsAreRecordedAndDrawnUntilOffAndClear() {
        World world = server.getWorld("world");
        World nether = server.getWorld("world_nether");
        server.dispatch(player, "sah trail on");
        ticks(1);
        // One tick records the overworld point x 0.0; its dust is drawn 0.25 above the feet, at 64
        // + 0.25 = 64.25.
        assertEquals(List.of(0.0), plugin.partXO);
        World.Spawned dust = world.particles.get(0);
        assertEquals(Particle.REDSTONE, dust.particle());
        assertEquals(64.25, dust.y());
        assertSame(Color.RED, ((Particle.DustOptions) dust.data()).getColor());

        player.teleport(new Location(nether, 3, 40, 4));
        ticks(10);
        // After ten ticks in the nether its list holds exactly one point, x 3.0, drawn at 40 +
        // 0.25 = 40.25.
        assertEquals(List.of(3.0), plugin.partXN);
        assertEquals(40.25, nether.particles.get(0).y());

        server.dispatch(player, "sah trail off");
        ticks(20);
        // Still one nether point after twenty ticks, so off stops recording.
        assertEquals(1, plugin.partXN.size());

        server.dispatch(player, "sah trail clear");
        int drawn = world.particles.size() + nether.particles.size();
        ticks(20);
        // After clear no more particles appear over twenty ticks and both lists are empty.
        assertEquals(drawn, world.particles.size() + nether.particles.size());
        assertTrue(plugin.partXO.isEmpty() && plugin.partXN.isEmpty());
    }

    @Test
    void freezeHoldsTheHunterWhileTheRunnerLooksAtThem() {
        Player hunter = freezeWithHunterInSight();
        assertTrue(frozen(hunter));
        World.Spawned dust = server.getWorld("world").particles.get(0);
        // The first dust sits one block ahead of the runner's eyes along +z: z 0 + 1 = 1.0 and y
        // 64 + 1.62 = 65.62.
        assertEquals(1.0, dust.z(), 1e-9);
        assertEquals(65.62, dust.y(), 1e-9);

        // A second runner does not free the hunter while the first still looks at him.
        click(join("Second", "world", 5, 0), 11);
        ticks(1);
        assertTrue(frozen(hunter));

        // Yaw 180 turns the runner to -z, away from the hunter, so after one tick the hunter moves
        // freely.
        player.teleport(new Location(player.getWorld(), 0, 64, 0, 180, 0));
        ticks(1);
        assertFalse(frozen(hunter));

        server.dispatch(player, "sah freeze on");
        assertTrue(last(player).endsWith("freeze is already on"));
        server.dispatch(player, "sah freeze off");
        // Back to two tasks, as right after enabling, so turning freeze off removes its task.
        assertEquals(2, server.getScheduler().getTaskCount());
    }

    @Test
    void nobodyStaysFrozenAfterFreezeOffOrDroppingTheHunterRole() {
        Player hunter = freezeWithHunterInSight();
        server.dispatch(player, "sah freeze off");
        // Freeze off frees the hunter at once, with no tick in between.
        assertFalse(frozen(hunter));

        server.dispatch(player, "sah freeze on");
        ticks(1);
        // Dropping the hunter role frees him from the next tick on.
        click(hunter, 15);
        ticks(1);
        assertFalse(frozen(hunter));
    }

    @Test
    void switchingRolesUnderFreezeLeavesOnlyThePairsOfTheCurrentRoles() {
        Player hunter = freezeWithHunterInSight();
        // The runner becoming a hunter breaks the pair; turning back pairs them again, and the
        // hunter becoming a runner breaks it too.
        click(player, 15);
        ticks(1);
        assertFalse(frozen(hunter));

        click(player, 11);
        ticks(1);
        assertTrue(frozen(hunter));
        click(hunter, 11);
        ticks(1);
        assertFalse(frozen(hunter));
    }
}
