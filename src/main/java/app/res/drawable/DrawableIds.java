/*
 * Maps drawable names to fixed int ids, one public static final field per name, so other code can
 * refer to a drawable by a number without repeating the literal. Most fields are compile-time
 * constants, so compilers copy their values into the classes that use them. Five fields are blank
 * finals that the static block fills in when the class is initialized, so those values are read at
 * run time instead. Across the whole list the ids rise strictly in declaration order and no two
 * are equal, which makes an equality test on an id pick out one name.
 */
package app.res.drawable;

/**
 * Holds only static fields and no methods, so nothing here needs an instance and no field depends
 * on another being read first.
 */
public final class DrawableIds {
  /**
   * The first id, 2131165190; the next seventy-odd names follow one apart, up to abc_vector_test
   * at 2131165275, so an id cannot be derived from a name except by looking it up here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
  
  public static final int abc_action_bar_item_background_material = 2131165191;
  
  public static final int abc_btn_borderless_material = 2131165192;
  
  public static final int abc_btn_check_material = 2131165193;
  
  /**
   * Sits one above its static twin abc_btn_check_material (2131165193 then 2131165194); the two
   * ids are distinct, so code switching between the plain and animated forms must pass the right
   * field.
   */
  public static final int abc_btn_check_material_anim = 2131165194;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
  
  public static final int abc_btn_colored_material = 2131165197;
  
  public static final int abc_btn_default_mtrl_shape = 2131165198;
  
  public static final int abc_btn_radio_material = 2131165199;
  
  public static final int abc_btn_radio_material_anim = 2131165200;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
  
  public static final int abc_cab_background_internal_bg = 2131165205;
  
  public static final int abc_cab_background_top_material = 2131165206;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
  
  public static final int abc_control_background_material = 2131165208;
  
  public static final int abc_dialog_material_background = 2131165209;
  
  public static final int abc_edit_text_material = 2131165210;
  
  public static final int abc_ic_ab_back_material = 2131165211;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
  
  public static final int abc_ic_clear_material = 2131165213;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
  
  public static final int abc_ic_go_search_api_material = 2131165215;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
  
  public static final int abc_ic_menu_overflow_material = 2131165218;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
  
  public static final int abc_ic_search_api_material = 2131165222;
  
  public static final int abc_ic_star_black_16dp = 2131165223;
  
  public static final int abc_ic_star_black_36dp = 2131165224;
  
  public static final int abc_ic_star_black_48dp = 2131165225;
  
  public static final int abc_ic_star_half_black_16dp = 2131165226;
  
  public static final int abc_ic_star_half_black_36dp = 2131165227;
  
  public static final int abc_ic_star_half_black_48dp = 2131165228;
  
  public static final int abc_ic_voice_search_api_material = 2131165229;
  
  public static final int abc_item_background_holo_dark = 2131165230;
  
  public static final int abc_item_background_holo_light = 2131165231;
  
  public static final int abc_list_divider_material = 2131165232;
  
  public static final int abc_list_divider_mtrl_alpha = 2131165233;
  
  public static final int abc_list_focused_holo = 2131165234;
  
  public static final int abc_list_longpressed_holo = 2131165235;
  
  public static final int abc_list_pressed_holo_dark = 2131165236;
  
  public static final int abc_list_pressed_holo_light = 2131165237;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131165239;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131165240;
  
  public static final int abc_list_selector_disabled_holo_light = 2131165241;
  
  public static final int abc_list_selector_holo_dark = 2131165242;
  
  public static final int abc_list_selector_holo_light = 2131165243;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
  
  public static final int abc_popup_background_mtrl_mult = 2131165245;
  
  public static final int abc_ratingbar_indicator_material = 2131165246;
  
  public static final int abc_ratingbar_material = 2131165247;
  
  public static final int abc_ratingbar_small_material = 2131165248;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
  
  public static final int abc_seekbar_thumb_material = 2131165254;
  
  public static final int abc_seekbar_tick_mark_material = 2131165255;
  
  public static final int abc_seekbar_track_material = 2131165256;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131165257;
  
  public static final int abc_spinner_textfield_background_material = 2131165258;
  
  public static final int abc_switch_thumb_material = 2131165259;
  
  public static final int abc_switch_track_mtrl_alpha = 2131165260;
  
  public static final int abc_tab_indicator_material = 2131165261;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
  
  public static final int abc_text_cursor_material = 2131165263;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
  
  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
  
  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131165271;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
  
  public static final int abc_textfield_search_material = 2131165274;
  
  /**
   * Ends the unbroken abc_ run at 2131165275; the next field jumps to 2131165281, so 2131165276 to
   * 2131165280 belong to no name in this class.
   */
  public static final int abc_vector_test = 2131165275;
  
  public static final int avd_hide_password = 2131165281;
  
  public static final int avd_show_password = 2131165282;
  
  /**
   * Starts a new block at 2131165350 after the password-toggle pair at 2131165281 and 2131165282;
   * the values between them are not declared here.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165350;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165351;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131165352;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165353;
  
  /**
   * 2131165354 is skipped between btn_checkbox_unchecked_to_checked_mtrl_animation (2131165353)
   * and this field (2131165355), so the ids are not a dense range and cannot be indexed as an
   * array offset.
   */
  public static final int btn_radio_off_mtrl = 2131165355;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165356;
  
  public static final int btn_radio_on_mtrl = 2131165357;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165358;
  
  public static final int design_bottom_navigation_item_background = 2131165448;
  
  public static final int design_fab_background = 2131165449;
  
  public static final int design_ic_visibility = 2131165450;
  
  public static final int design_ic_visibility_off = 2131165451;
  
  /**
   * Blank final with no initializer; the static block gives it 2131165452, which fills the slot
   * between design_ic_visibility_off (2131165451) and design_snackbar_background (2131165453).
   * Since it is not a constant expression it cannot be used as a switch case label.
   */
  public static final int design_password_eye;
  
  public static final int design_snackbar_background = 2131165453;
  
  /**
   * Jumps from 2131165453 to 2131165800, and 2131165801 is skipped before ic_clear_black_24dp, so
   * nearby names do not imply adjacent ids.
   */
  public static final int ic_calendar_black_24dp = 2131165800;
  
  public static final int ic_clear_black_24dp = 2131165802;
  
  public static final int ic_edit_black_24dp = 2131165803;
  
  public static final int ic_keyboard_arrow_left_black_24dp = 2131165810;
  
  public static final int ic_keyboard_arrow_right_black_24dp = 2131165811;
  
  public static final int ic_menu_arrow_down_black_24dp = 2131165814;
  
  public static final int ic_menu_arrow_up_black_24dp = 2131165815;
  
  public static final int ic_mtrl_checked_circle = 2131165816;
  
  public static final int ic_mtrl_chip_checked_black = 2131165817;
  
  public static final int ic_mtrl_chip_checked_circle = 2131165818;
  
  public static final int ic_mtrl_chip_close_circle = 2131165819;
  
  /**
   * Starts the mtrl_ run at 2131165918; the next three ids, 919 to 921 in the last digits, are
   * split between static-block and inline assignment.
   */
  public static final int mtrl_dialog_background = 2131165918;
  
  /**
   * Gets 2131165919 in the static block, one above mtrl_dialog_background, so the ascending order
   * still holds even though the value is not written here.
   */
  public static final int mtrl_dropdown_arrow;
  
  /**
   * Gets 2131165920 in the static block, which places it directly below mtrl_ic_arrow_drop_up at
   * 2131165921.
   */
  public static final int mtrl_ic_arrow_drop_down;
  
  public static final int mtrl_ic_arrow_drop_up = 2131165921;
  
  /**
   * Gets 2131165922 in the static block, between mtrl_ic_arrow_drop_up (2131165921) and
   * mtrl_ic_error (2131165923).
   */
  public static final int mtrl_ic_cancel;
  
  public static final int mtrl_ic_error = 2131165923;
  
  public static final int mtrl_popupmenu_background = 2131165924;
  
  public static final int mtrl_popupmenu_background_dark = 2131165925;
  
  public static final int mtrl_tabs_default_indicator = 2131165926;
  
  /**
   * Gets 2131165930 in the static block; 2131165927 to 2131165929 are unused here, and the
   * notification fields resume at 2131165937.
   */
  public static final int navigation_empty_icon;
  
  /**
   * Begins twelve consecutive ids, 2131165937 through 2131165948, ending at
   * notify_panel_notification_icon_bg.
   */
  public static final int notification_action_background = 2131165937;
  
  public static final int notification_bg = 2131165938;
  
  public static final int notification_bg_low = 2131165939;
  
  public static final int notification_bg_low_normal = 2131165940;
  
  public static final int notification_bg_low_pressed = 2131165941;
  
  public static final int notification_bg_normal = 2131165942;
  
  public static final int notification_bg_normal_pressed = 2131165943;
  
  public static final int notification_icon_background = 2131165944;
  
  public static final int notification_template_icon_bg = 2131165945;
  
  public static final int notification_template_icon_low_bg = 2131165946;
  
  public static final int notification_tile_bg = 2131165947;
  
  public static final int notify_panel_notification_icon_bg = 2131165948;
  
  /**
   * Jumps from 2131165948 to 2131166355, the widest gap in the class.
   */
  public static final int test_custom_background = 2131166355;
  
  public static final int tooltip_frame_dark = 2131166386;
  
  /**
   * The highest id in the class, 2131166387, one above tooltip_frame_dark.
   */
  public static final int tooltip_frame_light = 2131166387;
  
  // These ids are set at class initialization, not as compile-time constants.
  static {
    // Each blank final must be assigned exactly once in this block or the class fails to compile;
    // the values are fixed from the moment initialization finishes.
    design_password_eye = 2131165452;
    // The order of these five assignments does not change any value, since none reads another
    // field.
    mtrl_dropdown_arrow = 2131165919;
    mtrl_ic_arrow_drop_down = 2131165920;
    mtrl_ic_cancel = 2131165922;
    // The last assignment, 2131165930; if this line were removed, navigation_empty_icon would be
    // left unassigned and the class would not compile.
    navigation_empty_icon = 2131165930;
  }
}
