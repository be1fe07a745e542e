/*
 * Collects named int literals in a class with only static members; nothing is computed. The names
 * are in alphabetical order, and the values rise in that same order from 2131230750 to 2131231433.
 */
package app.ads.core;

public final class ResourceIds {
    /**
     * The private constructor blocks instances. Because these are compile-time constants, classes
     * that use them hold copies, so a changed value needs those classes recompiled.
     */
    private ResourceIds() {}
    public static final int accessibility_action_clickable_span = 2131230750;
    /**
     * The numbered suffixes follow string order, not numeric order: _0 is 2131230751, _1 is
     * 2131230752, _10 is 2131230753, and _2 only comes after _19.
     */
    public static final int accessibility_custom_action_0 = 2131230751;
    public static final int accessibility_custom_action_1 = 2131230752;
    public static final int accessibility_custom_action_10 = 2131230753;
    public static final int accessibility_custom_action_11 = 2131230754;
    public static final int accessibility_custom_action_12 = 2131230755;
    public static final int accessibility_custom_action_13 = 2131230756;
    public static final int accessibility_custom_action_14 = 2131230757;
    public static final int accessibility_custom_action_15 = 2131230758;
    public static final int accessibility_custom_action_16 = 2131230759;
    public static final int accessibility_custom_action_17 = 2131230760;
    public static final int accessibility_custom_action_18 = 2131230761;
    public static final int accessibility_custom_action_19 = 2131230762;
    /**
     * _2 follows _19, and _3 at 2131230774 follows _29. An id cannot be found by adding the suffix
     * to the _0 value: 2131230751 + 2 gives _10, not _2.
     */
    public static final int accessibility_custom_action_2 = 2131230763;
    public static final int accessibility_custom_action_20 = 2131230764;
    public static final int accessibility_custom_action_21 = 2131230765;
    public static final int accessibility_custom_action_22 = 2131230766;
    public static final int accessibility_custom_action_23 = 2131230767;
    public static final int accessibility_custom_action_24 = 2131230768;
    public static final int accessibility_custom_action_25 = 2131230769;
    public static final int accessibility_custom_action_26 = 2131230770;
    public static final int accessibility_custom_action_27 = 2131230771;
    public static final int accessibility_custom_action_28 = 2131230772;
    public static final int accessibility_custom_action_29 = 2131230773;
    public static final int accessibility_custom_action_3 = 2131230774;
    public static final int accessibility_custom_action_30 = 2131230775;
    public static final int accessibility_custom_action_31 = 2131230776;
    public static final int accessibility_custom_action_4 = 2131230777;
    public static final int accessibility_custom_action_5 = 2131230778;
    public static final int accessibility_custom_action_6 = 2131230779;
    public static final int accessibility_custom_action_7 = 2131230780;
    public static final int accessibility_custom_action_8 = 2131230781;
    public static final int accessibility_custom_action_9 = 2131230782;
    /**
     * The values are not contiguous. action_container is 2131230794 and action_divider is
     * 2131230796, with no constant for 2131230795, so names next to each other need not be one
     * apart.
     */
    public static final int action_container = 2131230794;
    public static final int action_divider = 2131230796;
    public static final int action_image = 2131230797;
    public static final int action_text = 2131230803;
    public static final int actions = 2131230805;
    /**
     * The five ad_ constants run from 2131230807 to 2131230811 with no gap.
     */
    public static final int ad_advertiser = 2131230807;
    public static final int ad_app_icon = 2131230808;
    public static final int ad_describe = 2131230809;
    public static final int ad_headline = 2131230810;
    public static final int ad_stars = 2131230811;
    public static final int adjust_height = 2131230813;
    public static final int adjust_width = 2131230814;
    public static final int async = 2131230827;
    public static final int auto = 2131230828;
    public static final int blocking = 2131230845;
    public static final int bottom = 2131230846;
    /**
     * These browser_actions_ values, 2131230852 to 2131230856, are consecutive and separate from
     * the browser_actions_ values in LayoutIds.
     */
    public static final int browser_actions_header_text = 2131230852;
    public static final int browser_actions_menu_item_icon = 2131230853;
    public static final int browser_actions_menu_item_text = 2131230854;
    public static final int browser_actions_menu_items = 2131230855;
    public static final int browser_actions_menu_view = 2131230856;
    public static final int chronometer = 2131230878;
    public static final int dark = 2131230906;
    public static final int dialog_button = 2131230922;
    public static final int end = 2131230951;
    public static final int forever = 2131230976;
    public static final int glide_custom_view_target_tag = 2131230982;
    public static final int google_media_view = 2131230984;
    /**
     * icon, icon_group and icon_only are 2131231003, 2131231004 and 2131231006; 2131231005 has no
     * name here.
     */
    public static final int icon = 2131231003;
    public static final int icon_group = 2131231004;
    public static final int icon_only = 2131231006;
    public static final int info = 2131231018;
    public static final int italic = 2131231022;
    public static final int layout = 2131231048;
    public static final int left = 2131231049;
    public static final int light = 2131231051;
    public static final int line1 = 2131231054;
    public static final int line3 = 2131231055;
    /**
     * none, at 2131231141, comes 86 above line3's 2131231055.
     */
    public static final int none = 2131231141;
    public static final int normal = 2131231142;
    public static final int notification_background = 2131231144;
    public static final int notification_main_column = 2131231145;
    public static final int notification_main_column_container = 2131231146;
    public static final int right = 2131231209;
    public static final int right_icon = 2131231210;
    public static final int right_side = 2131231211;
    public static final int standard = 2131231273;
    public static final int start = 2131231274;
    /**
     * The tag_ block runs from 2131231317 to 2131231330, with 2131231326 missing between
     * tag_state_description and tag_transition_group.
     */
    public static final int tag_accessibility_actions = 2131231317;
    public static final int tag_accessibility_clickable_spans = 2131231318;
    public static final int tag_accessibility_heading = 2131231319;
    public static final int tag_accessibility_pane_title = 2131231320;
    public static final int tag_on_apply_window_listener = 2131231321;
    public static final int tag_on_receive_content_listener = 2131231322;
    public static final int tag_on_receive_content_mime_types = 2131231323;
    public static final int tag_screen_reader_focusable = 2131231324;
    public static final int tag_state_description = 2131231325;
    public static final int tag_transition_group = 2131231327;
    public static final int tag_unhandled_key_event_manager = 2131231328;
    public static final int tag_unhandled_key_listeners = 2131231329;
    public static final int tag_window_insets_animation_callback = 2131231330;
    /**
     * text2 sorts before text_ad because '2' comes before '_' in character order, and its value
     * 2131231335 is lower to match.
     */
    public static final int text = 2131231334;
    public static final int text2 = 2131231335;
    public static final int text_ad = 2131231340;
    public static final int time = 2131231347;
    public static final int title = 2131231349;
    public static final int top = 2131231357;
    /**
     * wide, the last name alphabetically, holds the largest value, 2131231433.
     */
    public static final int wide = 2131231433;
}
