/*
 * Names three GUI kinds: the bounty main menu, a bounty chest and player bounties.
 */
package com.zero.itemBounty.gui;

public enum GUIType {
    BOUNTY_MAIN_MENU,
    BOUNTY_CHEST,
    PLAYER_BOUNTIES
}
