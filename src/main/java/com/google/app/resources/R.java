package com.google.app.resources;

/**
 * Holds int identifiers grouped by kind in nested classes. Every field is a static final int with
 * a literal value, so it is a compile-time constant that Java copies into each class using it. A
 * changed value only takes effect in callers after they are recompiled.
 */
public final class R {
    /**
     * Color identifiers. Names are unique only within this nested class, so the same name may
     * appear in another kind with a different value.
     */
    public static final class color {
        public static final int app_color = 2131492872;
        public static final int zxing_custom_possible_result_points = 2131492962;
        public static final int zxing_custom_result_view = 2131492963;
        public static final int zxing_custom_viewfinder_laser = 2131492964;
        public static final int zxing_custom_viewfinder_mask = 2131492965;
        public static final int greencolor = 2131492924;
        public static final int zxing_possible_result_points = 2131492966;
        public static final int zxing_result_view = 2131492967;
        public static final int zxing_scanviewcornerblue = 2131492968;
        public static final int zxing_status_text = 2131492969;
        public static final int zxing_transparent = 2131492970;
        public static final int zxing_viewfinder_laser = 2131492971;
        public static final int zxing_viewfinder_mask = 2131492972;
    }
    
    /**
     * Drawable identifiers. They are listed without any fixed order, so inserting a new entry
     * anywhere changes nothing else, provided the value is not already used by another Drawable
     * field.
     */
    public static final class drawable {
    	public static final int ic_report = 2130837681;
    	

        public static final int ic_sms = 2130837690;
		public static final int icon_phone = 2130837702;
		public static final int icon_email = 2130837699;
		public static final int icon_sms = 2130837704;
		public static final int icon_isbn = 2130837700;
		public static final int ic_call = 2130837659;
		public static final int ic_mms = 2130837676;
		
		public static final int icon_weblink = 2130837705;
		public static final int icon_plaintext = 2130837703;

		public static final int after_connect = 2130837590;
		public static final int after_phone = 2130837600;
		public static final int after_sms = 2130837604;
		public static final int after_mms = 2130837599;
		public static final int after_delete = 2130837593;
		public static final int after_edit = 2130837595;
		public static final int after_contact = 2130837591;
		public static final int after_email = 2130837596;
		public static final int after_location = 2130837598;
		public static final int after_share = 2130837603;
		
		public static final int icon_wifi = 2130837706;
		public static final int icon_location = 2130837701;
		public static final int ic_wifi = 2130837694;
		public static final int icon_calendar = 2130837697;
		public static final int ic_mail = 2130837673;
		
		
		public static final int icon_contact = 2130837698;
		
		public static final int after_directions = 2130837594;
		
		public static final int after_calendar = 2130837589;
		
		public static final int ic_calender = 2130837658;
		public static final int after_googleshopper = 2130837597;
		public static final int after_plaintext = 2130837601;
		public static final int after_weblink = 2130837605;
		public static final int after_contentsearch = 2130837592;
		public static final int after_booksearch = 2130837588;
		public static final int ic_book_search = 2130837657;
		
		public static final int ic_direction = 2130837661;
		
		public static final int ic_add_contact = 2130837655;
		public static final int after_amazon = 2130837587;
		public static final int after_productsearch = 2130837602;

		public static final int ic_product_search = 2130837679;
		public static final int ic_web_search = 2130837692;
		public static final int ic_open_url = 2130837677;
		public static final int ic_share = 2130837685;
		public static final int icon = 2130837696;
		public static final int bg_orange_circle = 2130837608;
		
		public static final int ic_show_on_map = 2130837688;
	}

	/**
	 * View identifiers. zxing_barcode_scanner also exists in Layout with a different value, so a
	 * reference must always be qualified by its nested class to pick the right one.
	 */
	public static final class id {
		public static final int img_extra = 2131558541;
		public static final int text_extra = 2131558542;
		
		public static final int zxing_camera_error = 2131558413;
        public static final int zxing_decode = 2131558414;
        public static final int zxing_decode_failed = 2131558415;
        public static final int zxing_decode_succeeded = 2131558416;
        public static final int zxing_possible_result_points = 2131558417;
        public static final int zxing_prewiew_size_ready = 2131558418;

        public static final int zxing_viewfinder_view = 2131558590;
        public static final int zxing_status_view = 2131558591;
        
        /**
         * Same name as layout.zxing_barcode_scanner but a different value, 2131558559 here against
         * 2130968640 there. Swapping one for the other compiles without error because both are
         * plain ints.
         */
        public static final int zxing_barcode_scanner = 2131558559;
        public static final int zxing_barcode_surface = 2131558589;

        public static final int zxing_back_button = 2131558412;
        
        public static final int llContainer = 2131558540;
	}

	/**
	 * Layout identifiers. Because every kind is a bare int, nothing stops a Layout value from
	 * being passed where an Id or String value is expected.
	 */
	public static final class layout {
		public static final int exta_raw = 2130968617;
        public static final int zxing_barcode_scanner = 2130968640;
        public static final int zxing_capture = 2130968641;
        
	}

	/**
	 * Raw resource identifiers.
	 */
	public static final class raw {
		public static final int zxing_beep = 2131099648;
	}

	/**
	 * String identifiers.
	 */
	public static final class string {
		public static final int app_name = 2131165243;
        public static final int zxing_app_name = 2131165225;
        public static final int zxing_button_ok = 2131165226;
        public static final int zxing_msg_camera_framework_bug = 2131165227;

        public static final int report_app = 2131165384;
        public static final int button_dial = 2131165255;
        public static final int button_ok = 2131165261;
        public static final int button_get_directions = 2131165258;
        public static final int button_sms = 2131165272;
		public static final int button_add_calendar = 2131165249;
		public static final int button_mms = 2131165260;
		
		public static final int wifi_ssid_label = 2131165417;
        public static final int wifi_type_label = 2131165418;
        public static final int msg_default_format = 2131165316;
        public static final int msg_default_status = 2131165319;

        
        public static final int preferences_search_country = 2131165377;
        public static final int button_share_by_sms = 2131165268;
        public static final int history_clear_text = 2131165298;
        public static final int share = 2131165398;
        
        public static final int button_book_search = 2131165252;
		public static final int button_add_contact = 2131165250;
		
		public static final int result_address_book = 2131165385;
		
		public static final int result_calendar = 2131165386;
		public static final int result_product = 2131165390;
		
		public static final int button_email = 2131165257;
		public static final int toemail = 2131165411;
		public static final int result_uri = 2131165394;
		public static final int button_open_browser = 2131165262;
		public static final int result_geo = 2131165388;
		public static final int button_show_map = 2131165271;
		public static final int result_sms = 2131165391;
		
		public static final int result_wifi = 2131165395;
		
		public static final int result_text = 2131165393;
		
		public static final int button_web_search = 2131165273;
		public static final int pleasenetertexthere = 2131165353;
		public static final int result_email_address = 2131165387;
		public static final int result_isbn = 2131165389;
		public static final int button_product_search = 2131165263;
		public static final int wifi_connect = 2131165416;
		
		public static final int button_share_by_email = 2131165267;
		public static final int result_tel = 2131165392;
		
		public static final int sbc_name = 2131165397;
		
		public static final int share_name = 2131165400;
		
		public static final int app_picker_name = 2131165244;
		
		public static final int bookmark_picker_name = 2131165247;
		
		public static final int wifi_changing_network = 2131165415;

		public static final int button_back = 2131165251;
		public static final int button_cancel = 2131165253;
		public static final int button_custom_product_search = 2131165254;
		public static final int button_done = 2131165256;
		public static final int button_google_shopper = 2131165259;
		public static final int button_search_book_contents = 2131165264;
		public static final int button_share_app = 2131165265;
		public static final int button_share_bookmark = 2131165266;
		public static final int button_share_clipboard = 2131165269;
		public static final int button_share_contact = 2131165270;
		public static final int button_wifi = 2131165274;
		public static final int contents_contact = 2131165279;
		public static final int contents_email = 2131165280;
		public static final int contents_location = 2131165281;
		public static final int contents_phone = 2131165282;
		public static final int contents_sms = 2131165283;
		public static final int contents_text = 2131165284;
		public static final int history_clear_one_history_text = 2131165297;
		public static final int history_email_title = 2131165299;
		public static final int history_empty = 2131165300;
		public static final int history_empty_detail = 2131165301;
		public static final int history_send = 2131165302;
		public static final int history_title = 2131165303;
		public static final int menu_encode_mecard = 2131165308;
		public static final int menu_encode_vcard = 2131165309;
		public static final int menu_help = 2131165310;
		public static final int menu_history = 2131165311;
		public static final int menu_settings = 2131165312;
		public static final int menu_share = 2131165313;
		public static final int msg_bulk_mode_scanned = 2131165314;
		public static final int msg_camera_framework_bug = 2131165315;
		public static final int msg_default_meta = 2131165317;
		public static final int msg_default_mms_subject = 2131165318;
		public static final int msg_default_time = 2131165320;
		public static final int msg_default_type = 2131165321;
		public static final int msg_encode_contents_failed = 2131165322;
		public static final int msg_google_books = 2131165323;
		public static final int msg_google_product = 2131165324;
		public static final int msg_google_shopper_missing = 2131165325;
		public static final int msg_install_google_shopper = 2131165326;
		public static final int msg_intent_failed = 2131165327;
		public static final int msg_redirect = 2131165328;
		public static final int msg_sbc_book_not_searchable = 2131165329;
		public static final int msg_sbc_failed = 2131165330;
		public static final int msg_sbc_no_page_returned = 2131165331;
		public static final int msg_sbc_page = 2131165332;
		public static final int msg_sbc_results = 2131165333;
		public static final int msg_sbc_searching_book = 2131165334;
		public static final int msg_sbc_snippet_unavailable = 2131165335;
		public static final int msg_sbc_unknown_page = 2131165336;
		public static final int msg_share_explanation = 2131165337;
		public static final int msg_share_subject_line = 2131165338;
		public static final int msg_share_text = 2131165339;
		public static final int msg_sure = 2131165340;
		public static final int msg_unmount_usb = 2131165341;
		public static final int preferences_actions_title = 2131165354;
		public static final int preferences_auto_focus_title = 2131165355;
		public static final int preferences_bulk_mode_summary = 2131165356;
		public static final int preferences_bulk_mode_title = 2131165357;
		public static final int preferences_copy_to_clipboard_title = 2131165358;
		public static final int preferences_custom_product_search_summary = 2131165359;
		public static final int preferences_custom_product_search_title = 2131165360;
		public static final int preferences_decode_1D_title = 2131165361;
		public static final int preferences_decode_Data_Matrix_title = 2131165362;
		public static final int preferences_decode_QR_title = 2131165363;
		public static final int preferences_device_bug_workarounds_title = 2131165364;
		public static final int preferences_disable_continuous_focus_summary = 2131165365;
		public static final int preferences_disable_continuous_focus_title = 2131165366;
		public static final int preferences_disable_exposure_title = 2131165367;
		public static final int preferences_front_light_summary = 2131165368;
		public static final int preferences_front_light_title = 2131165369;
		public static final int preferences_general_title = 2131165370;
		public static final int preferences_name = 2131165371;
		public static final int preferences_play_beep_title = 2131165372;
		public static final int preferences_remember_duplicates_summary = 2131165373;
		public static final int preferences_remember_duplicates_title = 2131165374;
		public static final int preferences_result_title = 2131165375;
		public static final int preferences_scanning_title = 2131165376;
		public static final int preferences_supplemental_summary = 2131165378;
		public static final int preferences_supplemental_title = 2131165379;
		public static final int preferences_try_bsplus = 2131165380;
		public static final int preferences_try_bsplus_summary = 2131165381;
		public static final int preferences_vibrate_title = 2131165382;
		public static final int zxing_msg_default_status = 2131165228;
	}
	
	/**
	 * Each int[] lists attribute identifiers. The int fields after it are positions in that array,
	 * not identifiers. Reordering, inserting or removing an array element without renumbering
	 * those positions makes them point at a different attribute or past the end.
	 */
	public static final class styleable {
		/**
		 * Exactly two entries, matching positions 0 and 1 below.
		 */
		public static final int[] zxing_camera_preview = { 2130772354, 2130772355};
		/**
		 * Index into zxing_camera_preview, so zxing_camera_preview[0] is 2130772354.
		 */
		public static final int zxing_camera_preview_zxing_framing_rect_width = 0;
		/**
		 * Index into zxing_camera_preview, so zxing_camera_preview[1] is 2130772355.
		 */
		public static final int zxing_camera_preview_zxing_framing_rect_height = 1;
		
		/**
		 * Four entries, in the same order as the position constants 0 to 3 that follow.
		 */
		public static final int[] zxing_finder = { 2130772356, 2130772357,
			2130772358, 2130772359
		};
		/**
		 * Index 0, so zxing_finder[0] is 2130772356.
		 */
		public static final int zxing_finder_zxing_possible_result_points = 0;
		public static final int zxing_finder_zxing_result_view = 1;
		/**
		 * Index 2, so zxing_finder[2] is 2130772358. A new array entry placed before it would
		 * shift this to the wrong attribute.
		 */
		public static final int zxing_finder_zxing_viewfinder_laser = 2;
		/**
		 * Highest valid index for zxing_finder. A larger value would throw
		 * ArrayIndexOutOfBoundsException when used on that four-element array.
		 */
		public static final int zxing_finder_zxing_viewfinder_mask = 3;
		
		/**
		 * Single entry, so 0 is the only valid position.
		 */
		public static final int[] zxing_view = { 2130772360 };
		/**
		 * Index 0, so zxing_view[0] is 2130772360.
		 */
		public static final int zxing_view_zxing_scanner_layout = 0;
		
	}
}
