/*
 * Implements a staff item whose use action depends on a mode number kept in the stack's tag under
 * "StaffMode", with per-skill levels in a nested "StaffLevels" tag and mana in "CurrentMana". When
 * m_6047_ is true, a use only advances the mode. Otherwise, on the server, a 100-block ray from
 * the eye picks a target point and the switch runs one of six actions, each scaled by getLevel for
 * the key from getSkillKey. Actions that cost mana check the mana read at the start, then
 * consumeMana deducts it unless "InfiniteMana" is set. Cage actions keep their records in the
 * player's persistent data under "MagicCages", which createCage and tryRemoveCage share.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class MagicStaffItem extends Item {
    public MagicStaffItem(Properties properties) { 
        super(properties); 
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();
        
        // Defaults are written before the reads below, so a fresh stack starts in mode 0 with an
        // empty level table that getLevel can look into.
        if (!tag.m_128441_("StaffMode")) tag.m_128405_("StaffMode", 0);
        if (!tag.m_128441_("StaffLevels")) tag.m_128365_("StaffLevels", new CompoundTag());

        int mode = tag.m_128451_("StaffMode");
        boolean isFree = tag.m_128471_("InfiniteMana");
        int currentMana = tag.m_128451_("CurrentMana");

        // Mode switching runs on both sides before the side check below, so both copies of
        // the tag agree; (5 + 1) % 6 wraps back to mode 0.
        if (player.m_6047_()) {
            int nextMode = (mode + 1) % 6; 
            tag.m_128405_("StaffMode", nextMode);
            
            sendAlert(player, "§eРежим изменен", "§6" + getModeName(nextMode));
            return InteractionResultHolder.m_19090_(stack);
        }

        // Everything below runs only on the server.
        if (world.f_46443_) return InteractionResultHolder.m_19090_(stack);
        
        Vec3 eyePos = player.m_146892_();
        Vec3 lookDir = player.m_20154_();
        // The ray ends 100 blocks along the look direction and ignores fluids; its hit location
        // becomes the target for the TNT, rain and cage modes.
        BlockHitResult ray = world.m_45547_(new ClipContext(eyePos, eyePos.m_82549_(lookDir.m_82490_(100.0)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        
        Vec3 targetPos = ray.m_82450_();
        // The level is fetched once for the current mode; a skill with no stored level counts as
        // level 1.
        int currentLvl = getLevel(stack, getSkillKey(mode));

        switch (mode) {
            case 0 -> { 
                // Mana checks use the value read above. A failed check returns a fail result,
                // which also skips the sound at the end.
                if (!isFree && currentMana < 5) { sendAlert(player, "§cМана истощена", "§7Требуется: 5"); return InteractionResultHolder.m_19100_(stack); }
                Snowball ball = new Snowball(world, player);
                ball.m_37446_(Items.f_151049_.m_7968_());
                ball.getPersistentData().m_128379_("IsMagicAmethyst", true);
                // Damage scales linearly with the skill level, so level 3 stores 15.0 on the
                // projectile.
                ball.getPersistentData().m_128350_("Damage", currentLvl * 5.0f);
                ball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 0.5F);
                world.m_7967_(ball);
                consumeMana(tag, isFree, 5);
            }
            case 1 -> { 
                if (!isFree && currentMana < 10) { sendAlert(player, "§cМана истощена", "§7Требуется: 10"); return InteractionResultHolder.m_19100_(stack); }
                PrimedTnt tnt = new PrimedTnt(world, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, player);
                // ExplosionPower is 4 plus half the level, so level 1 gives 4.5 and level 5 gives
                // 6.5.
                tnt.getPersistentData().m_128350_("ExplosionPower", 4.0f + (currentLvl * 0.5f));
                world.m_7967_(tnt);
                consumeMana(tag, isFree, 10);
            }
            case 2 -> { 
                if (!isFree && currentMana < 100) { sendAlert(player, "§cМана истощена", "§7Требуется: 100"); return InteractionResultHolder.m_19100_(stack); }
                // The count is ten per level, so level 3 spawns 30. Each one sits 20 blocks above
                // the target with x and z offsets of (value - 0.5) * 20; a value of 0.75 shifts it
                // by +5.
                for (int i = 0; i < currentLvl * 10; i++) {
                    double x = (world.f_46441_.m_188500_() - 0.5) * 20;
                    double z = (world.f_46441_.m_188500_() - 0.5) * 20;
                    PrimedTnt tnt = new PrimedTnt(world, targetPos.f_82479_ + x, targetPos.f_82480_ + 20, targetPos.f_82481_ + z, player);
                    world.m_7967_(tnt);
                }
                consumeMana(tag, isFree, 100);
            }
            case 3 -> { 
                // The shield costs no mana and only flips a flag on the player; the title shows
                // the new state with an empty subtitle.
                boolean active = !player.getPersistentData().m_128471_("ShieldActive");
                player.getPersistentData().m_128379_("ShieldActive", active);
                sendAlert(player, active ? "§aЩит Активирован" : "§cЩит Выключен", "");
            }
            case 4 -> { 
                if (!isFree && currentMana < 100) { sendAlert(player, "§cМана истощена", "§7Требуется: 100"); return InteractionResultHolder.m_19100_(stack); }
                Snowball ball = new Snowball(world, player);
                ball.getPersistentData().m_128379_("IsAvada", true);
                ball.m_6842_(true); 
                ball.m_20242_(true);
                // Launched faster than the amethyst shot (2.5 against 1.5) and with zero spread.
                ball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 0.0F);
                world.m_7967_(ball);
                consumeMana(tag, isFree, 100);
            }
            case 5 -> { 
                // Removal is tried first, so clicking inside an existing cage never builds a new
                // one; only result 0, meaning no cage in reach, goes on to the mana check and
                // creation.
                int removeResult = tryRemoveCage(player, targetPos, currentLvl);
                if (removeResult == 1) { 
                    sendAlert(player, "§eКлетка удалена", "§7Бесплатно");
                } else if (removeResult == 2) {
                    sendAlert(player, "§cОшибка уровня!", "§7Ваш навык слишком слаб");
                } else {
                    if (!isFree && currentMana < 50) { sendAlert(player, "§cМана истощена", "§7Создание клетки: 50"); return InteractionResultHolder.m_19100_(stack); }
                    // The cage is centered one block above the target with a radius of 2.5 per
                    // level, so level 2 gives 5.0.
                    createCage(player, targetPos.m_82520_(0, 1, 0), 2.5 * currentLvl, currentLvl);
                    consumeMana(tag, isFree, 50);
                }
            }
        }
        // Reached by every action that did not return early, including the free shield toggle,
        // cage removal and the cage level error.
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Mode switching calls this on both sides. The ServerPlayer check makes the client-side call
     * send nothing, so each alert reaches the player once, from the server.
     */
    private void sendAlert(Player player, String title, String subtitle) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Настраиваем время: Появление(10), Задержка(40), Исчезновение(10)
            serverPlayer.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
            // Отправляем сначала подзаголовок
            serverPlayer.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_(subtitle)));
            // Отправляем главный текст — он запустит отрисовку всплывающего окна
            serverPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_(title)));
        }
    }

    private String getModeName(int mode) {
        String[] names = {"АМЕТИСТ", "ТНТ", "ГНЕВ НЕБЕС", "ЩИТ", "АВАДА", "КЛЕТКА"};
        // nextMode is always 0 to 5, so the fallback name only shows for a mode value outside that
        // range.
        return (mode >= 0 && mode < names.length) ? names[mode] : "НЕИЗВЕСТНО";
    }

    /**
     * Cages form a per-player list capped by level, and at the cap the oldest entries at the front
     * are dropped first. Level 2 allows 5 cages, so a sixth cage removes the first one.
     */
    private void createCage(Player player, Vec3 center, double radius, int level) {
        var cages = player.getPersistentData().m_128437_("MagicCages", 10);
        int maxCages = switch (level) { case 1 -> 1; case 2 -> 5; case 3 -> 10; case 4 -> 15; case 5 -> 20; default -> 1; };
        while (cages.size() >= maxCages) cages.remove(0);
        CompoundTag cage = new CompoundTag();
        cage.m_128347_("x", center.f_82479_); cage.m_128347_("y", center.f_82480_); cage.m_128347_("z", center.f_82481_);
        cage.m_128347_("radius", radius); cage.m_128405_("Level", level);
        cages.add(cage);
        player.getPersistentData().m_128365_("MagicCages", cages);
    }

    /**
     * Returns 0 when no cage is in reach, 1 after removing one, and 2 when one is in reach but its
     * level exceeds staffLevel. Scanning stops at the first cage whose radius plus 2 covers the
     * click, so a stronger cage earlier in the list yields 2 even if a weaker one later also
     * covers the point. For a radius of 5.0, a click 6.5 away still counts.
     */
    private int tryRemoveCage(Player player, Vec3 clickPos, int staffLevel) {
        if (!player.getPersistentData().m_128441_("MagicCages")) return 0;
        var cages = player.getPersistentData().m_128437_("MagicCages", 10);
        for (int i = 0; i < cages.size(); i++) {
            CompoundTag tag = cages.m_128728_(i);
            Vec3 center = new Vec3(tag.m_128459_("x"), tag.m_128459_("y"), tag.m_128459_("z"));
            if (center.m_82554_(clickPos) <= tag.m_128459_("radius") + 2.0) {
                int cageLevel = tag.m_128451_("Level");
                if (staffLevel >= cageLevel) { cages.remove(i); player.getPersistentData().m_128365_("MagicCages", cages); return 1; } else { return 2; }
            }
        }
        return 0;
    }

    /**
     * Keys match those in "StaffLevels" and the tooltip; an unknown mode gives the empty key,
     * which getLevel maps to level 1.
     */
    public String getSkillKey(int mode) {
        return switch (mode) { case 0 -> "amethyst"; case 1 -> "tnt"; case 2 -> "rain"; case 3 -> "shield"; case 4 -> "avada"; case 5 -> "cage"; default -> ""; };
    }

    private int getLevel(ItemStack stack, String key) {
        if (key.isEmpty()) return 1;
        CompoundTag levels = stack.m_41784_().m_128469_("StaffLevels");
        int lvl = levels.m_128451_(key);
        // A stored 0 counts as level 1, so every skill is usable from the start and level scaling
        // never multiplies by zero.
        return lvl == 0 ? 1 : lvl;
    }

    private void consumeMana(CompoundTag tag, boolean isFree, int amount) {
        if (!isFree) {
            int current = tag.m_128451_("CurrentMana");
            // Re-reads the tag rather than using the caller's earlier value, and clamps at zero,
            // so 7 mana minus 10 would store 0.
            tag.m_128405_("CurrentMana", Math.max(0, current - amount));
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§6§lУровни магических навыков:").m_130940_(ChatFormatting.BOLD));
        tooltip.add(Component.m_237113_("§b✦ Аметистовый выстрел: §f" + getLevel(stack, "amethyst") + "§7/5"));
        tooltip.add(Component.m_237113_("§c✦ Взрыв ТНТ: §f" + getLevel(stack, "tnt") + "§7/5"));
        tooltip.add(Component.m_237113_("§e✦ Гнев Небес: §f" + getLevel(stack, "rain") + "§7/5"));
        tooltip.add(Component.m_237113_("§a✦ Магический Щит: §f" + getLevel(stack, "shield") + "§7/5"));
        tooltip.add(Component.m_237113_("§4✦ Авада Кедавра: §f" + getLevel(stack, "avada") + "§7/6"));
        tooltip.add(Component.m_237113_("§9✦ Магическая Клетка: §f" + getLevel(stack, "cage") + "§7/5"));
    }
}
