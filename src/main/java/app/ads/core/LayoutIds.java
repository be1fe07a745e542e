/*
 * Groups named int constants in a class that cannot be instantiated. The values start at
 * 2131427375, apart from the range used in ResourceIds, so the two classes share no numbers.
 */
package app.ads.core;

public final class LayoutIds {
    public static final int admob_empty_layout = 2131427375;
    public static final int browser_actions_context_menu_page = 2131427378;
    public static final int browser_actions_context_menu_row = 2131427379;
    public static final int custom_dialog = 2131427387;
    public static final int notification_action = 2131427495;
    public static final int notification_action_tombstone = 2131427496;
    public static final int notification_template_custom_big = 2131427503;
    public static final int notification_template_icon_group = 2131427504;
    public static final int notification_template_part_chronometer = 2131427508;
    public static final int notification_template_part_time = 2131427509;
    public static final int patch_googole_layout = 2131427514;
    /**
     * As compile-time constants these values are copied into the classes that use them, so
     * changing one takes effect there only after recompiling.
     */
    private LayoutIds() {}
}
