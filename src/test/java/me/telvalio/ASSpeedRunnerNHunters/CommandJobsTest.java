/*
 * Checks the /sah command side of the plug-in through the test server: what enabling writes to
 * disk and registers, how the command answers the console, a player, help and wrong input, how
 * allMustDie is stored, and what tab completion offers. Each test starts from ServerTest's fresh
 * plug-in, data folder and player. savedConfig rereads config.yml from disk, so an assertion on it
 * only passes once a value has really been written to the file, not just changed in memory.
 */
package me.telvalio.ASSpeedRunnerNHunters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class CommandJobsTest extends ServerTest {
    /**
     * Opens the file anew on each call, so it always shows the latest save.
     */
    Map<String, Object> savedConfig() throws Exception {
        return FileConfiguration.read(new FileInputStream(new File(dataFolder, "config.yml")));
    }

    @Test
    void enableWritesConfigAndSetsUpTheCommandAndTasks() throws Exception {
        // Map.equals ignores key order, so only the four keys and their values are compared; they
        // reach the file on enable, before any command runs.
        assertEquals(Map.of("overWorld_name", "world", "nether_name", "world_nether", "end_name", "world_the_end", "allMustDie", false), savedConfig());
        assertEquals("world_nether", plugin.netherName);
        assertInstanceOf(CommandExe.class, server.getCommand("sah").getExecutor());
        assertInstanceOf(ConstructTabCompleter.class, server.getCommand("sah").getTabCompleter());
        // Enabling leaves exactly two scheduled tasks; EventJobsTest later checks that the count
        // is back to two after freeze is turned off.
        assertEquals(2, server.getScheduler().getTaskCount());
    }

    @Test
    void consoleIsRefused() {
        // The console sender prints with System.out.println, so stdout is captured here; the
        // finally restores it even if dispatch throws, so later output is not swallowed.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // True means the executor handled the refusal itself, so dispatch sends no usage line
            // and the captured output is that single line.
            assertTrue(server.dispatch(server.getConsoleSender(), "sah"));
        } finally {
            System.setOut(out);
        }
        assertEquals("[Speed Runner Vs. Hunter] Must be a player to use this command!" + System.lineSeparator(), printed.toString());
    }

    @Test
    void sahOpensTheRoleMenu() {
        assertTrue(server.dispatch(player, "sah"));
        Inventory menu = player.getOpenInventory();
        // The command opens the plug-in's one shared inv, the same object ServerTest.click sends
        // clicks to.
        assertSame(plugin.inv, menu);
        // 27 slots are three rows of nine: 11 and 15 sit in the middle row, 0 and 26 are the first
        // and last slots.
        assertEquals(27, menu.getSize());
        assertEquals(Material.ENDER_EYE, menu.getItem(11).getType());
        assertTrue(menu.getItem(11).getItemMeta().getDisplayName().endsWith("SpeedRunner"));
        assertEquals(Material.COMPASS, menu.getItem(15).getType());
        assertTrue(menu.getItem(15).getItemMeta().getDisplayName().endsWith("The Hunter"));
        assertEquals(Material.WHITE_STAINED_GLASS_PANE, menu.getItem(0).getType());
        assertEquals(Material.BARRIER, menu.getItem(26).getType());
        assertTrue(menu.getItem(26).getItemMeta().getDisplayName().endsWith("Zavrit menu"));
    }

    @Test
    void helpAndWrongInputGiveTheHelpTextAndUsage() {
        assertTrue(server.dispatch(player, "sah help"));
        // Help returns true, so only the help text arrives and no usage follows.
        assertEquals(1, player.messages.size());
        assertTrue(player.messages.get(0).contains("Speed Runner vs Hunter Commands"));
        for (String wrong : new String[] {"sah trail up", "sah a b c"}) {
            player.messages.clear();
            // Both lines return false, so dispatch adds the plugin.yml usage with <command>
            // replaced by the label "sah", giving the second message.
            assertFalse(server.dispatch(player, wrong));
            assertEquals(2, player.messages.size());
            assertTrue(player.messages.get(0).contains("Speed Runner vs Hunter Commands"));
            assertTrue(player.messages.get(1).startsWith("/sah "));
        }
    }

    @Test
    void allMustDieIsSavedAtOnce() throws Exception {
        // The file is read straight after the command, so the value is saved at once and not only
        // on disable.
        server.dispatch(player, "sah allMustDie true");
        assertEquals(true, savedConfig().get("allMustDie"));
        assertTrue(last(player).endsWith("allMustDie set to true"));
        server.dispatch(player, "sah allMustDie false");
        assertEquals(false, savedConfig().get("allMustDie"));
    }

    @Test
    void tabCompletionMatchesPrefixesForPlayersOnly() {
        assertEquals(List.of("help", "allMustDie", "trail", "freeze"), server.tabComplete(player, "sah "));
        // "T" completes to "trail", so prefixes match without regard to case.
        assertEquals(List.of("trail"), server.tabComplete(player, "sah T"));
        assertEquals(List.of("false"), server.tabComplete(player, "sah allMustDie f"));
        assertEquals(List.of("off"), server.tabComplete(player, "sah trail of"));
        assertEquals(List.of("on", "off"), server.tabComplete(player, "sah freeze o"));
        // A third argument gets no completions.
        assertEquals(List.of(), server.tabComplete(player, "sah trail on x"));
        // The lambda sender is not a Player, so even the first word gets nothing.
        assertEquals(List.of(), server.tabComplete(message -> { }, "sah "));
    }
}
