/*
 * Implements a teleporter item that records up to five positions in the stack's "TeleportPoints"
 * list and lists them in chat. A use on a block while m_6047_ is false appends a point on the
 * server. With m_6047_ true, m_7203_ sends openTeleportMenu, whose entries carry click actions
 * with the point's list index for /tp_go, /tp_name and /tp_delete. The tooltip reports how many
 * points are stored.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TeleporterItem extends Item {
    public TeleporterItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // Storing a point happens only when not sneaking; a sneaking click goes on to m_7203_ and the
        // menu.
        if (player != null && !player.m_6047_()) {
            if (!context.m_43725_().f_46443_) {
                ItemStack stack = context.m_43722_();
                CompoundTag tag = stack.m_41784_();
                ListTag list = tag.m_128437_("TeleportPoints", 10); 

                // At five points the save is refused with a chat message, but the method still
                // returns SUCCESS.
                if (list.size() >= 5) {
                    player.m_213846_(Component.m_237113_("§c[!] Максимум 5 точек!"));
                    return InteractionResult.SUCCESS;
                }

                CompoundTag newPoint = new CompoundTag();
                // The point is the horizontal center of the clicked block, 1.1 above its base;
                // block (10, 64, -3) stores (10.5, 65.1, -2.5).
                newPoint.m_128347_("x", context.m_8083_().m_123341_() + 0.5);
                newPoint.m_128347_("y", context.m_8083_().m_123342_() + 1.1);
                newPoint.m_128347_("z", context.m_8083_().m_123343_() + 0.5);
                // The default name numbers points from 1 using the size before adding, so the
                // third point is named "Точка #3".
                newPoint.m_128359_("name", "Точка #" + (list.size() + 1));
                
                list.add(newPoint);
                tag.m_128365_("TeleportPoints", list);
                player.m_213846_(Component.m_237113_("§a[✔] Точка сохранена!"));
            }
            // Both sides return SUCCESS for a non-sneaking player, while only the server writes
            // the tag.
            return InteractionResult.SUCCESS;
        }
        // A null player, or m_6047_ being true, falls through to PASS.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The cast relies on the player being a ServerPlayer whenever f_46443_ is false.
        if (!level.f_46443_ && player.m_6047_()) {
            openTeleportMenu((ServerPlayer) player, stack);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Sends the header and price lines even when the list is empty. For each point it then sends
     * one line holding its 1-based number, three clickable buttons and the name. Button commands
     * use the 0-based list index, so entry "2." carries index 1. The rename button only suggests
     * its command, with a trailing space left for the new name; the other two buttons run their
     * commands at once.
     */
    public void openTeleportMenu(ServerPlayer player, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_("TeleportPoints", 10);

        player.m_213846_(Component.m_237113_("\n§6§l=== УПРАВЛЕНИЕ ТЕЛЕПОРТАЦИЕЙ ==="));
        player.m_213846_(Component.m_237113_("§eСтоимость перемещения: §b75 маны"));
        
        if (list.isEmpty()) {
            player.m_213846_(Component.m_237113_("§7(Список пуст)"));
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final int index = i; // Фикс для лямбды
            CompoundTag pointTag = list.m_128728_(i);
            String name = pointTag.m_128461_("name");
            
            MutableComponent entry = Component.m_237113_("§8" + (index + 1) + ". ");

            // Кнопка переноса
            MutableComponent tp = Component.m_237113_("§b§l[ТЕЛЕПОРТ] ").m_130938_(s -> s.m_131142_(
                new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp_go " + index)));

            // Кнопка переименования
            MutableComponent rename = Component.m_237113_("§e[ИМЯ] ").m_130938_(s -> s.m_131142_(
                new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tp_name " + index + " ")));

            // Кнопка удаления
            MutableComponent del = Component.m_237113_("§c[X] ").m_130938_(s -> s.m_131142_(
                new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp_delete " + index)));

            player.m_213846_(entry.m_7220_(tp).m_7220_(rename).m_7220_(del).m_130946_("§f" + name));
        }
        player.m_213846_(Component.m_237113_("§6§l================================"));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7• ПКМ по блоку: Записать точку"));
        tooltip.add(Component.m_237113_("§7• Shift + ПКМ: Меню (75 маны)"));
        // The count line appears only when a tag exists and already contains "TeleportPoints".
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("TeleportPoints")) {
            int count = tag.m_128437_("TeleportPoints", 10).size();
            tooltip.add(Component.m_237113_("§d• Сохранено точек: " + count + "/5"));
        }
    }
}
