/*
 * Drives the mod by typing console lines into ConsoleHost, then checks four things: stack tags,
 * the player's stored cages, the level's entities and the printed lines in lines. Each test passes
 * run() its steps in order of play, and the helpers only read state. Messages are often read at
 * last(2), because each slash command ends with a [result] or [error] line and each tick line ends
 * with a [particles] line.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.ConsoleHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test types lines into a new level of the console host, which loads the mod once a run as the game does. */
class ExampleModTest {
    private final List<String> lines = new ArrayList<>();
    private ConsoleHost host;

    @BeforeEach
    void start() throws ReflectiveOperationException { host = new ConsoleHost(ExampleMod.class.getName(), lines::add); }

    private void run(String... input) { for (String line : input) host.run(line); }

    /**
     * Reads a stack's tag by slot even when another slot is selected, as when a staff in slot 0
     * pays for a teleport.
     */
    private CompoundTag tag(int slot) { return host.player.m_150109_().m_8020_(slot).m_41784_(); }

    /**
     * After a give line this is the new item, since give selects the slot it fills.
     */
    private CompoundTag held() { return host.player.m_21205_().m_41784_(); }

    private int mana() { return held().m_128451_("CurrentMana"); }

    private int level(String skill) { return held().m_128469_("StaffLevels").m_128451_(skill); }

    /**
     * Cages are kept on the player, not on the staff; 10 is CompoundTag's id, so a list of
     * anything else reads as empty.
     */
    private ListTag cages() { return host.player.getPersistentData().m_128437_("MagicCages", 10); }

    private ListTag points() { return held().m_128437_("TeleportPoints", 10); }

    private double distance(Entity entity, double x, double y, double z) { return entity.m_20182_().m_82554_(new Vec3(x, y, z)); }

    private <T extends Entity> List<T> all(Class<T> kind) { return host.level.entities.stream().filter(kind::isInstance).map(kind::cast).toList(); }

    /**
     * Returns the last LivingEntity in the level's list once the spawn line has run.
     */
    private LivingEntity spawn(String at) {
        run("spawn " + at);
        List<LivingEntity> living = all(LivingEntity.class);
        return living.get(living.size() - 1);
    }

    /**
     * Counts exact whole lines only, so a line with extra text, such as the cancelled anvil line,
     * is not counted.
     */
    private long count(String line) { return lines.stream().filter(line::equals).count(); }

    private String last(int back) { return lines.get(lines.size() - back); }

    @Test
    void loadingRegistersTheItemsAndTheTab() {
        List<Item> items = List.of("magic_staff", "teleporter", "book_amethyst", "book_tnt", "book_rain", "book_shield", "book_avada", "book_cage")
                .stream().map(name -> ForgeRegistries.ITEMS.get("examplemod:" + name)).toList();
        assertFalse(items.contains(null));
        CreativeModeTab tab = Registries.f_279569_.get("examplemod:magic_tab");
        assertEquals("Магия", tab.title().getString());
        assertEquals(items.get(0), tab.icon().get().m_41720_());
        assertEquals(items, tab.items());
    }

    @Test
    void sneakUseSwitchesTheMode() {
        run("give magic_staff", "sneak on");
        // Six sneaking uses step through modes 1 to 5 and wrap to 0, with one title each; the TNT
        // subtitle appears once.
        for (int mode : new int[] {1, 2, 3, 4, 5, 0}) {
            run("use");
            assertEquals(mode, held().m_128451_("StaffMode"));
        }
        assertEquals(6, count("[title] §eРежим изменен"));
        assertEquals(1, count("[subtitle] §6ТНТ"));
    }

    @Test
    void amethystShotHurtsWhatItHits() {
        LivingEntity mob = spawn("0 0 1");
        run("give magic_staff", "/mana set 100", "look 45 0", "use", "entities");
        assertTrue(last(1).contains("Snowball") && last(1).endsWith("{IsMagicAmethyst=true, Damage=5.0} showing minecraft:amethyst_shard"));
        assertEquals(95, mana());
        run("tick");
        // One tick brings the shot to the mob a block away, and its 5.0 damage leaves 15 health.
        assertEquals(15, mob.getHealth());
    }

    @Test
    void tntLandsWhereThePlayerLooks() {
        run("give magic_staff", "/mana set 100", "sneak on", "use", "sneak off", "look 90 0", "use");
        PrimedTnt tnt = all(PrimedTnt.class).get(0);
        assertEquals(0, distance(tnt, 0, 0, 0), 1e-9);
        assertEquals(4.5f, tnt.getPersistentData().m_128457_("ExplosionPower"));
        assertEquals(90, mana());
    }

    @Test
    void wrathOfHeavenDropsTenTntPerLevelAboveTheTarget() {
        // Two sneaking uses pick mode 2; a level-1 cast drops 10 TNT at height 20 and spends all
        // 100 mana.
        run("give magic_staff", "/mana set 100", "sneak on", "use", "use", "sneak off", "look 90 0", "use");
        assertEquals(10, all(PrimedTnt.class).size());
        // sqrt(200), about 14.14, is the corner distance of a square reaching 10 blocks each way
        // in x and z.
        for (PrimedTnt tnt : all(PrimedTnt.class)) assertTrue(distance(tnt, 0, 20, 0) <= Math.sqrt(200) && tnt.m_20186_() == 20);
        assertEquals(0, mana());
    }

    @Test
    void shieldPushesOthersAwayAndLeavesThePlayerAlone() {
        LivingEntity mob = spawn("1 0 0");
        run("give magic_staff", "sneak on", "use", "use", "use", "sneak off", "use", "tick");
        assertEquals(1, count("[title] §aЩит Активирован"));
        assertEquals("[particles] {f_123748_=60}", last(1));
        assertEquals(0.8, mob.getDeltaMovement().f_82479_, 1e-9);
        assertEquals(0, host.player.getDeltaMovement().m_82554_(Vec3.ZERO));
        // Using the staff again turns the shield off; two ticks later the mob is at x = 1.8, which
        // is 0.8 beyond its spawn at x = 1.
        run("use", "tick", "tick");
        assertEquals(1, count("[title] §cЩит Выключен"));
        assertEquals(1.8, mob.m_20185_(), 1e-9);
        assertEquals(0, distance(host.player, 0, 0, 0));
    }

    @Test
    void avadaKillsWhatItHitsAndShowsTheBossBarInItsMode() {
        LivingEntity mob = spawn("0 0 5");
        run("give magic_staff", "/mana set 100", "sneak on", "use", "use", "use", "use", "sneak off", "tick");
        assertEquals("[bossbar] + §4§lЭТО ОЧЕНЬ ОПАСНО", last(2));
        run("use", "tick");
        assertTrue(all(Snowball.class).get(0).getPersistentData().m_128471_("IsAvada"));
        assertEquals("[particles] {f_123746_=1, f_123748_=5}", last(1));
        run("tick");
        assertEquals(0, mob.getHealth());
        assertEquals(0, mana());
        run("sneak on", "use", "tick");
        assertEquals(1, count("[bossbar] - §4§lЭТО ОЧЕНЬ ОПАСНО"));
    }

    @Test
    void cageHoldsLivingEntitiesAndRemovesProjectilesAtItsWall() {
        LivingEntity mob = spawn("2.2 0 0");
        // Five sneaking uses pick mode 5; the cast stores a level-1 cage of radius 2.5 at y = 1
        // and costs 50 of the 100 mana.
        run("give magic_staff", "/mana set 100", "sneak on", "use", "use", "use", "use", "use", "sneak off", "look 90 0", "use");
        CompoundTag cage = cages().m_128728_(0);
        assertEquals(1, cage.m_128459_("y"), 1e-9);
        assertEquals(2.5, cage.m_128459_("radius"));
        assertEquals(1, cage.m_128451_("Level"));
        assertEquals(50, mana());
        // The mob at x = 2.2 starts inside the 2.5 radius; one tick draws it within 2.0 of the
        // centre and removes its snowball at the wall.
        host.level.m_7967_(new Snowball(host.level, mob));
        run("tick");
        assertTrue(distance(mob, 0, 1, 0) < 2.0);
        assertTrue(all(Snowball.class).isEmpty());
        assertEquals("[particles] {f_123745_=50}", last(1));
    }

    @Test
    void manaRisesEveryTwentyTicksWhileTheStaffIsHeld() {
        run("give magic_staff", "tick 20");
        assertEquals(1, mana());
        assertTrue(lines.contains("[actionbar] §b✦ МАНА: 0/100 §f| §eРЕЖИМ: АМЕТИСТ"));
        // At 100, mana stays capped; setting infinity over 50 keeps the stored 50, and the bar
        // then shows ∞.
        run("/mana set 100", "tick 20");
        assertEquals(100, mana());
        run("/mana set 50", "/mana set infinity", "tick 20");
        assertEquals(50, mana());
        assertTrue(lines.contains("[actionbar] §b✦ МАНА: ∞ §f| §eРЕЖИМ: АМЕТИСТ"));
    }

    @Test
    void anvilRaisesTheBooksSkillOnACopy() {
        run("give magic_staff");
        // before keeps the staff's tag object from ahead of the anvil step; because it still
        // prints {}, the raised level exists only on the output stack.
        CompoundTag before = held();
        run("anvil book_tnt");
        assertEquals(2, level("tnt"));
        assertEquals("{}", before.toString());
        assertTrue(last(1).startsWith("[anvil] cost 5: examplemod:magic_staff"));
    }

    @Test
    void tooltipShowsTheSkillLevels() {
        // One book takes avada to 2; last(7) is the heading, followed by six skill lines that end
        // with avada and cage.
        run("give magic_staff", "anvil book_avada", "tooltip");
        assertEquals("[tooltip] §4✦ Авада Кедавра: §f2§7/6", last(2));
        assertEquals("[tooltip] §9✦ Магическая Клетка: §f1§7/5", last(1));
        assertEquals("[tooltip] §6§lУровни магических навыков:", last(7));
    }

    @Test
    void teleporterStoresTheClickedBlock() {
        run("give teleporter", "tooltip");
        assertEquals(List.of("[tooltip] §7• ПКМ по блоку: Записать точку", "[tooltip] §7• Shift + ПКМ: Меню (75 маны)"), lines);
        // Block (3, 0, 4) gives the point (3.5, 1.1, 4.5): the block's centre in x and z, and 1.1
        // above its y.
        run("useon 3 0 4", "tooltip");
        assertEquals("[{x=3.5, y=1.1, z=4.5, name=Точка #1}]", points().toString());
        assertTrue(lines.contains("[chat] §a[✔] Точка сохранена!"));
        assertEquals("[tooltip] §d• Сохранено точек: 1/5", last(1));
    }

    @Test
    void teleporterMenuListsThePointsWithTheirCommands() {
        run("give teleporter", "sneak on", "use");
        assertTrue(lines.contains("[chat] §7(Список пуст)"));
        // A sneaking click on the same block shows the menu rather than adding a second point; its
        // entry line is third from the end.
        run("sneak off", "useon 3 0 4", "sneak on", "useon 3 0 4");
        assertEquals(1, points().size());
        assertEquals("[chat] §81. §b§l[ТЕЛЕПОРТ] {run: /tp_go 0}§e[ИМЯ] {suggest: /tp_name 0 }§c[X] {run: /tp_delete 0}§fТочка #1", last(3));
    }

    @Test
    void tpGoMovesThePlayerForSeventyFiveMana() {
        // The staff in slot 0 pays even though the teleporter in slot 1 is held: 100 − 75 leaves
        // 25.
        run("give magic_staff", "/mana set 100", "give teleporter", "useon 3 0 4", "/tp_go 0");
        assertEquals(0, distance(host.player, 3.5, 1.1, 4.5), 1e-9);
        assertEquals(25, tag(0).m_128451_("CurrentMana"));
    }

    @Test
    void tpDeleteRemovesThePoint() {
        // Deleting index 0 moves the second point to the front; it keeps its #2 name, and the menu
        // is printed again.
        run("give teleporter", "useon 1 0 1", "useon 2 0 2", "/tp_delete 0");
        assertEquals("[{x=2.5, y=1.1, z=2.5, name=Точка #2}]", points().toString());
        assertTrue(last(3).endsWith("§fТочка #2"));
    }

    @Test
    void tpNameRenamesThePoint() {
        run("give teleporter", "useon 1 0 1", "/tp_name 0 Мой дом");
        assertEquals("Мой дом", points().m_128728_(0).m_128461_("name"));
        assertTrue(last(3).endsWith("§fМой дом"));
    }

    @Test
    void manaSetTakesANumberOrInfinityAndNothingElse() {
        // infinity sets the flag; a number replaces the value and clears the flag; lots is
        // neither, so result 0 leaves mana at 40.
        run("give magic_staff", "/mana set infinity");
        assertTrue(held().m_128471_("InfiniteMana"));
        run("/mana set 40", "/mana set lots");
        assertEquals("[result] 0", last(1));
        assertEquals(40, mana());
        assertFalse(held().m_128471_("InfiniteMana"));
        host.permission = 0;
        run("/mana set 100");
        assertEquals(40, mana());
    }

    @Test
    void spellsWithTooLittleManaDoNothing() {
        // Casts alternate with mode steps: amethyst, TNT, wrath, then two steps past the shield to
        // avada, then cage. All five cost more than 4, so each fails and mana stays 4.
        run("give magic_staff", "/mana set 4", "look 90 0", "use", "sneak on", "use", "sneak off", "use", "sneak on", "use", "sneak off", "use",
                "sneak on", "use", "use", "sneak off", "use", "sneak on", "use", "sneak off", "use");
        assertEquals(5, count("[title] §cМана истощена"));
        assertEquals(5, count("[use] FAIL"));
        assertEquals(List.of(host.player), host.level.entities);
        assertTrue(cages().isEmpty());
        assertEquals(4, mana());
    }

    @Test
    void cagesAreCappedPerLevelFreeToRemoveAndGuardedByLevel() {
        run("give magic_staff", "/mana set infinity", "anvil book_cage", "sneak on", "use", "use", "use", "use", "use", "sneak off", "look 90 0");
        // Six casts at x = 0 to 100 leave five cages, the first now at x = 20, so the oldest one
        // is dropped.
        for (int x = 0; x <= 100; x += 20) run("pos " + x + " 0 0", "use");
        assertEquals(5, cages().size());
        assertEquals(20, cages().m_128728_(0).m_128459_("x"), 1e-9);
        run("give magic_staff", "sneak on", "use", "use", "use", "use", "use", "sneak off", "use");
        assertEquals(1, count("[title] §cОшибка уровня!"));
        // Back on the first staff with 0 mana, casting removes a cage for free: four remain and
        // mana is still 0.
        run("hold 0", "/mana set 0", "use");
        assertEquals(1, count("[title] §eКлетка удалена"));
        assertEquals(4, cages().size());
        assertEquals(0, mana());
        host.player.creative = true;
        run("pos 80 0 4.9", "tick");
        assertEquals(4.9, host.player.m_20189_(), 1e-9);
        host.player.creative = false;
        run("tick");
        assertTrue(distance(host.player, 80, 1, 0) < 4.5);
    }

    @Test
    void anvilStopsAtTheMaximumAndIgnoresOtherItems() {
        run("give magic_staff");
        // Cage starts at 1 and caps at 5 after four books, so one book is cancelled; avada caps at
        // 6 after five of its ten books, so five are cancelled, six in all.
        for (int i = 0; i < 5; i++) run("anvil book_cage", "anvil book_avada", "anvil book_avada");
        assertEquals(5, level("cage"));
        assertEquals(6, level("avada"));
        assertEquals(6, count("[anvil] no result (cancelled)"));
        // A non-book on the staff, then a book on the teleporter, each give an uncancelled no
        // result.
        run("anvil teleporter", "give teleporter", "anvil book_tnt");
        assertEquals(2, count("[anvil] no result"));
    }

    @Test
    void teleporterHoldsAtMostFivePoints() {
        run("give teleporter");
        for (int x = 0; x < 6; x++) run("useon " + x + " 0 0");
        assertEquals(5, points().size());
        assertEquals("[chat] §c[!] Максимум 5 точек!", last(1));
    }

    @Test
    void tpGoNeedsAStaffWithEnoughManaAndAKnownPoint() {
        // The error is at last(2), because the [result] line follows each slash command.
        run("give teleporter", "useon 3 0 4", "/tp_go 0");
        assertEquals("[chat] §cОшибка: Для телепортации нужен Посох в инвентаре!", last(2));
        // The staff goes to slot 1; 74 is one short of 75, so the player stays at the origin.
        run("give magic_staff", "/mana set 74", "hold 0", "/tp_go 0");
        assertEquals("[chat] §cНедостаточно маны в посохе! Нужно 75.", last(2));
        assertEquals(0, distance(host.player, 0, 0, 0));
        run("hold 1", "/mana set infinity", "hold 0", "/tp_go 0");
        assertEquals(0, distance(host.player, 3.5, 1.1, 4.5), 1e-9);
        assertEquals(74, tag(1).m_128451_("CurrentMana"));
        run("hold 1", "/mana set 100", "hold 0", "pos 0 0 0", "/tp_go 5");
        assertEquals(0, distance(host.player, 0, 0, 0));
        assertEquals(100, tag(1).m_128451_("CurrentMana"));
    }
}
