/*
 * Runs a speedrunner-versus-hunters game as a Bukkit plugin that is also its own event listener.
 * onEnable builds the role menu, reads world names from the config and starts two repeating tasks:
 * one samples trail players' positions into per-dimension coordinate lists, and the other redraws
 * every sampled point as red dust. Menu clicks go to setRunner and setHunter, which keep the
 * hunters and runners lists and the hunters' compasses in step. A hunter's compass right-click
 * goes through getClosestRunner, and deaths of runners or the dragon are announced from the same
 * lists. Freeze mode runs one tick task per runner-hunter pair that fills the shared frozen list,
 * which onMove and onRightClick enforce; freezeOff must run before the pairs are rebuilt.
 */
package me.telvalio.ASSpeedRunnerNHunters;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    /**
     * The one menu built by createInv; openInv shows this same instance to every player, and
     * onClick acts only on clicks inside it.
     */
    public Inventory inv;
    /**
     * Role lists, matched by entity id rather than by object; setRunner and setHunter take a
     * player out of one list before adding them to the other.
     */
    public ArrayList<Player> hunters;
    public ArrayList<Player> runners;
    /**
     * Holds the keys overWorld_name, nether_name, end_name and allMustDie; allMustDie is read
     * again on each death, so setConfig takes effect at once.
     */
    public FileConfiguration config;


    //particles
    public ArrayList<Double> partXO;
    /**
     * Parallel lists: index i of X, Y and Z together is one sampled point. The recorder fills the
     * O lists from NORMAL worlds, N from NETHER and E from THE_END.
     */
    public ArrayList<Double> partYO;
    public ArrayList<Double> partZO;

    public ArrayList<Double> partXN;
    public ArrayList<Double> partYN;
    public ArrayList<Double> partZN;

    public ArrayList<Double> partXE;
    public ArrayList<Double> partYE;
    public ArrayList<Double> partZE;

    /**
     * Players whose positions are sampled; their already recorded points stay drawn after they
     * leave this list, until clearTrail runs.
     */
    public ArrayList<Player> playersTrail;

    /**
     * Kept in onEnable so the drawing task can look worlds up by name.
     */
    public Server server;

    /**
     * Read once in onEnable; the drawing task looks these worlds up by name on every pass, so a
     * config change only counts after a reload.
     */
    public String overName;
    public String netherName;
    public String endName;


    /**
     * Overwritten by each startPoint call with its pair; the running tasks use their own captured
     * runner and hunter, not these fields.
     */
    public Player pointer;
    public Player pointed;
    /**
     * Ids of every freeze task started by startPoint; freezeOff cancels each id listed here.
     */
    public ArrayList<Integer> pointID;
    /**
     * A hunter can appear several times, once for each task whose runner is looking at them;
     * contains stays true until every such entry is removed.
     */
    public ArrayList<Player> frozen = new ArrayList<>();
    /**
     * Tells setRunner and setHunter whether a newly added player needs freeze tasks started for
     * their pairs.
     */
    public boolean freeze = false;


    /**
     * Sets up all state and starts the two trail tasks. The lists are created here rather than at
     * declaration, so nothing else should touch them before the plugin is enabled.
     */
    @Override
    public void onEnable() {
        //inicializace listeneru
        getServer().getPluginManager().registerEvents(this,this);
        //vytvoreni invu
        createInv();
        //inicializovani Arraylistu
        hunters = new ArrayList<>();
        runners = new ArrayList<>();
        //nastaveni executoru a TabCompleteru
        getCommand("sah").setExecutor(new CommandExe(this));
        // Tab completion for the same sah command.
        getCommand("sah").setTabCompleter(new ConstructTabCompleter());

        //create config if doesnt exist
        config = getConfig();
        // copyDefaults(true) followed by saveConfig writes the bundled default values into the
        // saved config file for any key that is missing.
        config.options().copyDefaults(true);
        saveConfig();

        overName = config.getString("overWorld_name");
        netherName = config.getString("nether_name");
        endName = config.getString("end_name");

        partXO = new ArrayList<>();
        partYO = new ArrayList<>();
        partZO = new ArrayList<>();

        partXN = new ArrayList<>();
        partYN = new ArrayList<>();
        partZN = new ArrayList<>();

        partXE = new ArrayList<>();
        partYE = new ArrayList<>();
        partZE = new ArrayList<>();

        playersTrail = new ArrayList<>();

        server = getServer();

        // Recorder: delay 0, period 10 ticks, so twice a second at the normal 20 ticks per second.
        // Points are only appended, so one player trailing for 60 seconds adds 120 points to one
        // dimension's lists.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

            @Override
            public void run() {
                //ukladani pozic hracu s efektem podle sveta
                for (Player p : playersTrail){
                    // Players in an environment other than these three add no point.
                    if(p.getWorld().getEnvironment() == World.Environment.NORMAL) {
                        partXO.add(p.getLocation().getX());
                        partYO.add(p.getLocation().getY());
                        partZO.add(p.getLocation().getZ());
                    }
                    else if(p.getWorld().getEnvironment() == World.Environment.NETHER){
                        partXN.add(p.getLocation().getX());
                        partYN.add(p.getLocation().getY());
                        partZN.add(p.getLocation().getZ());
                    }
                    else if(p.getWorld().getEnvironment() == World.Environment.THE_END){
                        partXE.add(p.getLocation().getX());
                        partYE.add(p.getLocation().getY());
                        partZE.add(p.getLocation().getZ());
                    }
                }
            }
        },0,10);


        // Painter: every 2 ticks it redraws every stored point, so the work grows with the trail;
        // 120 points mean 120 spawnParticle calls per run and 1200 per second.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

            @Override
            public void run() {
                //normal

                for(int i = 0; i < partXO.size(); i++){
                    // Each point is drawn 0.25 above its sampled height, in the world named in the
                    // config rather than the world it was sampled in.
                    server.getWorld(overName).spawnParticle(Particle.REDSTONE, partXO.get(i), partYO.get(i) + 0.25, partZO.get(i), 1,new Particle.DustOptions(Color.RED, 1.0f));
                }

                //nether

                for(int i = 0; i < partXN.size(); i++){
                    server.getWorld(netherName).spawnParticle(Particle.REDSTONE, partXN.get(i), partYN.get(i) + 0.25, partZN.get(i), 1,new Particle.DustOptions(Color.RED, 1.0f));
                }

                //end

                for(int i = 0; i < partXE.size(); i++){
                    server.getWorld(endName).spawnParticle(Particle.REDSTONE, partXE.get(i), partYE.get(i) + 0.25, partZE.get(i), 1,new Particle.DustOptions(Color.RED, 1.0f));
                }
            }
        },0,2);
        // Created last, after the tasks are started; nothing uses it until freeze mode starts
        // tasks through startPoint.
        pointID = new ArrayList<>();

        System.out.println("Plugin byl uspesne nacten!");
    }



    @Override
    public void onDisable() {

        System.out.println("Plugin byl uspesne vypnut!");
    }

    //EventListener na clicknuti do Invu
    @EventHandler
    public void onClick(InventoryClickEvent e){
        // bylo clicknuto mimo inventar
        if(e.getClickedInventory() == null || !e.getClickedInventory().equals(inv)) return;
        // bylo clicknuto na vzduch
        if(e.getCurrentItem() == null) return;
        // item neni jen blikajici item ktery je clickable (ale neni clicknuty)
        if(e.getCurrentItem().getItemMeta() == null) return;
        // item nema displayName
        if(e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
        // zrusi vybrani jakehokoliv itemu (aby nemohl dotahovat zbytecnosti do Invu)
        e.setCancelled(true);
        // nastavi clisknuteho jako hrace nad kterym budem provadet akci
        Player p = (Player) e.getWhoClicked();

        // zaskarti volbu pokud nebyla volba jedna z iteraci
        if(!(e.getSlot() == 11 || e.getSlot() == 15 || e.getSlot() == 26)) return;

        // pokud zvolil SpeedRunner itemStack
        if(e.getSlot() == 11) setRunner(p);
        // pokud zvolil Hunter itemStack
        if(e.getSlot() == 15) setHunter(p);
        // pokud vypnul menu
        if(e.getSlot() == 26) p.closeInventory();
    }

    //EventListener na pravejch kliknuti (resp. vuci zbrani/blokum)
    @EventHandler
    public void onRightClick(PlayerInteractEvent e){
        //freeze code
        if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
            // Frozen players cannot left-click with any item; this check runs before the compass
            // test below.
            if(frozen.contains(e.getPlayer())) e.setCancelled(true);
        }

        // pokud neclicknul s compassem
        if(!e.getMaterial().equals(Material.COMPASS)) return;
        // pokud neclicknul zpravym tlacitkem ->
        if(!(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK) )) return;
        // pokud ho clicknul hunter
        Player p = e.getPlayer();
        // Hunter status is checked by entity id, the same way the role methods compare players.
        boolean isHunter = false;

        for(int i = 0; i < hunters.size(); i++){
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                isHunter = true;
                break;
            }
        }
        if(!isHunter) return;

        // Only a hunter's right-click with a compass re-aims the compass, and each click sets the
        // target once.
        getClosestRunner(p);

    }


    /**
     * A hunter gets one new compass on every respawn; runners and players without a role get
     * nothing.
     */
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Player p = e.getPlayer();
        for(int i = 0; i < hunters.size(); i++){
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                p.getInventory().addItem(new ItemStack(Material.COMPASS,1));
                return;
            }
        }
    }

    //Checkovaci event na to, zda hrac nezemrel - checknuti ze spravne zaridil win karajici reakci vuci vsem hracum
    @EventHandler
    public void onDeath(EntityDeathEvent e){
        // Only player deaths and the ender dragon's death are handled; other entity deaths are
        // ignored.
        if(e.getEntityType() == EntityType.PLAYER){
            Player p = (Player) e.getEntity();
            for(int i = 0; i < runners.size(); i++){
                // The runner is found by entity id, and the messages go out before the removal
                // below, so the dead runner also gets them and the printed count, runners.size() -
                // 1, already leaves them out.
                if(runners.get(i).getEntityId() == p.getEntityId()){
                    // With more than one runner and allMustDie on, the death is reported with the
                    // count of runners left without the dead one. Every other case sends the same
                    // hunters-won message.
                    if(runners.size()>1){
                        if(config.getBoolean("allMustDie")){
                            for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.WHITE + "Nazivu zbyva Speedrunneru: " + ChatColor.GRAY + (runners.size() - 1));
                            for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.WHITE + "Nazivu zbyva Speedrunneru: " + ChatColor.GRAY + (runners.size() - 1));
                        }
                        else if(hunters.size() != 1){
                            for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                            for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                        }
                        else{
                            for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                            for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                        }
                    }else{
                        if(hunters.size() != 1){
                            for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                            for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                        }
                        else{
                            for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                            for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Speedrunner " + ChatColor.YELLOW + runners.get(i).getDisplayName() + ChatColor.WHITE + " zemrel\n" +
                                    ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.RED + "The Hunters " + ChatColor.WHITE + "vyhrali hru!");
                        }
                    }

                    // The dead runner leaves the role list in every branch, so later compass
                    // searches and the dragon's announcement count only runners still alive.
                    runners.remove(i);
                }
            }
        }
        else{
            // The dragon's death is announced to the team as a whole when there are several
            // runners. With one runner it names that runner; with none it is not announced.
            if(e.getEntityType() == EntityType.ENDER_DRAGON){
                // The count covers living runners only, since each runner who died was removed
                // above.
                if(runners.size()>1){
                    for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "Ender Dragon " + ChatColor.WHITE + "je mrtvy!\n"
                            + ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.BLUE + "SpeedRunners " + ChatColor.WHITE + "vyhrali hru!");
                    for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" +  ChatColor.BOLD + "(!) " + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "Ender Dragon " + ChatColor.WHITE + "je mrtvy!\n"
                            + ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.BLUE + "SpeedRunners " + ChatColor.WHITE + "vyhrali hru!");
                }
                else if(runners.size() == 1){
                    for(int j = 0; j < hunters.size(); j++) hunters.get(j).sendMessage(ChatColor.GOLD + "" +  ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Zabil jsi " + ChatColor.LIGHT_PURPLE + ChatColor.BOLD +"Ender Dragon" + ChatColor.WHITE + "!\n"
                            + ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.BLUE + runners.get(0).getDisplayName() + ChatColor.WHITE + " vyhral jsi!");
                    for(int k = 0; k < runners.size(); k++) runners.get(k).sendMessage(ChatColor.GOLD + "" +  ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Zabil jsi " + ChatColor.LIGHT_PURPLE + ChatColor.BOLD +"Ender Dragon" + ChatColor.WHITE + "!\n"
                            + ChatColor.WHITE + ChatColor.BOLD + "-> " + ChatColor.BLUE + runners.get(0).getDisplayName() + ChatColor.WHITE + " vyhral jsi!");
                }
            }
        }
    }

    //vytvoreni inventare
    public void createInv(){
        //vytvor inventar 27 slotu s titulem
        inv = Bukkit.createInventory(null,27,ChatColor.DARK_GRAY+""+ChatColor.BOLD+"SpeedRunnersNHunters");

        //vytvoreni Runner itemu
        ItemStack item = new ItemStack(Material.ENDER_EYE);
        // One ItemStack and one ItemMeta are re-typed and re-labelled in turn for every slot:
        // runner item in 11, hunter item in 15, panes in 0 to 25 except those two, barrier in 26.
        // onClick acts on these slot numbers, so the two must change together.
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.BLUE+"SpeedRunner");

        //nastaveni lorText
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.WHITE +ChatColor.BOLD.toString()+ "-> " + ChatColor.BLUE + "Klikni pro roli SpeedRunnera!");

        meta.setLore(lore);
        item.setItemMeta(meta);

        //dani itemu do korektni pozice
        inv.setItem(11,item);

        //vytvoreni Hunter item
        item.setType(Material.COMPASS);
        meta.setDisplayName(ChatColor.RED + "The Hunter");
        lore.set(0,ChatColor.WHITE +ChatColor.BOLD.toString()+ "-> " + ChatColor.RED + "Klikni pro roli The Huntera!");

        meta.setLore(lore);
        item.setItemMeta(meta);

        //dani do korektni pozice
        inv.setItem(15,item);

        //vytvoreni placeholder
        item.setType(Material.WHITE_STAINED_GLASS_PANE);
        // The panes get an empty, reset display name so they show no label; onClick still cancels
        // a click on them and then returns on the slot test.
        meta.setDisplayName(ChatColor.RESET + "");
        lore.clear();
        meta.setLore(lore);
        item.setItemMeta(meta);
        //vyplneni krabicky
        for(int i = 0; i < 26; i++){
            if(!(i == 11 || i == 15)) inv.setItem(i,item);
        }

        //vytvoreni tlacitka na zavreni menu
        item.setType(Material.BARRIER);
        meta.setDisplayName(ChatColor.RED + "Zavrit menu");
        item.setItemMeta(meta);

        inv.setItem(26,item);
    }

    //metoda pro ovladani Runner arraylistu
    public void setRunner(Player p){
        //pokud byl hrac v arraylistu, tak ho odstran a pokud byl hrac v arraylistu Hunters, odstran ho z nej
        for(int i = 0; i < runners.size(); i++){
            // A player already a runner loses the role: freeze is switched off, which cancels
            // every task and empties frozen, then the player is removed, and freezeOn rebuilds
            // pairs from the shorter list. With 2 runners and 3 hunters, 6 tasks become 3.
            if(runners.get(i).getEntityId() == p.getEntityId()){
                p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "Byla ti odebrana role SpeedRunner!");
                boolean wasFrozen = freeze;
                freezeOff();
                runners.remove(i);

                if(wasFrozen)freezeOn();

                return;
            }
        }
        for(int i = 0; i < hunters.size(); i++){
            // A hunter who picks runner is moved over and loses any compass.
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                hunters.remove(i);
                runners.add(p);
                //checkne obsazenost inventare
                if(p.getInventory().contains(Material.COMPASS)) p.getInventory().remove(Material.COMPASS);
                p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "Nemuzes si zvolit roli The Huntera, proto jste dostal roli SpeedRunnera!");

                // While freeze is on, every pair is rebuilt from the updated lists, so no task of
                // the old role is left.
                if(freeze){
                    freezeOff();
                    freezeOn();
                }
                return;
            }
        }
        //pokud neni v zadnem arraylistu nastav ho jako SpeedRunnera
        runners.add(p);
        if(freeze){
            for(Player hunter : hunters){
                startPoint(p,hunter);
            }
        }

        p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Zvolil jsi roli: " + ChatColor.BLUE + "SpeedRunner");
    }
    //metoda pro ovladani Hunters arraylistu A KOMPASU
    public void setHunter(Player p){
        //pokud byl hrac v arraylistu, tak ho odstran a pokud byl hrac v arraylistu Runners, odstran ho z nej
        for(int i = 0; i < hunters.size(); i++){
            // Mirror of setRunner: the hunter role is dropped, the compass taken away, and the
            // pairs rebuilt without this player if freeze was on.
            if(hunters.get(i).getEntityId() == p.getEntityId()){
                p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "Byla ti odebrana role The Hunter!");
                boolean wasFrozen = freeze;
                freezeOff();
                hunters.remove(i);
                //checkne obsazenost inventare
                if(p.getInventory().contains(Material.COMPASS)) p.getInventory().remove(Material.COMPASS);

                if(wasFrozen) freezeOn();

                return;
            }
        }

        for(int i = 0; i < runners.size(); i++){
            // A runner who picks hunter is moved over and given a compass.
            if(runners.get(i).getEntityId() == p.getEntityId()){
                runners.remove(i);
                hunters.add(p);
                p.getInventory().addItem(new ItemStack(Material.COMPASS,1));
                p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "Nemuzes si zvolit roli SpeedRunnera, proto jste dostal roli The Huntera!");

                // Same rebuild as in setRunner, so no task of the old role is left.
                if(freeze){
                    freezeOff();
                    freezeOn();
                }
                return;
            }
        }
        //pokud neni v zadnem arraylistu dej ho hrace do arraylistu hunters
        hunters.add(p);
        // Only the pairs of this new hunter with each runner get new tasks.
        if(freeze){
            for(Player runner : runners){
                startPoint(runner,p);
            }
        }

        //po vsech tech checkovacich metodach kdyz to vsechno probehne ok, tak mu compass vydame
        p.getInventory().addItem(new ItemStack(Material.COMPASS,1));
        p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Zvolil jsi roli: " + ChatColor.RED + "The Hunter");
    }

    /**
     * Finds the first runner in the same environment as the hunter, then scans only later runners
     * for a strictly smaller distance, so ties keep the earlier runner; with distances 50, 30 and
     * 30, the second runner is chosen. The match is by environment type, not by world.
     */
    public void getClosestRunner(Player p){
        if(p.getLocation().getWorld().getEnvironment().equals(World.Environment.NORMAL)){

            if(runners.size() > 0) {
                boolean inOver = false;

                int i;
                for (i = 0; i < runners.size(); i++) {
                    if (runners.get(i).getLocation().getWorld().getEnvironment().equals(World.Environment.NORMAL)) {
                        inOver = true;
                        break;
                    }
                }
                if (inOver) {
                    Player close = runners.get(i);
                    double dist = close.getLocation().distance(p.getLocation());

                    for (int j = i + 1; j < runners.size(); j++) {
                        if (runners.get(j).getLocation().getWorld().getEnvironment().equals(World.Environment.NORMAL)) {
                            if (runners.get(j).getLocation().distance(p.getLocation()) < dist) {

                                close = runners.get(j);
                                dist = runners.get(j).getLocation().distance(p.getLocation());
                            }
                        }
                    }

                    p.setCompassTarget(close.getLocation());
                    p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.AQUA + "Compass " + ChatColor.WHITE + "ted ukazuje na " + ChatColor.BLUE + close.getDisplayName() + ChatColor.WHITE + "!");
                    return;

                }
                //kompas ukazuje na pevny bod
                else {
                    p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "V tomhle svete momentalne neni zadny SpeedRunner!");
                    // With no runner in this environment, the compass is aimed at the fixed point
                    // (0, 0, 128) of the hunter's own world.
                    p.setCompassTarget(new Location(p.getWorld(), 0, 0, 128));
                    return;
                }
            }
            //kompas se nastavi na spawn pokud neni nastaven zadny speedRunner
            else p.setCompassTarget(p.getWorld().getSpawnLocation());
            // The else above has no braces, so this line stands apart from it; it is still only
            // reached when runners is empty, because both other branches return.
            p.sendMessage(ChatColor.DARK_RED+""+ChatColor.BOLD+"(!) "+ChatColor.RED+"Neni zvoleny zadny SpeedRunner!");
        }

        else if(p.getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)){

            if(runners.size() > 0) {
                boolean inNether = false;

                int i;
                for (i = 0; i < runners.size(); i++) {
                    if (runners.get(i).getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
                        inNether = true;
                        break;
                    }
                }

                if (inNether) {
                    Player close = runners.get(i);
                    double dist = close.getLocation().distance(p.getLocation());

                    for (int j = i + 1; j < runners.size(); j++) {
                        if (runners.get(j).getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
                            if (runners.get(j).getLocation().distance(p.getLocation()) < dist) {

                                close = runners.get(j);
                                dist = runners.get(j).getLocation().distance(p.getLocation());
                            }
                        }
                    }

                    p.setCompassTarget(close.getLocation());
                    p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.AQUA + "Compass " + ChatColor.WHITE + "ted ukazuje na " + ChatColor.BLUE + close.getDisplayName() + ChatColor.WHITE + "!");
                    return;

                }
                //kompas ukazuje na pevny bod
                else {
                    // The same fixed-point fallback as in the overworld branch; only the message
                    // differs.
                    p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "Vsichni SpeedRunneri jsou prave ted v Netheru!");
                    p.setCompassTarget(new Location(p.getWorld(), 0, 0, 128));
                    return;
                }
            }
            //kompas se nastavi na spawn pokud neni nastaven zadny speedRunner
            else p.setCompassTarget(p.getWorld().getSpawnLocation());
            // Reached only with no runners at all, like the overworld case.
            p.sendMessage(ChatColor.DARK_RED+""+ChatColor.BOLD+"(!) "+ChatColor.RED+"Neni zvoleny zadny SpeedRunner!");
        }

        else{
            // compass funguje jen ve svete a v netheru
            p.sendMessage(ChatColor.DARK_RED+""+ChatColor.BOLD+"(!) "+ChatColor.RED+"Compass funguje pouze ve Svete a v Netheru!");
        }
    }

    //metoda na otevrani inventory
    public void openInv(Player p){
        // Every player gets the same shared menu instance.
        p.openInventory(inv);
    }

    //metoda pro nastaveni configu
    public void setConfig(boolean b){
        // Saves at once, so the allMustDie value is also in the config file on disk.
        config.set("allMustDie",b);
        saveConfig();
    }




    //particles system
    public void makeTrail(Player p){
        // A player already in the trail list is not added again; they only get a message.
        if(playersTrail.contains(p)){
            p.sendMessage(ChatColor.BLUE + p.getDisplayName() + ChatColor.WHITE + " prave vytvari efekty!");
            return;
        }

        playersTrail.add(p);

        p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Efekt zacal!");
    }

    public void endTrail(Player p){
        // Removing a player who is not in the list changes nothing, but the message is still sent;
        // their recorded points keep being drawn.
        playersTrail.remove(p);

        p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Efekt skoncil!");
    }

    public void clearTrail(Player p){
        // The lists are replaced rather than cleared; both tasks read the fields on each run, so
        // the next run sees empty lists. All trails are wiped, not just p's, and p only gets the
        // message.
        partXO = new ArrayList<>();
        partYO = new ArrayList<>();
        partZO = new ArrayList<>();

        partXN = new ArrayList<>();
        partYN = new ArrayList<>();
        partZN = new ArrayList<>();

        partXE = new ArrayList<>();
        partYE = new ArrayList<>();
        partZE = new ArrayList<>();

        p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "(!) " + ChatColor.WHITE + "Efekt byl vymazan!");
    }


    /**
     * The task runs every tick. While the runner's line of sight hits the hunter's bounding box
     * within 200 blocks, the hunter is frozen and a red line is drawn between them.
     */
    public void startPoint(Player runner, Player hunter){
        // Only the most recent pair is kept in these fields.
        pointer = runner;
        pointed = hunter;
        //kazdy task si drzi svou vlastni dvojici hracu
        int id = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            // Each task adds the hunter to the frozen list once and takes out only its own entry,
            // so the hunter stays frozen while any runner looks at them.
            boolean holds = false;

            @Override
            public void run() {
                // BoundingBox.rayTrace returns null when the ray misses. Only the hunter's box is
                // tested, so blocks between the two players do not stop a hit.
                if(hunter.getBoundingBox().rayTrace(runner.getEyeLocation().toVector(),runner.getEyeLocation().getDirection(),200) != null){

                    if(!holds){
                        frozen.add(hunter);
                        holds = true;
                    }

                    Location loc = runner.getEyeLocation();

                    // Particles go at 1-block steps along the runner's gaze, stopping short of the
                    // hunter's eye distance; at a distance of 4.5 they are placed at 1, 2, 3 and 4
                    // blocks.
                    for(double scale = 1.0; scale < loc.distance(hunter.getEyeLocation()); scale+=1.0){

                        // Yaw and pitch are in degrees and are converted to radians for the
                        // trigonometry.
                        double yaw = loc.getYaw()*Math.PI/180;
                        double pitch = loc.getPitch()*Math.PI/180;

                        // This is the gaze direction: yaw 0 faces +z, and positive pitch looks
                        // down. With yaw 90 and pitch 0, x drops by one per step while z stays the
                        // same. Pitch stays within ±90 degrees, so the cosine is never negative.
                        double x = loc.getX()-scale*Math.sin(yaw)*Math.abs(Math.cos(pitch));
                        double y = loc.getY()-scale*Math.sin(pitch);
                        double z = loc.getZ()+scale*Math.cos(yaw)*Math.abs(Math.cos(pitch));

                        // Drawn in the runner's world, the same world the ray was traced from.
                        runner.getWorld().spawnParticle(Particle.REDSTONE, x,y,z,1, new Particle.DustOptions(Color.RED, 1.0f));
                    }
                }
                else{
                    if(holds){
                        frozen.remove(hunter);
                        holds = false;
                    }
                }
            }
        },0,1);

        // Kept so freezeOff can cancel this task later.
        pointID.add(id);
    }

    /**
     * Each call starts a new task for every runner-hunter pair: 2 runners and 3 hunters give 6
     * tasks, each running every tick.
     */
    public void freezeOn(){
        freeze = true;

        for(Player runner : runners){
            for(Player hunter : hunters){
                startPoint(runner,hunter);
            }
        }
    }

    public void freezeOff(){
        // Switches the flag off before cancelling, so a role change that follows does not start
        // new tasks.
        freeze = false;

        // Cancelling the tasks stops further freezing and unfreezing, so the frozen list is
        // emptied too: no task is left to release its players.
        for(int id : pointID) getServer().getScheduler().cancelTask(id);
        frozen.clear();

    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        // Cancelling the move keeps a frozen player at the position the move started from, and
        // head turning is undone with it.
        if(frozen.contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }

}
