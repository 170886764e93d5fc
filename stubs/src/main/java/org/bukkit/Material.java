// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, CHEST, COMPARATOR, DIAMOND, DIAMOND_SWORD(1), DIRT, EMERALD, ENDER_CHEST,
    ENDER_PEARL(16), GOLD_BLOCK, GOLD_INGOT, GRAY_STAINED_GLASS_PANE, IRON_INGOT, LIME_CONCRETE,
    NETHERITE_INGOT, PAPER, PLAYER_HEAD, STONE;

    private final int maxStackSize;

    Material() { this(64); }
    Material(int maxStackSize) { this.maxStackSize = maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }
    public boolean isAir() { return this == AIR; }

    /** "arrow", "ARROW" and "minecraft:arrow" all give ARROW; an unknown name gives null. */
    public static Material matchMaterial(String name) {
        String key = name.trim().toUpperCase().replaceFirst("^MINECRAFT:", "").replace(' ', '_');
        for (Material material : values()) if (material.name().equals(key)) return material;
        return null;
    }
}
