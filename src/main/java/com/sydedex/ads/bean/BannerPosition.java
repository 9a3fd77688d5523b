package com.sydedex.ads.bean;

/**
 * Where a banner sits over the game's screen.
 */
public enum BannerPosition {
    TOP,
    BOTTOM
}
