package com.galsavia.common;

/* aapt-generated file */
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int left_in = 2130903069;

    public static int left_out = 2130903070;

    public static int right_in = 2130903074;

    public static int right_out = 2130903075;
  }

  public static final class animator {
    private animator() {}

    public static int scale_with_alpha = 2130837525;
  }

  public static final class attr {
    private attr() {}

    public static int fab_addButtonColorNormal = 2130772312;

    public static int fab_addButtonColorPressed = 2130772313;

    public static int fab_addButtonPlusIconColor = 2130772314;

    public static int fab_addButtonSize = 2130772315;

    public static int fab_addButtonStrokeVisible = 2130772316;

    public static int fab_colorDisabled = 2130772317;

    public static int fab_colorNormal = 2130772318;

    public static int fab_colorPressed = 2130772319;

    public static int fab_expandDirection = 2130772320;

    public static int fab_icon = 2130772321;

    public static int fab_labelStyle = 2130772322;

    public static int fab_plusIconColor = 2130772323;

    public static int fab_size = 2130772324;

    public static int fab_stroke_visible = 2130772325;

    public static int fab_title = 2130772326;

    public static int style = 2130772710;
  }

  public static final class bool {
    private bool() {}

    public static int dialog_full_screen = 2130968579;

    public static int fb_login_mendatory = 2130968580;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int blueNotification = 2131034146;

    public static int blueNotificationLight = 2131034147;

    public static int colorAccent = 2131034165;

    public static int colorAccentLight = 2131034166;

    public static int colorPrimary = 2131034167;

    public static int colorPrimaryDark = 2131034168;

    public static int color_error_in_event_id = 2131034169;

    public static int color_warning = 2131034170;

    public static int cyan = 2131034188;

    public static int cyan_light = 2131034189;

    public static int date_light = 2131034190;

    public static int detail_light = 2131034229;

    public static int dialog_bg = 2131034230;

    public static int gray = 2131034248;

    public static int gray_background_interactive = 2131034249;

    public static int gray_background_light = 2131034250;

    public static int gray_dark = 2131034251;

    public static int gray_darker = 2131034252;

    public static int gray_disabled = 2131034253;

    public static int gray_hint = 2131034254;

    public static int gray_light = 2131034255;

    public static int gray_lighter = 2131034256;

    public static int gray_lightest = 2131034257;

    public static int gray_primary = 2131034258;

    public static int gray_secondary = 2131034259;

    public static int landing_text_color = 2131034262;

    public static int selector_color_menu_accent = 2131034360;

    public static int selector_color_primary = 2131034361;

    public static int separator = 2131034362;

    public static int title_dark = 2131034371;

    public static int white = 2131034374;

    public static int white80 = 2131034375;

    public static int white90 = 2131034376;

    public static int white_transparent = 2131034377;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 2131099727;

    public static int activity_vertical_margin = 2131099728;

    public static int album_vm_margin_right_editable = 2131099729;

    public static int album_vm_margin_right_not_editable = 2131099730;

    public static int corner_radius_3 = 2131099760;

    public static int fab_actions_spacing = 2131099811;

    public static int fab_icon_size = 2131099812;

    public static int fab_labels_margin = 2131099813;

    public static int fab_margin = 2131099814;

    public static int fab_normal_radius = 2131099815;

    public static int fab_plus_icon_size = 2131099816;

    public static int fab_plus_icon_stroke = 2131099817;

    public static int fab_shadow_offset = 2131099818;

    public static int fab_shadow_radius = 2131099819;

    public static int fab_size_mini = 2131099820;

    public static int fab_size_normal = 2131099821;

    public static int fab_stroke_width = 2131099822;

    public static int font_size_extra_large = 2131099826;

    public static int font_size_large = 2131099827;

    public static int font_size_larger = 2131099828;

    public static int font_size_normal = 2131099829;

    public static int font_size_small = 2131099830;

    public static int font_size_smaller = 2131099831;

    public static int grid_item_spacing = 2131099832;

    public static int margin_0 = 2131099843;

    public static int margin_1 = 2131099844;

    public static int margin_10 = 2131099845;

    public static int margin_12 = 2131099846;

    public static int margin_15 = 2131099847;

    public static int margin_20 = 2131099848;

    public static int margin_25 = 2131099849;

    public static int margin_4 = 2131099850;

    public static int margin_5 = 2131099851;

    public static int margin_8 = 2131099852;

    public static int padding_20 = 2131100036;

    public static int padding_main_item_recyclerview = 2131100037;

    public static int padding_sub_item_recyclerview = 2131100038;

    public static int photo_grid_cell_height = 2131100039;

    public static int photo_grid_full_cell_height = 2131100040;

    public static int post_rounded_corner = 2131100041;

    public static int showcase_grid_item_spacing = 2131100042;

    public static int text_size_12 = 2131100048;

    public static int text_size_16 = 2131100049;

    public static int text_size_17 = 2131100050;

    public static int text_size_21 = 2131100051;

    public static int text_size_cell_title = 2131100052;

    public static int view_dialog_btn = 2131100061;

    public static int view_dialog_txt = 2131100062;

    public static int view_padding_big = 2131100063;

    public static int view_padding_normal = 2131100064;

    public static int view_padding_small = 2131100065;

    public static int watermark_edittext_left_margin = 2131100066;
  }

  public static final class drawable {
    private drawable() {}

    public static int dark_gradient_bottom = 2131165313;

    public static int downloadingarrow = 2131165320;

    public static int downloadingarrowforfullphoto = 2131165321;

    public static int downloadingrotatingcircle = 2131165322;

    public static int downloadingrotatingcircleforfullphoto = 2131165323;

    public static int generic_background = 2131165324;

    public static int ic_albumcell_photocount = 2131165325;

    public static int ic_arrow_right = 2131165326;

    public static int ic_brand_tab_profile = 2131165327;

    public static int ic_close = 2131165328;

    public static int ic_download = 2131165329;

    public static int ic_downloadingarrow = 2131165330;

    public static int ic_downloding_rotating_circle = 2131165331;

    public static int ic_email = 2131165332;

    public static int ic_event = 2131165333;

    public static int ic_eventcode = 2131165334;

    public static int ic_facebook = 2131165335;

    public static int ic_favorite = 2131165336;

    public static int ic_favorite_album = 2131165337;

    public static int ic_favorite_whenphotospresent = 2131165338;

    public static int ic_filter_off = 2131165339;

    public static int ic_filter_on = 2131165340;

    public static int ic_inbuilt_add = 2131165341;

    public static int ic_inbuilt_close_white_24px = 2131165342;

    public static int ic_inbuilt_delete_white_24dp = 2131165343;

    public static int ic_inbuilt_left_arrow = 2131165344;

    public static int ic_inbuilt_refresh = 2131165345;

    public static int ic_inbuilt_right_arrow = 2131165346;

    public static int ic_inbuilt_select_all = 2131165347;

    public static int ic_info = 2131165348;

    public static int ic_info_filled = 2131165349;

    public static int ic_instagram = 2131165350;

    public static int ic_menu_facebook_login = 2131165351;

    public static int ic_menu_faq = 2131165352;

    public static int ic_menu_logout = 2131165353;

    public static int ic_menu_notification = 2131165354;

    public static int ic_menu_permissionnotification = 2131165355;

    public static int ic_menu_placeholder_profile = 2131165356;

    public static int ic_menu_privacy = 2131165357;

    public static int ic_menu_purchasehistory = 2131165358;

    public static int ic_menu_select = 2131165359;

    public static int ic_menu_slideshow = 2131165360;

    public static int ic_menu_tandc = 2131165361;

    public static int ic_menu_tellfriend = 2131165362;

    public static int ic_menu_thumbnail_grid = 2131165363;

    public static int ic_menu_thunbnail_grid_big = 2131165364;

    public static int ic_menu_uploadpage_arrow = 2131165365;

    public static int ic_menu_uploadpage_arrowdown = 2131165366;

    public static int ic_menu_watermark = 2131165367;

    public static int ic_more = 2131165368;

    public static int ic_more_horiz = 2131165369;

    public static int ic_move = 2131165370;

    public static int ic_mute = 2131165375;

    public static int ic_not_favorite = 2131165376;

    public static int ic_notification = 2131165377;

    public static int ic_notifications = 2131165378;

    public static int ic_notifications_unread = 2131165379;

    public static int ic_phonenumber = 2131165380;

    public static int ic_pinterest = 2131165381;

    public static int ic_placeholder_albumcell = 2131165382;

    public static int ic_placeholder_faces = 2131165383;

    public static int ic_placeholder_flashair = 2131165384;

    public static int ic_placeholder_noalbums = 2131165385;

    public static int ic_placeholder_nodslr_images = 2131165386;

    public static int ic_placeholder_nofavoritesadded = 2131165387;

    public static int ic_placeholder_photogridcell = 2131165388;

    public static int ic_play_circle_outline = 2131165389;

    public static int ic_poweredby = 2131165390;

    public static int ic_save_gallery = 2131165391;

    public static int ic_search = 2131165392;

    public static int ic_select = 2131165393;

    public static int ic_share = 2131165394;

    public static int ic_sync = 2131165395;

    public static int ic_twitter = 2131165396;

    public static int ic_upload = 2131165397;

    public static int ic_uploadpermissionrequest = 2131165398;

    public static int ic_userguide_page1 = 2131165399;

    public static int ic_userguide_page2 = 2131165400;

    public static int ic_videobackground = 2131165401;

    public static int ic_vimeo = 2131165402;

    public static int ic_website = 2131165403;

    public static int ic_whatsapp = 2131165404;

    public static int ic_wifi_card = 2131165405;

    public static int ic_youtube = 2131165406;

    public static int menu_item_color = 2131165414;

    public static int placeholder_event_photo = 2131165446;

    public static int ripple_white = 2131165447;

    public static int shape_album_cell_gradient = 2131165448;

    public static int shape_card = 2131165449;

    public static int shape_circle = 2131165450;

    public static int shape_rounded_background_edittext = 2131165451;

    public static int shape_rounded_corner_event_cell = 2131165452;

    public static int splash_screen = 2131165453;

    public static int watermark_sample1 = 2131165457;

    public static int watermark_sample2 = 2131165458;

    public static int watermark_sample3 = 2131165459;

    public static int white_radius = 2131165460;
  }

  public static final class id {
    private id() {}

    public static int NoAlbumsImageView = 2131230727;

    public static int NoAlbumsTextView = 2131230728;

    public static int NoEventsTextView = 2131230729;

    public static int NoPhotosImageView = 2131230730;

    public static int NoPostsImageView = 2131230731;

    public static int NoPostsTextView = 2131230732;

    public static int action_add = 2131230775;

    public static int action_delete = 2131230785;

    public static int action_fav = 2131230787;

    public static int action_mark_favorite = 2131230789;

    public static int action_more = 2131230795;

    public static int action_next = 2131230796;

    public static int action_play_slideshow = 2131230797;

    public static int action_refresh = 2131230798;

    public static int action_save = 2131230799;

    public static int action_save_to_gallery = 2131230800;

    public static int action_select = 2131230801;

    public static int action_select_all = 2131230802;

    public static int action_set_albumcover_photo = 2131230803;

    public static int action_set_eventcover_photo = 2131230804;

    public static int action_settings = 2131230805;

    public static int action_share = 2131230806;

    public static int action_share_with_photographer = 2131230807;

    public static int appBarLayout = 2131230820;

    public static int bgImageView = 2131230834;

    public static int bottom_bar = 2131230837;

    public static int bottom_navigation = 2131230838;

    public static int btnPrice = 2131230846;

    public static int btn_next = 2131230847;

    public static int button = 2131230849;

    public static int button1 = 2131230850;

    public static int button2 = 2131230851;

    public static int button3 = 2131230852;

    public static int button4 = 2131230853;

    public static int circleIndicator = 2131230871;

    public static int constraintLayout = 2131230890;

    public static int constraintLayout2 = 2131230891;

    public static int coverPhoto = 2131230897;

    public static int descr2 = 2131230909;

    public static int detailTextView = 2131230915;

    public static int down = 2131230923;

    public static int downloadArrow = 2131230924;

    public static int downloadIndicator = 2131230925;

    public static int downloadIndicatorBackground = 2131230926;

    public static int drawer_content = 2131230933;

    public static int drawer_layout = 2131230934;

    public static int editText = 2131230939;

    public static int enterEventName = 2131230945;

    public static int eventCodeTextView = 2131230946;

    public static int eventImageView = 2131230947;

    public static int eventTitle = 2131230948;

    public static int fab = 2131230952;

    public static int fab_expand_menu_button = 2131230953;

    public static int fab_label = 2131230954;

    public static int follow_button = 2131230972;

    public static int footer = 2131230973;

    public static int fragment = 2131230975;

    public static int fragment_container = 2131230976;

    public static int gridview = 2131230984;

    public static int header_button = 2131230988;

    public static int imageView = 2131231000;

    public static int image_view = 2131231001;

    public static int info_text_view = 2131231003;

    public static int info_text_wrapper = 2131231004;

    public static int input = 2131231006;

    public static int large = 2131231013;

    public static int later_button = 2131231015;

    public static int layoutDots = 2131231017;

    public static int left = 2131231018;

    public static int loader = 2131231024;

    public static int menu_feed = 2131231027;

    public static int menu_home = 2131231028;

    public static int menu_more = 2131231029;

    public static int menu_recyclerview = 2131231030;

    public static int message = 2131231031;

    public static int mini = 2131231035;

    public static int moreButton = 2131231043;

    public static int moreView = 2131231044;

    public static int muteImageView = 2131231068;

    public static int normal = 2131231074;

    public static int not_email_text_view = 2131231075;

    public static int offlineError = 2131231080;

    public static int overlay = 2131231086;

    public static int photo_grid_fragment = 2131231100;

    public static int photo_indicator_image = 2131231101;

    public static int placeholder = 2131231103;

    public static int placeholder_error = 2131231104;

    public static int placeholder_expired = 2131231105;

    public static int placeholder_searching = 2131231106;

    public static int placeholder_take_selfie = 2131231107;

    public static int placeholder_text = 2131231108;

    public static int playIcon = 2131231109;

    public static int postDate = 2131231112;

    public static int postText = 2131231114;

    public static int post_date = 2131231115;

    public static int post_detail = 2131231116;

    public static int post_title = 2131231117;

    public static int preview = 2131231118;

    public static int previewWrapper = 2131231119;

    public static int profilePhoto = 2131231120;

    public static int profilePhotoWrapper = 2131231121;

    public static int profile_imageview = 2131231122;

    public static int profile_view_fragment = 2131231123;

    public static int progress = 2131231124;

    public static int progressBar = 2131231125;

    public static int progress_bar = 2131231126;

    public static int progress_bar_wrapper = 2131231127;

    public static int progress_text = 2131231130;

    public static int radioButton = 2131231132;

    public static int radioButtonBottomLeft = 2131231133;

    public static int radioButtonBottomRight = 2131231134;

    public static int radioButtonTopLeft = 2131231135;

    public static int radioButtonTopRight = 2131231136;

    public static int recyclerView = 2131231139;

    public static int relativeLayout = 2131231140;

    public static int right = 2131231142;

    public static int root = 2131231145;

    public static int rootView = 2131231146;

    public static int search = 2131231160;

    public static int secondary_info_text_view = 2131231171;

    public static int select_event_pack_fragment = 2131231173;

    public static int selectionImageView = 2131231175;

    public static int separator = 2131231176;

    public static int set_watermark_fragment = 2131231177;

    public static int shareView = 2131231178;

    public static int small = 2131231186;

    public static int sptitle_cell_separator = 2131231198;

    public static int swipeRefresh = 2131231214;

    public static int switchView = 2131231215;

    public static int take_selfie_again_button = 2131231230;

    public static int textView = 2131231241;

    public static int textViewBottomLeft = 2131231242;

    public static int textViewBottomRight = 2131231243;

    public static int textViewTitle = 2131231244;

    public static int textViewTopLeft = 2131231245;

    public static int textViewTopRight = 2131231246;

    public static int textViewright = 2131231247;

    public static int text_input_layout = 2131231250;

    public static int textview_detail = 2131231258;

    public static int textview_title = 2131231259;

    public static int titleTextView = 2131231263;

    public static int title_text_view = 2131231265;

    public static int toolbar = 2131231268;

    public static int toolbar_content_frame = 2131231269;

    public static int toolbar_frag_toolbar = 2131231270;

    public static int toolbar_tabs_tablayout = 2131231271;

    public static int toolbar_tabs_toolbar = 2131231272;

    public static int toolbaronly_content_frame = 2131231273;

    public static int tvDisplayError = 2131231285;

    public static int tvHeader = 2131231286;

    public static int tvNumberOfPacksAvailable = 2131231287;

    public static int tvPackDescription1 = 2131231288;

    public static int tvPackName = 2131231289;

    public static int tvPackValidationDescription = 2131231290;

    public static int up = 2131231295;

    public static int upload_button = 2131231296;

    public static int versionTextView = 2131231298;

    public static int view_cell_separator = 2131231301;

    public static int view_pager = 2131231303;

    public static int viewpager = 2131231307;

    public static int webView = 2131231310;

    public static int web_view = 2131231311;
  }

  public static final class integer {
    private integer() {}

    public static int album_name_max_chars = 2131296258;

    public static int event_name_max_chars = 2131296265;

    public static int hash_id_max_chars = 2131296267;

    public static int user_guide_pages = 2131296281;
  }

  public static final class layout {
    private layout() {}

    public static int activity_album_listing = 2131427356;

    public static int activity_choose_album = 2131427357;

    public static int activity_create_new_event = 2131427358;

    public static int activity_drawer = 2131427359;

    public static int activity_favorites_home = 2131427360;

    public static int activity_main = 2131427361;

    public static int activity_myphotos = 2131427362;

    public static int activity_permissions = 2131427363;

    public static int activity_photo_detail = 2131427364;

    public static int activity_photos_grid_listing = 2131427365;

    public static int activity_profile_view = 2131427366;

    public static int activity_purchases = 2131427367;

    public static int activity_select_event_pack = 2131427368;

    public static int activity_set_watermark = 2131427369;

    public static int activity_toolbar = 2131427370;

    public static int activity_web = 2131427371;

    public static int activity_web_hybrid = 2131427372;

    public static int activity_welcome = 2131427373;

    public static int alert_progress = 2131427374;

    public static int alert_text_input = 2131427375;

    public static int cell_image = 2131427379;

    public static int cell_post = 2131427380;

    public static int content_create_new_event = 2131427386;

    public static int content_menu = 2131427387;

    public static int content_permissions = 2131427388;

    public static int content_photos_grid_listing = 2131427389;

    public static int content_profile_view = 2131427390;

    public static int content_purchases = 2131427391;

    public static int content_select_event_pack = 2131427392;

    public static int content_set_watermark = 2131427393;

    public static int content_upload = 2131427394;

    public static int content_web = 2131427395;

    public static int custom_view_download_indicator = 2131427397;

    public static int dialog_choose_album = 2131427413;

    public static int footer_favorite_email_reset = 2131427414;

    public static int fragment_choose_album = 2131427415;

    public static int fragment_dark_toolbar_tabs = 2131427416;

    public static int fragment_dark_toolbaronly = 2131427417;

    public static int fragment_event_listing = 2131427418;

    public static int fragment_fixed_photo_grid = 2131427419;

    public static int fragment_listing_data = 2131427420;

    public static int fragment_toolbar_tabs = 2131427421;

    public static int fragment_toolbaronly = 2131427422;

    public static int menu_item_next_create_event = 2131427423;

    public static int more = 2131427430;

    public static int multiple_select_image_grid = 2131427459;

    public static int pager_item_image = 2131427475;

    public static int placeholder_nofavorites = 2131427476;

    public static int posts = 2131427477;

    public static int profile = 2131427478;

    public static int progress = 2131427479;

    public static int tab_image = 2131427484;

    public static int view_overlay = 2131427499;

    public static int vm_album = 2131427500;

    public static int vm_bold_header = 2131427501;

    public static int vm_divider = 2131427502;

    public static int vm_edittext = 2131427503;

    public static int vm_event = 2131427504;

    public static int vm_follow_now = 2131427505;

    public static int vm_footer = 2131427506;

    public static int vm_header = 2131427507;

    public static int vm_horizontalscroll = 2131427508;

    public static int vm_image_grid_header = 2131427509;

    public static int vm_loading = 2131427510;

    public static int vm_login_menu = 2131427511;

    public static int vm_menu = 2131427512;

    public static int vm_menu_profile = 2131427513;

    public static int vm_package = 2131427514;

    public static int vm_permission = 2131427515;

    public static int vm_photo_fullscreen = 2131427516;

    public static int vm_photo_grid = 2131427517;

    public static int vm_post = 2131427518;

    public static int vm_profile_contact = 2131427519;

    public static int vm_profile_header = 2131427520;

    public static int vm_radio_text = 2131427521;

    public static int vm_s3image_list = 2131427522;

    public static int vm_switch = 2131427523;

    public static int vm_text_detail = 2131427524;

    public static int vm_titledetail = 2131427525;

    public static int vm_tree_menu = 2131427526;

    public static int vm_videolink = 2131427527;

    public static int vm_watermark_position = 2131427528;

    public static int welcome_slide1 = 2131427529;

    public static int welcome_slide2 = 2131427530;
  }

  public static final class menu {
    private menu() {}

    public static int menu_albums = 2131492864;

    public static int menu_bottom_navigation = 2131492865;

    public static int menu_events = 2131492866;

    public static int menu_fav_home = 2131492867;

    public static int menu_flashair = 2131492868;

    public static int menu_next_create_new_event = 2131492869;

    public static int menu_permissions = 2131492870;

    public static int menu_photo_detail = 2131492871;

    public static int menu_photo_detail_editable = 2131492872;

    public static int menu_photo_grid = 2131492873;

    public static int menu_photo_grid_selected = 2131492874;

    public static int menu_photo_grid_selected_editable = 2131492875;

    public static int menu_purchases = 2131492876;

    public static int menu_save = 2131492877;

    public static int menu_upload = 2131492878;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;
  }

  public static final class string {
    private string() {}

    public static int action_add = 2131755035;

    public static int action_delete = 2131755036;

    public static int action_fav = 2131755037;

    public static int action_mark_favorite = 2131755038;

    public static int action_move = 2131755039;

    public static int action_play_slideshow = 2131755040;

    public static int action_refresh = 2131755041;

    public static int action_save_to_gallery = 2131755042;

    public static int action_select_all = 2131755043;

    public static int action_set_albumcover_photo = 2131755044;

    public static int action_set_eventcover_photo = 2131755045;

    public static int action_settings = 2131755046;

    public static int action_share = 2131755047;

    public static int action_share_with_photographer = 2131755048;

    public static int action_toggle = 2131755049;

    public static int action_upload = 2131755050;

    public static int add_album = 2131755051;

    public static int add_event_create_new = 2131755052;

    public static int add_event_info_text1 = 2131755053;

    public static int album_action_delete = 2131755054;

    public static int album_action_edit = 2131755055;

    public static int alert_cool_ok = 2131755056;

    public static int alert_not_now = 2131755057;

    public static int alert_why_missing_my_events_message = 2131755058;

    public static int alert_why_missing_my_events_title = 2131755059;

    public static int android_app_store_url = 2131755060;

    public static int app_name = 2131755063;

    public static int app_version = 2131755064;

    public static int archive_confirm_message = 2131755066;

    public static int archive_confirm_title = 2131755067;

    public static int assign_hash = 2131755068;

    public static int auto_connect_denied_msg = 2131755069;

    public static int auto_connect_denied_title = 2131755070;

    public static int auto_connect_why_loc__msg = 2131755071;

    public static int auto_connect_why_loc_title = 2131755072;

    public static int btn_upload = 2131755074;

    public static int button_change_your_email = 2131755075;

    public static int camera_capture_button_title = 2131755076;

    public static int camera_permission_perm_disabled = 2131755077;

    public static int cancel = 2131755078;

    public static int cancel_caps = 2131755079;

    public static int change_fav_email_tap = 2131755080;

    public static int close_confirm_message = 2131755086;

    public static int close_confirm_title = 2131755087;

    public static int closed_event_try_open_message = 2131755088;

    public static int closed_event_try_open_title = 2131755089;

    public static int com_crashlytics_android_build_id = 2131755090;

    public static int confirm_delete_album_message = 2131755115;

    public static int confirm_delete_album_title = 2131755116;

    public static int confirm_delete_fullscreen_photos_message = 2131755117;

    public static int confirm_delete_fullscreen_photos_title = 2131755118;

    public static int confirm_delete_photos_message = 2131755119;

    public static int confirm_delete_photos_title = 2131755120;

    public static int connection_error = 2131755121;

    public static int create_event = 2131755122;

    public static int create_event_text = 2131755123;

    public static int create_new_event = 2131755124;

    public static int creating_event_prefix = 2131755125;

    public static int default_web_client_id = 2131755126;

    public static int dialog_button_no = 2131755127;

    public static int dialog_button_ok = 2131755128;

    public static int dialog_button_yes = 2131755129;

    public static int dialog_create_album_title = 2131755130;

    public static int dialog_edit_album_title = 2131755131;

    public static int dialog_edit_event_title = 2131755132;

    public static int dialog_fav_email_info = 2131755133;

    public static int dialog_fav_email_secondary_info = 2131755134;

    public static int dialog_fav_email_title = 2131755135;

    public static int dialog_fetch_permissions_msg = 2131755136;

    public static int dialog_fetch_permissions_title = 2131755137;

    public static int dialog_login_msg = 2131755138;

    public static int dialog_login_title = 2131755139;

    public static int dialog_permission_accept_msg = 2131755140;

    public static int dialog_permission_accept_title = 2131755141;

    public static int dialog_permission_check_msg = 2131755142;

    public static int dialog_permission_check_title = 2131755143;

    public static int dialog_permission_req_msg = 2131755144;

    public static int dialog_permission_req_title = 2131755145;

    public static int dialog_permission_revoke_msg = 2131755146;

    public static int dialog_permission_revoke_title = 2131755147;

    public static int dialog_uploading = 2131755148;

    public static int download_when_no_select_toast = 2131755149;

    public static int drawer_close = 2131755150;

    public static int drawer_open = 2131755151;

    public static int dslr_delete_sure_message = 2131755152;

    public static int dslr_delete_sure_title = 2131755153;

    public static int dslr_image_downloaded = 2131755154;

    public static int enter_album_name = 2131755155;

    public static int enter_event_name = 2131755156;

    public static int err_saved_in_gallery = 2131755157;

    public static int error_auth = 2131755158;

    public static int error_flashair_not_found = 2131755159;

    public static int error_no_internet = 2131755161;

    public static int event_action_archive = 2131755162;

    public static int event_action_close = 2131755163;

    public static int event_action_edit = 2131755164;

    public static int event_action_mute = 2131755165;

    public static int event_action_permission_to_upload = 2131755166;

    public static int event_action_remove_downloaded_photos = 2131755167;

    public static int event_action_reopen = 2131755168;

    public static int event_action_unfollow = 2131755169;

    public static int event_action_unmute = 2131755170;

    public static int event_cell_created_by = 2131755171;

    public static int event_cell_created_by_you = 2131755172;

    public static int event_cell_no_created_by = 2131755173;

    public static int event_closed = 2131755174;

    public static int event_closed_photographer = 2131755175;

    public static int event_closes = 2131755176;

    public static int event_error_closed = 2131755177;

    public static int event_not_viewable_update_needed_action = 2131755178;

    public static int event_not_viewable_update_needed_message = 2131755179;

    public static int event_not_viewable_update_needed_title = 2131755180;

    public static int facebook_app_id = 2131755184;

    public static int faces_album_title = 2131755185;

    public static int faces_reset_text = 2131755186;

    public static int faces_reset_text_link = 2131755187;

    public static int faces_scanface_error_detail = 2131755188;

    public static int faces_scanface_error_title = 2131755189;

    public static int faces_scanface_nophotos = 2131755190;

    public static int faces_scanface_placeholder = 2131755191;

    public static int faces_scanface_searching = 2131755192;

    public static int faces_scanface_selfiebutton = 2131755193;

    public static int faces_take_your_selfie_again = 2131755194;

    public static int favorites_album_name = 2131755195;

    public static int favorites_title = 2131755196;

    public static int fb_error_fetch_user_details = 2131755197;

    public static int fb_error_login = 2131755198;

    public static int fb_login_protocol_scheme = 2131755199;

    public static int file_provider = 2131755201;

    public static int filter_following = 2131755202;

    public static int filter_my_events = 2131755203;

    public static int filter_show_all = 2131755204;

    public static int firebase_database_url = 2131755205;

    public static int follow_button = 2131755206;

    public static int font_sans_serif = 2131755207;

    public static int font_sans_serif_condensed = 2131755208;

    public static int font_sans_serif_condensed_light = 2131755209;

    public static int font_sans_serif_light = 2131755210;

    public static int font_sans_serif_medium = 2131755211;

    public static int font_sans_serif_thin = 2131755212;

    public static int footer_favorites_title = 2131755213;

    public static int gcm_defaultSenderId = 2131755214;

    public static int go = 2131755215;

    public static int google_api_key = 2131755216;

    public static int google_app_id = 2131755217;

    public static int google_crash_reporting_api_key = 2131755218;

    public static int google_storage_bucket = 2131755219;

    public static int hashid_assign_alert_message = 2131755220;

    public static int hashid_assign_alert_title = 2131755221;

    public static int hashid_assign_already_present = 2131755222;

    public static int hashid_assign_error = 2131755223;

    public static int hashid_assign_setting = 2131755224;

    public static int hashid_assigned = 2131755225;

    public static int info_login = 2131755228;

    public static int info_logout = 2131755229;

    public static int invalid_email = 2131755230;

    public static int ios_app_store_url = 2131755231;

    public static int loading_event = 2131755233;

    public static int location_denied_hint = 2131755234;

    public static int login = 2131755235;

    public static int login_failed = 2131755236;

    public static int login_failed_message = 2131755237;

    public static int login_failed_ok = 2131755238;

    public static int login_failed_title = 2131755239;

    public static int login_first_to_proceed_message = 2131755240;

    public static int login_first_to_proceed_title = 2131755241;

    public static int login_success_toast = 2131755242;

    public static int logout_success_toast = 2131755243;

    public static int logout_sure_message = 2131755244;

    public static int logout_sure_title = 2131755245;

    public static int menu_faq = 2131755248;

    public static int menu_filter = 2131755249;

    public static int menu_login_apeal_text = 2131755250;

    public static int menu_login_with_facebook = 2131755251;

    public static int menu_logout = 2131755252;

    public static int menu_more = 2131755253;

    public static int menu_permissions = 2131755254;

    public static int menu_privacy = 2131755255;

    public static int menu_profile_detail = 2131755256;

    public static int menu_purchases = 2131755257;

    public static int menu_setting_slideshow = 2131755258;

    public static int menu_tell_friend = 2131755259;

    public static int menu_title_notifications = 2131755260;

    public static int menu_tnc = 2131755261;

    public static int menu_version = 2131755262;

    public static int menu_watermark = 2131755263;

    public static int more = 2131755265;

    public static int move_photos_insuff_album = 2131755266;

    public static int move_photos_title = 2131755267;

    public static int new_photos_while_using_app = 2131755303;

    public static int next = 2131755304;

    public static int no_call_permission = 2131755305;

    public static int no_favorites_added = 2131755306;

    public static int no_favorites_added_detail = 2131755307;

    public static int no_gallery_write_permission = 2131755308;

    public static int no_imageread_permission = 2131755309;

    public static int no_packs = 2131755310;

    public static int no_photos = 2131755311;

    public static int no_photos_placeholder = 2131755312;

    public static int no_posts = 2131755313;

    public static int pack_free_button = 2131755314;

    public static int pack_purchased_button = 2131755315;

    public static int pack_title_free = 2131755316;

    public static int pack_title_mine = 2131755317;

    public static int package_descr_1 = 2131755318;

    public static int package_descr_2_closed = 2131755319;

    public static int package_descr_2_open = 2131755320;

    public static int package_descr_3 = 2131755321;

    public static int package_descr_4 = 2131755322;

    public static int package_descr_4_unlimited = 2131755323;

    public static int package_history_purchased = 2131755324;

    public static int package_history_used_text = 2131755325;

    public static int permission_cell_accepted_text = 2131755331;

    public static int permission_cell_allow = 2131755332;

    public static int permission_cell_later = 2131755333;

    public static int permission_cell_pending_text = 2131755334;

    public static int permission_cell_revoke = 2131755335;

    public static int permission_perm_disabled = 2131755336;

    public static int permission_placeholder_text = 2131755337;

    public static int permission_req_sent_message = 2131755338;

    public static int permission_req_sent_title = 2131755339;

    public static int permtoupload_confirm_message = 2131755340;

    public static int permtoupload_confirm_title = 2131755341;

    public static int photo_download_pending = 2131755342;

    public static int photos = 2131755343;

    public static int placeholder_add_album = 2131755344;

    public static int placeholder_edit_album = 2131755345;

    public static int placeholder_edit_event = 2131755346;

    public static int placeholder_enter_event_id = 2131755347;

    public static int placeholder_fav_email = 2131755348;

    public static int placeholder_no_albums = 2131755349;

    public static int placeholder_no_albums_uploadable = 2131755350;

    public static int placeholder_no_photos = 2131755351;

    public static int placeholder_no_photos_dslr = 2131755352;

    public static int placeholder_no_photos_dslr2 = 2131755353;

    public static int placeholder_no_photos_flashair = 2131755354;

    public static int placeholder_photographer_email = 2131755355;

    public static int placeholder_wifi_card_retry = 2131755356;

    public static int placeholder_wifi_card_retry_enable_auto_connect = 2131755357;

    public static int placeholder_wifi_card_textview1_allfailed = 2131755358;

    public static int placeholder_wifi_card_textview1_enable_auto_connect = 2131755359;

    public static int placeholder_wifi_card_textview1_searching = 2131755360;

    public static int placeholder_wifi_card_textview2 = 2131755361;

    public static int placeholder_wifi_card_textview2_link_text = 2131755362;

    public static int placeholder_wifi_card_textview3 = 2131755363;

    public static int please_login = 2131755364;

    public static int profile_about_us = 2131755366;

    public static int profile_id = 2131755367;

    public static int profile_packages = 2131755368;

    public static int profile_portfolio = 2131755369;

    public static int profile_title = 2131755370;

    public static int progress_downloading = 2131755371;

    public static int project_id = 2131755372;

    public static int purchases_placeholder_text = 2131755373;

    public static int push_new_photos_message = 2131755374;

    public static int push_permission_asked_message = 2131755375;

    public static int push_permission_asked_title = 2131755376;

    public static int push_permission_granted_title = 2131755377;

    public static int push_permission_request_message = 2131755378;

    public static int push_permission_response_message = 2131755379;

    public static int read_more = 2131755380;

    public static int recently_downloaded = 2131755381;

    public static int reset_faces_sure_message = 2131755382;

    public static int reset_faces_sure_title = 2131755383;

    public static int saved_in_gallery = 2131755384;

    public static int screen_title_dslr_images = 2131755385;

    public static int screen_title_events = 2131755386;

    public static int screen_title_flashair = 2131755387;

    public static int screen_title_posts = 2131755388;

    public static int screen_title_set_watermark = 2131755389;

    public static int screen_title_settings = 2131755390;

    public static int screen_title_upload_dslr = 2131755391;

    public static int scren_title_choose_album = 2131755392;

    public static int search_events = 2131755393;

    public static int select = 2131755395;

    public static int select_all = 2131755396;

    public static int select_event_pack = 2131755397;

    public static int select_pack_footer = 2131755398;

    public static int select_photo_title = 2131755399;

    public static int select_photos = 2131755400;

    public static int send_email_error = 2131755401;

    public static int send_mail_hint = 2131755402;

    public static int set_slideshow_dialog_title = 2131755403;

    public static int share = 2131755404;

    public static int share_app_to_friend_message = 2131755405;

    public static int share_app_to_friend_title = 2131755406;

    public static int share_error = 2131755407;

    public static int share_event_code = 2131755408;

    public static int share_event_message = 2131755409;

    public static int share_event_title = 2131755410;

    public static int share_fav_email_dialog_title = 2131755411;

    public static int share_fav_email_title = 2131755412;

    public static int share_photo = 2131755413;

    public static int share_photos = 2131755414;

    public static int sharephotographer_confirm_message = 2131755415;

    public static int sharephotographer_confirm_title = 2131755416;

    public static int success_albumcover_photo_set = 2131755418;

    public static int success_eventcover_photo_set = 2131755419;

    public static int text_save = 2131755420;

    public static int title_activity_dslrimages = 2131755421;

    public static int title_activity_menu = 2131755422;

    public static int title_activity_permissions = 2131755423;

    public static int title_activity_profile_view = 2131755424;

    public static int title_activity_purchases = 2131755425;

    public static int title_activity_set_watermark = 2131755426;

    public static int title_activity_upload = 2131755427;

    public static int title_activity_web = 2131755428;

    public static int transition_grid_to_fullscreen = 2131755429;

    public static int unfollow_confirm_message = 2131755430;

    public static int unfollow_confirm_title = 2131755431;

    public static int upload_btn_dslr_camera = 2131755432;

    public static int upload_btn_phone = 2131755433;

    public static int upload_complete_hint = 2131755434;

    public static int upload_error_event_expired = 2131755435;

    public static int upload_error_failed = 2131755436;

    public static int upload_error_invalid_input = 2131755437;

    public static int upload_error_login_needed = 2131755438;

    public static int upload_error_no_permission = 2131755439;

    public static int upload_error_photo_limit_crossed_with_few_pending = 2131755440;

    public static int upload_error_photo_limit_crossed_with_nothing_pending = 2131755441;

    public static int upload_error_upload_network = 2131755442;

    public static int upload_no_uploadable_event_message = 2131755443;

    public static int upload_no_uploadable_event_title = 2131755444;

    public static int upload_permission_needed_message = 2131755445;

    public static int upload_permission_needed_title = 2131755446;

    public static int upload_when_no_select_toast = 2131755447;

    public static int uploaded_earlier = 2131755448;

    public static int user_guide_1_detail = 2131755449;

    public static int user_guide_1_title = 2131755450;

    public static int user_guide_2_detail = 2131755451;

    public static int user_guide_2_next = 2131755452;

    public static int user_guide_2_title = 2131755453;

    public static int view_new_photos_while_using_app = 2131755454;

    public static int watermark_header_images = 2131755455;

    public static int watermark_header_position = 2131755456;

    public static int watermark_help_footer = 2131755457;

    public static int watermark_input_photo_library = 2131755458;

    public static int watermark_input_subtitle_hint = 2131755459;

    public static int watermark_input_text = 2131755460;

    public static int watermark_input_title_hint = 2131755461;

    public static int watermark_isBigger_text = 2131755462;

    public static int watermark_position_bottomleft = 2131755463;

    public static int watermark_position_bottomright = 2131755464;

    public static int watermark_position_topleft = 2131755465;

    public static int watermark_position_topright = 2131755466;

    public static int watermark_saved_notice = 2131755467;

    public static int whitelabel_id = 2131755468;

    public static int whitelabel_new_event_not_allowed = 2131755469;

    public static int wifi_camera_image_downloaded_action = 2131755470;

    public static int wifi_camera_image_downloaded_text = 2131755471;
  }

  public static final class style {
    private style() {}

    public static int AlbumTitle = 2131820544;

    public static int BorderLessButtonPrimary = 2131820769;

    public static int CellDetail = 2131820773;

    public static int CellHeader = 2131820774;

    public static int CellTitle = 2131820775;

    public static int CellTitleCaps = 2131820776;

    public static int HintText = 2131820778;

    public static int IconButtonDark = 2131820779;

    public static int IconButtonWhite = 2131820780;

    public static int ImportantText = 2131820781;

    public static int InfoText = 2131820782;

    public static int ObvarexFullScreenWithStatusBar = 2131820783;

    public static int ObvarexTheme = 2131820784;

    public static int ObvarexTheme_AppBarOverlay = 2131820785;

    public static int ObvarexTheme_DialogWhenLarge = 2131820786;

    public static int ObvarexTheme_PopupOverlay = 2131820787;

    public static int LightGrayBackground = 2131820788;

    public static int LightGrayBackgroundInteractive = 2131820789;

    public static int MenuDetail = 2131820800;

    public static int MenuItem = 2131820801;

    public static int MenuTitle = 2131820802;

    public static int OverflowMenu = 2131820817;

    public static int PageHeader = 2131820818;

    public static int PlaceholderInfo = 2131820819;

    public static int PlaceholderTitle = 2131820820;

    public static int PostDate = 2131820835;

    public static int PostLink = 2131820836;

    public static int PostTitle = 2131820837;

    public static int PrimaryButton = 2131820838;

    public static int SelectableRippleWhiteTheme = 2131820856;

    public static int Spinner = 2131820878;

    public static int SplashTheme = 2131820879;

    public static int ToolBarTheme = 2131821104;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] AddFloatingActionButton = { 2130772323 };

    public static int AddFloatingActionButton_fab_plusIconColor = 0;

    public static int[] DownloadIndicatorView = { 2130772710 };

    public static int DownloadIndicatorView_style = 0;

    public static int[] FloatingActionButton = { 16842766, 2130772036, 2130772037, 2130772056, 2130772275, 2130772286, 2130772310, 2130772311, 2130772317, 2130772318, 2130772319, 2130772321, 2130772324, 2130772325, 2130772326, 2130772379, 2130772389, 2130772556, 2130772633, 2130772649, 2130772666, 2130772669, 2130772673, 2130772839 };

    public static int FloatingActionButton_android_enabled = 0;

    public static int FloatingActionButton_backgroundTint = 1;

    public static int FloatingActionButton_backgroundTintMode = 2;

    public static int FloatingActionButton_borderWidth = 3;

    public static int FloatingActionButton_elevation = 4;

    public static int FloatingActionButton_ensureMinTouchTargetSize = 5;

    public static int FloatingActionButton_fabCustomSize = 6;

    public static int FloatingActionButton_fabSize = 7;

    public static int FloatingActionButton_fab_colorDisabled = 8;

    public static int FloatingActionButton_fab_colorNormal = 9;

    public static int FloatingActionButton_fab_colorPressed = 10;

    public static int FloatingActionButton_fab_icon = 11;

    public static int FloatingActionButton_fab_size = 12;

    public static int FloatingActionButton_fab_stroke_visible = 13;

    public static int FloatingActionButton_fab_title = 14;

    public static int FloatingActionButton_hideMotionSpec = 15;

    public static int FloatingActionButton_hoveredFocusedTranslationZ = 16;

    public static int FloatingActionButton_maxImageSize = 17;

    public static int FloatingActionButton_pressedTranslationZ = 18;

    public static int FloatingActionButton_rippleColor = 19;

    public static int FloatingActionButton_shapeAppearance = 20;

    public static int FloatingActionButton_shapeAppearanceOverlay = 21;

    public static int FloatingActionButton_showMotionSpec = 22;

    public static int FloatingActionButton_useCompatPadding = 23;

    public static int[] FloatingActionsMenu = { 2130772312, 2130772313, 2130772314, 2130772315, 2130772316, 2130772320, 2130772322 };

    public static int FloatingActionsMenu_fab_addButtonColorNormal = 0;

    public static int FloatingActionsMenu_fab_addButtonColorPressed = 1;

    public static int FloatingActionsMenu_fab_addButtonPlusIconColor = 2;

    public static int FloatingActionsMenu_fab_addButtonSize = 3;

    public static int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;

    public static int FloatingActionsMenu_fab_expandDirection = 5;

    public static int FloatingActionsMenu_fab_labelStyle = 6;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2131951616;
  }
}
