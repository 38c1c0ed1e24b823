/*
 * Registers a magic staff, a teleporter, six spell books and a creative tab, then handles server
 * events that make up the staff's behavior. Player ticks regenerate and display the held staff's
 * mana, keep a per-player boss bar while the staff is in mode 4, and apply shield and cage effects
 * stored in the player's persistent data. Level ticks trail particles behind snowballs tagged
 * IsAvada, and impact handling resolves IsAvada and IsMagicAmethyst projectiles. The anvil handler
 * raises per-spell levels in the staff's tag, and commands use or edit the held teleporter's
 * points or set the staff's mana. Item tag keys such as CurrentMana, StaffMode and InfiniteMana
 * carry state between these handlers.
 */
package com.example.examplemod;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The constructor registers this instance on the game event bus, so the non-static handlers below
 * all share the single avadaBars map of this object.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "examplemod";
    /**
     * Both deferred registers only collect suppliers here; the constructor attaches them to the
     * mod event bus, and the RegistryObject get() calls further down are only valid once that
     * registration has run.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    public static final RegistryObject<Item> MAGIC_STAFF = ITEMS.register("magic_staff", () -> new MagicStaffItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> TELEPORTER = ITEMS.register("teleporter", () -> new TeleporterItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> BOOK_AMETHYST = ITEMS.register("book_amethyst", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BOOK_TNT = ITEMS.register("book_tnt", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BOOK_RAIN = ITEMS.register("book_rain", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BOOK_SHIELD = ITEMS.register("book_shield", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BOOK_AVADA = ITEMS.register("book_avada", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BOOK_CAGE = ITEMS.register("book_cage", () -> new Item(new Item.Properties()));

    /**
     * The display lambda lists the eight items in tab order; its get() calls run when the tab
     * contents are built, not when this field is initialised.
     */
    public static final RegistryObject<CreativeModeTab> MAGIC_TAB = TABS.register("magic_tab", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237113_("Магия"))
            .m_257737_(() -> new ItemStack(MAGIC_STAFF.get()))
            .m_257501_((params, output) -> {
                output.m_246326_(MAGIC_STAFF.get());
                output.m_246326_(TELEPORTER.get());
                output.m_246326_(BOOK_AMETHYST.get());
                output.m_246326_(BOOK_TNT.get());
                output.m_246326_(BOOK_RAIN.get());
                output.m_246326_(BOOK_SHIELD.get());
                output.m_246326_(BOOK_AVADA.get());
                output.m_246326_(BOOK_CAGE.get());
            }).m_257652_());

    /**
     * Maps a player UUID to the boss bar shown while that player holds a staff in mode 4; entries
     * are removed when the player leaves that mode or logs out.
     */
    private final Map<UUID, ServerBossEvent> avadaBars = new HashMap<>();

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registries go on the mod bus, while the @SubscribeEvent handlers go on the Forge game
        // bus through the register(this) call below.
        ITEMS.register(modEventBus);
        TABS.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase passes, and only levels whose f_46443_ is false; the ServerLevel cast
        // below relies on that check.
        if (event.phase != TickEvent.Phase.END || event.level.f_46443_) return;
        ServerLevel world = (ServerLevel) event.level;

        // Every entity in the level is scanned each tick, but only snowballs whose persistent data
        // holds IsAvada true get the two particle bursts.
        for (Entity e : world.m_8583_()) {
            if (e instanceof Snowball p && p.getPersistentData().m_128471_("IsAvada")) {
                world.m_8767_(ParticleTypes.f_123748_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 5, 0.1, 0.1, 0.1, 0.0);
                world.m_8767_(ParticleTypes.f_123746_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 1, 0.0, 0.0, 0.0, 0.02);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel world = (ServerLevel) player.m_9236_();
        ItemStack stack = player.m_21205_();
        CompoundTag data = player.getPersistentData();

        // Holding anything other than a staff skips the mana display and also falls into the
        // boss-bar removal branch below.
        boolean holdingStaff = stack.m_41720_() instanceof MagicStaffItem;
        if (holdingStaff) {
            CompoundTag tag = stack.m_41784_();
            int mana = tag.m_128451_("CurrentMana");
            int mode = tag.m_128451_("StaffMode");
            boolean inf = tag.m_128471_("InfiniteMana");
            // StaffMode is read as an index into this array, so it is expected to be 0 to 5; index
            // 4 is the mode that shows the boss bar.
            String[] modes = {"АМЕТИСТ", "ТНТ", "ГНЕВ НЕБЕС", "ЩИТ", "АВАДА", "КЛЕТКА"};
            // Regeneration adds one point when the player's f_19797_ counter is a multiple of 20,
            // capped at 100: a staff at 99 reaches 100 on the next such tick and then stops.
            // Infinite mana skips regeneration entirely.
            if (!inf && player.f_19797_ % 20 == 0 && mana < 100) tag.m_128405_("CurrentMana", Math.min(100, mana + 1));
            player.m_5661_(Component.m_237113_("§b✦ МАНА: " + (inf ? "∞" : mana + "/100") + " §f| §eРЕЖИМ: " + modes[mode]), true);
        }

        // The bar is created and the player added only once per UUID; later ticks in mode 4 find
        // the existing entry and do nothing.
        if (holdingStaff && stack.m_41784_().m_128451_("StaffMode") == 4) {
            if (!avadaBars.containsKey(player.m_20148_())) {
                ServerBossEvent bar = new ServerBossEvent(Component.m_237113_("§4§lЭТО ОЧЕНЬ ОПАСНО"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
                bar.m_6543_(player); avadaBars.put(player.m_20148_(), bar);
            }
        } else {
            // remove returns null when no bar was stored, so players who never entered mode 4 pass
            // through here every tick harmlessly.
            ServerBossEvent bar = avadaBars.remove(player.m_20148_());
            if (bar != null) bar.m_6539_(player);
        }

        // The shield draws 60 random points on a sphere of radius 4 centred one block above the
        // player's position, then pushes nearby entities outward.
        if (data.m_128471_("ShieldActive")) {
            double radius = 4.0;
            for (int i = 0; i < 60; i++) {
                double theta = world.f_46441_.m_188500_() * Math.PI * 2;
                double phi = world.f_46441_.m_188500_() * Math.PI;
                double x = player.m_20185_() + radius * Math.sin(phi) * Math.cos(theta);
                double y = player.m_20186_() + 1.0 + radius * Math.cos(phi);
                double z = player.m_20189_() + radius * Math.sin(phi) * Math.sin(theta);
                world.m_8767_(ParticleTypes.f_123748_, x, y, z, 1, 0, 0, 0, 0);
            }
            // The entity query uses the player's box grown by the radius, a cube rather than the
            // drawn sphere; each other entity gets a velocity of 0.8 along the unit vector from
            // the player to itself.
            for (Entity e : world.m_45933_(player, player.m_20191_().m_82400_(radius))) {
                if (e != player) {
                    e.m_20256_(e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8));
                    e.f_19864_ = true;
                }
            }
        }

        // Cages are stored per player, so each cage in this list is processed only during ticks of
        // the player who holds it in persistent data.
        if (data.m_128441_("MagicCages")) {
            ListTag cages = data.m_128437_("MagicCages", 10);
            for (int i = 0; i < cages.size(); i++) {
                processCage(cages.m_128728_(i), world);
            }
        }
    }

    /**
     * Draws 50 random particles on the cage sphere, then checks every entity in the cube around
     * it. Projectiles at distance radius - 0.3 or more go to m_146870_. Living entities beyond
     * radius - 0.5, except players for whom m_7500_ is true, are moved back to radius - 0.6 along
     * their direction from the centre: with radius 5, an entity at 4.7 is placed at 4.4. Because
     * the query is a cube, a living entity in a cube corner outside the sphere also passes the
     * distance check and is moved to 4.4.
     */
    private void processCage(CompoundTag cage, ServerLevel world) {
        double cx = cage.m_128459_("x"), cy = cage.m_128459_("y"), cz = cage.m_128459_("z");
        double radius = cage.m_128459_("radius");
        Vec3 center = new Vec3(cx, cy, cz);
        for(int i = 0; i < 50; i++) {
            double theta = world.f_46441_.m_188500_() * Math.PI * 2;
            double phi = world.f_46441_.m_188500_() * Math.PI;
            double x = cx + radius * Math.sin(phi) * Math.cos(theta);
            double y = cy + radius * Math.cos(phi);
            double z = cz + radius * Math.sin(phi) * Math.sin(theta);
            world.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0, 0, 0, 0);
        }
        AABB box = new AABB(cx - radius, cy - radius, cz - radius, cx + radius, cy + radius, cz + radius);
        for (Entity e : world.m_45933_(null, box)) {
            double dist = e.m_20182_().m_82554_(center);
            if (e instanceof Projectile && dist >= radius - 0.3) e.m_146870_();
            if (e instanceof LivingEntity living && !(living instanceof Player p && p.m_7500_())) {
                if (dist > radius - 0.5) {
                    Vec3 newPos = center.m_82549_(e.m_20182_().m_82546_(center).m_82541_().m_82490_(radius - 0.6));
                    // Players are moved through their f_8906_ object with their current m_146908_
                    // and m_146909_ values, other living entities through m_6021_, both to the
                    // same target point.
                    if (living instanceof ServerPlayer sp) {
                        sp.f_8906_.m_9774_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_, sp.m_146908_(), sp.m_146909_());
                    } else living.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the map entry is dropped here; the player is not removed from the bar object by
        // this handler.
        avadaBars.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile p = event.getProjectile();
        // IsAvada is checked first, so a projectile carrying both tags is handled only as Avada:
        // 80 particles on a server level and a call of m_21153_ with 0 on a living target.
        if (p.getPersistentData().m_128471_("IsAvada")) {
            if (p.m_9236_() instanceof ServerLevel sl) sl.m_8767_(ParticleTypes.f_123748_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 80, 0.6, 0.6, 0.6, 0.1);
            if (event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity living) living.m_21153_(0);
        } else if (p.getPersistentData().m_128471_("IsMagicAmethyst")) {
            if (event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity living) {
                // The damage amount comes from the projectile's own Damage tag, so damage is set
                // per projectile when it is tagged.
                living.m_6469_(living.m_269291_().m_269425_(), p.getPersistentData().m_128457_("Damage"));
            }
        }
    }

    @SubscribeEvent
    public void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft(); ItemStack right = event.getRight();
        if (!(left.m_41720_() instanceof MagicStaffItem)) return;
        String key = "";
        // The right-hand book picks the spell key; any other right-hand item leaves key empty and
        // the event untouched.
        if (right.m_150930_(BOOK_AMETHYST.get())) key = "amethyst"; else if (right.m_150930_(BOOK_TNT.get())) key = "tnt";
        else if (right.m_150930_(BOOK_RAIN.get())) key = "rain"; else if (right.m_150930_(BOOK_SHIELD.get())) key = "shield";
        else if (right.m_150930_(BOOK_AVADA.get())) key = "avada"; else if (right.m_150930_(BOOK_CAGE.get())) key = "cage";
        if (key.isEmpty()) return;
        ItemStack result = left.m_41777_();
        CompoundTag levels = result.m_41784_().m_128469_("StaffLevels");
        // A missing level reads as 0 and is raised to 1, so the first book writes 2. Avada caps at
        // 6 and the other spells at 5; a staff already at the cap cancels the event rather than
        // offering an output.
        int current = Math.max(1, levels.m_128451_(key)); int max = key.equals("avada") ? 6 : 5;
        if (current >= max) { event.setCanceled(true); return; }
        // The StaffLevels compound is put back after the change so the level is stored even when
        // the staff had no such compound before; every upgrade costs 5.
        levels.m_128405_(key, current + 1); result.m_41784_().m_128365_("StaffLevels", levels);
        event.setOutput(result); event.setCost(5);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("tp_go").then(Commands.m_82129_("id", IntegerArgumentType.integer()).executes(ctx -> {
            ServerPlayer p = ctx.getSource().m_81375_();
            ItemStack tele = p.m_21205_();
            if (!(tele.m_41720_() instanceof TeleporterItem)) return 0;

            // Ищем посох в инвентаре
            ItemStack staff = ItemStack.f_41583_;
            // Takes the first staff found in the inventory slots; its mana, not any other staff's,
            // pays for the jump.
            for(int i = 0; i < p.m_150109_().m_6643_(); i++) {
                if (p.m_150109_().m_8020_(i).m_41720_() instanceof MagicStaffItem) {
                    staff = p.m_150109_().m_8020_(i);
                    break;
                }
            }

            if (staff.m_41619_()) {
                p.m_213846_(Component.m_237113_("§cОшибка: Для телепортации нужен Посох в инвентаре!"));
                return 0;
            }

            CompoundTag sTag = staff.m_41784_();
            int mana = sTag.m_128451_("CurrentMana");
            boolean inf = sTag.m_128471_("InfiniteMana");

            // 75 mana is required up front, but it is deducted only below and only when the id
            // names an existing point.
            if (!inf && mana < 75) {
                p.m_213846_(Component.m_237113_("§cНедостаточно маны в посохе! Нужно 75."));
                return 0;
            }
            ListTag list = tele.m_41784_().m_128437_("TeleportPoints", 10);
            int id = IntegerArgumentType.getInteger(ctx, "id");
            if (id >= 0 && id < list.size()) {
                if (!inf) sTag.m_128405_("CurrentMana", mana - 75);
                CompoundTag pt = list.m_128728_(id);
                p.m_6021_(pt.m_128459_("x"), pt.m_128459_("y"), pt.m_128459_("z"));
                ((ServerLevel) p.m_9236_()).m_8767_(ParticleTypes.f_123760_, p.m_20185_(), p.m_20186_(), p.m_20189_(), 0, 0, 1, 0, 1);
            }
            // Returns 1 even when the id is out of range, while the earlier checks for item, staff
            // and mana return 0.
            return 1;
        })));
        event.getDispatcher().register(Commands.m_82127_("tp_delete").then(Commands.m_82129_("id", IntegerArgumentType.integer()).executes(ctx -> {
            ServerPlayer p = ctx.getSource().m_81375_();
            ItemStack item = p.m_21205_();
            if (item.m_41720_() instanceof TeleporterItem) {
                ListTag list = item.m_41784_().m_128437_("TeleportPoints", 10);
                int id = IntegerArgumentType.getInteger(ctx, "id");
                // Removing a point shifts later ones down: deleting 1 from A, B, C leaves C at
                // index 1. The list is written back and openTeleportMenu is called again with the
                // changed stack.
                if (id >= 0 && id < list.size()) { list.remove(id); item.m_41784_().m_128365_("TeleportPoints", list); ((TeleporterItem) item.m_41720_()).openTeleportMenu(p, item); }
            }
            return 1;
        })));
        // greedyString takes the rest of the input, so a name may contain spaces.
        event.getDispatcher().register(Commands.m_82127_("tp_name").then(Commands.m_82129_("id", IntegerArgumentType.integer()).then(Commands.m_82129_("name", StringArgumentType.greedyString()).executes(ctx -> {
            ServerPlayer p = ctx.getSource().m_81375_();
            ItemStack item = p.m_21205_();
            if (item.m_41720_() instanceof TeleporterItem) {
                ListTag list = item.m_41784_().m_128437_("TeleportPoints", 10);
                int id = IntegerArgumentType.getInteger(ctx, "id"); String name = StringArgumentType.getString(ctx, "name");
                if (id >= 0 && id < list.size()) { list.m_128728_(id).m_128359_("name", name); ((TeleporterItem) item.m_41720_()).openTeleportMenu(p, item); }
            }
            return 1;
        }))));
        // Only sources that pass m_6761_(2) can run this command, and it acts on the staff in the
        // executing player's hand.
        event.getDispatcher().register(Commands.m_82127_("mana").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("value", StringArgumentType.word())
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    ItemStack item = p.m_21205_();
                                    if (!(item.m_41720_() instanceof MagicStaffItem)) return 0;
                                    String val = StringArgumentType.getString(ctx, "value");
                                    // infinity, in any letter case, only sets the flag and leaves
                                    // CurrentMana as it was. Any other value must parse as an int,
                                    // or the command returns 0 before writing anything. A parsed
                                    // value is stored without clamping, so 500 is kept and shown
                                    // as 500/100, and regeneration stays off while it is 100 or
                                    // more.
                                    if (val.equalsIgnoreCase("infinity")) item.m_41784_().m_128379_("InfiniteMana", true);
                                    else { try { item.m_41784_().m_128405_("CurrentMana", Integer.parseInt(val)); item.m_41784_().m_128379_("InfiniteMana", false); } catch (Exception e) { return 0; } }
                                    return 1;
                                }))));
    }
}
