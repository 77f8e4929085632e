// Stand-in for Minecraft's Player: 36 inventory slots, the selected one is the main hand, and an off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final NonNullList<ItemStack> inventory = NonNullList.withSize(36, ItemStack.EMPTY);
    public int selected;
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean creative;
    private boolean shiftKeyDown;

    public Player(Level level) {
        super(level);
    }

    public ItemStack getMainHandItem() {
        return inventory.get(selected);
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : offhand;
    }

    public void swapHands() {
        ItemStack main = getMainHandItem();
        inventory.set(selected, offhand);
        offhand = main;
    }

    /** Merges into a stack of the same item first, then fills the first empty slot. */
    public boolean addItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack slot : inventory) {
            if (!slot.isEmpty() && slot.getItem() == stack.getItem() && !stack.isDamageableItem()) {
                // This grows the slot with no stack-size limit, while Minecraft merges only up to
                // the item's maximum stack size and leaves the rest.
                slot.grow(stack.getCount());
                stack.setCount(0);
                return true;
            }
        }
        for (int i = 0; i < inventory.size(); i++) {
            if (inventory.get(i).isEmpty()) {
                inventory.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }

    /** The host has no item entities: a dropped stack prints a line, like Containers. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        System.out.println("dropped " + stack + " at " + getX() + " " + getY() + " " + getZ());
    }

    public void awardStat(ResourceLocation stat) {
        // This prints a line, while Minecraft adds one to the player's stat counter.
        System.out.println("stat " + stat + " +1");
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
