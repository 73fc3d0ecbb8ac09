/*
 * Holds view id constants for the transition package in one nested class. Every name that also
 * appears in CompatResources.Id has the same number there, and this class adds more
 * transition-specific ids.
 */
package android.support.transition;

public final class TransitionResources
{
    /**
     * Values ascend in declaration order. The ids added here, such as ghost_view at 2131296328,
     * fall between the shared ones, so both classes draw from one numeric sequence.
     */
    public static final class TransitionId
    {
        public static final int action_container = 2131296269;
        public static final int action_divider = 2131296271;
        public static final int action_image = 2131296272;
        public static final int action_text = 2131296278;
        public static final int actions = 2131296279;
        public static final int async = 2131296285;
        public static final int blocking = 2131296289;
        public static final int chronometer = 2131296297;
        public static final int forever = 2131296327;
        public static final int ghost_view = 2131296328;
        public static final int icon = 2131296332;
        public static final int icon_group = 2131296333;
        public static final int info = 2131296336;
        public static final int italic = 2131296337;
        public static final int line1 = 2131296342;
        public static final int line3 = 2131296343;
        public static final int normal = 2131296357;
        public static final int notification_background = 2131296358;
        public static final int notification_main_column = 2131296359;
        public static final int notification_main_column_container = 2131296360;
        /**
         * Between notification_main_column_container and right_icon. No field in
         * CompatResources.Id has this name.
         */
        public static final int parent_matrix = 2131296366;
        public static final int right_icon = 2131296373;
        public static final int right_side = 2131296374;
        public static final int save_image_matrix = 2131296376;
        public static final int save_non_transition_alpha = 2131296377;
        public static final int save_scale_type = 2131296378;
        public static final int tag_transition_group = 2131296418;
        public static final int tag_unhandled_key_event_manager = 2131296419;
        public static final int tag_unhandled_key_listeners = 2131296420;
        public static final int text = 2131296421;
        public static final int text2 = 2131296422;
        public static final int time = 2131296430;
        public static final int title = 2131296431;
        /**
         * The transition_ ids occupy the range just above title (2131296431). These five ids exist
         * only in this class.
         */
        public static final int transition_current_scene = 2131296438;
        public static final int transition_layout_save = 2131296439;
        public static final int transition_position = 2131296440;
        public static final int transition_scene_layoutid_cache = 2131296441;
        public static final int transition_transform = 2131296442;
    }
}
