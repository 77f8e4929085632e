// Stand-in for Minecraft's ItemStack: an item, a count and, for damageable items, the damage taken.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public boolean isDamageableItem() {
        return item.getMaxDamage() > 0;
    }

    /** A player with infinite materials (creative) takes no damage; a stack worn out breaks. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || entity instanceof Player player && player.isCreative()) return;
        // The full amount is added, while Minecraft first lets enchantments such as Unbreaking
        // reduce it.
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            System.out.println("broke " + item + " in " + slot);
            shrink(1);
            damage = 0;
        }
    }

    public ItemStack copy() {
        // An empty stack is copied as it is, while Minecraft's copy returns EMPTY for it.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
