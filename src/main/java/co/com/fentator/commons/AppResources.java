/*
 * Holds int constants in three nested holder classes, IdResources, LayoutResources and
 * StringResources, which other code reads by qualified name; nothing here runs, computes or keeps
 * state. Each constant is a static final int set from a literal, so it is a compile-time constant
 * that javac copies into every class that reads it, and editing a value here does not change
 * already-compiled callers until they are recompiled too. Within each holder every value shares
 * one upper 16-bit prefix (0x7f09, 0x7f0b or 0x7f0f), and no two constants in one holder share a
 * value. The same simple name can appear in two holders with different values, so callers qualify
 * by holder.
 */
package co.com.fentator.commons;

/**
 * Serves only as an outer namespace. It declares no fields or methods of its own, and final stops
 * subclassing, so every use goes through one of the nested holders.
 */
public final class AppResources {

    /**
     * Every value here begins 0x7f09. Declarations mostly rise from action0 (0x7f090006) to
     * wrap_content (0x7f090104), but the block after wrap_content drops back into that range, so
     * declaration order is not numeric order.
     */
    public static final class IdResources {
        public static final int action0 = 0x7f090006;
        public static final int action_bar = 0x7f090007;
        public static final int action_bar_activity_content = 0x7f090008;
        public static final int action_bar_container = 0x7f090009;
        public static final int action_bar_root = 0x7f09000a;
        public static final int action_bar_spinner = 0x7f09000b;
        public static final int action_bar_subtitle = 0x7f09000c;
        public static final int action_bar_title = 0x7f09000d;

        public static final int action_container = 0x7f09000e;
        public static final int action_context_bar = 0x7f09000f;
        public static final int action_divider = 0x7f090010;
        public static final int action_image = 0x7f090011;
        public static final int action_menu_divider = 0x7f090012;
        public static final int action_menu_presenter = 0x7f090013;
        public static final int action_mode_bar = 0x7f090014;
        public static final int action_mode_bar_stub = 0x7f090015;
        public static final int action_mode_close_button = 0x7f090016;
        /**
         * The values in this run are not contiguous. action_mode_close_button is 0x7f090016, but
         * the next declared constant, action_text, is 0x7f090019, so adding 1 to one constant does
         * not yield the next name. Read each constant by its name only.
         */
        public static final int action_text = 0x7f090019;
        public static final int actions = 0x7f09001a;
        public static final int activity_chooser_view_content = 0x7f09001b;

        public static final int add = 0x7f09001d;
        public static final int adjust_height = 0x7f090023;
        public static final int adjust_width = 0x7f090024;

        public static final int alertTitle = 0x7f090025;
        public static final int async = 0x7f090028;
        public static final int auto = 0x7f090029;

        public static final int blocking = 0x7f09002b;
        public static final int buttonPanel = 0x7f09002d;

        public static final int cancel_action = 0x7f09002e;
        public static final int center = 0x7f090030;
        public static final int checkbox = 0x7f090033;

        public static final int chronometer = 0x7f090034;
        public static final int contentPanel = 0x7f09003d;
        public static final int custom = 0x7f090042;
        public static final int customPanel = 0x7f090043;
        public static final int dark = 0x7f090044;
        public static final int decor_content_parent = 0x7f090045;
        public static final int default_activity_button = 0x7f090046;
        /**
         * The label and value ids are adjacent (0x7f09004c, 0x7f09004d).
         * LayoutResources.dialog_list_new_element is 0x7f0b0036 and
         * StringResources.dialog_list_new_element is 0x7f0f0042, so one base name carries three
         * unrelated numbers across the holders.
         */
        public static final int dialog_list_new_element_label = 0x7f09004c;
        public static final int dialog_list_new_element_value = 0x7f09004d;
        public static final int dialog_number_picker_label = 0x7f09004e;
        public static final int dialog_number_picker_number = 0x7f09004f;
        public static final int edit_query = 0x7f090051;
        public static final int end_padder = 0x7f090053;
        public static final int expand_activities_button = 0x7f090058;
        public static final int expanded_menu = 0x7f090059;
        public static final int forever = 0x7f09005f;
        public static final int home = 0x7f090062;

        public static final int icon = 0x7f090064;
        public static final int icon_group = 0x7f090065;
        public static final int icon_only = 0x7f090066;
        public static final int image = 0x7f090068;
        public static final int info = 0x7f090069;
        public static final int italic = 0x7f09006a;

        public static final int item_touch_helper_previous_elevation = 0x7f09006b;

        public static final int light = 0x7f09006e;
        /**
         * The digits in these names do not track the values. line1 is 0x7f09006f and line3 is the
         * very next value, 0x7f090070, even though the names skip 2.
         */
        public static final int line1 = 0x7f09006f;
        public static final int line3 = 0x7f090070;
        public static final int listMode = 0x7f090071;
        public static final int list_item = 0x7f090073;
        public static final int media_actions = 0x7f090079;
        public static final int message = 0x7f09007a;

        public static final int multiply = 0x7f09007d;
        public static final int none = 0x7f090081;
        public static final int normal = 0x7f090082;

        /**
         * The notification_* ids are not adjacent. notification_background is 0x7f090083 and
         * notification_main_column is 0x7f090085, and no constant in this holder holds 0x7f090084.
         */
        public static final int notification_background = 0x7f090083;
        public static final int notification_main_column = 0x7f090085;
        public static final int notification_main_column_container = 0x7f090086;
        public static final int parentPanel = 0x7f09008b;
        public static final int progress_circular = 0x7f09009c;
        public static final int progress_horizontal = 0x7f09009d;
        public static final int radio = 0x7f09009e;

        public static final int right_icon = 0x7f0900a6;
        public static final int right_side = 0x7f0900a7;
        public static final int screen = 0x7f0900ad;
        public static final int scrollIndicatorDown = 0x7f0900af;
        public static final int scrollIndicatorUp = 0x7f0900b0;
        public static final int scrollView = 0x7f0900b1;
        public static final int search_badge = 0x7f0900b3;
        public static final int search_bar = 0x7f0900b4;
        public static final int search_button = 0x7f0900b5;
        public static final int search_close_btn = 0x7f0900b6;
        public static final int search_edit_frame = 0x7f0900b7;
        public static final int search_go_btn = 0x7f0900b8;
        public static final int search_mag_icon = 0x7f0900b9;
        public static final int search_plate = 0x7f0900ba;
        public static final int search_src_text = 0x7f0900bb;
        public static final int search_voice_btn = 0x7f0900bc;
        public static final int select_dialog_listview = 0x7f0900bd;
        public static final int shortcut = 0x7f0900be;
        /**
         * This showcase_button is 0x7f0900c2, while LayoutResources.showcase_button is 0x7f0b0051.
         * Static-importing both holders on demand makes the bare name ambiguous, and javac rejects
         * any unqualified use of it.
         */
        public static final int showcase_button = 0x7f0900c2;
        public static final int showcase_sub_text = 0x7f0900c3;
        public static final int showcase_title_text = 0x7f0900c4;

        public static final int spacer = 0x7f0900c9;
        public static final int split_action_bar = 0x7f0900d2;
        public static final int src_atop = 0x7f0900d3;
        public static final int src_in = 0x7f0900d4;
        public static final int src_over = 0x7f0900d5;
        public static final int standard = 0x7f0900d6;

        public static final int status_bar_latest_event_content = 0x7f0900d8;
        public static final int submenuarrow = 0x7f0900d9;
        public static final int submit_area = 0x7f0900da;
        public static final int tabMode = 0x7f0900db;
        /**
         * text and text2 are adjacent (0x7f0900dd, 0x7f0900de), and the two textSpacer ids follow
         * them at 0x7f0900df and 0x7f0900e0.
         */
        public static final int text = 0x7f0900dd;
        public static final int text2 = 0x7f0900de;
        public static final int textSpacerNoButtons = 0x7f0900df;
        public static final int textSpacerNoTitle = 0x7f0900e0;

        public static final int time = 0x7f0900e4;
        public static final int title = 0x7f0900e5;
		
		public static final int titleDividerNoCustom = 0x7f0900e6;
        public static final int title_template = 0x7f0900e7;
        public static final int toolbar = 0x7f0900e9;

        public static final int topPanel = 0x7f0900eb;
        public static final int uniform = 0x7f0900f5;
        public static final int up = 0x7f0900f6;
        public static final int wide = 0x7f090102;
        public static final int wrap_content = 0x7f090104;
		
		/**
		 * These six ids are declared out of numeric order but fill 0x7f09008d to 0x7f090092 in
		 * name order: permission_button, permission_switch, permission_text,
		 * permissions_app_image, permissions_description_text, permissions_list. The underscore
		 * (0x5F) sorts before 's', which places permission_* before permissions_*. The block sits
		 * between parentPanel (0x7f09008b) and progress_circular (0x7f09009c).
		 */
		public static final int permissions_list = 0x7f090092;
        public static final int permission_text = 0x7f09008f;
        public static final int permission_switch = 0x7f09008e;
        public static final int permission_button = 0x7f09008d;
        public static final int permissions_app_image = 0x7f090090;
        public static final int permissions_description_text = 0x7f090091;
        /**
         * The three *_ads_* ids also follow name order rather than declaration order. description
         * is 0x7f0900f2, image is 0x7f0900f3 and title is 0x7f0900f4, just below uniform at
         * 0x7f0900f5.
         */
        public static final int fentator_ads_image = 0x7f0900f3;
        public static final int fentator_ads_title = 0x7f0900f4;
        public static final int fentator_ads_description = 0x7f0900f2;
    }
	
	/**
	 * Every value here begins 0x7f0b. The values rise in declaration order throughout this holder,
	 * from 0x7f0b000b up to 0x7f0b0054.
	 */
	public static final class LayoutResources {
        /**
         * The 27 abc_* layouts from here to abc_select_dialog_material form an unbroken run,
         * 0x7f0b000b through 0x7f0b0025.
         */
        public static final int abc_action_bar_title_item = 0x7f0b000b;
        public static final int abc_action_bar_up_container = 0x7f0b000c;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f0b000d;
        public static final int abc_action_menu_item_layout = 0x7f0b000e;
        public static final int abc_action_menu_layout = 0x7f0b000f;
        public static final int abc_action_mode_bar = 0x7f0b0010;
        public static final int abc_action_mode_close_item_material = 0x7f0b0011;
        public static final int abc_activity_chooser_view = 0x7f0b0012;
        public static final int abc_activity_chooser_view_list_item = 0x7f0b0013;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0b0014;
        public static final int abc_alert_dialog_material = 0x7f0b0015;
        public static final int abc_alert_dialog_title_material = 0x7f0b0016;
        public static final int abc_dialog_title_material = 0x7f0b0017;
        public static final int abc_expanded_menu_layout = 0x7f0b0018;
        public static final int abc_list_menu_item_checkbox = 0x7f0b0019;
        public static final int abc_list_menu_item_icon = 0x7f0b001a;
        public static final int abc_list_menu_item_layout = 0x7f0b001b;
        public static final int abc_list_menu_item_radio = 0x7f0b001c;
        public static final int abc_popup_menu_header_item_layout = 0x7f0b001d;
        public static final int abc_popup_menu_item_layout = 0x7f0b001e;
        public static final int abc_screen_content_include = 0x7f0b001f;
        public static final int abc_screen_simple = 0x7f0b0020;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0021;
        public static final int abc_screen_toolbar = 0x7f0b0022;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0023;
        public static final int abc_search_view = 0x7f0b0024;
        public static final int abc_select_dialog_material = 0x7f0b0025;
        /**
         * This layout constant shares its name with StringResources.dialog_list_new_element but
         * has a different value (0x7f0b0036 here, 0x7f0f0042 there). Passing it where a string
         * constant is expected still compiles, because both are plain ints.
         */
        public static final int dialog_list_new_element = 0x7f0b0036;
        public static final int dialog_number_picker = 0x7f0b0037;
        /**
         * handy is 0x7f0b003b, three above dialog_number_picker (0x7f0b0037), so the layout values
         * skip there as well.
         */
        public static final int handy = 0x7f0b003b;
		
		/**
		 * The fifteen notification_* layouts through notification_template_part_time form an
		 * unbroken run, 0x7f0b003c to 0x7f0b004a, and the two permissions_* layouts continue it at
		 * 0x7f0b004b and 0x7f0b004c.
		 */
		public static final int notification_action = 0x7f0b003c;

        public static final int notification_action_tombstone = 0x7f0b003d;

        public static final int notification_media_action = 0x7f0b003e;
        public static final int notification_media_cancel_action = 0x7f0b003f;
        public static final int notification_template_big_media = 0x7f0b0040;
        public static final int notification_template_big_media_custom = 0x7f0b0041;
        public static final int notification_template_big_media_narrow = 0x7f0b0042;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b0043;
        public static final int notification_template_custom_big = 0x7f0b0044;
        public static final int notification_template_icon_group = 0x7f0b0045;
        public static final int notification_template_lines_media = 0x7f0b0046;
        public static final int notification_template_media = 0x7f0b0047;
        public static final int notification_template_media_custom = 0x7f0b0048;
        public static final int notification_template_part_chronometer = 0x7f0b0049;
        public static final int notification_template_part_time = 0x7f0b004a;
		
		public static final int permissions_activity = 0x7f0b004b;
        public static final int permissions_item = 0x7f0b004c;
        /**
         * The three select_dialog_* layouts (0x7f0b004e to 0x7f0b0050) begin two above
         * permissions_item (0x7f0b004c), not one.
         */
        public static final int select_dialog_item_material = 0x7f0b004e;
        public static final int select_dialog_multichoice_material = 0x7f0b004f;
        public static final int select_dialog_singlechoice_material = 0x7f0b0050;
        /**
         * This layout constant has the same name as IdResources.showcase_button (0x7f0900c2), so
         * the two are told apart only by their holder.
         */
        public static final int showcase_button = 0x7f0b0051;
        public static final int support_simple_spinner_dropdown_item = 0x7f0b0052;
        public static final int tooltip = 0x7f0b0053;
        /**
         * At 0x7f0b0054 this is the highest value in the holder, so it is declared last.
         */
        public static final int fentator_ads = 0x7f0b0054;
	}

    /**
     * Every value here begins 0x7f0f. Constants are declared in topical clusters rather than
     * numeric order. The lowest value, abc_action_bar_home_description at 0x7f0f0000, appears well
     * after constants in the 0x7f0f00a0 range.
     */
    public static final class StringResources {
        /**
         * The three dialog_list_new_element strings take consecutive values in name order, not
         * declaration order. The base name is 0x7f0f0042, _crate is 0x7f0f0043 and _name is
         * 0x7f0f0044, though _name is declared first.
         */
        public static final int dialog_list_new_element = 0x7f0f0042;

        public static final int dialog_list_new_element_name = 0x7f0f0044;

        public static final int dialog_list_new_element_crate = 0x7f0f0043;
		
		public static final int number_picker_description = 0x7f0f0068;
        public static final int ok = 0x7f0f0069;
        public static final int permissions_continue = 0x7f0f0071;
        public static final int permissions_label = 0x7f0f0073;
        public static final int purchase_dialog_later = 0x7f0f008d;
        public static final int purchase_dialog_title = 0x7f0f008e;
        /**
         * The numbered errors do not take values by number. purchase_error_101 (0x7f0f0090) falls
         * between _1 (0x7f0f008f) and _2 (0x7f0f0091), because "101" sorts after "1" and before
         * "2". So purchase_error_1 + 1 gives _101, not _2.
         */
        public static final int purchase_error_1 = 0x7f0f008f;
        public static final int purchase_error_101 = 0x7f0f0090;
        public static final int purchase_error_2 = 0x7f0f0091;
        public static final int purchase_error_3 = 0x7f0f0092;
        public static final int purchase_error_4 = 0x7f0f0093;
        public static final int purchase_error_5 = 0x7f0f0094;
        public static final int purchase_error_6 = 0x7f0f0095;
        public static final int purchase_error_7 = 0x7f0f0096;
        public static final int purchase_error_8 = 0x7f0f0097;
        public static final int purchase_error_ok = 0x7f0f0098;
        public static final int purchase_error_title = 0x7f0f0099;
        /**
         * rate_me_1 to rate_me_5 run 0x7f0f009b to 0x7f0f009f. The run continues through
         * rate_me_dont_ask, rate_me_email_message_template and rate_me_email_subject (0x7f0f00a0
         * to 0x7f0f00a2). The next slot, 0x7f0f00a3, belongs to rate_me_email_to, declared at the
         * end of the holder, and rate_me_later follows at 0x7f0f00a4.
         */
        public static final int rate_me_1 = 0x7f0f009b;
        public static final int rate_me_2 = 0x7f0f009c;
        public static final int rate_me_3 = 0x7f0f009d;
        public static final int rate_me_4 = 0x7f0f009e;
        public static final int rate_me_5 = 0x7f0f009f;
        public static final int rate_me_dont_ask = 0x7f0f00a0;
        public static final int rate_me_email_message_template = 0x7f0f00a1;
        public static final int rate_me_email_subject = 0x7f0f00a2;
        public static final int rate_me_later = 0x7f0f00a4;
        public static final int rate_me_menu = 0x7f0f00a5;
        public static final int rate_me_title = 0x7f0f00a6;
        public static final int rate_me_write_email = 0x7f0f00a7;
        public static final int rate_me_write_email_title = 0x7f0f00a8;
		
		public static final int release_changes_title = 0x7f0f00b1;
        /**
         * s1 to s6 hold six consecutive values, 0x7f0f00b9 to 0x7f0f00be, so for example s1 + 3
         * equals s4 at 0x7f0f00bc. That holds only because of the present literals and is not
         * enforced anywhere.
         */
        public static final int s1 = 0x7f0f00b9;
        public static final int s2 = 0x7f0f00ba;
        public static final int s3 = 0x7f0f00bb;
        public static final int s4 = 0x7f0f00bc;
        public static final int s5 = 0x7f0f00bd;
        public static final int s6 = 0x7f0f00be;
        public static final int search_menu_title = 0x7f0f00bf;
        public static final int settings_send_logs_description = 0x7f0f00c4;
        public static final int settings_send_logs_rationale = 0x7f0f00c5;
        public static final int settings_send_logs_title = 0x7f0f00c6;
        public static final int share = 0x7f0f00cb;
		
		/**
		 * Each of these permission pairs places the description exactly one below its title. For
		 * example, camera is 0x7f0f0027/0x7f0f0028 and storage is 0x7f0f00ce/0x7f0f00cf. The
		 * microphone and battery-optimization pairs declared lower down follow the same pattern.
		 */
		public static final int camera_permission_description = 0x7f0f0027;
        public static final int camera_permission_title = 0x7f0f0028;
		public static final int location_permission_description = 0x7f0f0058;
        public static final int location_permission_title = 0x7f0f0059;
        public static final int overlay_permission_description = 0x7f0f006a;
        public static final int overlay_permission_title = 0x7f0f006b;
		public static final int ring_permission_description = 0x7f0f00b7;
        public static final int ring_permission_title = 0x7f0f00b8;
		public static final int storage_permission_description = 0x7f0f00ce;
        public static final int storage_permission_title = 0x7f0f00cf;
		
		/**
		 * This pair breaks the pattern: permissions_description is 0x7f0f0072 and
		 * permissions_title is 0x7f0f0074. The value between them, 0x7f0f0073, is
		 * permissions_label, declared with the earlier permissions_continue.
		 */
		public static final int permissions_description = 0x7f0f0072;
        public static final int permissions_title = 0x7f0f0074;
		public static final int system_permission_tutorial = 0x7f0f00d1;
		
		public static final int rationale_description = 0x7f0f00a9;
        public static final int rationale_title = 0x7f0f00aa;
		
		public static final int configure_path_description = 0x7f0f003f;
        public static final int configure_path_title = 0x7f0f0040;
		
		/**
		 * The five recording_result strings run 0x7f0f00ac to 0x7f0f00b0 in name order:
		 * description, explore, share, title, view.
		 */
		public static final int recording_result_description = 0x7f0f00ac;
        public static final int recording_result_explore = 0x7f0f00ad;
        public static final int recording_result_share = 0x7f0f00ae;
        public static final int recording_result_title = 0x7f0f00af;
        public static final int recording_result_view = 0x7f0f00b0;
		
		/**
		 * remote_model_base_url (0x7f0f00b2) fills the slot between release_changes_title
		 * (0x7f0f00b1) and the battery-optimization pair (0x7f0f00b3, 0x7f0f00b4).
		 */
		public static final int remote_model_base_url = 0x7f0f00b2;
        public static final int remove_battery_optimization_permission_description = 0x7f0f00b3;
        public static final int remove_battery_optimization_permission_title = 0x7f0f00b4;
		
		/**
		 * Each pref pair is adjacent, 0x7f0f0077/0x7f0f0078 and 0x7f0f007b/0x7f0f007c, but the two
		 * pairs are not adjacent to each other.
		 */
		public static final int pref_header_general = 0x7f0f0077;
        public static final int pref_header_general_description = 0x7f0f0078;
        public static final int pref_rate_me_description = 0x7f0f007b;
        public static final int pref_rate_me_title = 0x7f0f007c;
		
		public static final int missing_required_value = 0x7f0f0061;
		
		public static final int in_app_update_message = 0x7f0f0046;
        public static final int in_app_update_title = 0x7f0f0047;
		/**
		 * email_choose_tool (0x7f0f0045) lies just below in_app_update_message (0x7f0f0046),
		 * though it is declared after the in-app pair. status_bar_notification_info_overflow
		 * (0x7f0f00cd) sits between share (0x7f0f00cb) and storage_permission_description
		 * (0x7f0f00ce).
		 */
		public static final int email_choose_tool = 0x7f0f0045;
        public static final int status_bar_notification_info_overflow = 0x7f0f00cd;
		/**
		 * The 31 abc_* strings through abc_toolbar_collapse_description form an unbroken run,
		 * 0x7f0f0000 through 0x7f0f001e, at the bottom of this holder's range.
		 */
		public static final int abc_action_bar_home_description = 0x7f0f0000;
        public static final int abc_action_bar_home_description_format = 0x7f0f0001;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f0f0002;
        public static final int abc_action_bar_up_description = 0x7f0f0003;
        public static final int abc_action_menu_overflow_description = 0x7f0f0004;
        public static final int abc_action_mode_done = 0x7f0f0005;
        public static final int abc_activity_chooser_view_see_all = 0x7f0f0006;
        public static final int abc_activitychooserview_choose_application = 0x7f0f0007;
        public static final int abc_capital_off = 0x7f0f0008;
        public static final int abc_capital_on = 0x7f0f0009;
        public static final int abc_font_family_body_1_material = 0x7f0f000a;
        public static final int abc_font_family_body_2_material = 0x7f0f000b;
        public static final int abc_font_family_button_material = 0x7f0f000c;
        public static final int abc_font_family_caption_material = 0x7f0f000d;
        public static final int abc_font_family_display_1_material = 0x7f0f000e;
        public static final int abc_font_family_display_2_material = 0x7f0f000f;
        public static final int abc_font_family_display_3_material = 0x7f0f0010;
        public static final int abc_font_family_display_4_material = 0x7f0f0011;
        public static final int abc_font_family_headline_material = 0x7f0f0012;
        public static final int abc_font_family_menu_material = 0x7f0f0013;
        public static final int abc_font_family_subhead_material = 0x7f0f0014;
        public static final int abc_font_family_title_material = 0x7f0f0015;
        public static final int abc_search_hint = 0x7f0f0016;
        public static final int abc_searchview_description_clear = 0x7f0f0017;
        public static final int abc_searchview_description_query = 0x7f0f0018;
        public static final int abc_searchview_description_search = 0x7f0f0019;
        public static final int abc_searchview_description_submit = 0x7f0f001a;
        public static final int abc_searchview_description_voice = 0x7f0f001b;
        public static final int abc_shareactionprovider_share_with = 0x7f0f001c;
        public static final int abc_shareactionprovider_share_with_application = 0x7f0f001d;
        public static final int abc_toolbar_collapse_description = 0x7f0f001e;
		/**
		 * The 17 common_* strings form an unbroken run, 0x7f0f002e to 0x7f0f003e, and
		 * configure_path_description (0x7f0f003f) follows directly after it.
		 */
		public static final int common_google_play_services_enable_button = 0x7f0f002e;
        public static final int common_google_play_services_enable_text = 0x7f0f002f;
        public static final int common_google_play_services_enable_title = 0x7f0f0030;
        public static final int common_google_play_services_install_button = 0x7f0f0031;
        public static final int common_google_play_services_install_text = 0x7f0f0032;
        public static final int common_google_play_services_install_title = 0x7f0f0033;
        public static final int common_google_play_services_notification_ticker = 0x7f0f0034;
        public static final int common_google_play_services_unknown_issue = 0x7f0f0035;
        public static final int common_google_play_services_unsupported_text = 0x7f0f0036;
        public static final int common_google_play_services_update_button = 0x7f0f0037;
        public static final int common_google_play_services_update_text = 0x7f0f0038;
        public static final int common_google_play_services_update_title = 0x7f0f0039;
        public static final int common_google_play_services_updating_text = 0x7f0f003a;
        public static final int common_google_play_services_wear_update_text = 0x7f0f003b;
        public static final int common_open_on_phone = 0x7f0f003c;
        public static final int common_signin_button_text = 0x7f0f003d;
        public static final int common_signin_button_text_long = 0x7f0f003e;
		/**
		 * The 13 licence_* strings form an unbroken run, 0x7f0f0049 to 0x7f0f0055. The numeric
		 * suffixes are not offsets: licence_message_256 is 0x7f0f0050 and licence_message_291 is
		 * 0x7f0f0051.
		 */
		public static final int licence_error_1 = 0x7f0f0049;
        public static final int licence_error_2 = 0x7f0f004a;
        public static final int licence_error_3 = 0x7f0f004b;
        public static final int licence_error_4 = 0x7f0f004c;
        public static final int licence_error_5 = 0x7f0f004d;
        public static final int licence_error_6 = 0x7f0f004e;
        public static final int licence_exit = 0x7f0f004f;
        public static final int licence_message_256 = 0x7f0f0050;
        public static final int licence_message_291 = 0x7f0f0051;
        public static final int licence_message_561 = 0x7f0f0052;
        public static final int licence_restore = 0x7f0f0053;
        public static final int licence_retry = 0x7f0f0054;
        public static final int licence_title = 0x7f0f0055;
		
		/**
		 * Though spelled license_ rather than licence_, these two values (0x7f0f0056, 0x7f0f0057)
		 * continue straight after licence_title (0x7f0f0055), since 'c' sorts before 's'.
		 * logs_email_* at 0x7f0f005a and 0x7f0f005b sit just above location_permission_*
		 * (0x7f0f0058, 0x7f0f0059).
		 */
		public static final int license_skip = 0x7f0f0056;
        public static final int license_skip_message = 0x7f0f0057;
		public static final int logs_email_dialog = 0x7f0f005a;
        public static final int logs_email_subject = 0x7f0f005b;
		public static final int microphone_permission_description = 0x7f0f005f;
        public static final int microphone_permission_title = 0x7f0f0060;
		/**
		 * Though declared last, this constant takes 0x7f0f00a3, the one value between
		 * rate_me_email_subject (0x7f0f00a2) and rate_me_later (0x7f0f00a4).
		 */
		public static final int rate_me_email_to = 0x7f0f00a3;

    }
}
