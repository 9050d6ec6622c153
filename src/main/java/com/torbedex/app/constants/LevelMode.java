/*
 * Maps player tiers to their display resources. Each constant bundles a numeric value, a string
 * id, three colors and six drawable ids. A tier can be looked up by its id, by its numeric value
 * or from a level number, and each lookup falls back to guest. Instance getters, getGradient and
 * the static getBonusFlagImage then supply the colors, vertical gradients and images used to draw
 * that tier.
 */
package com.torbedex.app.constants;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.th1games.tyboi.R;

public enum LevelMode {
    /**
     * Constructor arguments come in this order: value, id, border color, main color, background
     * color, then the progress-bar, flag, large-avatar, small-avatar, weapon and nameless-weapon
     * drawables.
     */
    guest(0, "guest", Color.parseColor("#a9704c"), Color.parseColor("#B7834c"), Color.parseColor("#301406"), R.drawable.level1_img_progressbarlight_normal, R.drawable.level1_img_flag_normal, R.drawable.level1avatar_img_diameter94_normal, R.drawable.level1avatar_img_diameter40_normal, R.drawable.level1_img_weapon_normal, R.drawable.level1_img_weaponnameless_normal),
    elite(1, "elite", Color.parseColor("#0fa514"), Color.parseColor("#59C10D"), Color.parseColor("#062103"), R.drawable.level2_img_progressbarlight_normal, R.drawable.level2_img_flag_normal, R.drawable.level2avatar_img_diameter94_normal, R.drawable.level2avatar_img_diameter40_normal, R.drawable.level2_img_weapon_normal, R.drawable.level2_img_weaponnameless_normal),
    master(2, "master", Color.parseColor("#02a5f5"), Color.parseColor("#4974FF"), Color.parseColor("#100656"), R.drawable.level3_img_progressbarlight_normal, R.drawable.level3_img_flag_normal, R.drawable.level3avatar_img_diameter94_normal, R.drawable.level3avatar_img_diameter40_normal, R.drawable.level3_img_weapon_normal, R.drawable.level3_img_weaponnameless_normal),
    epic(3, "epic", Color.parseColor("#ff3891"), Color.parseColor("#FF3891"), Color.parseColor("#3b0725"), R.drawable.level4_img_progressbarlight_normal, R.drawable.level4_img_flag_normal, R.drawable.level4avatar_img_diameter94_normal, R.drawable.level4avatar_img_diameter40_normal, R.drawable.level4_img_weapon_normal, R.drawable.level4_img_weaponnameless_normal),
    legend(4, "legend", Color.parseColor("#a8590b"), Color.parseColor("#D77E0F"), Color.parseColor("#442403"), R.drawable.level5_img_progressbarlight_normal, R.drawable.level5_img_flag_normal, R.drawable.level5avatar_img_diameter94_normal, R.drawable.level5avatar_img_diameter40_normal, R.drawable.level5_img_weapon_normal, R.drawable.level5_img_weaponnameless_normal),
    mythic(5, "mythic", Color.parseColor("#cd02ee"), Color.parseColor("#DA3FFF"), Color.parseColor("#40015b"), R.drawable.level6_img_progressbarlight_normal, R.drawable.level6_img_flag_normal, R.drawable.level6avatar_img_diameter94_normal, R.drawable.level6avatar_img_diameter40_normal, R.drawable.level6_img_weapon_normal, R.drawable.level6_img_weaponnameless_normal);
    
    private int avatarImage;
    private int avatarImageSmall;
    private int flagImage;
    private final String id;
    private int levelBackgroundColor;
    private int levelBarImage;
    private int levelBorder;
    private int levelColor;
    /**
     * This numeric code is what mode() matches. It is distinct from the player level number that
     * getCurrentLevel takes.
     */
    private int value;
    private int weaponImage;
    private int weaponnamelessImage;

    private LevelMode(int value2, String id2, int levelBorder2, int levelColor2, int levelBackgroundColor2, int levelBarImage2, int flagImage2, int avatarImage2, int avatarImageSmall2, int weaponImage2, int weaponnamelessImage2) {
        this.value = value2;
        this.id = id2;
        this.levelBorder = levelBorder2;
        this.levelColor = levelColor2;
        this.levelBackgroundColor = levelBackgroundColor2;
        this.levelBarImage = levelBarImage2;
        this.flagImage = flagImage2;
        this.avatarImage = avatarImage2;
        this.avatarImageSmall = avatarImageSmall2;
        this.weaponImage = weaponImage2;
        this.weaponnamelessImage = weaponnamelessImage2;
    }

    /**
     * Matches the id case-insensitively, so fromId("EPIC") returns epic. An unknown or null id
     * returns guest instead of throwing.
     */
    public static LevelMode fromId(String id2) {
        for (LevelMode mode : values()) {
            if (mode.id.equalsIgnoreCase(id2)) {
                return mode;
            }
        }
        return guest;
    }

    /**
     * Only master, epic, legend and mythic have a bonus image. guest and elite get 0, which
     * callers must treat as no resource.
     */
    public static int getBonusFlagImage(LevelMode levelMode) {
        switch (levelMode) {
            case master:
                return R.drawable.levelup3_img_weapon_normal;
            case epic:
                return R.drawable.levelup4_img_weapon_normal;
            case legend:
                return R.drawable.levelup5_img_weapon_normal;
            case mythic:
                return R.drawable.levelup6_img_weapon_normal;
            default:
                return 0;
        }
    }

    /**
     * Levels map in bands of twenty: 0 is guest, 1 to 20 elite, 21 to 40 master, 41 to 60 epic, 61
     * to 80 legend and 81 to 100 mythic, and anything above 100 falls back to guest. For example,
     * level 45 fails the tests for 0, at most 20 and at most 40, then passes at most 60, giving
     * epic.
     */
    public static LevelMode getCurrentLevel(int level) {
        return level == 0 ? guest : level <= 20 ? elite : level <= 40 ? master : level <= 60 ? epic : level <= 80 ? legend : level <= 100 ? mythic : guest;
    }

    /**
     * A linear search on the numeric value. An unmatched value yields guest, so mode(9) returns
     * guest.
     */
    public static LevelMode mode(int value2) {
        for (LevelMode mode : values()) {
            if (mode.value == value2) {
                return mode;
            }
        }
        return guest;
    }

    public int getAvatarImage() {
        return this.avatarImage;
    }

    public int getAvatarImageSmall() {
        return this.avatarImageSmall;
    }

    public int getBackgroundColor() {
        return this.levelBackgroundColor;
    }

    /**
     * Returns the first color argument, which the constructor stores as levelBorder.
     */
    public int getBorderColor() {
        return this.levelBorder;
    }

    public int getColor() {
        return this.levelColor;
    }

    public int getFlagImage() {
        return this.flagImage;
    }

    /**
     * Builds a top-to-bottom gradient from y = 0 to y = height along x = 0, clamped to the end
     * colors outside that span. Guest falls to the default brown pair. Every call allocates a new
     * shader.
     */
    public LinearGradient getGradient(float height) {
        LinearGradient linearGradient;
        switch (this) {
            case elite:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, Color.parseColor("#0fa514"), Color.parseColor("#085b0f"), Shader.TileMode.CLAMP);
                break;
            case master:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, Color.parseColor("#02a5f5"), Color.parseColor("#0d3db2"), Shader.TileMode.CLAMP);
                break;
            case epic:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, Color.parseColor("#ff3891"), Color.parseColor("#880841"), Shader.TileMode.CLAMP);
                break;
            case legend:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, Color.parseColor("#f18501"), Color.parseColor("#943a08"), Shader.TileMode.CLAMP);
                break;
            case mythic:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, Color.parseColor("#cd02ee"), Color.parseColor("#6e0e7d"), Shader.TileMode.CLAMP);
                break;
            default:
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, Color.parseColor("#a9704c"), Color.parseColor("#6a3830"), Shader.TileMode.CLAMP);
                break;
        }
        return linearGradient;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the progress-bar drawable, stored as levelBarImage.
     */
    public int getLevelImage() {
        return this.levelBarImage;
    }

    public int getWeaponImage() {
        return this.weaponImage;
    }

    public int getWeaponNamelessImage() {
        return this.weaponnamelessImage;
    }
}
