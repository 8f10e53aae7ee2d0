/*
 * Maps drawable names to fixed int ids through public static final fields, so other code can name
 * an image or shape instead of writing a raw number. The class holds no instance state and no
 * methods. Every field but one is a compile-time constant that javac copies into each class that
 * reads it, so a changed value reaches callers only after they are recompiled. The one exception,
 * ic_notification, is blank where it is declared and is filled by the static initializer, so
 * callers read it at run time. Names run in alphabetical order, and in declaration order each id
 * is larger than the one before it, so no two fields share a value.
 */
package app.resources;

/*
 * Drawable resource ids.
 */

public final class DrawableIds {
    /**
     * This is the lowest id in the class, and most entries after it step up by one. For example,
     * abc_action_bar_item_background_material on the next line is 2131165198 + 1 = 2131165199.
     * Because the value is a literal constant, it can be used as a switch case label or as an
     * annotation value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165198;
    public static final int abc_action_bar_item_background_material = 2131165199;
    public static final int abc_btn_borderless_material = 2131165200;
    public static final int abc_btn_check_material = 2131165201;
    public static final int abc_btn_check_material_anim = 2131165202;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165203;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165204;
    public static final int abc_btn_colored_material = 2131165205;
    public static final int abc_btn_default_mtrl_shape = 2131165206;
    public static final int abc_btn_radio_material = 2131165207;
    public static final int abc_btn_radio_material_anim = 2131165208;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165209;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165210;
    /**
     * Ids follow the order of the names, not the numeric value of a suffix. The suffixes 00001 and
     * 00012 are eleven apart, yet these fields get the consecutive ids 2131165211 and 2131165212.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165211;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165212;
    public static final int abc_cab_background_internal_bg = 2131165213;
    public static final int abc_cab_background_top_material = 2131165214;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165215;
    public static final int abc_control_background_material = 2131165216;
    public static final int abc_dialog_material_background = 2131165217;
    public static final int abc_edit_text_material = 2131165218;
    public static final int abc_ic_ab_back_material = 2131165219;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165220;
    public static final int abc_ic_clear_material = 2131165221;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165222;
    public static final int abc_ic_go_search_api_material = 2131165223;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165224;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165225;
    public static final int abc_ic_menu_overflow_material = 2131165226;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165227;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165228;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165229;
    public static final int abc_ic_search_api_material = 2131165230;
    public static final int abc_ic_star_black_16dp = 2131165231;
    public static final int abc_ic_star_black_36dp = 2131165232;
    public static final int abc_ic_star_black_48dp = 2131165233;
    public static final int abc_ic_star_half_black_16dp = 2131165234;
    public static final int abc_ic_star_half_black_36dp = 2131165235;
    public static final int abc_ic_star_half_black_48dp = 2131165236;
    public static final int abc_ic_voice_search_api_material = 2131165237;
    public static final int abc_item_background_holo_dark = 2131165238;
    public static final int abc_item_background_holo_light = 2131165239;
    public static final int abc_list_divider_material = 2131165240;
    public static final int abc_list_divider_mtrl_alpha = 2131165241;
    public static final int abc_list_focused_holo = 2131165242;
    public static final int abc_list_longpressed_holo = 2131165243;
    public static final int abc_list_pressed_holo_dark = 2131165244;
    public static final int abc_list_pressed_holo_light = 2131165245;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165246;
    public static final int abc_list_selector_background_transition_holo_light = 2131165247;
    public static final int abc_list_selector_disabled_holo_dark = 2131165248;
    public static final int abc_list_selector_disabled_holo_light = 2131165249;
    public static final int abc_list_selector_holo_dark = 2131165250;
    public static final int abc_list_selector_holo_light = 2131165251;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165252;
    public static final int abc_popup_background_mtrl_mult = 2131165253;
    public static final int abc_ratingbar_indicator_material = 2131165254;
    public static final int abc_ratingbar_material = 2131165255;
    public static final int abc_ratingbar_small_material = 2131165256;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165257;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165258;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165259;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165260;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165261;
    public static final int abc_seekbar_thumb_material = 2131165262;
    public static final int abc_seekbar_tick_mark_material = 2131165263;
    public static final int abc_seekbar_track_material = 2131165264;
    public static final int abc_spinner_mtrl_am_alpha = 2131165265;
    public static final int abc_spinner_textfield_background_material = 2131165266;
    public static final int abc_switch_thumb_material = 2131165267;
    public static final int abc_switch_track_mtrl_alpha = 2131165268;
    public static final int abc_tab_indicator_material = 2131165269;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165270;
    public static final int abc_text_cursor_material = 2131165271;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165272;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165273;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165274;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165275;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165276;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165277;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165278;
    public static final int abc_textfield_default_mtrl_alpha = 2131165279;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165280;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165281;
    public static final int abc_textfield_search_material = 2131165282;
    public static final int abc_vector_test = 2131165283;
    public static final int alert_circle = 2131165284;
    public static final int avd_hide_password = 2131165285;
    public static final int avd_show_password = 2131165286;
    public static final int background_circle = 2131165287;
    /**
     * Here the ids jump from background_circle's 2131165287 to 2131165290, and no field in this
     * class holds 2131165288 or 2131165289. Gaps like this recur further down, but the ids still
     * rise at every step.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165290;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165291;
    public static final int btn_checkbox_unchecked_mtrl = 2131165292;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165293;
    public static final int btn_radio_off_mtrl = 2131165294;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165295;
    public static final int btn_radio_on_mtrl = 2131165296;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165297;
    /**
     * The largest jump so far runs from 2131165297 to 2131165318, which leaves twenty values in
     * between that no field here uses.
     */
    public static final int component_bottom_navigation_tab_background = 2131165318;
    /**
     * The five tile backgrounds numbered 1 to 5 take the consecutive ids 2131165363 through
     * 2131165367. For these five only, background n has id 2131165362 + n; for example, n = 3
     * gives 2131165365.
     */
    public static final int dashboard_tile_background1 = 2131165363;
    public static final int dashboard_tile_background2 = 2131165364;
    public static final int dashboard_tile_background3 = 2131165365;
    public static final int dashboard_tile_background4 = 2131165366;
    public static final int dashboard_tile_background5 = 2131165367;
    public static final int date_picker_divider = 2131165368;
    public static final int design_bottom_navigation_item_background = 2131165369;
    public static final int design_fab_background = 2131165370;
    public static final int design_ic_visibility = 2131165371;
    public static final int design_ic_visibility_off = 2131165372;
    public static final int design_password_eye = 2131165373;
    public static final int design_snackbar_background = 2131165374;
    /**
     * The ids resume at 2131165377 after design_snackbar_background's 2131165374, so 2131165375
     * and 2131165376 are skipped.
     */
    public static final int find_my_hearing_aids_distance_progressbar_drawable = 2131165377;
    public static final int fitness_action_icon_goal = 2131165378;
    public static final int fitness_action_icon_progress = 2131165379;
    public static final int fitness_graph_goal_line = 2131165380;
    public static final int fitness_graph_items_divider = 2131165381;
    public static final int floating_button_background_normal = 2131165382;
    public static final int floating_button_background_pressed = 2131165383;
    public static final int floating_button_background_selector = 2131165384;
    /**
     * The ic_ fields start at 2131165387, after floating_button_background_selector's 2131165384.
     * Within the ic_ fields, 2131165390 is also skipped, between ic_app_settings and
     * ic_branding_color_gradients_center.
     */
    public static final int ic_account = 2131165387;
    public static final int ic_app_name = 2131165388;
    public static final int ic_app_settings = 2131165389;
    public static final int ic_branding_color_gradients_center = 2131165391;
    public static final int ic_branding_color_gradients_top_right = 2131165392;
    public static final int ic_branding_icons_action_bluetooth = 2131165393;
    public static final int ic_branding_icons_action_close = 2131165394;
    public static final int ic_branding_icons_action_reboot = 2131165395;
    public static final int ic_branding_icons_action_wi_fi = 2131165396;
    public static final int ic_branding_icons_battery_100 = 2131165397;
    public static final int ic_branding_icons_change = 2131165398;
    public static final int ic_branding_icons_edit = 2131165399;
    public static final int ic_branding_icons_edit_default = 2131165400;
    public static final int ic_branding_icons_edit_selected = 2131165401;
    public static final int ic_branding_icons_happy = 2131165402;
    public static final int ic_branding_icons_inapp_communication_alert = 2131165403;
    public static final int ic_branding_icons_inapp_communication_info = 2131165404;
    public static final int ic_branding_icons_neutral = 2131165405;
    public static final int ic_branding_icons_notification = 2131165406;
    public static final int ic_branding_icons_phone = 2131165407;
    public static final int ic_branding_icons_sad = 2131165408;
    public static final int ic_branding_icons_sound_streaming = 2131165409;
    public static final int ic_branding_icons_very_happy = 2131165410;
    public static final int ic_branding_icons_very_sad = 2131165411;
    public static final int ic_branding_illustrations_bluetooth_off = 2131165412;
    public static final int ic_branding_illustrations_email = 2131165413;
    public static final int ic_branding_illustrations_ready_to_go = 2131165414;
    public static final int ic_branding_logo = 2131165415;
    public static final int ic_ce_with_small_number = 2131165416;
    public static final int ic_checked_filled = 2131165417;
    public static final int ic_chevron_down = 2131165418;
    public static final int ic_chevron_left = 2131165419;
    public static final int ic_chevron_right = 2131165420;
    public static final int ic_counselling = 2131165421;
    public static final int ic_cross_mark_filled = 2131165422;
    public static final int ic_dashboard = 2131165423;
    /**
     * ic_dashboard is 2131165423 and ic_fitness_logo is 2131165430. The next three fields then
     * step by two (430, 432, 434, 436), so an id here cannot be worked out from its position in
     * the list.
     */
    public static final int ic_fitness_logo = 2131165430;
    public static final int ic_hearing_aid = 2131165432;
    public static final int ic_hearing_aid_disconnected = 2131165434;
    public static final int ic_hearing_fitness = 2131165436;
    public static final int ic_hearing_fitness_background = 2131165437;
    public static final int ic_help = 2131165438;
    public static final int ic_ifttt = 2131165439;
    public static final int ic_ifttt_dashboard = 2131165440;
    public static final int ic_ifttt_intro = 2131165441;
    public static final int ic_info_filled = 2131165442;
    public static final int ic_instructions = 2131165443;
    public static final int ic_launcher_background = 2131165444;
    public static final int ic_launcher_foreground = 2131165445;
    public static final int ic_left_hi_big = 2131165446;
    public static final int ic_left_hi_big_clipable = 2131165447;
    public static final int ic_location_off = 2131165448;
    public static final int ic_logout = 2131165449;
    public static final int ic_lot = 2131165450;
    public static final int ic_manufacturer_logo = 2131165451;
    public static final int ic_md = 2131165452;
    public static final int ic_modulation_bustling = 2131165453;
    public static final int ic_modulation_mild = 2131165454;
    public static final int ic_modulation_off = 2131165455;
    public static final int ic_modulation_spirited = 2131165456;
    public static final int ic_modulation_tranquil = 2131165457;
    public static final int ic_mtrl_chip_checked_black = 2131165458;
    public static final int ic_mtrl_chip_checked_circle = 2131165459;
    public static final int ic_mtrl_chip_close_circle = 2131165460;
    public static final int ic_my_clinic = 2131165461;
    public static final int ic_my_clinic_intro = 2131165462;
    /**
     * This field is a blank final, and Java requires exactly one assignment to it before the
     * static initializer finishes; the static block at the end of the class makes that assignment.
     * Unlike its neighbours, it cannot serve as a switch case label or an annotation value.
     */
    public static final int ic_notification;
    public static final int ic_onboarding_remote_control = 2131165464;
    public static final int ic_onboarding_tv = 2131165465;
    public static final int ic_onboarding_welcome_app = 2131165466;
    public static final int ic_open_link = 2131165467;
    public static final int ic_oval_dot = 2131165468;
    /**
     * ic_p1 to ic_p4 hold 2131165469 to 2131165472, one apart, so ic_pN equals 2131165468 + N. The
     * ic_t1 to ic_t4 group further down follows the same pattern, with ic_tN equal to 2131165481 +
     * N.
     */
    public static final int ic_p1 = 2131165469;
    public static final int ic_p2 = 2131165470;
    public static final int ic_p3 = 2131165471;
    public static final int ic_p4 = 2131165472;
    public static final int ic_program_audio_clip = 2131165473;
    public static final int ic_program_general = 2131165474;
    public static final int ic_program_tv = 2131165475;
    public static final int ic_reboot = 2131165476;
    public static final int ic_remote_control = 2131165477;
    public static final int ic_reset = 2131165478;
    public static final int ic_sound_settings = 2131165479;
    public static final int ic_sound_settings_pressed = 2131165480;
    public static final int ic_splash_screen_hear_link = 2131165481;
    public static final int ic_t1 = 2131165482;
    public static final int ic_t2 = 2131165483;
    public static final int ic_t3 = 2131165484;
    public static final int ic_t4 = 2131165485;
    public static final int ic_tv_adapter_error = 2131165486;
    public static final int ic_tv_adapter_success = 2131165487;
    public static final int ic_volume_action_combine = 2131165488;
    public static final int ic_volume_action_separate = 2131165489;
    public static final int ic_volume_decrease = 2131165490;
    public static final int ic_volume_increase = 2131165491;
    /**
     * The next id after ic_volume_increase's 2131165491 is 2131165494, which leaves two values
     * unused.
     */
    public static final int ic_warning = 2131165494;
    public static final int icon_notification_decrease = 2131165495;
    public static final int icon_notification_increase = 2131165496;
    public static final int icon_notification_mute = 2131165497;
    public static final int icon_notification_mute_negative = 2131165498;
    public static final int icon_notification_mute_positive = 2131165499;
    /**
     * The four badge fields for l and r, connected and disconnected, hold 2131165501 to 2131165504
     * in name order. For each side, connected therefore comes one below disconnected.
     */
    public static final int location_badge_l_connected = 2131165501;
    public static final int location_badge_l_disconnected = 2131165502;
    public static final int location_badge_r_connected = 2131165503;
    public static final int location_badge_r_disconnected = 2131165504;
    /**
     * This field follows location_badge_r_disconnected with a one-value gap, from 2131165504 to
     * 2131165506.
     */
    public static final int mtrl_snackbar_background = 2131165506;
    public static final int mtrl_tabs_default_indicator = 2131165507;
    public static final int navigation_empty_icon = 2131165508;
    public static final int notification_action_background = 2131165509;
    public static final int notification_badge = 2131165510;
    public static final int notification_bg = 2131165511;
    public static final int notification_bg_low = 2131165512;
    public static final int notification_bg_low_normal = 2131165513;
    public static final int notification_bg_low_pressed = 2131165514;
    public static final int notification_bg_normal = 2131165515;
    public static final int notification_bg_normal_pressed = 2131165516;
    public static final int notification_icon_background = 2131165517;
    public static final int notification_template_icon_bg = 2131165518;
    public static final int notification_template_icon_low_bg = 2131165519;
    public static final int notification_tile_bg = 2131165520;
    public static final int notify_panel_notification_icon_bg = 2131165521;
    public static final int pairing_list_item_color_selector = 2131165522;
    /**
     * Nine unused values lie before this field, since pairing_list_item_color_selector is
     * 2131165522 and thumb_shadow is 2131165532.
     */
    public static final int thumb_shadow = 2131165532;
    public static final int tooltip_frame_dark = 2131165533;
    public static final int tooltip_frame_light = 2131165534;
    /**
     * This is the last and highest id in the class. The range from 2131165198 to 2131165535 covers
     * 338 values, more than the number of fields declared; the rest are the gaps noted above.
     */
    public static final int volume_combine_action_selector = 2131165535;

    // Assigned at class init, so it is not a compile-time constant.
    static {
        // This is the only assignment to ic_notification. Its value, 2131165463, sits between
        // ic_my_clinic_intro (2131165462) and ic_onboarding_remote_control (2131165464), so the
        // ids keep rising. The block runs once, when the JVM initializes the class. Reading the
        // constant fields from another class does not start that initialization, because those
        // values are inlined; a read of ic_notification does start it.
        ic_notification = 2131165463;
    }
}
