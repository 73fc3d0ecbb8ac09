/*
 * Holds integer resource constants in three nested classes: attribute ids, view ids, and styleable
 * arrays with their index constants. There are no methods. The static initializer fills the
 * styleable arrays with numbers, some of which equal the attribute fields. Each styleable index
 * constant names a position inside one of those arrays. A reader of a styled attribute set
 * therefore finds an attribute by pairing an array with an index constant. Nothing is recomputed
 * after class initialization.
 */
package android.support.compat;

public final class CompatResources
{
    /**
     * Several of these values reappear inside the Styleable arrays. Changing one here without
     * changing the matching array entry would make the two disagree.
     */
    public static final class Attr
    {
        /**
         * Equals the third entry of Styleable.ColorStateListItem, which is why
         * ColorStateListItem_alpha is 2.
         */
        public static final int alpha = 2130903079;
        public static final int font = 2130903249;
        public static final int fontProviderAuthority = 2130903251;
        public static final int fontProviderCerts = 2130903252;
        public static final int fontProviderFetchStrategy = 2130903253;
        public static final int fontProviderFetchTimeout = 2130903254;
        public static final int fontProviderPackage = 2130903255;
        public static final int fontProviderQuery = 2130903256;
        public static final int fontStyle = 2130903257;
        public static final int fontVariationSettings = 2130903258;
        public static final int fontWeight = 2130903259;
        public static final int ttcIndex = 2130903547;
    }
    
    /**
     * Every name here carries the same number as the field of that name in
     * TransitionResources.TransitionId, so either constant selects the same view id.
     */
    public static final class Id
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
        public static final int right_icon = 2131296373;
        public static final int right_side = 2131296374;
        public static final int tag_transition_group = 2131296418;
        public static final int tag_unhandled_key_event_manager = 2131296419;
        public static final int tag_unhandled_key_listeners = 2131296420;
        public static final int text = 2131296421;
        public static final int text2 = 2131296422;
        public static final int time = 2131296430;
        public static final int title = 2131296431;
    }
    
    /**
     * Each int[] lists attribute numbers. Each Array_attr constant is the position of one
     * attribute inside the array whose name it starts with. The positions follow array order, not
     * declaration order.
     */
    public static final class Styleable
    {
        public static final int ColorStateListItem_alpha = 2;
        /**
         * Indices 0 and 1 point at the two entries that are not Attr fields. Index 2 points at the
         * Attr.alpha value.
         */
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] ColorStateListItem;
        public static final int[] FontFamily;
        /**
         * Indices 0 to 4 point at the first five array entries, none of which is an Attr field.
         * Indices 5 to 9 point at Attr.font, fontStyle, fontVariationSettings, fontWeight and
         * ttcIndex, in that order.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont;
        /**
         * The FontFamily array is Attr.fontProviderAuthority through Attr.fontProviderQuery in
         * their numeric order, so these indices run 0 to 5 in the same sequence.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor;
        /**
         * The first GradientColorItem entry, 16843173, is also ColorStateListItem[0]. The color
         * attribute therefore sits at index 0 in both arrays.
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem;
        /**
         * GradientColor entries are in ascending numeric order, and these indices are scattered to
         * match. For example, centerColor is 7 because its number, 16843275, is the eighth entry.
         */
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        
        static {
            ColorStateListItem = new int[] { 16843173, 16843551, 2130903079 };
            FontFamily = new int[] { 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256 };
            FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903249, 2130903257, 2130903258, 2130903259, 2130903547 };
            GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
            GradientColorItem = new int[] { 16843173, 16844052 };
        }
    }
}
