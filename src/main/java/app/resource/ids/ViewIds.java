/*
 * Maps names to int identifiers, one public static final int per name, in a class that holds
 * nothing else. The values form one unbroken run from 2131296256 to 2131296648. They are assigned
 * one apart in declaration order, so no two fields share a value and a search by value finds at
 * most one name. Declarations follow plain character-code order of the names, so capitalised names
 * come first and numbered suffixes sort as text. Most fields are compile-time constants set in
 * their own declarations, while nineteen are blank finals whose values come from the static
 * initializer at the end. At run time both kinds read the same, but to the compiler they differ:
 * only the inline ones can be switch case labels, and only reading the others makes the class
 * initialize.
 */
package app.resource.ids;

/**
 * Final and made only of static fields, so callers reach every member through the class name.
 * Nothing here changes once class initialization has finished, which lets any thread read the
 * values without extra coordination.
 */
public final class ViewIds {
    /**
     * Start of the run. Each later field is one greater than the one above it, so a field's value
     * is 2131296256 plus its position counted from zero. For example, SHOW_ALL is the eighth
     * field, so it holds 2131296256 + 7 = 2131296263. A new field added anywhere but the end would
     * need a value outside this run, or every later value would have to shift.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    /**
     * LabelContainer sits among the all-capital names because ordering is by character code, where
     * every capital letter comes before every lowercase one. Its 'L' falls between the 'F' of
     * FUNCTION and the 'M' of META, so it takes 2131296259 between them.
     */
    public static final int LabelContainer = 2131296259;
    public static final int META = 2131296260;
    public static final int NO_DEBUG = 2131296261;
    public static final int SHIFT = 2131296262;
    public static final int SHOW_ALL = 2131296263;
    public static final int SHOW_PATH = 2131296264;
    public static final int SHOW_PROGRESS = 2131296265;
    public static final int SYM = 2131296266;
    /**
     * Here the names switch to a lowercase first letter, but the numbers carry on without a gap.
     * SYM ends the capitalised block at 2131296266 and this field takes 2131296267.
     */
    public static final int accelerate = 2131296267;
    public static final int accessibility_action_clickable_span = 2131296268;
    public static final int accessibility_custom_action_0 = 2131296269;
    public static final int accessibility_custom_action_1 = 2131296270;
    /**
     * Numbered suffixes are ordered as text, not as numbers, so _10 through _19 come before _2,
     * and _3 follows _29. The stored values follow that text order, so the suffix number and the
     * value do not rise together. For example, _2 holds 2131296281 while _10 holds the smaller
     * 2131296271.
     */
    public static final int accessibility_custom_action_10 = 2131296271;
    public static final int accessibility_custom_action_11 = 2131296272;
    public static final int accessibility_custom_action_12 = 2131296273;
    public static final int accessibility_custom_action_13 = 2131296274;
    public static final int accessibility_custom_action_14 = 2131296275;
    public static final int accessibility_custom_action_15 = 2131296276;
    public static final int accessibility_custom_action_16 = 2131296277;
    public static final int accessibility_custom_action_17 = 2131296278;
    public static final int accessibility_custom_action_18 = 2131296279;
    public static final int accessibility_custom_action_19 = 2131296280;
    public static final int accessibility_custom_action_2 = 2131296281;
    public static final int accessibility_custom_action_20 = 2131296282;
    public static final int accessibility_custom_action_21 = 2131296283;
    public static final int accessibility_custom_action_22 = 2131296284;
    public static final int accessibility_custom_action_23 = 2131296285;
    public static final int accessibility_custom_action_24 = 2131296286;
    public static final int accessibility_custom_action_25 = 2131296287;
    public static final int accessibility_custom_action_26 = 2131296288;
    public static final int accessibility_custom_action_27 = 2131296289;
    public static final int accessibility_custom_action_28 = 2131296290;
    public static final int accessibility_custom_action_29 = 2131296291;
    public static final int accessibility_custom_action_3 = 2131296292;
    public static final int accessibility_custom_action_30 = 2131296293;
    public static final int accessibility_custom_action_31 = 2131296294;
    public static final int accessibility_custom_action_4 = 2131296295;
    public static final int accessibility_custom_action_5 = 2131296296;
    public static final int accessibility_custom_action_6 = 2131296297;
    public static final int accessibility_custom_action_7 = 2131296298;
    public static final int accessibility_custom_action_8 = 2131296299;
    /**
     * Last of the thirty-two numbered entries, suffixes 0 through 31, which fill 2131296269 to
     * 2131296300. action0 continues the run at 2131296301.
     */
    public static final int accessibility_custom_action_9 = 2131296300;
    public static final int action0 = 2131296301;
    public static final int action_about = 2131296302;
    public static final int action_accuracy = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_container = 2131296311;
    public static final int action_context_bar = 2131296312;
    public static final int action_copy = 2131296313;
    public static final int action_delete = 2131296314;
    public static final int action_divider = 2131296315;
    public static final int action_edit = 2131296316;
    public static final int action_image = 2131296317;
    public static final int action_menu_divider = 2131296318;
    public static final int action_menu_presenter = 2131296319;
    public static final int action_mode_bar = 2131296320;
    public static final int action_mode_bar_stub = 2131296321;
    public static final int action_mode_close_button = 2131296322;
    public static final int action_remove = 2131296323;
    public static final int action_remove_advertising = 2131296324;
    public static final int action_review = 2131296325;
    public static final int action_search = 2131296326;
    public static final int action_settings = 2131296327;
    public static final int action_text = 2131296328;
    public static final int action_vertical_level_on_off = 2131296329;
    public static final int actions = 2131296330;
    public static final int activity_chooser_view_content = 2131296331;
    public static final int add = 2131296332;
    /**
     * Declared without an initializer, so this is a blank final, not a compile-time constant. Its
     * value, 2131296333, comes from the static block, yet it still fits the run between add
     * (2131296332) and alertTitle (2131296335).
     */
    public static final int advContainer;
    /**
     * Also a blank final, set to 2131296334 in the static block. With advContainer it fills the
     * two values between add and alertTitle, so the sequence stays unbroken even though the
     * declarations show no number.
     */
    public static final int adviceContainer;
    public static final int alertTitle = 2131296335;
    public static final int aligned = 2131296336;
    public static final int all = 2131296337;
    public static final int always = 2131296338;
    public static final int animateToEnd = 2131296339;
    public static final int animateToStart = 2131296340;
    public static final int appwidget_text = 2131296341;
    public static final int asConfigured = 2131296342;
    public static final int async = 2131296343;
    public static final int auto = 2131296344;
    public static final int autoComplete = 2131296345;
    public static final int autoCompleteToEnd = 2131296346;
    public static final int autoCompleteToStart = 2131296347;
    public static final int barrier = 2131296348;
    public static final int baseline = 2131296349;
    public static final int beginning = 2131296350;
    public static final int blocking = 2131296351;
    public static final int bottom = 2131296352;
    public static final int bottomCalibration = 2131296353;
    public static final int bounce = 2131296354;
    public static final int browser_actions_header_text = 2131296355;
    public static final int browser_actions_menu_item_icon = 2131296356;
    public static final int browser_actions_menu_item_text = 2131296357;
    public static final int browser_actions_menu_items = 2131296358;
    public static final int browser_actions_menu_view = 2131296359;
    public static final int buttonAllApps = 2131296360;
    public static final int buttonPanel = 2131296361;
    public static final int button_calibrate = 2131296362;
    public static final int button_measure_locked = 2131296363;
    public static final int button_refresh = 2131296364;
    public static final int button_review = 2131296365;
    public static final int cancel_action = 2131296366;
    public static final int center = 2131296367;
    public static final int center_horizontal = 2131296368;
    public static final int center_vertical = 2131296369;
    public static final int chain = 2131296370;
    public static final int chains = 2131296371;
    public static final int checkbox = 2131296372;
    public static final int checked = 2131296373;
    public static final int chronometer = 2131296374;
    public static final int clip_horizontal = 2131296375;
    public static final int clip_vertical = 2131296376;
    public static final int collapseActionView = 2131296377;
    public static final int container = 2131296378;
    public static final int content = 2131296379;
    public static final int contentPanel = 2131296380;
    public static final int coordinator = 2131296381;
    public static final int cos = 2131296382;
    public static final int custom = 2131296383;
    public static final int customPanel = 2131296384;
    public static final int custom_seek_bar_field = 2131296385;
    public static final int dataBinding = 2131296386;
    public static final int decelerate = 2131296387;
    public static final int decelerateAndComplete = 2131296388;
    public static final int decor_content_parent = 2131296389;
    public static final int default_activity_button = 2131296390;
    public static final int deltaRelative = 2131296391;
    public static final int design_bottom_sheet = 2131296392;
    public static final int design_menu_item_action_area = 2131296393;
    public static final int design_menu_item_action_area_stub = 2131296394;
    public static final int design_menu_item_text = 2131296395;
    public static final int design_navigation_view = 2131296396;
    public static final int diagnosticTextView = 2131296397;
    public static final int dialog_button = 2131296398;
    public static final int dimensions = 2131296399;
    public static final int direct = 2131296400;
    public static final int disableHome = 2131296401;
    public static final int dragDown = 2131296402;
    public static final int dragLeft = 2131296403;
    public static final int dragRight = 2131296404;
    public static final int dragUp = 2131296405;
    public static final int easeIn = 2131296406;
    public static final int easeInOut = 2131296407;
    public static final int easeOut = 2131296408;
    public static final int edit_query = 2131296409;
    public static final int end = 2131296410;
    public static final int end_padder = 2131296411;
    public static final int enterAlways = 2131296412;
    public static final int enterAlwaysCollapsed = 2131296413;
    public static final int exitUntilCollapsed = 2131296414;
    public static final int expand_activities_button = 2131296415;
    public static final int expanded_menu = 2131296416;
    public static final int fill = 2131296417;
    public static final int fill_horizontal = 2131296418;
    public static final int fill_vertical = 2131296419;
    public static final int filled = 2131296420;
    public static final int fixed = 2131296421;
    public static final int flip = 2131296422;
    public static final int forever = 2131296423;
    public static final int frameLayout = 2131296424;
    public static final int ghost_view = 2131296425;
    public static final int gone = 2131296426;
    public static final int graph = 2131296427;
    /**
     * graph_wrap follows graph because a name that is a prefix of another sorts first. The pair
     * holds 2131296427 and 2131296428.
     */
    public static final int graph_wrap = 2131296428;
    public static final int group_divider = 2131296429;
    public static final int groups = 2131296430;
    public static final int guideline = 2131296431;
    public static final int guideline2 = 2131296432;
    public static final int home = 2131296433;
    public static final int homeAsUp = 2131296434;
    public static final int horizontal = 2131296435;
    public static final int icon = 2131296436;
    public static final int icon_frame = 2131296437;
    public static final int icon_group = 2131296438;
    public static final int ifRoom = 2131296439;
    public static final int ignore = 2131296440;
    public static final int image = 2131296441;
    public static final int info = 2131296442;
    public static final int invisible = 2131296443;
    public static final int italic = 2131296444;
    public static final int item_touch_helper_previous_elevation = 2131296445;
    public static final int jumpToEnd = 2131296446;
    public static final int jumpToStart = 2131296447;
    public static final int labeled = 2131296448;
    public static final int largeLabel = 2131296449;
    public static final int layout = 2131296450;
    public static final int left = 2131296451;
    public static final int leftCalibration = 2131296452;
    public static final int leftThumb = 2131296453;
    public static final int line1 = 2131296454;
    public static final int line3 = 2131296455;
    /**
     * These four blank finals get 2131296456 through 2131296459 from the static block, filling the
     * run between line3 (2131296455) and linear (2131296460). Their values cannot be read from the
     * declarations alone, so check the static block before reusing a number near here.
     */
    public static final int lineZeroBottom;
    public static final int lineZeroLeft;
    public static final int lineZeroRight;
    public static final int lineZeroTop;
    public static final int linear = 2131296460;
    public static final int listMode = 2131296461;
    public static final int list_item = 2131296462;
    public static final int mainContainer = 2131296463;
    public static final int masked = 2131296464;
    public static final int media_actions = 2131296465;
    public static final int menu_item_share_1 = 2131296466;
    public static final int message = 2131296467;
    public static final int middle = 2131296468;
    public static final int mini = 2131296469;
    public static final int motion_base = 2131296470;
    public static final int mtrl_child_content_container = 2131296471;
    public static final int mtrl_internal_children_alpha_tag = 2131296472;
    public static final int multiply = 2131296473;
    public static final int navigation_header_container = 2131296474;
    public static final int never = 2131296475;
    public static final int none = 2131296476;
    public static final int normal = 2131296477;
    public static final int notification_background = 2131296478;
    public static final int notification_main_column = 2131296479;
    public static final int notification_main_column_container = 2131296480;
    public static final int off = 2131296481;
    public static final int on = 2131296482;
    public static final int onAttachStateChangeListener = 2131296483;
    public static final int onDateChanged = 2131296484;
    public static final int outline = 2131296485;
    public static final int packed = 2131296486;
    public static final int parallax = 2131296487;
    public static final int parent = 2131296488;
    public static final int parentPanel = 2131296489;
    public static final int parentRelative = 2131296490;
    public static final int parent_matrix = 2131296491;
    public static final int path = 2131296492;
    public static final int pathRelative = 2131296493;
    public static final int percent = 2131296494;
    public static final int pin = 2131296495;
    public static final int pitchArc = 2131296496;
    /**
     * A blank final given 2131296497 in the static block, between pitchArc (2131296496) and
     * pitchLine (2131296498). Unlike those neighbours it cannot be a switch case label, because
     * case labels must be constant expressions and a blank final is not one.
     */
    public static final int pitchCalibrTextView;
    public static final int pitchLine = 2131296498;
    public static final int pitchMeterTextView = 2131296499;
    public static final int pitchTextView = 2131296500;
    public static final int pitchTextViewBackground = 2131296501;
    public static final int position = 2131296502;
    public static final int postLayout = 2131296503;
    public static final int progress_circular = 2131296504;
    public static final int progress_horizontal = 2131296505;
    public static final int radio = 2131296506;
    public static final int ratio = 2131296507;
    public static final int rectangles = 2131296508;
    public static final int recycler_view = 2131296509;
    public static final int reverseSawtooth = 2131296510;
    public static final int right = 2131296511;
    public static final int rightCalibration = 2131296512;
    public static final int rightThumb = 2131296513;
    public static final int right_icon = 2131296514;
    public static final int right_side = 2131296515;
    public static final int rollArc = 2131296516;
    /**
     * Same situation as pitchCalibrTextView: a blank final set to 2131296517 in the static block,
     * between rollArc and rollLine. Code that compares against it must use if-else tests rather
     * than switch cases.
     */
    public static final int rollCalibrTextView;
    public static final int rollLine = 2131296518;
    public static final int rollMeterTextView = 2131296519;
    public static final int rollTextView = 2131296520;
    public static final int rollTextViewBackground = 2131296521;
    public static final int save_image_matrix = 2131296522;
    public static final int save_non_transition_alpha = 2131296523;
    public static final int save_scale_type = 2131296524;
    public static final int sawtooth = 2131296525;
    public static final int screen = 2131296526;
    public static final int scroll = 2131296527;
    public static final int scrollIndicatorDown = 2131296528;
    public static final int scrollIndicatorUp = 2131296529;
    public static final int scrollView = 2131296530;
    public static final int scrollable = 2131296531;
    public static final int search_badge = 2131296532;
    public static final int search_bar = 2131296533;
    public static final int search_button = 2131296534;
    public static final int search_close_btn = 2131296535;
    public static final int search_edit_frame = 2131296536;
    public static final int search_go_btn = 2131296537;
    public static final int search_mag_icon = 2131296538;
    public static final int search_plate = 2131296539;
    public static final int search_src_text = 2131296540;
    public static final int search_voice_btn = 2131296541;
    public static final int seekbar = 2131296542;
    public static final int seekbar_value = 2131296543;
    public static final int select_dialog_listview = 2131296544;
    public static final int selected = 2131296545;
    public static final int shortcut = 2131296546;
    public static final int showCustom = 2131296547;
    public static final int showHome = 2131296548;
    public static final int showTitle = 2131296549;
    public static final int simple_input_text = 2131296550;
    public static final int sin = 2131296551;
    public static final int smallLabel = 2131296552;
    public static final int snackbar_action = 2131296553;
    public static final int snackbar_text = 2131296554;
    public static final int snap = 2131296555;
    public static final int snapMargins = 2131296556;
    /**
     * These three blank finals take 2131296557, 2131296558 and 2131296559 from the static block,
     * between snapMargins (2131296556) and spacer (2131296560). Code that reads any of them makes
     * the class initialize first.
     */
    public static final int sound_pitch_button;
    public static final int sound_roll_button;
    public static final int sound_yaw_button;
    public static final int spacer = 2131296560;
    public static final int spinner = 2131296561;
    public static final int spline = 2131296562;
    public static final int split_action_bar = 2131296563;
    public static final int spread = 2131296564;
    public static final int spread_inside = 2131296565;
    public static final int square = 2131296566;
    public static final int src_atop = 2131296567;
    public static final int src_in = 2131296568;
    public static final int src_over = 2131296569;
    public static final int standard = 2131296570;
    public static final int start = 2131296571;
    public static final int startHorizontal = 2131296572;
    public static final int startVertical = 2131296573;
    public static final int staticLayout = 2131296574;
    public static final int staticPostLayout = 2131296575;
    public static final int status_bar_latest_event_content = 2131296576;
    public static final int stop = 2131296577;
    public static final int stretch = 2131296578;
    public static final int subContainer = 2131296579;
    public static final int submenuarrow = 2131296580;
    public static final int submit_area = 2131296581;
    public static final int switchWidget = 2131296582;
    public static final int tabMode = 2131296583;
    public static final int tag_accessibility_actions = 2131296584;
    public static final int tag_accessibility_clickable_spans = 2131296585;
    public static final int tag_accessibility_heading = 2131296586;
    public static final int tag_accessibility_pane_title = 2131296587;
    public static final int tag_screen_reader_focusable = 2131296588;
    public static final int tag_transition_group = 2131296589;
    public static final int tag_unhandled_key_event_manager = 2131296590;
    public static final int tag_unhandled_key_listeners = 2131296591;
    public static final int text = 2131296592;
    public static final int text2 = 2131296593;
    public static final int textSpacerNoButtons = 2131296594;
    public static final int textSpacerNoTitle = 2131296595;
    public static final int textStart = 2131296596;
    public static final int textView3 = 2131296597;
    public static final int textView5 = 2131296598;
    public static final int textView6 = 2131296599;
    public static final int textViewPurchases = 2131296600;
    public static final int textViewShortMeter = 2131296601;
    /**
     * A blank final set to 2131296602 in the static block, between textViewShortMeter (2131296601)
     * and textView_calibration (2131296603).
     */
    public static final int textViewVersion;
    /**
     * textView_calibration comes after textViewVersion because the underscore's character code,
     * 95, is higher than that of any capital letter, such as 'V' at 86. For the same reason,
     * textView3, textView5 and textView6 come before textViewPurchases: digits rank below capital
     * letters.
     */
    public static final int textView_calibration = 2131296603;
    public static final int textWatcher = 2131296604;
    public static final int text_input_password_toggle = 2131296605;
    public static final int textinput_counter = 2131296606;
    public static final int textinput_error = 2131296607;
    public static final int textinput_helper_text = 2131296608;
    public static final int thumb = 2131296609;
    public static final int thumbContainer = 2131296610;
    public static final int time = 2131296611;
    public static final int title = 2131296612;
    public static final int titleDividerNoCustom = 2131296613;
    public static final int title_template = 2131296614;
    public static final int toggle = 2131296615;
    public static final int toolbar = 2131296616;
    public static final int top = 2131296617;
    public static final int topCalibration = 2131296618;
    public static final int topPanel = 2131296619;
    public static final int touch_outside = 2131296620;
    public static final int transitionToEnd = 2131296621;
    public static final int transitionToStart = 2131296622;
    public static final int transition_current_scene = 2131296623;
    public static final int transition_layout_save = 2131296624;
    public static final int transition_position = 2131296625;
    public static final int transition_scene_layoutid_cache = 2131296626;
    public static final int transition_transform = 2131296627;
    public static final int triangle = 2131296628;
    public static final int unchecked = 2131296629;
    public static final int uniform = 2131296630;
    public static final int unlabeled = 2131296631;
    public static final int up = 2131296632;
    public static final int useLogo = 2131296633;
    public static final int vertical = 2131296634;
    public static final int verticalLevelView = 2131296635;
    public static final int view_offset_helper = 2131296636;
    public static final int visible = 2131296637;
    public static final int withText = 2131296638;
    public static final int wrap = 2131296639;
    public static final int wrap_content = 2131296640;
    /**
     * The last value set inline. Every field after it is a blank final, so the tail of the run,
     * 2131296642 to 2131296648, exists only through the static block.
     */
    public static final int zeroBottom1 = 2131296641;
    public static final int zeroBottom2;
    public static final int zeroLeft1;
    public static final int zeroLeft2;
    public static final int zeroRight1;
    public static final int zeroRight2;
    public static final int zeroTop1;
    /**
     * Highest value in the class, 2131296648, which is 392 above ALT at the start and closes the
     * run.
     */
    public static final int zeroTop2;

    static {
        // Runs once, when the class is first initialized, and must assign each blank final exactly
        // once. Leaving one out, or assigning one twice, fails to compile under the language's
        // definite-assignment rules. A class that reads these fields gets their values at run
        // time. By contrast, a use of an inline constant is copied into the using class when that
        // class is compiled. So after an inline value changes, classes that use it must be
        // recompiled, while a change here is seen at once.
        advContainer = 2131296333;
        adviceContainer = 2131296334;
        lineZeroBottom = 2131296456;
        lineZeroLeft = 2131296457;
        lineZeroRight = 2131296458;
        lineZeroTop = 2131296459;
        pitchCalibrTextView = 2131296497;
        rollCalibrTextView = 2131296517;
        sound_pitch_button = 2131296557;
        sound_roll_button = 2131296558;
        sound_yaw_button = 2131296559;
        textViewVersion = 2131296602;
        // The assignments follow declaration order, so the tail from zeroBottom2 onward keeps the
        // one-apart sequence. zeroBottom1 holds 2131296641 inline, and the seven fields assigned
        // here continue from 2131296642 through 2131296648.
        zeroBottom2 = 2131296642;
        zeroLeft1 = 2131296643;
        zeroLeft2 = 2131296644;
        zeroRight1 = 2131296645;
        zeroRight2 = 2131296646;
        zeroTop1 = 2131296647;
        zeroTop2 = 2131296648;
    }
}
