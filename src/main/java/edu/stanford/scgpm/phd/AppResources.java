/*
 * Binds readable Java names to int values, one nested holder class per kind of resource, so
 * callers write a qualified name such as AppResources.layout.activity_main rather than a bare
 * number. The class has no logic and no state beyond these public static fields, and its only
 * executable members are private constructors. The same simple name often appears in more than one
 * holder with a different number, so the holder named in a reference decides which value is read.
 * Within each holder the fields are sorted by name as text and their numbers increase in that
 * order, and the number bands of different holders do not overlap.
 */
package edu.stanford.scgpm.phd;

// Resource identifiers for the app's arrays, colors, layouts, strings and other resources.
public final class AppResources {
    /**
     * Private, so no code outside AppResources can create an instance; the class carries no
     * instance state and is used only through the holders' static fields, for example
     * AppResources.string.app_name.
     */
    private AppResources() {
    }

    /**
     * Holder for array identifiers. Its values, 2130903040 and 2130903041, are the lowest in the
     * file, and each later holder uses a higher band that does not overlap the ones before it, so
     * a number found here names no color, layout or string field.
     */
    public static final class array {
        /**
         * Public static but not final, as is every field below, so it is not a compile-time
         * constant. It cannot be used as a case label in a switch statement, and each reference
         * reads the field's current value when it runs instead of a number the compiler copied
         * into the caller.
         */
        public static int covid_vaccine_providers = 2130903040;
        public static int device_array = 2130903041;

        /**
         * Private, but Java's nest access still lets code inside AppResources call it, while
         * outside callers can only read the static fields. The same holds for the private
         * constructors of the other holders.
         */
        private array() {
        }
    }

    /**
     * Holder for color identifiers, numbered 2131099693 to 2131099903 in the order listed. The
     * order is by name, which is why calendar_yellow at 2131099695 is followed directly by
     * change_filter_purple at 2131099700; the four numbers between them belong to no field in this
     * holder.
     */
    public static final class color {
        /**
         * The three calendar colors take consecutive numbers, 2131099693 to 2131099695, only
         * because their names sort next to each other. The holder declares no grouping, so code
         * should name each field rather than add an offset to the first one.
         */
        public static int calendar_green = 2131099693;
        public static int calendar_red = 2131099694;
        public static int calendar_yellow = 2131099695;
        public static int change_filter_purple = 2131099700;
        public static int colorAccent = 2131099702;
        public static int colorBlack = 2131099703;
        /**
         * colorCardinalRed (2131099704) and colorCardinalRedSemiTransparent (2131099705) differ
         * only by a suffix. Picking the wrong one still compiles and yields the other field's
         * number.
         */
        public static int colorCardinalRed = 2131099704;
        public static int colorCardinalRedSemiTransparent = 2131099705;
        public static int colorCoolGrey = 2131099706;
        public static int colorError = 2131099707;
        public static int colorLightGray = 2131099708;
        public static int colorLightGray2 = 2131099709;
        public static int colorPrimary = 2131099710;
        public static int colorPrimaryDark = 2131099711;
        public static int colorPrimaryDevice = 2131099712;
        public static int colorProgressBarGreen = 2131099713;
        /**
         * colorWhite at 2131099714 and darkGrayText at 2131099727 are 13 apart. Numbers in this
         * holder increase down the list but are not dense.
         */
        public static int colorWhite = 2131099714;
        public static int darkGrayText = 2131099727;
        public static int divider = 2131099774;
        public static int ibdq_red = 2131099781;
        /**
         * The same name exists in drawable, where it is 2131230973, while
         * AppResources.color.ic_launcher_background gives 2131099782. Only the holder in the
         * reference decides which number is read, so moving a reference to another holder changes
         * its value without a compile error.
         */
        public static int ic_launcher_background = 2131099782;
        public static int lightGray = 2131099785;
        public static int scdai_blue = 2131099885;
        /**
         * segment_border also appears under drawable as 2131231089, and separator on the next line
         * also appears under id as 2131362857. The color fields keep their own numbers, 2131099890
         * and 2131099891.
         */
        public static int segment_border = 2131099890;
        public static int separator = 2131099891;
        public static int shadow = 2131099892;
        /**
         * This is the last and highest color value, 2131099903. The dimen holder that follows
         * starts well above it, at 2131165267.
         */
        public static int visit_clinic_orange = 2131099903;

        private color() {
        }
    }

    /**
     * Holder for dimension identifiers, from 2131165267 to 2131165633. The spacing is irregular:
     * medium_title_font is 2131165395, and next_button_height, the next name, is 2131165591.
     */
    public static final class dimen {
        /**
         * The first three margins are consecutive, 2131165267 to 2131165269, and
         * button_horizontal_margin then jumps to 2131165273. Neighbouring names do not guarantee
         * neighbouring numbers.
         */
        public static int activity_horizontal_margin = 2131165267;
        public static int activity_left_margin = 2131165268;
        public static int activity_vertical_margin = 2131165269;
        public static int button_horizontal_margin = 2131165273;
        public static int button_text_size = 2131165274;
        public static int device_button_font = 2131165339;
        public static int fab_margin = 2131165342;
        public static int huge_title_font = 2131165353;
        public static int icon_size = 2131165354;
        public static int large_title_font = 2131165358;
        public static int medium_font = 2131165394;
        public static int medium_title_font = 2131165395;
        /**
         * Worked gap: 2131165591 minus the previous field's 2131165395 is 196, so no field in this
         * holder has a number between those two.
         */
        public static int next_button_height = 2131165591;
        public static int row_padding_vertical = 2131165608;
        public static int small_font = 2131165609;
        public static int study_button_height = 2131165610;
        public static int study_entry_title_font = 2131165611;
        public static int wearable_button_height = 2131165632;
        /**
         * This is the highest dimen value, 2131165633, one above wearable_button_height at
         * 2131165632.
         */
        public static int x_small_font = 2131165633;

        private dimen() {
        }
    }

    /**
     * Holder for drawable identifiers, from 2131230809 (afternoon) to 2131231153 (welcome).
     * Several of these names recur in other holders with other numbers, so the holder in each
     * reference must match the kind of resource the caller expects.
     */
    public static final class drawable {
        /**
         * afternoon, evening, morning and night also exist in string with other numbers. Here
         * afternoon is 2131230809, while AppResources.string.afternoon is 2131886121.
         */
        public static int afternoon = 2131230809;
        public static int apple_watch = 2131230810;
        public static int apple_watch_2x = 2131230811;
        public static int arrow_right_black_24dp = 2131230812;
        public static int background = 2131230815;
        public static int background_selector = 2131230817;
        public static int biostrap = 2131230819;
        public static int borderless_rectangle = 2131230820;
        public static int bottom_navigation_theme = 2131230821;
        public static int button_rounded = 2131230830;
        /**
         * calendar appears in three holders: drawable 2131230831, id 2131362134 and string
         * 2131886211. Each qualified name resolves to exactly one of these numbers.
         */
        public static int calendar = 2131230831;
        public static int calendar_background = 2131230832;
        public static int calendar_bottom = 2131230833;
        public static int calendar_day = 2131230834;
        public static int calendar_day_active = 2131230835;
        public static int calendar_green_circle = 2131230836;
        public static int calendar_red_circle = 2131230837;
        public static int calendar_text_view_background = 2131230838;
        public static int calendar_yellow_circle = 2131230839;
        public static int cameraview = 2131230840;
        public static int change_filter = 2131230841;
        public static int checked = 2131230842;
        public static int chop2 = 2131230843;
        public static int circle_gray = 2131230844;
        public static int circle_red = 2131230845;
        public static int circle_red2 = 2131230846;
        /**
         * circular_progress (2131230848) and clam (2131230849) are adjacent, but connected jumps
         * to 2131230869. Adding 1 to a field to reach the next listed one works only where the
         * numbers happen to be dense.
         */
        public static int circular_progress = 2131230848;
        public static int clam = 2131230849;
        public static int connected = 2131230869;
        public static int connectedhome = 2131230870;
        public static int contact_us_email = 2131230871;
        public static int coronavirus = 2131230872;
        public static int covid_test = 2131230873;
        public static int dashboard_bp = 2131230874;
        /**
         * dashboard_heart_rate (2131230875) and dashboard_heartrate (2131230876) differ by one
         * underscore and are separate fields with separate numbers. The same goes for
         * dashboard_sleep and dashboard_sleepnew, and for dashboard_steps and dashboard_stepsnew
         * below.
         */
        public static int dashboard_heart_rate = 2131230875;
        public static int dashboard_heartrate = 2131230876;
        public static int dashboard_resp = 2131230877;
        public static int dashboard_sleep = 2131230878;
        public static int dashboard_sleepnew = 2131230879;
        public static int dashboard_spo2 = 2131230880;
        public static int dashboard_steps = 2131230881;
        public static int dashboard_stepsnew = 2131230882;
        public static int dashboard_temp = 2131230883;
        public static int date_ind = 2131230884;
        /**
         * The device_ fields run consecutively from 2131230892 to 2131230906 in name order. This
         * puts selector entries such as device_button_selector and the two
         * device_selector_rectangle fields between the others rather than after them.
         */
        public static int device_biostrap = 2131230892;
        public static int device_button_selector = 2131230893;
        public static int device_dexcom = 2131230894;
        public static int device_fitbit = 2131230895;
        public static int device_fitbitlogo = 2131230896;
        public static int device_garmin = 2131230897;
        public static int device_googlefitlogo = 2131230898;
        public static int device_motiv = 2131230899;
        public static int device_oura = 2131230900;
        public static int device_ouralogo = 2131230901;
        public static int device_polarlogo = 2131230902;
        public static int device_samsung_gear = 2131230903;
        public static int device_selector_rectangle_selected = 2131230904;
        public static int device_selector_rectangle_unselected = 2131230905;
        public static int device_sensomicslogo = 2131230906;
        public static int dexcom = 2131230907;
        public static int disabled_rounded_rectangle_background = 2131230908;
        public static int disconnected = 2131230909;
        public static int disconnectedhome = 2131230910;
        public static int enroll_option1 = 2131230911;
        public static int evening = 2131230912;
        public static int exposome_onboarding_1 = 2131230913;
        public static int exposome_onboarding_2 = 2131230914;
        public static int exposome_onboarding_3 = 2131230915;
        public static int fitbit = 2131230916;
        public static int fitbit_device = 2131230917;
        public static int fitbit_logo = 2131230918;
        public static int fitbitlogodrawable = 2131230919;
        public static int garmin_watch = 2131230920;
        public static int garmin_watch_2x = 2131230921;
        public static int google_fit_icon = 2131230922;
        public static int google_fit_small = 2131230923;
        public static int googlefitlogodrawable = 2131230924;
        public static int googlefitlogodrawable2 = 2131230925;
        public static int help_circle = 2131230928;
        public static int ic_activities_survey = 2131230929;
        public static int ic_add_calendar = 2131230930;
        public static int ic_apple_watch = 2131230931;
        public static int ic_arrow_back_white_24dp = 2131230932;
        public static int ic_arrow_down = 2131230933;
        public static int ic_arrow_forward = 2131230934;
        /**
         * ic_arrow_forward2 is 2131230935 and ic_arrow_up is 2131230938, so 2131230936 and
         * 2131230937 name nothing in this holder. Computing an id by adding to a neighbour would
         * give a number that no field here holds.
         */
        public static int ic_arrow_forward2 = 2131230935;
        public static int ic_arrow_up = 2131230938;
        public static int ic_back_arrow = 2131230939;
        public static int ic_baseline_close_24 = 2131230940;
        public static int ic_blood_sample = 2131230941;
        public static int ic_calendar = 2131230942;
        public static int ic_calendar_sync = 2131230943;
        public static int ic_calendar_vector = 2131230944;
        public static int ic_check_circle_green_24dp = 2131230945;
        /**
         * ic_close (2131230947) and ic_close_1 (2131230948) are distinct fields; the suffixed one
         * is not derived from the first.
         */
        public static int ic_close = 2131230947;
        public static int ic_close_1 = 2131230948;
        public static int ic_close_circle_red_24dp = 2131230949;
        public static int ic_cloud = 2131230950;
        public static int ic_content_copy_24 = 2131230951;
        public static int ic_covid_survey = 2131230952;
        public static int ic_dashboard_black_24dp = 2131230953;
        public static int ic_dashboard_button = 2131230954;
        public static int ic_data_collection_status = 2131230955;
        public static int ic_enroll = 2131230956;
        public static int ic_export = 2131230957;
        public static int ic_fit_bit_connected = 2131230958;
        public static int ic_fit_bit_not_connected = 2131230959;
        public static int ic_fitbit = 2131230960;
        public static int ic_forward_arrow = 2131230961;
        public static int ic_google_connected = 2131230962;
        public static int ic_google_not_connected = 2131230963;
        public static int ic_hero = 2131230964;
        public static int ic_home_button = 2131230965;
        public static int ic_hrv = 2131230968;
        public static int ic_keyboard_arrow_left_24dp = 2131230969;
        public static int ic_keyboard_arrow_left_grey_24dp = 2131230970;
        public static int ic_keyboard_arrow_right_black_24dp = 2131230971;
        /**
         * ic_launcher_background is 2131230973 here and 2131099782 in color.
         * ic_launcher_foreground on the next line is 2131230974 here and 2131623937 in mipmap.
         */
        public static int ic_launcher_background = 2131230973;
        public static int ic_launcher_foreground = 2131230974;
        public static int ic_login = 2131230975;
        public static int ic_magnifier = 2131230976;
        public static int ic_medication_survey = 2131230977;
        public static int ic_microsampling = 2131230978;
        public static int ic_motiv_ring_1 = 2131230979;
        public static int ic_notif_icon = 2131230984;
        public static int ic_notifications_black_24dp = 2131230985;
        public static int ic_report_more = 2131230986;
        public static int ic_settings_button = 2131230987;
        public static int ic_stool_sample = 2131230988;
        public static int ic_study_algorithm = 2131230989;
        public static int ic_study_chat = 2131230990;
        public static int ic_study_clock = 2131230991;
        public static int ic_study_email = 2131230992;
        public static int ic_study_exercise = 2131230993;
        public static int ic_study_food = 2131230994;
        public static int ic_study_form = 2131230995;
        public static int ic_study_head = 2131230996;
        public static int ic_study_laptop = 2131230997;
        public static int ic_study_location = 2131230998;
        public static int ic_study_monitor = 2131230999;
        public static int ic_study_monitor2 = 2131231000;
        public static int ic_study_needle = 2131231001;
        public static int ic_study_ok = 2131231002;
        public static int ic_study_play_video = 2131231003;
        public static int ic_study_record = 2131231004;
        public static int ic_study_report = 2131231005;
        public static int ic_study_sample = 2131231006;
        public static int ic_study_seminar = 2131231007;
        public static int ic_study_sensor = 2131231008;
        public static int ic_study_settings = 2131231009;
        public static int ic_study_sync = 2131231010;
        public static int ic_study_test = 2131231011;
        public static int ic_study_upload = 2131231012;
        public static int ic_study_watch = 2131231013;
        public static int ic_symptoms_survey = 2131231014;
        public static int ic_sync_circle_24dp = 2131231015;
        public static int ic_thanks = 2131231016;
        public static int ic_visit_clinic = 2131231017;
        public static int ic_vo2_max = 2131231018;
        public static int ic_warning = 2131231019;
        /**
         * impactiii is 2131231020 in this holder and 2131820547 in raw.
         */
        public static int impactiii = 2131231020;
        public static int intro_image = 2131231021;
        public static int light_red_circle = 2131231022;
        public static int login_tutorial1 = 2131231023;
        public static int login_tutorial2 = 2131231024;
        public static int m2 = 2131231025;
        public static int medication = 2131231036;
        public static int menu_dashboard = 2131231037;
        public static int menu_devices = 2131231038;
        public static int menu_mystudies = 2131231039;
        public static int menu_settings = 2131231040;
        public static int moreinfo = 2131231041;
        public static int morning = 2131231042;
        public static int motiv_ring = 2131231043;
        public static int naii = 2131231054;
        public static int nature_study = 2131231055;
        public static int night = 2131231057;
        public static int oura_ring = 2131231070;
        public static int ouralogodrawable = 2131231071;
        public static int ouralogodrawable2 = 2131231072;
        public static int pb_onboarding_2 = 2131231073;
        public static int pb_onboarding_3 = 2131231074;
        public static int personalize = 2131231075;
        public static int personalize_icon = 2131231076;
        public static int plus_sign = 2131231077;
        public static int polarlogodrawable = 2131231078;
        public static int polarlogodrawable2 = 2131231079;
        public static int rectangle = 2131231080;
        public static int rectangle_active = 2131231081;
        public static int rounded_background = 2131231082;
        public static int rounded_rectangle = 2131231083;
        public static int rounded_rectangle_active = 2131231084;
        public static int rounded_rectangle_background = 2131231085;
        public static int rounded_rectangle_selected = 2131231086;
        /**
         * scdai is shared by three holders: drawable 2131231087, raw 2131820550 and string
         * 2131886661.
         */
        public static int scdai = 2131231087;
        public static int seekbar_thumb = 2131231088;
        public static int segment_border = 2131231089;
        public static int segment_border_primary = 2131231090;
        public static int segment_button = 2131231091;
        public static int sensomics_watch_large = 2131231092;
        public static int sensomics_watch_small = 2131231093;
        public static int sensomicslogodrawable = 2131231094;
        public static int sensomicslogodrawable2 = 2131231095;
        public static int solid_primary_button = 2131231096;
        public static int square_gray = 2131231097;
        public static int stanford_medicine = 2131231098;
        public static int stress_indicator = 2131231099;
        /**
         * Each study_<code>_thumb field has a partner study_<code>_config in raw and a
         * study_<code>_name in string for the same code. The distances differ per code because
         * other names are interleaved: for 00030 the config minus the thumb is 2131820551 -
         * 2131231100 = 589451, but for 3fk2o it is 2131820558 - 2131231109 = 589449, so no fixed
         * offset maps one holder onto another.
         */
        public static int study_00030_thumb = 2131231100;
        /**
         * study_00045_email and study_00045_login sort between the 00030 and 00045 thumbs. That
         * puts study_00045_thumb at 2131231103, three above study_00030_thumb.
         */
        public static int study_00045_email = 2131231101;
        public static int study_00045_login = 2131231102;
        public static int study_00045_thumb = 2131231103;
        public static int study_00060_thumb = 2131231104;
        public static int study_00075_thumb = 2131231105;
        public static int study_00100_thumb = 2131231106;
        public static int study_00110_thumb = 2131231107;
        public static int study_00120_thumb = 2131231108;
        public static int study_3fk2o_thumb = 2131231109;
        public static int study_5ps2p_thumb = 2131231110;
        public static int study_8bbrl_thumb = 2131231111;
        public static int study_9p8pc_thumb = 2131231112;
        public static int study_a52ur_thumb = 2131231113;
        public static int study_auams_thumb = 2131231114;
        /**
         * study_divider, at 2131231115, sits among the thumbnails only because of name order; raw
         * has no config field under that name.
         */
        public static int study_divider = 2131231115;
        public static int study_dsws6_thumb = 2131231116;
        public static int study_gxezl_thumb = 2131231117;
        public static int study_i5f2b_thumb = 2131231118;
        public static int study_jlgev_thumb = 2131231119;
        public static int study_jq3ct_thumb = 2131231120;
        public static int study_kgq9w_thumb = 2131231121;
        public static int study_klnod_thumb = 2131231122;
        public static int study_kujeh_thumb = 2131231123;
        public static int study_la4f7_thumb = 2131231124;
        public static int study_lmni2_thumb = 2131231125;
        public static int study_m0iof_thumb = 2131231126;
        public static int study_mdc5s_thumb = 2131231127;
        public static int study_pbsjf_thumb = 2131231128;
        public static int study_qtz1b_thumb = 2131231129;
        public static int study_rogz2_thumb = 2131231130;
        /**
         * study_team_alert_illustration (2131231131) also falls among the thumbnails by name.
         * Every later thumb is therefore one number further from its partner config than the
         * thumbs before it.
         */
        public static int study_team_alert_illustration = 2131231131;
        public static int study_ulv2x_thumb = 2131231132;
        public static int study_vfpbb_thumb = 2131231133;
        public static int study_w3d7h_thumb = 2131231134;
        public static int study_we0ri_thumb = 2131231135;
        public static int study_xdp9e_thumb = 2131231136;
        public static int study_xplml_thumb = 2131231137;
        public static int study_xwlty_thumb = 2131231138;
        public static int study_y4umq_thumb = 2131231139;
        public static int surgeon_general = 2131231140;
        public static int threshold = 2131231143;
        public static int transparent_button = 2131231146;
        public static int ucla = 2131231147;
        public static int ucla_welcome = 2131231148;
        public static int ucsf = 2131231149;
        public static int upenn = 2131231150;
        public static int upenn_welcome = 2131231151;
        public static int va_logo = 2131231152;
        /**
         * This is the highest drawable value, 2131231153. The name welcome also appears in id, as
         * 2131363129.
         */
        public static int welcome = 2131231153;

        private drawable() {
        }
    }

    /**
     * Holder for font identifiers. Unlike most holders, its twelve values are consecutive with no
     * gap, 2131296256 through 2131296267, one per listed name.
     */
    public static final class font {
        public static int roboto_black = 2131296256;
        public static int roboto_blackitalic = 2131296257;
        public static int roboto_bold = 2131296258;
        public static int roboto_bolditalic = 2131296259;
        public static int roboto_italic = 2131296260;
        public static int roboto_light = 2131296261;
        public static int roboto_lightitalic = 2131296262;
        public static int roboto_medium = 2131296263;
        public static int roboto_mediumitalic = 2131296264;
        public static int roboto_regular = 2131296265;
        public static int roboto_thin = 2131296266;
        public static int roboto_thinitalic = 2131296267;

        private font() {
        }
    }

    /**
     * Holder for view identifiers and the widest band in the file, from 2131361796 to 2131363141.
     * Names sort by character code, so the four names that begin with a capital letter come first
     * and take the lowest numbers, ahead of lowercase names such as ac_medications_search.
     */
    public static final class id {
        /**
         * ConstraintLayout (2131361796), constaintLayout (2131362310) and constraintLayout
         * (2131362312) are three separate fields. Java matches names exactly, including case and
         * spelling, so each reference gets only its own number.
         */
        public static int ConstraintLayout = 2131361796;
        public static int GreenContainer = 2131361798;
        public static int LearnMoreContainer = 2131361799;
        public static int UpdateContainer = 2131361809;
        public static int ac_medications_search = 2131361811;
        /**
         * The seven provider search ids are consecutive, 2131361812 to 2131361818, so here the
         * dose digit matches the offset from searchdose1 plus one. That holds only because no
         * other name sorts between them.
         */
        public static int ac_provider_searchdose1 = 2131361812;
        public static int ac_provider_searchdose2 = 2131361813;
        public static int ac_provider_searchdose3 = 2131361814;
        public static int ac_provider_searchdose4 = 2131361815;
        public static int ac_provider_searchdose5 = 2131361816;
        public static int ac_provider_searchdose6 = 2131361817;
        public static int ac_provider_searchdose7 = 2131361818;
        public static int ac_symptom_search = 2131361819;
        public static int activity_login_bottom_view = 2131361876;
        public static int addDeviceButton = 2131361878;
        public static int adddevice = 2131361879;
        public static int aggregate_avg_heart_rate = 2131361882;
        public static int aggregate_sleep_time = 2131361883;
        public static int aggregate_steps = 2131361884;
        public static int algorithmArrowImage = 2131361886;
        public static int algorithmClickView = 2131361887;
        public static int algorithmSeparator = 2131361888;
        public static int algorithmSubText = 2131361889;
        public static int algorithmTextView = 2131361890;
        /**
         * answer1 to answer8 are consecutive, 2131361897 to 2131361904. Every suffix is a single
         * digit, so name order and numeric order agree in this run.
         */
        public static int answer1 = 2131361897;
        public static int answer2 = 2131361898;
        public static int answer3 = 2131361899;
        public static int answer4 = 2131361900;
        public static int answer5 = 2131361901;
        public static int answer6 = 2131361902;
        public static int answer7 = 2131361903;
        public static int answer8 = 2131361904;
        public static int auth_text_view = 2131361910;
        public static int avg_heart_rate = 2131361915;
        public static int bluetooth_device_list = 2131361922;
        public static int body_page = 2131361923;
        public static int border = 2131361924;
        public static int bottomMargin = 2131361926;
        public static int bottomframe = 2131361927;
        public static int bp_image = 2131361932;
        public static int bp_sync = 2131361933;
        public static int bp_title = 2131361934;
        public static int bp_value = 2131361935;
        /**
         * This rating run of five is consecutive, 2131361941 to 2131361945. Each later rating
         * group is consecutive too, but other names separate the groups; for example bt_addcal to
         * bt_close come between this run and the cough ratings at 2131361962.
         */
        public static int bt_aches_pain_rating_1 = 2131361941;
        public static int bt_aches_pain_rating_2 = 2131361942;
        public static int bt_aches_pain_rating_3 = 2131361943;
        public static int bt_aches_pain_rating_4 = 2131361944;
        public static int bt_aches_pain_rating_5 = 2131361945;
        public static int bt_addcal = 2131361946;
        public static int bt_adddevice = 2131361947;
        public static int bt_afternoon = 2131361948;
        public static int bt_autism = 2131361949;
        public static int bt_biostrap = 2131361950;
        public static int bt_blood_sample = 2131361951;
        public static int bt_blood_sample_video = 2131361952;
        public static int bt_change_filter = 2131361953;
        public static int bt_change_primary = 2131361954;
        public static int bt_close = 2131361955;
        public static int bt_cohort_study = 2131361956;
        public static int bt_connect_fitbit = 2131361957;
        public static int bt_connect_garmin = 2131361958;
        public static int bt_connect_google_fit = 2131361959;
        public static int bt_connect_sensomics = 2131361960;
        public static int bt_copy = 2131361961;
        public static int bt_cough_rating_1 = 2131361962;
        public static int bt_cough_rating_2 = 2131361963;
        public static int bt_cough_rating_3 = 2131361964;
        public static int bt_cough_rating_4 = 2131361965;
        public static int bt_cough_rating_5 = 2131361966;
        public static int bt_covid = 2131361967;
        public static int bt_credential = 2131361968;
        public static int bt_crohn = 2131361969;
        public static int bt_currently_ill = 2131361970;
        public static int bt_data_collection = 2131361971;
        public static int bt_deviation_threshold = 2131361972;
        public static int bt_device = 2131361973;
        public static int bt_dexcom = 2131361974;
        public static int bt_diarrhea_rating_1 = 2131361975;
        public static int bt_diarrhea_rating_2 = 2131361976;
        public static int bt_diarrhea_rating_3 = 2131361977;
        public static int bt_diarrhea_rating_4 = 2131361978;
        public static int bt_diarrhea_rating_5 = 2131361979;
        public static int bt_done = 2131361980;
        public static int bt_duration_threshold = 2131361981;
        public static int bt_edit = 2131361982;
        public static int bt_email = 2131361983;
        public static int bt_enroll = 2131361984;
        public static int bt_evening = 2131361985;
        public static int bt_experiencing_symptoms = 2131361986;
        public static int bt_fatigue_rating_1 = 2131361987;
        public static int bt_fatigue_rating_2 = 2131361988;
        public static int bt_fatigue_rating_3 = 2131361989;
        public static int bt_fatigue_rating_4 = 2131361990;
        public static int bt_fatigue_rating_5 = 2131361991;
        public static int bt_fever_rating_1 = 2131361992;
        public static int bt_fever_rating_2 = 2131361993;
        public static int bt_fever_rating_3 = 2131361994;
        public static int bt_fever_rating_4 = 2131361995;
        public static int bt_fever_rating_5 = 2131361996;
        public static int bt_fiber_study = 2131361997;
        public static int bt_fitbit = 2131361998;
        public static int bt_fitbit_connected_next = 2131361999;
        public static int bt_garmin = 2131362000;
        public static int bt_generally_healthy = 2131362001;
        public static int bt_google_fit = 2131362002;
        public static int bt_google_fit_connected_next = 2131362003;
        public static int bt_headaches_rating_1 = 2131362004;
        public static int bt_headaches_rating_2 = 2131362005;
        public static int bt_headaches_rating_3 = 2131362006;
        public static int bt_headaches_rating_4 = 2131362007;
        public static int bt_headaches_rating_5 = 2131362008;
        public static int bt_heap_study = 2131362009;
        public static int bt_inconclusive_antibody = 2131362010;
        public static int bt_inconclusive_nasal_swab = 2131362011;
        public static int bt_inconclusive_saliva_swab = 2131362012;
        public static int bt_ipop_study = 2131362013;
        public static int bt_login = 2131362014;
        public static int bt_medications_no = 2131362015;
        public static int bt_medications_yes = 2131362016;
        public static int bt_menstrual_cycle_no = 2131362017;
        public static int bt_menstrual_cycle_yes = 2131362018;
        public static int bt_microsampling = 2131362019;
        public static int bt_morning = 2131362020;
        public static int bt_motiv = 2131362021;
        public static int bt_negative_antibody = 2131362022;
        public static int bt_negative_nasal_swab = 2131362023;
        public static int bt_negative_saliva_swab = 2131362024;
        /**
         * bt_next (2131362025) and bt_next2 (2131362026) are separate ids. The suffix is part of
         * the name, not an index into a sequence.
         */
        public static int bt_next = 2131362025;
        public static int bt_next2 = 2131362026;
        public static int bt_night = 2131362027;
        public static int bt_no = 2131362028;
        public static int bt_other = 2131362029;
        public static int bt_oura = 2131362030;
        public static int bt_overtired = 2131362031;
        public static int bt_pb_study = 2131362032;
        public static int bt_playVideo = 2131362033;
        public static int bt_polar = 2131362034;
        public static int bt_positive_antibody = 2131362035;
        public static int bt_positive_igg_igm_antibody = 2131362036;
        public static int bt_positive_igg_only_antibody = 2131362037;
        public static int bt_positive_igm_only_antibody = 2131362038;
        public static int bt_positive_nasal_swab = 2131362039;
        public static int bt_positive_saliva_swab = 2131362040;
        public static int bt_recover_illness = 2131362041;
        public static int bt_register = 2131362042;
        public static int bt_reset = 2131362043;
        public static int bt_reset_confirm = 2131362044;
        public static int bt_runny_nose_rating_1 = 2131362045;
        public static int bt_runny_nose_rating_2 = 2131362046;
        public static int bt_runny_nose_rating_3 = 2131362047;
        public static int bt_runny_nose_rating_4 = 2131362048;
        public static int bt_runny_nose_rating_5 = 2131362049;
        public static int bt_scan = 2131362050;
        public static int bt_sense_of_smell_rating_1 = 2131362051;
        public static int bt_sense_of_smell_rating_2 = 2131362052;
        public static int bt_sense_of_smell_rating_3 = 2131362053;
        public static int bt_sense_of_smell_rating_4 = 2131362054;
        public static int bt_sense_of_smell_rating_5 = 2131362055;
        public static int bt_sense_of_taste_rating_1 = 2131362056;
        public static int bt_sense_of_taste_rating_2 = 2131362057;
        public static int bt_sense_of_taste_rating_3 = 2131362058;
        public static int bt_sense_of_taste_rating_4 = 2131362059;
        public static int bt_sense_of_taste_rating_5 = 2131362060;
        public static int bt_sensomics = 2131362061;
        public static int bt_sensomics_connected_next = 2131362062;
        public static int bt_sensomics_ucla = 2131362063;
        public static int bt_share = 2131362064;
        public static int bt_shortness_breath_rating_1 = 2131362065;
        public static int bt_shortness_breath_rating_2 = 2131362066;
        public static int bt_shortness_breath_rating_3 = 2131362067;
        public static int bt_shortness_breath_rating_4 = 2131362068;
        public static int bt_shortness_breath_rating_5 = 2131362069;
        public static int bt_skip = 2131362070;
        public static int bt_sore_throat_rating_1 = 2131362071;
        public static int bt_sore_throat_rating_2 = 2131362072;
        public static int bt_sore_throat_rating_3 = 2131362073;
        public static int bt_sore_throat_rating_4 = 2131362074;
        public static int bt_sore_throat_rating_5 = 2131362075;
        public static int bt_start = 2131362076;
        public static int bt_stool_sample = 2131362077;
        public static int bt_stool_sample_video = 2131362078;
        public static int bt_studies = 2131362079;
        public static int bt_submit = 2131362080;
        public static int bt_survey = 2131362081;
        public static int bt_survey_activity = 2131362082;
        public static int bt_survey_covid = 2131362083;
        public static int bt_survey_illness = 2131362084;
        public static int bt_survey_impactIII = 2131362085;
        public static int bt_survey_medication = 2131362086;
        public static int bt_survey_scdai = 2131362087;
        public static int bt_survey_sick = 2131362088;
        public static int bt_survey_stressed = 2131362089;
        public static int bt_survey_symptoms = 2131362090;
        public static int bt_survey_travel = 2131362091;
        public static int bt_survey_vaccination = 2131362092;
        /**
         * Worked example of name order against number order: bt_task1 is 2131362093, but the next
         * number, 2131362094, belongs to bt_task10, and bt_task2 is 2131362097. Reaching task n by
         * adding n - 1 to bt_task1 would land on the wrong field for every n from 2 to 12; n = 5,
         * for instance, gives 2131362097, which is bt_task2.
         */
        public static int bt_task1 = 2131362093;
        public static int bt_task10 = 2131362094;
        public static int bt_task11 = 2131362095;
        public static int bt_task12 = 2131362096;
        public static int bt_task2 = 2131362097;
        public static int bt_task3 = 2131362098;
        public static int bt_task4 = 2131362099;
        public static int bt_task5 = 2131362100;
        public static int bt_task6 = 2131362101;
        public static int bt_task7 = 2131362102;
        public static int bt_task8 = 2131362103;
        /**
         * bt_task9 ends the run at 2131362104, right after bt_task8, because 9 sorts last among
         * the digits.
         */
        public static int bt_task9 = 2131362104;
        public static int bt_test_not_taken = 2131362105;
        public static int bt_test_taken = 2131362106;
        public static int bt_time_window = 2131362107;
        public static int bt_ucla_livewell = 2131362108;
        public static int bt_ucla_sync = 2131362109;
        public static int bt_upenn_pediatric_kidney_transplant = 2131362110;
        public static int bt_video_detail = 2131362111;
        public static int bt_visit_clinic = 2131362112;
        public static int bt_watch_tutorial = 2131362113;
        public static int bt_web1 = 2131362114;
        public static int bt_web2 = 2131362115;
        public static int bt_web3 = 2131362116;
        public static int bt_web4 = 2131362117;
        public static int bt_web5 = 2131362118;
        public static int bt_web6 = 2131362119;
        public static int bt_web7 = 2131362120;
        public static int bt_web8 = 2131362121;
        public static int bt_week3 = 2131362122;
        public static int bt_week5 = 2131362123;
        public static int bt_week7 = 2131362124;
        public static int bt_yes = 2131362125;
        public static int btnMostDays = 2131362126;
        public static int btnOccasionally = 2131362127;
        public static int btnallday = 2131362128;
        public static int btnoneormore = 2131362129;
        public static int buttons_panel = 2131362131;
        public static int buttons_panel2 = 2131362132;
        public static int calendar = 2131362134;
        public static int calendar_day_gridcell = 2131362139;
        public static int calendarheader = 2131362140;
        /**
         * The cells follow the same text order. cell1 is 2131362144, cell10 to cell19 take
         * 2131362145 to 2131362154, and cell2 comes only at 2131362155, eleven above cell1; cell20
         * is 2131362156 and cell3 is 2131362157.
         */
        public static int cell1 = 2131362144;
        public static int cell10 = 2131362145;
        public static int cell11 = 2131362146;
        public static int cell12 = 2131362147;
        public static int cell13 = 2131362148;
        public static int cell14 = 2131362149;
        public static int cell15 = 2131362150;
        public static int cell16 = 2131362151;
        public static int cell17 = 2131362152;
        public static int cell18 = 2131362153;
        public static int cell19 = 2131362154;
        public static int cell2 = 2131362155;
        public static int cell20 = 2131362156;
        public static int cell3 = 2131362157;
        public static int cell4 = 2131362158;
        public static int cell5 = 2131362159;
        public static int cell6 = 2131362160;
        public static int cell7 = 2131362161;
        public static int cell8 = 2131362162;
        public static int cell9 = 2131362163;
        public static int centerMargin = 2131362165;
        public static int centerMarginInner = 2131362166;
        /**
         * check1 to check4 are consecutive, 2131362172 to 2131362175, because names with a
         * single-digit suffix sort in numeric order.
         */
        public static int check1 = 2131362172;
        public static int check2 = 2131362173;
        public static int check3 = 2131362174;
        public static int check4 = 2131362175;
        public static int chk_aches_pain = 2131362183;
        public static int chk_adenovirus = 2131362184;
        public static int chk_alcohol = 2131362185;
        public static int chk_altitude = 2131362186;
        public static int chk_antibody_test = 2131362187;
        public static int chk_asymtomatic = 2131362188;
        public static int chk_brain_fog = 2131362189;
        public static int chk_change_in_mood = 2131362190;
        public static int chk_chlamydia_pneumoniae = 2131362191;
        public static int chk_cold = 2131362192;
        public static int chk_coronavirus = 2131362193;
        public static int chk_cough = 2131362194;
        public static int chk_covid = 2131362195;
        public static int chk_covid19 = 2131362196;
        public static int chk_covid_vaccine = 2131362197;
        public static int chk_cramps = 2131362198;
        public static int chk_critical = 2131362199;
        public static int chk_crohns = 2131362200;
        public static int chk_diagnosis = 2131362201;
        public static int chk_diarrhea = 2131362202;
        public static int chk_difficulty_concentrating = 2131362203;
        public static int chk_dont_know = 2131362204;
        /**
         * chk_dose1 to chk_dose7 take 2131362205 to 2131362211 in a row.
         */
        public static int chk_dose1 = 2131362205;
        public static int chk_dose2 = 2131362206;
        public static int chk_dose3 = 2131362207;
        public static int chk_dose4 = 2131362208;
        public static int chk_dose5 = 2131362209;
        public static int chk_dose6 = 2131362210;
        public static int chk_dose7 = 2131362211;
        public static int chk_enterovirus = 2131362212;
        public static int chk_entertainment = 2131362213;
        public static int chk_exercise = 2131362214;
        public static int chk_extreme_heart_rate = 2131362215;
        public static int chk_fatigue = 2131362216;
        public static int chk_fatigue_lifestyle = 2131362217;
        public static int chk_feeling_ill = 2131362218;
        public static int chk_fever = 2131362219;
        public static int chk_flu = 2131362220;
        public static int chk_flu_shot = 2131362221;
        public static int chk_food = 2131362222;
        public static int chk_gathering = 2131362223;
        public static int chk_headaches = 2131362224;
        public static int chk_home = 2131362225;
        public static int chk_hospital = 2131362226;
        public static int chk_human_metapneumonvirus = 2131362227;
        public static int chk_in_vacation = 2131362228;
        public static int chk_influenza = 2131362229;
        public static int chk_influenza_2009_h1n1 = 2131362230;
        public static int chk_influenza_a = 2131362231;
        public static int chk_influenza_a_h1 = 2131362232;
        public static int chk_influenza_a_h3 = 2131362233;
        public static int chk_influenza_b = 2131362234;
        public static int chk_injury = 2131362235;
        public static int chk_lethargy = 2131362236;
        public static int chk_lifestyle = 2131362237;
        public static int chk_long_hauler_none = 2131362238;
        public static int chk_loss_of_smell = 2131362239;
        public static int chk_loss_of_taste = 2131362240;
        public static int chk_medication = 2131362241;
        public static int chk_memory_challenges = 2131362242;
        public static int chk_menstruation = 2131362243;
        public static int chk_mild = 2131362244;
        public static int chk_moderate = 2131362245;
        public static int chk_mood = 2131362246;
        public static int chk_mycoplasma_pneaumoniae = 2131362247;
        public static int chk_nasal_swab = 2131362248;
        public static int chk_nasal_swab_at_home = 2131362249;
        public static int chk_neuropathy = 2131362250;
        public static int chk_no = 2131362251;
        public static int chk_none = 2131362252;
        public static int chk_other = 2131362253;
        public static int chk_other_diagnosis = 2131362254;
        public static int chk_other_infectious_diseases = 2131362255;
        public static int chk_other_lifestyle = 2131362256;
        public static int chk_other_medication = 2131362257;
        public static int chk_other_symptoms = 2131362258;
        public static int chk_other_vaccine = 2131362259;
        public static int chk_over_the_counter = 2131362260;
        public static int chk_parainfleneze = 2131362261;
        public static int chk_prescription = 2131362262;
        public static int chk_rhinovirus = 2131362263;
        public static int chk_rsv = 2131362264;
        public static int chk_runny_nose = 2131362265;
        public static int chk_saliva_swab = 2131362266;
        public static int chk_saliva_swab_at_home = 2131362267;
        public static int chk_sense_of_smell = 2131362268;
        public static int chk_sense_of_taste = 2131362269;
        public static int chk_severe = 2131362270;
        public static int chk_shortness_of_breath = 2131362271;
        public static int chk_skip = 2131362272;
        public static int chk_sleep = 2131362273;
        public static int chk_social_agthering = 2131362274;
        public static int chk_sore_throat = 2131362275;
        public static int chk_stress = 2131362276;
        public static int chk_stress_elevated = 2131362277;
        public static int chk_stress_home = 2131362278;
        public static int chk_stress_other = 2131362279;
        public static int chk_stress_work = 2131362280;
        public static int chk_symptoms = 2131362281;
        public static int chk_travel = 2131362282;
        public static int chk_travel_airline = 2131362283;
        public static int chk_travel_other = 2131362284;
        public static int chk_vaccination = 2131362285;
        public static int chk_yes = 2131362286;
        public static int choice1 = 2131362287;
        public static int choice2 = 2131362288;
        public static int choice3 = 2131362289;
        public static int choice4 = 2131362290;
        public static int choice5 = 2131362291;
        public static int choice6 = 2131362292;
        public static int choice7 = 2131362293;
        public static int choice8 = 2131362294;
        public static int choices = 2131362295;
        public static int close = 2131362303;
        public static int colorIndicatorImage = 2131362306;
        public static int colorIndicatorImage1 = 2131362307;
        public static int colorIndicatorImage2 = 2131362308;
        public static int constaintLayout = 2131362310;
        public static int constraintLayout = 2131362312;
        public static int constraintScrollView = 2131362313;
        public static int contactsArrowImage = 2131362314;
        public static int contactsClickView = 2131362315;
        public static int contactsSeparator = 2131362316;
        public static int contactsSubText = 2131362317;
        public static int contactsTextView = 2131362318;
        public static int contactsView = 2131362319;
        public static int copyText = 2131362326;
        public static int covidHomeFragment = 2131362329;
        public static int covid_container = 2131362330;
        public static int currentMonth = 2131362332;
        public static int dashboardButton = 2131362338;
        public static int dataAccessSeparator = 2131362339;
        public static int dataCollectionHomeFragment = 2131362341;
        public static int dateTextView = 2131362342;
        public static int date_1 = 2131362343;
        public static int day_1 = 2131362347;
        public static int description = 2131362354;
        public static int devices = 2131362360;
        public static int devicesArrowImage = 2131362361;
        public static int devicesClickView = 2131362362;
        public static int devicesSeparator = 2131362363;
        public static int devicesSubText = 2131362364;
        public static int devicesTextView = 2131362365;
        public static int devicesView = 2131362366;
        public static int disclaimerTextView = 2131362374;
        /**
         * The dose containers and dates alternate by name, so doseN_container is 2131362377 + 2 ×
         * (N - 1) and doseN_date is one above it. For N = 3 this gives 2131362381 and 2131362382,
         * which match the fields below.
         */
        public static int dose1_container = 2131362377;
        public static int dose1_date = 2131362378;
        public static int dose2_container = 2131362379;
        public static int dose2_date = 2131362380;
        public static int dose3_container = 2131362381;
        public static int dose3_date = 2131362382;
        public static int dose4_container = 2131362383;
        public static int dose4_date = 2131362384;
        public static int dose5_container = 2131362385;
        public static int dose5_date = 2131362386;
        public static int dose6_container = 2131362387;
        public static int dose6_date = 2131362388;
        public static int dose7_container = 2131362389;
        public static int dose7_date = 2131362390;
        public static int export_button = 2131362413;
        public static int flu_container = 2131362423;
        public static int flu_date = 2131362424;
        public static int fragment_change_filter = 2131362427;
        public static int fragment_frame_connect_device = 2131362429;
        public static int fragment_ibdq = 2131362430;
        public static int fragment_microsampling = 2131362431;
        public static int fragment_scdai = 2131362432;
        public static int fragment_visit_clinic = 2131362433;
        public static int frequency = 2131362434;
        public static int frequencyvalue = 2131362435;
        public static int frm = 2131362438;
        public static int get_started_button = 2131362440;
        public static int goodTextView = 2131362444;
        public static int greenIndicatorImage = 2131362447;
        public static int greenIndicatorTextView = 2131362448;
        public static int greenResearchTextView = 2131362449;
        public static int gridview_calendar = 2131362450;
        public static int header = 2131362455;
        public static int headerIndicator = 2131362456;
        public static int header_container = 2131362457;
        public static int headerseparator = 2131362459;
        public static int headings = 2131362460;
        public static int heartrate_image = 2131362461;
        public static int heartrate_sync = 2131362462;
        public static int heartrate_title = 2131362463;
        public static int heartrate_value = 2131362464;
        public static int help = 2131362465;
        public static int heroImageView = 2131362466;
        public static int heroesTextView = 2131362467;
        public static int homeButton = 2131362471;
        public static int horizontalMiddle = 2131362473;
        public static int hrv_image = 2131362475;
        public static int hrv_sync = 2131362476;
        public static int hrv_title = 2131362477;
        public static int hrv_value = 2131362478;
        public static int ib_calendar = 2131362479;
        public static int ic_calendar = 2131362480;
        public static int image = 2131362487;
        public static int image1 = 2131362488;
        public static int image2 = 2131362489;
        public static int image3 = 2131362490;
        public static int image4 = 2131362491;
        public static int image5 = 2131362492;
        public static int imageBottomMargin = 2131362493;
        public static int imageCenterMargin = 2131362494;
        public static int imageview = 2131362495;
        public static int include_alarm_calendar = 2131362497;
        public static int include_submit_button = 2131362498;
        public static int include_survey_covid_test_content = 2131362499;
        public static int include_title = 2131362500;
        public static int indicatorTextView = 2131362502;
        public static int indicatorTextView1 = 2131362503;
        public static int indicatorTextView2 = 2131362504;
        public static int informationTextView = 2131362506;
        public static int inst = 2131362507;
        public static int intro1 = 2131362508;
        public static int intro_image = 2131362509;
        public static int invalid_login_credential_text = 2131362510;
        public static int itemSeparator = 2131362514;
        public static int ivChecked = 2131362516;
        public static int iv_accessory = 2131362517;
        public static int iv_device = 2131362518;
        public static int iv_icon = 2131362519;
        public static int iv_thumb = 2131362520;
        public static int key = 2131362523;
        public static int lastSyncHeader = 2131362525;
        public static int learnMore = 2131362527;
        public static int learnMoreButton = 2131362528;
        public static int learnMoreCloseButton = 2131362529;
        public static int learnMoreContainerSeparator = 2131362530;
        public static int learnMoreSubview = 2131362531;
        public static int learnMoreSubviewSeparator = 2131362532;
        public static int learnMoreTextView = 2131362533;
        public static int learnMoreView = 2131362534;
        public static int leftMargin = 2131362536;
        public static int leftMarginInner = 2131362537;
        public static int leftQuarterMargin = 2131362538;
        /**
         * The levels interleave with their indicators by name: level0 2131362541, level0indicator
         * 2131362542, level1 2131362543, then level10 2131362544 and level10indicator 2131362545.
         * That leaves level1indicator at 2131362546, three above level1 rather than one.
         */
        public static int level0 = 2131362541;
        public static int level0indicator = 2131362542;
        public static int level1 = 2131362543;
        public static int level10 = 2131362544;
        public static int level10indicator = 2131362545;
        public static int level1indicator = 2131362546;
        public static int level2 = 2131362547;
        public static int level2indicator = 2131362548;
        public static int level3 = 2131362549;
        public static int level3indicator = 2131362550;
        public static int level4 = 2131362551;
        public static int level4indicator = 2131362552;
        public static int level5 = 2131362553;
        public static int level5indicator = 2131362554;
        public static int level6 = 2131362555;
        public static int level6indicator = 2131362556;
        public static int level7 = 2131362557;
        public static int level7indicator = 2131362558;
        public static int level8 = 2131362559;
        public static int level8indicator = 2131362560;
        /**
         * level9 (2131362561) and level9indicator (2131362562) end the run. For levels 0, 2 to 9
         * and 10 the indicator is exactly one above its level; level 1 is the one exception.
         */
        public static int level9 = 2131362561;
        public static int level9indicator = 2131362562;
        public static int linearLayout = 2131362567;
        public static int listView = 2131362569;
        public static int list_legit = 2131362571;
        public static int list_todo = 2131362572;
        public static int ll1 = 2131362573;
        public static int ll1_extra = 2131362574;
        public static int ll2 = 2131362575;
        public static int ll2_extra = 2131362576;
        public static int ll3 = 2131362577;
        public static int ll_aches_pain = 2131362578;
        public static int ll_alarm_calendar = 2131362579;
        public static int ll_alarm_calendar_header = 2131362580;
        public static int ll_antibody_result = 2131362581;
        public static int ll_choice1 = 2131362582;
        public static int ll_choice2 = 2131362583;
        public static int ll_choice3 = 2131362584;
        public static int ll_choice4 = 2131362585;
        public static int ll_choice5 = 2131362586;
        public static int ll_choice6 = 2131362587;
        public static int ll_choice7 = 2131362588;
        public static int ll_choice8 = 2131362589;
        public static int ll_cough = 2131362590;
        public static int ll_diagnosis = 2131362591;
        public static int ll_diarrhea = 2131362592;
        public static int ll_fatigue = 2131362593;
        public static int ll_fever = 2131362594;
        public static int ll_headaches = 2131362595;
        public static int ll_influenza = 2131362596;
        public static int ll_lifestyle = 2131362597;
        public static int ll_medication = 2131362598;
        public static int ll_medications = 2131362599;
        public static int ll_nasal_swab_result = 2131362600;
        public static int ll_no = 2131362601;
        public static int ll_other = 2131362602;
        public static int ll_runny_nose = 2131362603;
        public static int ll_saliva_swab_result = 2131362604;
        public static int ll_sense_of_smell = 2131362605;
        public static int ll_sense_of_taste = 2131362606;
        public static int ll_shortness_of_breath = 2131362607;
        public static int ll_sore_throat = 2131362608;
        public static int ll_status = 2131362609;
        public static int ll_stress = 2131362610;
        public static int ll_surveys = 2131362611;
        public static int ll_symptoms = 2131362612;
        public static int ll_symptoms_yes = 2131362613;
        public static int ll_tasks = 2131362614;
        public static int ll_time = 2131362615;
        public static int ll_travel = 2131362616;
        public static int ll_vaccination = 2131362617;
        public static int ll_yes = 2131362618;
        public static int loadingContainer = 2131362619;
        public static int login_button = 2131362620;
        public static int login_tutorial_fragment = 2131362621;
        public static int logout_button = 2131362622;
        public static int lv_devices = 2131362623;
        public static int lv_medications = 2131362624;
        public static int lv_symptoms = 2131362625;
        /**
         * mobile_navigation here is 2131362652, while the navigation holder has a field of the
         * same name worth 2131689472.
         */
        public static int mobile_navigation = 2131362652;
        public static int month_1 = 2131362655;
        public static int more = 2131362662;
        public static int multiplechoice = 2131362687;
        public static int mview_pager = 2131362689;
        public static int nav_host_fragment = 2131362691;
        public static int navigation_dashboard = 2131362697;
        public static int navigation_mystudies = 2131362699;
        public static int navigation_settings = 2131362700;
        public static int newmedication = 2131362705;
        public static int nextMonth = 2131362706;
        public static int note = 2131362712;
        public static int np_temperature_degrees = 2131362716;
        public static int np_temperature_high = 2131362717;
        public static int np_temperature_low = 2131362718;
        public static int num1 = 2131362719;
        public static int num2 = 2131362720;
        public static int options_fragment = 2131362727;
        public static int other_container = 2131362728;
        public static int other_date = 2131362729;
        public static int other_devices = 2131362730;
        public static int oxygen_image = 2131362734;
        public static int oxygen_sync = 2131362735;
        public static int oxygen_title = 2131362736;
        public static int oxygen_value = 2131362737;
        public static int page1 = 2131362739;
        public static int page1_separator1 = 2131362740;
        public static int page1_separator2 = 2131362741;
        public static int page2 = 2131362742;
        public static int page2_separator = 2131362743;
        public static int page2_separator2 = 2131362744;
        public static int page3 = 2131362745;
        public static int page3_separator = 2131362746;
        public static int page4 = 2131362747;
        public static int pager = 2131362748;
        public static int partners = 2131362754;
        public static int pb_loading = 2131362758;
        public static int pb_submit = 2131362759;
        public static int pb_sync_progress = 2131362760;
        public static int prevMonth = 2131362767;
        public static int primary = 2131362769;
        public static int progress = 2131362770;
        public static int progress_bar_holder = 2131362771;
        public static int publicationButton = 2131362774;
        public static int qrcode = 2131362775;
        public static int question = 2131362776;
        public static int question2 = 2131362777;
        public static int questionno = 2131362778;
        public static int questionno3 = 2131362779;
        public static int questionvalue = 2131362780;
        public static int rb_every_other_day = 2131362784;
        public static int rb_every_three_day = 2131362785;
        public static int rb_every_week = 2131362786;
        public static int rb_everyday = 2131362787;
        public static int rb_group = 2131362788;
        public static int rdogrp = 2131362789;
        public static int recycler_view = 2131362791;
        public static int redIndicatorImage = 2131362792;
        public static int redIndicatorTextView = 2131362793;
        public static int reminderSubText = 2131362794;
        public static int reminderTextView = 2131362795;
        public static int remindersArrowImage = 2131362796;
        public static int remindersClickView = 2131362797;
        public static int remindersSeparator = 2131362798;
        public static int remove = 2131362799;
        public static int researchTextView = 2131362800;
        public static int resp_image = 2131362801;
        public static int resp_sync = 2131362802;
        public static int resp_title = 2131362803;
        public static int resp_value = 2131362804;
        public static int respondTextView = 2131362805;
        public static int rg_select_duration = 2131362807;
        public static int rightMargin = 2131362809;
        public static int rightMarginInner = 2131362810;
        public static int rightQuarterMargin = 2131362811;
        public static int rlRight = 2131362815;
        public static int rl_bp = 2131362816;
        public static int rl_hrv = 2131362817;
        public static int rl_sleep = 2131362818;
        public static int rl_vO2max = 2131362819;
        public static int row1 = 2131362821;
        public static int row2 = 2131362822;
        public static int row3 = 2131362823;
        public static int row4 = 2131362824;
        public static int rv_studies = 2131362826;
        public static int samples = 2131362827;
        public static int scaffold_above = 2131362833;
        public static int scrollView = 2131362839;
        public static int search = 2131362841;
        public static int seekbar = 2131362852;
        public static int selectedDayMonthYear = 2131362855;
        public static int separator = 2131362857;
        public static int separator2 = 2131362858;
        public static int set_up_devices_activity = 2131362859;
        public static int settingsButton = 2131362860;
        public static int settingsScrollContent = 2131362861;
        public static int settingsScrollView = 2131362862;
        public static int settingsSeparator = 2131362863;
        public static int settingsTextView = 2131362864;
        public static int singlechoice = 2131362872;
        public static int sleep_image = 2131362875;
        public static int sleep_sync = 2131362876;
        public static int sleep_time = 2131362877;
        public static int sleep_time_layout = 2131362878;
        public static int sleep_title = 2131362879;
        public static int sleep_value = 2131362880;
        public static int stanford = 2131362899;
        public static int status = 2131362906;
        public static int status_image_view = 2131362907;
        public static int step1 = 2131362908;
        public static int step2 = 2131362909;
        public static int step3 = 2131362910;
        public static int step_count = 2131362911;
        public static int steps_image = 2131362912;
        public static int steps_sync = 2131362913;
        public static int steps_title = 2131362914;
        public static int steps_value = 2131362915;
        public static int stopmedication = 2131362917;
        public static int stressbar = 2131362918;
        public static int stressdesc = 2131362919;
        public static int studies_home = 2131362921;
        public static int studyTextView = 2131362922;
        public static int subtitle = 2131362925;
        public static int subtitle2 = 2131362926;
        public static int surfaceView = 2131362930;
        public static int survey_header = 2131362931;
        public static int surveys = 2131362932;
        public static int sw_diary_survey = 2131362933;
        public static int sw_followup_survey = 2131362934;
        public static int sw_live_webinar = 2131362935;
        public static int sw_program_module = 2131362936;
        public static int swipelayout = 2131362937;
        public static int syncArrowImage = 2131362938;
        public static int syncClickView = 2131362939;
        public static int syncFailureTextView = 2131362940;
        public static int syncSeparator = 2131362941;
        public static int syncSubText = 2131362942;
        public static int syncTextView = 2131362943;
        public static int tabBarMenu = 2131362944;
        public static int tabBarShadow = 2131362945;
        public static int tab_layout = 2131362947;
        public static int tasks = 2131362961;
        public static int temp_image = 2131362962;
        public static int temp_sync = 2131362963;
        public static int temp_title = 2131362964;
        public static int temp_value = 2131362965;
        /**
         * The textView ids sort as text: textView2 2131362977, textView28 2131362978, textView29
         * 2131362979, textView3 2131362980, textView30 2131362981, textView5 2131362982. The
         * number in a name says nothing about its place in the sequence.
         */
        public static int textView2 = 2131362977;
        public static int textView28 = 2131362978;
        public static int textView29 = 2131362979;
        public static int textView3 = 2131362980;
        public static int textView30 = 2131362981;
        public static int textView5 = 2131362982;
        public static int thumbImage = 2131362993;
        public static int time = 2131362996;
        public static int timevalue = 2131362997;
        public static int title = 2131362998;
        public static int topMargin = 2131363004;
        public static int topMarginBoarder = 2131363005;
        public static int trWeek = 2131363008;
        public static int tutorial_image = 2131363019;
        public static int tv_adddevice = 2131363020;
        public static int tv_back = 2131363021;
        public static int tv_body = 2131363022;
        public static int tv_body2 = 2131363023;
        public static int tv_center_header = 2131363024;
        public static int tv_change_exposure_due_date = 2131363025;
        public static int tv_close = 2131363026;
        public static int tv_come_back_later = 2131363027;
        public static int tv_completed = 2131363028;
        public static int tv_concept = 2131363029;
        public static int tv_contact_method = 2131363030;
        public static int tv_current_week = 2131363031;
        public static int tv_date = 2131363032;
        public static int tv_date_selected = 2131363033;
        public static int tv_delete_med_instructions = 2131363034;
        public static int tv_delete_symptoms_instructions = 2131363035;
        public static int tv_desc = 2131363036;
        public static int tv_deviation_threshold = 2131363037;
        public static int tv_device = 2131363038;
        public static int tv_diary_survey = 2131363039;
        public static int tv_disconnect = 2131363040;
        public static int tv_duration_threshold = 2131363041;
        public static int tv_email = 2131363042;
        public static int tv_entity = 2131363043;
        public static int tv_exception = 2131363044;
        public static int tv_followup_survey = 2131363045;
        public static int tv_footer = 2131363046;
        public static int tv_google_fit = 2131363047;
        public static int tv_have_you_been_tested = 2131363048;
        public static int tv_header = 2131363049;
        public static int tv_heading = 2131363050;
        public static int tv_icon1 = 2131363051;
        public static int tv_incomplete = 2131363052;
        public static int tv_instruction_1 = 2131363053;
        public static int tv_instruction_2 = 2131363054;
        public static int tv_last_sync = 2131363055;
        public static int tv_legit = 2131363056;
        public static int tv_live_webinar = 2131363057;
        public static int tv_message = 2131363058;
        public static int tv_microsampling_due_date = 2131363059;
        public static int tv_name = 2131363060;
        public static int tv_no = 2131363061;
        public static int tv_no_message = 2131363062;
        public static int tv_other = 2131363063;
        public static int tv_personalize = 2131363064;
        public static int tv_primary = 2131363065;
        public static int tv_program_module = 2131363066;
        public static int tv_progress = 2131363067;
        public static int tv_question = 2131363068;
        public static int tv_selected_date = 2131363069;
        public static int tv_sensomics = 2131363070;
        public static int tv_sensomics_title = 2131363071;
        public static int tv_skip_auth = 2131363072;
        public static int tv_skip_google_fit_auth = 2131363073;
        public static int tv_skip_sensomics_fit_auth = 2131363074;
        public static int tv_step = 2131363075;
        public static int tv_subtitle = 2131363076;
        public static int tv_sync = 2131363077;
        public static int tv_task1 = 2131363078;
        public static int tv_task2 = 2131363079;
        public static int tv_task3 = 2131363080;
        public static int tv_task4 = 2131363081;
        public static int tv_task5 = 2131363082;
        public static int tv_task6 = 2131363083;
        public static int tv_tasks_completed = 2131363084;
        public static int tv_text = 2131363085;
        public static int tv_time = 2131363086;
        public static int tv_time_window = 2131363087;
        public static int tv_title = 2131363088;
        public static int tv_todo = 2131363089;
        public static int tv_unsure_samples = 2131363090;
        public static int tv_unsure_survey = 2131363091;
        public static int tv_value = 2131363092;
        public static int tv_view = 2131363093;
        public static int tv_welcome = 2131363094;
        public static int tv_yes = 2131363095;
        public static int ucla_notifications_panel = 2131363096;
        public static int ucla_study_container = 2131363097;
        public static int updateTextView = 2131363102;
        public static int upenn = 2131363103;
        public static int upenn_intro_image = 2131363104;
        public static int vO2max_image = 2131363106;
        public static int vO2max_sync = 2131363107;
        public static int vO2max_title = 2131363108;
        public static int vO2max_value = 2131363109;
        public static int view_page = 2131363112;
        public static int visit_address = 2131363120;
        public static int visit_clinic_due_date = 2131363121;
        public static int visit_location = 2131363122;
        public static int warningImageView = 2131363123;
        /**
         * webview is 2131363124 in this holder and 2131558654 in layout.
         */
        public static int webview = 2131363124;
        public static int webviewfooter = 2131363125;
        public static int webviewheader = 2131363126;
        public static int welcome = 2131363129;
        public static int whatHappenTextView = 2131363131;
        public static int year_1 = 2131363140;
        /**
         * This is the highest id value, 2131363141. The layout holder begins above it, at
         * 2131558428.
         */
        public static int youtube_fragment = 2131363141;

        private id() {
        }
    }

    /**
     * Holder for layout identifiers, from 2131558428 to 2131558654. The gaps vary in size; for
     * example fragment_weeklytasks is 2131558564 and the next field, studies_item, is 2131558617,
     * 53 above.
     */
    public static final class layout {
        public static int activity_change_filter = 2131558428;
        public static int activity_change_filter_steps = 2131558429;
        public static int activity_covid19_reconsent = 2131558430;
        public static int activity_covid19_study_entry = 2131558431;
        public static int activity_dashboard = 2131558432;
        public static int activity_data_collection_progress = 2131558433;
        public static int activity_exposome_onboarding = 2131558434;
        public static int activity_exposome_tasks = 2131558435;
        public static int activity_exposomestudy_joindate = 2131558436;
        public static int activity_help = 2131558437;
        public static int activity_kidney_transplant_study_category = 2131558438;
        public static int activity_kidney_transplant_study_category2 = 2131558439;
        public static int activity_kidney_transplant_study_check_answers = 2131558440;
        public static int activity_kidney_transplant_study_join = 2131558441;
        public static int activity_login = 2131558442;
        public static int activity_login_covid19_tests = 2131558443;
        public static int activity_main = 2131558444;
        public static int activity_microsampling = 2131558445;
        public static int activity_microsampling_steps = 2131558446;
        public static int activity_personalbaseline_algorithm = 2131558447;
        public static int activity_personalbaseline_learnmore = 2131558448;
        public static int activity_personalbaseline_threshold = 2131558449;
        public static int activity_personalbaseline_timewindow = 2131558450;
        public static int activity_play_video = 2131558451;
        public static int activity_primary_device = 2131558452;
        public static int activity_real_time_collection_notif = 2131558453;
        public static int activity_real_time_data_collection_progress = 2131558454;
        public static int activity_sample_thanks = 2131558455;
        public static int activity_select_primary = 2131558456;
        public static int activity_setup_devices = 2131558457;
        public static int activity_setup_exposomestudy = 2131558458;
        public static int activity_setup_redcap = 2131558459;
        public static int activity_studies_selection = 2131558460;
        public static int activity_studies_selection_covid_wearable_study = 2131558461;
        public static int activity_studies_selection_home = 2131558462;
        public static int activity_study_expired = 2131558463;
        public static int activity_study_overview = 2131558464;
        public static int activity_survey_activities = 2131558465;
        public static int activity_survey_autism_symptoms = 2131558466;
        public static int activity_survey_covid_test = 2131558467;
        public static int activity_survey_exposome_medication = 2131558468;
        public static int activity_survey_exposome_medication_questionaire = 2131558469;
        public static int activity_survey_ibdq = 2131558470;
        public static int activity_survey_illness = 2131558471;
        public static int activity_survey_illness_exposome = 2131558472;
        public static int activity_survey_impactiii = 2131558473;
        public static int activity_survey_medication = 2131558474;
        public static int activity_survey_scdai = 2131558475;
        public static int activity_survey_stressed = 2131558476;
        public static int activity_survey_symptom = 2131558477;
        public static int activity_survey_travel = 2131558478;
        public static int activity_survey_vaccination = 2131558479;
        public static int activity_ucla_diary_survey = 2131558480;
        public static int activity_ucla_join_seminar = 2131558481;
        public static int activity_ucla_program_module = 2131558482;
        public static int activity_upenn_study_entry = 2131558483;
        public static int activity_visit_clinic = 2131558484;
        public static int activity_wearable_data_collection_study_baseline = 2131558485;
        public static int activity_wearable_data_collection_study_entry = 2131558486;
        public static int activity_wearable_devices = 2131558487;
        public static int activity_wearables = 2131558488;
        public static int activity_welcome = 2131558489;
        public static int activity_welcome2 = 2131558490;
        /**
         * alarm_calendar is 2131558491 and calendar_day_gridcell is 2131558494. The id holder has
         * its own calendar_day_gridcell at 2131362139, so a layout reference and a view reference
         * with the same name carry different numbers.
         */
        public static int alarm_calendar = 2131558491;
        public static int calendar_day_gridcell = 2131558494;
        public static int calendar_entries = 2131558495;
        public static int collect_time = 2131558500;
        public static int date_list_row = 2131558502;
        public static int device_item = 2131558519;
        public static int device_list_item = 2131558520;
        public static int fragment_aortic_survey = 2131558521;
        public static int fragment_autism_symptoms_questionnaire = 2131558522;
        public static int fragment_autism_symptoms_survey = 2131558523;
        public static int fragment_beneficial_exposome_daily = 2131558524;
        public static int fragment_beneficial_exposome_weekly = 2131558525;
        public static int fragment_calendar = 2131558526;
        /**
         * The connect fragments come in sets of three name variants (plain, _failure, _success),
         * consecutive in that order from 2131558527 to 2131558538, because failure sorts before
         * success.
         */
        public static int fragment_connect_fitbit = 2131558527;
        public static int fragment_connect_fitbit_failure = 2131558528;
        public static int fragment_connect_fitbit_success = 2131558529;
        public static int fragment_connect_garmin = 2131558530;
        public static int fragment_connect_garmin_failure = 2131558531;
        public static int fragment_connect_garmin_success = 2131558532;
        public static int fragment_connect_google_fit = 2131558533;
        public static int fragment_connect_google_fit_failure = 2131558534;
        public static int fragment_connect_google_fit_success = 2131558535;
        public static int fragment_connect_sensomics = 2131558536;
        public static int fragment_connect_sensomics_failure = 2131558537;
        public static int fragment_connect_sensomics_success = 2131558538;
        public static int fragment_data_collection_home = 2131558539;
        public static int fragment_default_home = 2131558540;
        public static int fragment_device_options = 2131558541;
        public static int fragment_diary_week1_to_12 = 2131558542;
        public static int fragment_exposome_overdue = 2131558543;
        public static int fragment_exposome_overview = 2131558544;
        public static int fragment_exposome_progress = 2131558545;
        public static int fragment_exposome_survey = 2131558546;
        public static int fragment_followup = 2131558547;
        public static int fragment_health = 2131558548;
        public static int fragment_health_ucla = 2131558549;
        public static int fragment_home_parent = 2131558550;
        public static int fragment_home_popup = 2131558551;
        public static int fragment_login_enroll = 2131558552;
        public static int fragment_login_tutorial = 2131558553;
        public static int fragment_poia_survey = 2131558554;
        public static int fragment_setting = 2131558555;
        public static int fragment_survey = 2131558556;
        public static int fragment_ucla_inactive = 2131558557;
        public static int fragment_ucla_sync = 2131558558;
        public static int fragment_updates = 2131558559;
        public static int fragment_updatespb = 2131558560;
        public static int fragment_week1_to_12 = 2131558561;
        public static int fragment_week1_to_8 = 2131558562;
        public static int fragment_week9_to_12 = 2131558563;
        public static int fragment_weeklytasks = 2131558564;
        /**
         * studies_item (2131558617) and study_line_item (2131558618) are adjacent, even though a
         * gap of 53 comes just before them.
         */
        public static int studies_item = 2131558617;
        public static int study_line_item = 2131558618;
        public static int survey_calendar_selection_bar = 2131558620;
        public static int survey_calendar_selection_bar2 = 2131558621;
        public static int survey_covid_test_content = 2131558622;
        public static int survey_covid_test_content_page1 = 2131558623;
        public static int survey_covid_test_content_page2 = 2131558624;
        public static int survey_covid_test_content_page3 = 2131558625;
        public static int survey_covid_test_content_page4 = 2131558626;
        public static int survey_exposome_medication_add = 2131558627;
        public static int survey_exposome_medication_remove = 2131558628;
        /**
         * survey_header is 2131558629 here and 2131362931 in id.
         */
        public static int survey_header = 2131558629;
        public static int survey_intro_autism_symptoms = 2131558630;
        public static int survey_intro_ibdq = 2131558631;
        public static int survey_intro_impactiii = 2131558632;
        public static int survey_intro_scdai = 2131558633;
        public static int survey_list_item = 2131558634;
        public static int survey_questionaire_ibdq = 2131558635;
        public static int survey_submit_button = 2131558636;
        public static int task_list_item = 2131558637;
        public static int time_list_row = 2131558653;
        /**
         * This is the highest layout value, 2131558654.
         */
        public static int webview = 2131558654;

        private layout() {
        }
    }

    /**
     * Holder for mipmap identifiers: three consecutive values, 2131623936 to 2131623938.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        /**
         * ic_launcher_foreground is 2131623937 here and 2131230974 in drawable.
         */
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    /**
     * Holder with a single field, 2131689472.
     */
    public static final class navigation {
        /**
         * Shares its name with id.mobile_navigation (2131362652); only the holder in the reference
         * decides which of the two numbers is read.
         */
        public static int mobile_navigation = 2131689472;

        private navigation() {
        }
    }

    /**
     * Holder for plurals identifiers. Its two values, 2131755008 and 2131755010, are not adjacent,
     * and 2131755009 names no field in this file.
     */
    public static final class plurals {
        public static int aggregated_step_count_value = 2131755008;
        /**
         * step_count_value here (2131755010) and id.step_count (2131362911) are different names in
         * different holders, and they do not share a number.
         */
        public static int step_count_value = 2131755010;

        private plurals() {
        }
    }

    /**
     * Holder for raw identifiers. Its values are consecutive, 2131820544 to 2131820586, one per
     * field in the listed order, and the study config fields take the last part of the run from
     * 2131820551.
     */
    public static final class raw {
        /**
         * These fields have initializers but are not final, so Java initializes a holder such as
         * this one on the first read of any of its fields, separately from the other holders; the
         * assignments run at that point.
         */
        public static int autismsymptoms = 2131820544;
        public static int drugnames = 2131820545;
        /**
         * ibdq is 2131820546 here and 2131886413 in string.
         */
        public static int ibdq = 2131820546;
        public static int impactiii = 2131820547;
        public static int impactiii_parent = 2131820548;
        public static int keep = 2131820549;
        public static int scdai = 2131820550;
        /**
         * The config run follows the order of the study codes: study_00030_config is 2131820551,
         * each following code is one higher, and study_y4umq_config ends at 2131820586. Each code
         * also has a thumb in drawable and a name in string, but at a different position in those
         * holders.
         */
        public static int study_00030_config = 2131820551;
        public static int study_00045_config = 2131820552;
        public static int study_00060_config = 2131820553;
        public static int study_00075_config = 2131820554;
        public static int study_00100_config = 2131820555;
        public static int study_00110_config = 2131820556;
        public static int study_00120_config = 2131820557;
        public static int study_3fk2o_config = 2131820558;
        public static int study_5ps2p_config = 2131820559;
        public static int study_8bbrl_config = 2131820560;
        public static int study_9p8pc_config = 2131820561;
        public static int study_a52ur_config = 2131820562;
        public static int study_auams_config = 2131820563;
        public static int study_dsws6_config = 2131820564;
        public static int study_gxezl_config = 2131820565;
        public static int study_i5f2b_config = 2131820566;
        public static int study_jlgev_config = 2131820567;
        public static int study_jq3ct_config = 2131820568;
        public static int study_kgq9w_config = 2131820569;
        public static int study_klnod_config = 2131820570;
        public static int study_kujeh_config = 2131820571;
        public static int study_la4f7_config = 2131820572;
        public static int study_lmni2_config = 2131820573;
        public static int study_m0iof_config = 2131820574;
        public static int study_mdc5s_config = 2131820575;
        public static int study_pbsjf_config = 2131820576;
        public static int study_qtz1b_config = 2131820577;
        public static int study_rogz2_config = 2131820578;
        public static int study_ulv2x_config = 2131820579;
        public static int study_vfpbb_config = 2131820580;
        public static int study_w3d7h_config = 2131820581;
        public static int study_we0ri_config = 2131820582;
        public static int study_xdp9e_config = 2131820583;
        public static int study_xplml_config = 2131820584;
        public static int study_xwlty_config = 2131820585;
        /**
         * This is the last and highest raw value, 2131820586; the run has no gaps.
         */
        public static int study_y4umq_config = 2131820586;

        private raw() {
        }
    }

    /**
     * Holder for string identifiers, from 2131886080 to 2131887394. Java matches names by case, so
     * inside AppResources the lowercase string means this holder while String still means
     * java.lang.String.
     */
    public static final class string {
        /**
         * _1 to _5 take 2131886080 to 2131886084. The next field, aches_and_pains, is 2131886112,
         * so the 27 numbers between them name nothing in this holder.
         */
        public static int _1 = 2131886080;
        public static int _2 = 2131886081;
        public static int _3 = 2131886082;
        public static int _4 = 2131886083;
        public static int _5 = 2131886084;
        public static int aches_and_pains = 2131886112;
        public static int activities_button = 2131886113;
        public static int add = 2131886114;
        public static int add_medication = 2131886115;
        public static int add_time = 2131886116;
        public static int add_to_calendar = 2131886117;
        public static int add_to_calendar_title = 2131886118;
        public static int adenovirus = 2131886119;
        public static int adult_user = 2131886120;
        public static int afternoon = 2131886121;
        public static int aggregated_avg_heart_rate_bpm_value = 2131886122;
        public static int aggregated_sleep_time_value = 2131886123;
        public static int algorithm = 2131886124;
        public static int algorithm_change_desc = 2131886125;
        public static int algorithm_description = 2131886126;
        public static int algorithm_deviation_threshold = 2131886127;
        public static int algorithm_deviation_threshold1 = 2131886128;
        public static int algorithm_deviation_threshold2 = 2131886129;
        public static int algorithm_deviation_threshold_desc = 2131886130;
        public static int algorithm_duration_threshold = 2131886131;
        public static int algorithm_duration_threshold1 = 2131886132;
        public static int algorithm_duration_threshold2 = 2131886133;
        public static int algorithm_duration_threshold_desc = 2131886134;
        public static int algorithm_learnmore = 2131886135;
        public static int algorithm_learnmore_title = 2131886136;
        /**
         * algorithm_threshold_1 to algorithm_threshold_5 are consecutive, 2131886137 to
         * 2131886141, and they follow algorithm_learnmore_title at 2131886136.
         */
        public static int algorithm_threshold_1 = 2131886137;
        public static int algorithm_threshold_2 = 2131886138;
        public static int algorithm_threshold_3 = 2131886139;
        public static int algorithm_threshold_4 = 2131886140;
        public static int algorithm_threshold_5 = 2131886141;
        public static int algorithm_time_window1 = 2131886142;
        public static int algorithm_time_window2 = 2131886143;
        public static int allday = 2131886144;
        public static int answer2questions = 2131886146;
        public static int antibody_test_from_blood_sample = 2131886147;
        public static int any_long_hauler_symptoms = 2131886148;
        public static int any_symptoms = 2131886149;
        public static int aortic_task1 = 2131886150;
        public static int aortic_task2 = 2131886151;
        public static int aortic_task3 = 2131886152;
        public static int app_name = 2131886153;
        public static int app_selection = 2131886154;
        public static int are_you_currently_on_your_menstrual_cycle_for_females_only = 2131886156;
        public static int are_you_experiencing_any_of_these_symptoms = 2131886157;
        public static int are_you_sure = 2131886158;
        public static int are_you_the_kid = 2131886159;
        public static int are_you_the_parent = 2131886160;
        public static int as_alcohol = 2131886161;
        public static int as_altitude = 2131886162;
        public static int as_entertainment = 2131886163;
        public static int as_exercise = 2131886164;
        public static int as_fatigue = 2131886165;
        public static int as_feeling_ill = 2131886166;
        public static int as_food = 2131886167;
        public static int as_gathering = 2131886168;
        public static int as_injury = 2131886169;
        public static int as_menstruation = 2131886170;
        public static int as_mood = 2131886171;
        public static int as_none = 2131886172;
        public static int as_other = 2131886173;
        public static int as_sleep = 2131886174;
        public static int as_stress = 2131886175;
        public static int as_stress_elevated = 2131886176;
        public static int as_stress_home = 2131886177;
        public static int as_stress_other = 2131886178;
        public static int as_stress_work = 2131886179;
        public static int as_subTitle = 2131886180;
        public static int as_survey_date = 2131886181;
        public static int as_title = 2131886182;
        public static int as_travel = 2131886183;
        public static int as_travel_airline = 2131886184;
        public static int as_travel_other = 2131886185;
        public static int asymptomatic = 2131886186;
        public static int at_home = 2131886187;
        public static int at_hospital = 2131886188;
        public static int autism_study = 2131886189;
        public static int autism_study_email = 2131886190;
        public static int aviation_study = 2131886191;
        public static int back = 2131886192;
        public static int beneficial_exposome_daily_study = 2131886193;
        public static int beneficial_exposome_week11_study = 2131886194;
        public static int beneficial_exposome_week13_study = 2131886195;
        public static int beneficial_exposome_week15_study = 2131886196;
        public static int beneficial_exposome_week17_study = 2131886197;
        public static int beneficial_exposome_week19_study = 2131886198;
        public static int beneficial_exposome_week3_study = 2131886199;
        public static int beneficial_exposome_week5_study = 2131886200;
        public static int beneficial_exposome_week7_study = 2131886201;
        public static int beneficial_exposome_week9_study = 2131886202;
        public static int biological_samples = 2131886203;
        public static int blood_sample = 2131886204;
        public static int blood_sample_video = 2131886205;
        public static int bloodsample_button_text = 2131886206;
        public static int bpm_value = 2131886209;
        public static int brain_fog = 2131886210;
        public static int calendar = 2131886211;
        public static int calf_cramps = 2131886212;
        public static int cancel = 2131886213;
        public static int cgm_study = 2131886214;
        public static int change_filter_button_text = 2131886215;
        public static int change_filter_header = 2131886216;
        public static int change_filter_scan = 2131886217;
        public static int change_filter_thanks = 2131886218;
        public static int change_filter_title = 2131886219;
        public static int change_primary = 2131886220;
        public static int changefilter = 2131886221;
        public static int changefilter_close = 2131886222;
        public static int changefilter_open = 2131886223;
        public static int chlamydia_pneumoniae = 2131886228;
        public static int chop_no_household_member = 2131886229;
        public static int chop_no_kid = 2131886230;
        public static int chop_upenn_study_check_answers_desc = 2131886231;
        public static int chop_upenn_study_join_desc = 2131886232;
        public static int chop_yes_adult = 2131886233;
        public static int chop_yes_patient = 2131886234;
        public static int circle_closed = 2131886235;
        public static int circle_open = 2131886236;
        public static int clinic_location = 2131886238;
        public static int cohort_study = 2131886239;
        public static int cold = 2131886240;
        public static int collect = 2131886241;
        public static int collect_sample_video = 2131886242;
        public static int complete = 2131886261;
        public static int complete_in_days = 2131886262;
        public static int complete_survey = 2131886263;
        public static int complete_today = 2131886264;
        public static int completed = 2131886265;
        public static int completed_tasks = 2131886266;
        public static int completed_tasks2 = 2131886267;
        public static int confirm_reset = 2131886268;
        public static int connect = 2131886269;
        public static int connect_fitbit_failure_body = 2131886270;
        public static int connect_fitbit_failure_title = 2131886271;
        public static int connect_fitbit_success_body = 2131886272;
        public static int connect_fitbit_success_title = 2131886273;
        public static int connect_garmin_body = 2131886274;
        public static int connect_garmin_failure_body = 2131886275;
        public static int connect_garmin_failure_title = 2131886276;
        public static int connect_garmin_success_body = 2131886277;
        public static int connect_garmin_success_title = 2131886278;
        public static int connect_garmin_title = 2131886279;
        public static int connect_google_fit_failure_body = 2131886280;
        public static int connect_google_fit_failure_title = 2131886281;
        public static int connect_google_fit_success_body = 2131886282;
        public static int connect_google_fit_success_title = 2131886283;
        public static int connect_sensomics_body = 2131886284;
        public static int connect_sensomics_failure_body = 2131886285;
        public static int connect_sensomics_failure_title = 2131886286;
        public static int connect_sensomics_success_body = 2131886287;
        public static int connect_sensomics_success_title = 2131886288;
        public static int connect_sensomics_title = 2131886289;
        public static int connected_device_options_header_text = 2131886290;
        public static int continuebutton = 2131886291;
        public static int copy = 2131886292;
        public static int coronavirus_not_covid_19 = 2131886294;
        public static int cough = 2131886295;
        public static int covid19 = 2131886296;
        public static int covid19_reconsent_body = 2131886297;
        public static int covid19_reconsent_title = 2131886298;
        public static int covid19_submit_confirmation = 2131886299;
        public static int covid19_submit_error = 2131886300;
        public static int covid19_wearable_study = 2131886301;
        public static int covid19_wearable_study_consented_question = 2131886302;
        public static int covid19_wearable_study_received_key_question = 2131886303;
        public static int covid_button = 2131886304;
        public static int covid_study_baseline_date_desc = 2131886305;
        public static int covid_vaccine = 2131886306;
        public static int critical = 2131886307;
        public static int critical_symptoms = 2131886308;
        public static int crohns_disease_flare = 2131886309;
        public static int crohns_exposome_study = 2131886310;
        public static int current_month_schedule = 2131886311;
        public static int current_week = 2131886312;
        public static int currently_ill = 2131886313;
        public static int daily_survey = 2131886314;
        public static int daily_surveys = 2131886315;
        public static int daily_tasks = 2131886316;
        public static int dashboard_bloodoxygenlevel = 2131886317;
        public static int dashboard_bloodpressure = 2131886318;
        public static int dashboard_heartrate = 2131886319;
        public static int dashboard_respirationrate = 2131886320;
        public static int dashboard_skintemperature = 2131886321;
        public static int dashboard_sleep = 2131886322;
        public static int dashboard_steps = 2131886323;
        public static int data_status = 2131886324;
        public static int data_status_image_dsc = 2131886325;
        public static int date_indicator = 2131886326;
        public static int date_of_vaccination = 2131886327;
        public static int date_you_experienced_symptoms = 2131886328;
        public static int date_you_got_tested = 2131886329;
        public static int date_you_traveled = 2131886330;
        public static int date_you_were_diagnosed_with_an_illness = 2131886331;
        public static int describe_symptoms = 2131886332;
        public static int deviation_threshold = 2131886333;
        public static int device_body = 2131886334;
        public static int diagnosis = 2131886335;
        public static int diarrhea = 2131886336;
        public static int difficulty_concentrating = 2131886337;
        public static int don_t_know = 2131886338;
        public static int done = 2131886339;
        public static int dont_show = 2131886340;
        public static int duration_threshold = 2131886341;
        public static int edit = 2131886342;
        public static int edit_desc = 2131886343;
        public static int email_study_team = 2131886344;
        public static int enroll = 2131886345;
        public static int enroll_and_login = 2131886346;
        public static int enroll_button_text = 2131886347;
        public static int enroll_header_text = 2131886348;
        public static int enrollment_browser = 2131886349;
        public static int enrollment_no_url = 2131886350;
        public static int enrollment_url = 2131886351;
        public static int enterovirus = 2131886352;
        public static int establish = 2131886354;
        public static int evening = 2131886355;
        public static int exercise_study = 2131886356;
        public static int experiencing_symptoms = 2131886357;
        public static int experiencing_symptoms_of_beginning_illness = 2131886358;
        public static int exposome_change_exposure = 2131886360;
        public static int exposome_notification_text = 2131886361;
        public static int exposome_study_email = 2131886362;
        public static int exposome_study_join_date = 2131886363;
        public static int exposome_study_join_date_desc = 2131886364;
        public static int exposome_study_join_date_desc2 = 2131886365;
        public static int exposome_study_no_consent = 2131886366;
        public static int exposome_study_no_key = 2131886367;
        public static int exposome_use_microsampling_kits = 2131886368;
        public static int exposome_visit_clinic_or_microsampling = 2131886369;
        public static int extreme_heart_rate = 2131886370;
        public static int extremely_stressful = 2131886371;
        public static int fatigue = 2131886377;
        public static int fever = 2131886378;
        public static int fiber_study = 2131886379;
        public static int filter_monitor_scan_header = 2131886380;
        public static int filter_monitor_video_header = 2131886381;
        public static int filter_view_fitbit_redirect = 2131886382;
        public static int filter_view_garmin_redirect = 2131886383;
        public static int fitbit = 2131886384;
        public static int fitbit_text_view_authorization_error_string = 2131886385;
        public static int fitbit_text_view_authorization_success_string = 2131886386;
        public static int fitbit_text_view_not_authorized_string = 2131886387;
        public static int flu = 2131886388;
        public static int flu_vaccine = 2131886389;
        public static int follow_ups = 2131886390;
        public static int frequency = 2131886391;
        public static int generally_healthy = 2131886392;
        public static int google_fit = 2131886393;
        public static int got_it = 2131886394;
        public static int have_you_been_diagnosed_with_any_of_these_illnesses_on_this_day = 2131886395;
        public static int have_you_recovered = 2131886396;
        public static int have_you_taken_any_medications_today_other_than_your_routine_medication_s = 2131886397;
        public static int headaches = 2131886398;
        public static int heap_study = 2131886399;
        public static int how_do_did_you_feel_on_this_date = 2131886401;
        public static int how_frequent = 2131886402;
        public static int how_often = 2131886403;
        public static int how_stressful = 2131886404;
        public static int human_metapneumonvirus = 2131886405;
        public static int i_feel_sick = 2131886406;
        public static int i_feel_stressed = 2131886407;
        public static int i_had_have_symptoms = 2131886408;
        public static int i_received_covid19_vacination = 2131886409;
        public static int i_traveled_am_traveling = 2131886410;
        public static int i_was_tested_diagnosised_with_an_illness = 2131886411;
        public static int i_was_tested_for_covid_19 = 2131886412;
        public static int ibdq = 2131886413;
        public static int ibdq_close = 2131886414;
        public static int ibdq_open = 2131886415;
        public static int illness = 2131886417;
        public static int illness_diagnosis = 2131886418;
        public static int impactIII = 2131886419;
        public static int impactIII_close = 2131886420;
        public static int impactIII_open = 2131886421;
        public static int improve = 2131886422;
        public static int incomplete = 2131886423;
        public static int inconclusive = 2131886424;
        public static int influenza = 2131886425;
        public static int influenza_a = 2131886426;
        public static int influenza_a_2009_h1n1 = 2131886427;
        public static int influenza_a_h1 = 2131886428;
        public static int influenza_a_h3 = 2131886429;
        public static int influenza_b = 2131886430;
        public static int invalid_login_credential = 2131886431;
        public static int ipop_study = 2131886432;
        public static int join = 2131886434;
        public static int join_research_cohort = 2131886435;
        public static int kid = 2131886436;
        public static int last_sync = 2131886437;
        public static int last_sync_str = 2131886438;
        public static int lasting_change_study = 2131886439;
        public static int let_us_know_your_recovery_date = 2131886440;
        public static int lethargy = 2131886441;
        public static int lifestyle_activities = 2131886442;
        public static int loading = 2131886443;
        public static int location_of_treatment = 2131886444;
        public static int log_in = 2131886445;
        public static int login_button_text = 2131886446;
        public static int logout = 2131886447;
        public static int logout_message = 2131886448;
        public static int logout_title = 2131886449;
        public static int loss_of_sense_of_smell = 2131886450;
        public static int loss_of_sense_of_taste = 2131886451;
        public static int manage_connected_device = 2131886452;
        public static int mark_as_complete = 2131886453;
        public static int medication = 2131886484;
        public static int medication_error = 2131886485;
        public static int medication_question = 2131886486;
        public static int medication_survey = 2131886487;
        public static int medication_survey_intro = 2131886488;
        public static int medications = 2131886489;
        public static int memory_challenges = 2131886490;
        public static int microsampling = 2131886491;
        public static int microsampling_button_text = 2131886492;
        public static int microsampling_close = 2131886493;
        public static int microsampling_header = 2131886494;
        public static int microsampling_open = 2131886495;
        public static int microsampling_scan_header = 2131886496;
        public static int microsampling_title = 2131886497;
        public static int microsampling_video_header = 2131886498;
        public static int mild = 2131886499;
        public static int mild_symptoms = 2131886500;
        public static int mildly_stressful = 2131886501;
        public static int moderate = 2131886502;
        public static int moderate_symptoms = 2131886503;
        public static int moderately_stressful = 2131886504;
        public static int monitor_status_question = 2131886505;
        public static int monthly = 2131886506;
        public static int more_google_fit = 2131886507;
        public static int morning = 2131886508;
        public static int mostdays = 2131886509;
        public static int mycoplasma_pneaumoniae = 2131886545;
        public static int myphd = 2131886546;
        public static int nasal_swab_pcr_test_active_infection = 2131886547;
        public static int nearby = 2131886550;
        public static int negative = 2131886551;
        public static int neuropathy = 2131886552;
        public static int new_medication = 2131886553;
        public static int next = 2131886554;
        public static int next2 = 2131886555;
        public static int night = 2131886556;
        public static int no = 2131886557;
        public static int no_change = 2131886558;
        public static int no_change_detected = 2131886559;
        public static int no_data_available = 2131886560;
        public static int no_not_now = 2131886561;
        public static int no_physiological_changes = 2131886562;
        public static int none = 2131886563;
        public static int not_stressful = 2131886564;
        public static int not_sure = 2131886565;
        public static int occasionally = 2131886566;
        public static int ok = 2131886567;
        public static int old_login_credential = 2131886568;
        public static int onboarding_step1 = 2131886569;
        public static int onboarding_step2 = 2131886570;
        public static int onboarding_step3 = 2131886571;
        public static int onetime_or_more = 2131886572;
        /**
         * option1 to option8 are consecutive, 2131886573 to 2131886580.
         */
        public static int option1 = 2131886573;
        public static int option2 = 2131886574;
        public static int option3 = 2131886575;
        public static int option4 = 2131886576;
        public static int option5 = 2131886577;
        public static int option6 = 2131886578;
        public static int option7 = 2131886579;
        public static int option8 = 2131886580;
        public static int other = 2131886581;
        public static int other_devices = 2131886582;
        public static int other_infectious_diseases = 2131886583;
        public static int other_vaccine = 2131886584;
        public static int our_algorithms = 2131886585;
        public static int oura = 2131886586;
        public static int over_the_counter = 2131886587;
        public static int overtired_extreme_stress = 2131886588;
        public static int overview = 2131886589;
        public static int parainfluenze_1_2_3_4 = 2131886590;
        public static int parent = 2131886591;
        public static int pb_onboarding_step1 = 2131886597;
        public static int pb_onboarding_step2 = 2131886598;
        public static int pb_onboarding_step3 = 2131886599;
        public static int period = 2131886600;
        public static int permission_denied_explanation = 2131886601;
        public static int permission_rationale = 2131886602;
        public static int permissions = 2131886603;
        public static int permissions_fitbit_body = 2131886604;
        public static int permissions_google_fit_body = 2131886605;
        public static int permissions_primary_device_body = 2131886606;
        public static int personal_baseline_study = 2131886607;
        public static int personalize = 2131886608;
        public static int play_video = 2131886609;
        public static int please_check_answers = 2131886610;
        public static int please_come_back_shortly = 2131886611;
        public static int please_select_date = 2131886612;
        public static int please_select_provider = 2131886613;
        public static int please_select_required_inputs = 2131886614;
        public static int poia_weekly_task = 2131886615;
        public static int polar = 2131886616;
        public static int positive = 2131886617;
        public static int positive_don_t_know_details = 2131886618;
        public static int positive_igg_amp_igm = 2131886619;
        public static int positive_igg_only = 2131886620;
        public static int positive_igm_only = 2131886621;
        public static int prescription = 2131886622;
        public static int press_and_hold_list_item_to_delete = 2131886623;
        public static int primary_device = 2131886624;
        public static int primary_device_body = 2131886625;
        public static int primary_device_text = 2131886626;
        public static int proceed_with_caution = 2131886627;
        /**
         * question (2131886628) comes directly before question1 (2131886629). id.question is
         * 2131362776, a different number for the same name.
         */
        public static int question = 2131886628;
        public static int question1 = 2131886629;
        public static int question2 = 2131886630;
        public static int question3 = 2131886631;
        public static int question4 = 2131886632;
        public static int question5 = 2131886633;
        public static int question_placeholder = 2131886634;
        public static int questions = 2131886635;
        public static int real_time_data_body = 2131886636;
        public static int real_time_data_collection = 2131886637;
        public static int real_time_data_collection_notification_body = 2131886638;
        public static int real_time_data_collection_notification_title = 2131886639;
        public static int real_time_data_title = 2131886640;
        public static int recovered_from_illness = 2131886641;
        public static int remove = 2131886642;
        public static int remove_medication = 2131886643;
        public static int reporting_test_on = 2131886644;
        public static int rescan = 2131886645;
        public static int research_survey = 2131886646;
        public static int reset_to_factory_settings = 2131886647;
        public static int reset_to_factory_settings_desc = 2131886648;
        public static int reset_to_factory_settings_desc2 = 2131886649;
        public static int rhinovirus = 2131886650;
        public static int rsv = 2131886651;
        public static int rta_dialog_cancel = 2131886652;
        public static int rta_dialog_message = 2131886653;
        public static int rta_dialog_no = 2131886654;
        public static int rta_dialog_ok = 2131886655;
        public static int rta_dialog_title = 2131886656;
        public static int runny_nose = 2131886657;
        public static int saliva_swab_pcr_test_active_infection = 2131886658;
        public static int samples = 2131886659;
        public static int scale_instruction = 2131886660;
        public static int scdai = 2131886661;
        public static int scdai_close = 2131886662;
        public static int scdai_open = 2131886663;
        public static int schedule = 2131886664;
        public static int select_answer = 2131886666;
        public static int select_recovery_date = 2131886667;
        public static int select_symptom_onset_date = 2131886668;
        public static int select_vaccination_date = 2131886669;
        public static int self_testing = 2131886670;
        public static int sensomics = 2131886671;
        public static int sensomics_string = 2131886672;
        public static int setting_notification_text = 2131886673;
        public static int settings_title = 2131886674;
        public static int setup = 2131886675;
        public static int severe = 2131886676;
        public static int severe_symptoms = 2131886677;
        public static int severely_stressful = 2131886678;
        public static int severity = 2131886679;
        public static int shingles_daily_task = 2131886680;
        public static int shingles_notification_text = 2131886681;
        public static int shortness_of_breath = 2131886682;
        public static int skip = 2131886683;
        public static int skip_for_now = 2131886684;
        public static int sleep_hours_value = 2131886685;
        public static int social_gathering = 2131886686;
        public static int some_changes_detected = 2131886687;
        public static int some_physiological_changes = 2131886688;
        public static int sore_throat = 2131886689;
        public static int start = 2131886690;
        public static int start_now = 2131886691;
        /**
         * step1 to step3 are 2131886693 to 2131886695 here and 2131362908 to 2131362910 in id. The
         * matching suffixes do not mean matching numbers.
         */
        public static int step1 = 2131886693;
        public static int step2 = 2131886694;
        public static int step3 = 2131886695;
        public static int step_placeholder = 2131886696;
        public static int stool_sample = 2131886697;
        public static int stool_sample_video = 2131886698;
        public static int stoolsample_button_text = 2131886699;
        public static int stopped_medication = 2131886700;
        public static int stress_scale_title = 2131886701;
        public static int studies_heading = 2131886702;
        public static int studies_search_hint = 2131886703;
        public static int studies_title = 2131886704;
        public static int study_00030_concept = 2131886705;
        public static int study_00030_entity = 2131886706;
        public static int study_00030_legit_1 = 2131886707;
        public static int study_00030_legit_2 = 2131886708;
        public static int study_00030_legit_3 = 2131886709;
        public static int study_00030_legit_4 = 2131886710;
        public static int study_00030_name = 2131886711;
        public static int study_00030_todo_1 = 2131886712;
        public static int study_00030_todo_2 = 2131886713;
        public static int study_00030_todo_3 = 2131886714;
        public static int study_00045_concept = 2131886715;
        public static int study_00045_entity = 2131886716;
        public static int study_00045_legit_1 = 2131886717;
        public static int study_00045_name = 2131886718;
        public static int study_00045_todo_1 = 2131886719;
        public static int study_00045_todo_2 = 2131886720;
        public static int study_00060_concept = 2131886721;
        public static int study_00060_entity = 2131886722;
        public static int study_00060_legit_1 = 2131886723;
        public static int study_00060_legit_2 = 2131886724;
        public static int study_00060_legit_3 = 2131886725;
        public static int study_00060_legit_4 = 2131886726;
        public static int study_00060_legit_5 = 2131886727;
        public static int study_00060_name = 2131886728;
        public static int study_00060_todo_1 = 2131886729;
        public static int study_00060_todo_2 = 2131886730;
        public static int study_00060_todo_3 = 2131886731;
        public static int study_00060_todo_4 = 2131886732;
        public static int study_00075_concept = 2131886733;
        public static int study_00075_entity = 2131886734;
        public static int study_00075_legit_1 = 2131886735;
        public static int study_00075_legit_2 = 2131886736;
        public static int study_00075_legit_3 = 2131886737;
        public static int study_00075_legit_4 = 2131886738;
        public static int study_00075_legit_5 = 2131886739;
        public static int study_00075_legit_6 = 2131886740;
        public static int study_00075_name = 2131886741;
        public static int study_00075_todo_1 = 2131886742;
        public static int study_00075_todo_2 = 2131886743;
        public static int study_00075_todo_3 = 2131886744;
        public static int study_00075_todo_4 = 2131886745;
        public static int study_00075_todo_5 = 2131886746;
        public static int study_00100_concept = 2131886747;
        public static int study_00100_entity = 2131886748;
        public static int study_00100_legit_1 = 2131886749;
        public static int study_00100_legit_2 = 2131886750;
        public static int study_00100_legit_3 = 2131886751;
        public static int study_00100_legit_4 = 2131886752;
        public static int study_00100_name = 2131886753;
        public static int study_00100_todo_1 = 2131886754;
        public static int study_00100_todo_2 = 2131886755;
        public static int study_00100_todo_3 = 2131886756;
        public static int study_00110_concept = 2131886757;
        public static int study_00110_entity = 2131886758;
        public static int study_00110_name = 2131886759;
        public static int study_00110_todo_1 = 2131886760;
        public static int study_00120_concept = 2131886761;
        public static int study_00120_entity = 2131886762;
        public static int study_00120_name = 2131886763;
        public static int study_00120_todo_1 = 2131886764;
        public static int study_3fk2o_concept = 2131886765;
        public static int study_3fk2o_entity = 2131886766;
        public static int study_3fk2o_legit_1 = 2131886767;
        public static int study_3fk2o_legit_2 = 2131886768;
        public static int study_3fk2o_legit_3 = 2131886769;
        public static int study_3fk2o_legit_4 = 2131886770;
        public static int study_3fk2o_legit_5 = 2131886771;
        public static int study_3fk2o_legit_6 = 2131886772;
        public static int study_3fk2o_legit_7 = 2131886773;
        public static int study_3fk2o_name = 2131886774;
        public static int study_3fk2o_todo_1 = 2131886775;
        public static int study_3fk2o_todo_2 = 2131886776;
        public static int study_3fk2o_todo_3 = 2131886777;
        public static int study_5ps2p_concept = 2131886778;
        public static int study_5ps2p_desc = 2131886779;
        public static int study_5ps2p_entity = 2131886780;
        public static int study_5ps2p_legit_1 = 2131886781;
        public static int study_5ps2p_legit_2 = 2131886782;
        public static int study_5ps2p_name = 2131886783;
        public static int study_5ps2p_todo_1 = 2131886784;
        public static int study_5ps2p_todo_2 = 2131886785;
        public static int study_5ps2p_todo_3 = 2131886786;
        public static int study_8bbrl_concept = 2131886787;
        public static int study_8bbrl_entity = 2131886788;
        public static int study_8bbrl_legit_1 = 2131886789;
        public static int study_8bbrl_legit_2 = 2131886790;
        public static int study_8bbrl_legit_3 = 2131886791;
        public static int study_8bbrl_name = 2131886792;
        public static int study_8bbrl_todo_1 = 2131886793;
        public static int study_9p8pc_concept = 2131886794;
        public static int study_9p8pc_entity = 2131886795;
        public static int study_9p8pc_legit_1 = 2131886796;
        public static int study_9p8pc_legit_2 = 2131886797;
        public static int study_9p8pc_legit_3 = 2131886798;
        public static int study_9p8pc_legit_4 = 2131886799;
        public static int study_9p8pc_legit_5 = 2131886800;
        public static int study_9p8pc_name = 2131886801;
        public static int study_9p8pc_todo_1 = 2131886802;
        public static int study_9p8pc_todo_2 = 2131886803;
        public static int study_9p8pc_todo_3 = 2131886804;
        public static int study_9p8pc_todo_4 = 2131886805;
        public static int study_9p8pc_todo_5 = 2131886806;
        public static int study_a52ur_concept = 2131886807;
        public static int study_a52ur_entity = 2131886808;
        public static int study_a52ur_legit_1 = 2131886809;
        public static int study_a52ur_name = 2131886810;
        public static int study_a52ur_todo_1 = 2131886811;
        public static int study_a52ur_todo_2 = 2131886812;
        public static int study_a52ur_todo_3 = 2131886813;
        public static int study_auams_concept = 2131886814;
        public static int study_auams_entity = 2131886815;
        public static int study_auams_legit_1 = 2131886816;
        public static int study_auams_name = 2131886817;
        public static int study_auams_todo_1 = 2131886818;
        public static int study_auams_todo_2 = 2131886819;
        public static int study_dsws6_concept = 2131886820;
        public static int study_dsws6_entity = 2131886821;
        /**
         * Worked example of multi-digit suffixes: study_dsws6_legit_1 is 2131886822, but the next
         * number, 2131886823, is legit_10, and legit_2 comes only at 2131886828, six above
         * legit_1. Stepping up from legit_1 one number at a time visits 1, 10, 11, 12, 13, 14 and
         * then 2.
         */
        public static int study_dsws6_legit_1 = 2131886822;
        public static int study_dsws6_legit_10 = 2131886823;
        public static int study_dsws6_legit_11 = 2131886824;
        public static int study_dsws6_legit_12 = 2131886825;
        public static int study_dsws6_legit_13 = 2131886826;
        public static int study_dsws6_legit_14 = 2131886827;
        public static int study_dsws6_legit_2 = 2131886828;
        public static int study_dsws6_legit_3 = 2131886829;
        public static int study_dsws6_legit_4 = 2131886830;
        public static int study_dsws6_legit_5 = 2131886831;
        public static int study_dsws6_legit_6 = 2131886832;
        public static int study_dsws6_legit_7 = 2131886833;
        public static int study_dsws6_legit_8 = 2131886834;
        public static int study_dsws6_legit_9 = 2131886835;
        public static int study_dsws6_name = 2131886836;
        public static int study_dsws6_todo_1 = 2131886837;
        public static int study_dsws6_todo_2 = 2131886838;
        public static int study_dsws6_todo_3 = 2131886839;
        public static int study_dsws6_todo_4 = 2131886840;
        /**
         * study_eligible (2131886841) and study_expired_text (2131886842) sit inside the block of
         * study codes because their names sort between dsws6 and gxezl.
         */
        public static int study_eligible = 2131886841;
        public static int study_expired_text = 2131886842;
        public static int study_gxezl_concept = 2131886843;
        public static int study_gxezl_entity = 2131886844;
        public static int study_gxezl_legit_1 = 2131886845;
        public static int study_gxezl_legit_2 = 2131886846;
        public static int study_gxezl_legit_3 = 2131886847;
        public static int study_gxezl_legit_4 = 2131886848;
        public static int study_gxezl_name = 2131886849;
        public static int study_gxezl_todo_1 = 2131886850;
        public static int study_gxezl_todo_2 = 2131886851;
        public static int study_gxezl_todo_3 = 2131886852;
        public static int study_i5f2b_concept = 2131886853;
        public static int study_i5f2b_desc = 2131886854;
        public static int study_i5f2b_entity = 2131886855;
        public static int study_i5f2b_legit_1 = 2131886856;
        public static int study_i5f2b_legit_2 = 2131886857;
        public static int study_i5f2b_legit_3 = 2131886858;
        public static int study_i5f2b_name = 2131886859;
        public static int study_i5f2b_todo_1 = 2131886860;
        public static int study_jlgev_concept = 2131886861;
        public static int study_jlgev_entity = 2131886862;
        public static int study_jlgev_legit_1 = 2131886863;
        public static int study_jlgev_legit_2 = 2131886864;
        public static int study_jlgev_name = 2131886865;
        public static int study_jlgev_todo_1 = 2131886866;
        public static int study_jlgev_todo_2 = 2131886867;
        public static int study_jlgev_todo_3 = 2131886868;
        public static int study_jq3ct_concept = 2131886869;
        public static int study_jq3ct_entity = 2131886870;
        public static int study_jq3ct_legit_1 = 2131886871;
        public static int study_jq3ct_legit_2 = 2131886872;
        public static int study_jq3ct_legit_3 = 2131886873;
        public static int study_jq3ct_legit_4 = 2131886874;
        public static int study_jq3ct_legit_5 = 2131886875;
        public static int study_jq3ct_name = 2131886876;
        public static int study_jq3ct_todo_1 = 2131886877;
        public static int study_jq3ct_todo_2 = 2131886878;
        public static int study_jq3ct_todo_3 = 2131886879;
        public static int study_jq3ct_todo_4 = 2131886880;
        public static int study_jq3ct_todo_5 = 2131886881;
        public static int study_kgq9w_concept = 2131886882;
        public static int study_kgq9w_entity = 2131886883;
        public static int study_kgq9w_legit_1 = 2131886884;
        public static int study_kgq9w_legit_2 = 2131886885;
        public static int study_kgq9w_legit_3 = 2131886886;
        public static int study_kgq9w_legit_4 = 2131886887;
        public static int study_kgq9w_legit_5 = 2131886888;
        public static int study_kgq9w_legit_6 = 2131886889;
        public static int study_kgq9w_legit_7 = 2131886890;
        public static int study_kgq9w_name = 2131886891;
        public static int study_kgq9w_todo_1 = 2131886892;
        public static int study_kgq9w_todo_2 = 2131886893;
        public static int study_kgq9w_todo_3 = 2131886894;
        public static int study_kgq9w_todo_4 = 2131886895;
        public static int study_klnod_concept = 2131886896;
        public static int study_klnod_entity = 2131886897;
        public static int study_klnod_legit_1 = 2131886898;
        public static int study_klnod_legit_2 = 2131886899;
        public static int study_klnod_legit_3 = 2131886900;
        public static int study_klnod_legit_4 = 2131886901;
        public static int study_klnod_name = 2131886902;
        public static int study_klnod_todo_1 = 2131886903;
        public static int study_klnod_todo_2 = 2131886904;
        public static int study_klnod_todo_3 = 2131886905;
        public static int study_kujeh_concept = 2131886906;
        public static int study_kujeh_entity = 2131886907;
        public static int study_kujeh_legit_1 = 2131886908;
        public static int study_kujeh_legit_2 = 2131886909;
        public static int study_kujeh_legit_3 = 2131886910;
        public static int study_kujeh_legit_4 = 2131886911;
        public static int study_kujeh_name = 2131886912;
        public static int study_kujeh_todo_1 = 2131886913;
        public static int study_la4f7_concept = 2131886914;
        public static int study_la4f7_desc = 2131886915;
        public static int study_la4f7_entity = 2131886916;
        public static int study_la4f7_legit_1 = 2131886917;
        public static int study_la4f7_legit_2 = 2131886918;
        public static int study_la4f7_legit_3 = 2131886919;
        public static int study_la4f7_legit_4 = 2131886920;
        public static int study_la4f7_legit_5 = 2131886921;
        public static int study_la4f7_legit_6 = 2131886922;
        public static int study_la4f7_name = 2131886923;
        public static int study_la4f7_todo_1 = 2131886924;
        public static int study_la4f7_todo_2 = 2131886925;
        public static int study_la4f7_todo_3 = 2131886926;
        public static int study_la4f7_todo_4 = 2131886927;
        public static int study_lmni2_concept = 2131886928;
        public static int study_lmni2_entity = 2131886929;
        public static int study_lmni2_legit_1 = 2131886930;
        public static int study_lmni2_legit_2 = 2131886931;
        public static int study_lmni2_legit_3 = 2131886932;
        public static int study_lmni2_legit_4 = 2131886933;
        public static int study_lmni2_legit_5 = 2131886934;
        public static int study_lmni2_legit_6 = 2131886935;
        public static int study_lmni2_legit_7 = 2131886936;
        public static int study_lmni2_legit_8 = 2131886937;
        public static int study_lmni2_name = 2131886938;
        public static int study_lmni2_todo_1 = 2131886939;
        public static int study_m0iof_concept = 2131886940;
        public static int study_m0iof_entity = 2131886941;
        public static int study_m0iof_legit_1 = 2131886942;
        public static int study_m0iof_legit_2 = 2131886943;
        public static int study_m0iof_legit_3 = 2131886944;
        public static int study_m0iof_name = 2131886945;
        public static int study_m0iof_todo_1 = 2131886946;
        public static int study_m0iof_todo_2 = 2131886947;
        public static int study_mdc5s_concept = 2131886948;
        public static int study_mdc5s_entity = 2131886949;
        public static int study_mdc5s_legit_1 = 2131886950;
        public static int study_mdc5s_legit_2 = 2131886951;
        public static int study_mdc5s_legit_3 = 2131886952;
        public static int study_mdc5s_legit_4 = 2131886953;
        public static int study_mdc5s_legit_5 = 2131886954;
        public static int study_mdc5s_legit_6 = 2131886955;
        public static int study_mdc5s_legit_7 = 2131886956;
        public static int study_mdc5s_name = 2131886957;
        public static int study_mdc5s_todo_1 = 2131886958;
        public static int study_mdc5s_todo_2 = 2131886959;
        public static int study_mdc5s_todo_3 = 2131886960;
        public static int study_mdc5s_todo_4 = 2131886961;
        public static int study_pbsjf_concept = 2131886962;
        public static int study_pbsjf_entity = 2131886963;
        public static int study_pbsjf_legit_1 = 2131886964;
        public static int study_pbsjf_legit_2 = 2131886965;
        public static int study_pbsjf_name = 2131886966;
        public static int study_pbsjf_todo_1 = 2131886967;
        public static int study_pbsjf_todo_2 = 2131886968;
        public static int study_pbsjf_todo_3 = 2131886969;
        public static int study_pbsjf_todo_4 = 2131886970;
        public static int study_qtz1b_concept = 2131886971;
        public static int study_qtz1b_entity = 2131886972;
        public static int study_qtz1b_legit_1 = 2131886973;
        public static int study_qtz1b_legit_2 = 2131886974;
        public static int study_qtz1b_legit_3 = 2131886975;
        public static int study_qtz1b_name = 2131886976;
        public static int study_qtz1b_todo_1 = 2131886977;
        public static int study_qtz1b_todo_2 = 2131886978;
        public static int study_qtz1b_todo_3 = 2131886979;
        public static int study_rogz2_concept = 2131886980;
        public static int study_rogz2_entity = 2131886981;
        public static int study_rogz2_legit_1 = 2131886982;
        public static int study_rogz2_legit_2 = 2131886983;
        public static int study_rogz2_legit_3 = 2131886984;
        public static int study_rogz2_legit_4 = 2131886985;
        public static int study_rogz2_name = 2131886986;
        public static int study_rogz2_todo_1 = 2131886987;
        public static int study_rogz2_todo_2 = 2131886988;
        /**
         * study_start_now (2131886989) likewise falls between the rogz2 and ulv2x groups by name.
         */
        public static int study_start_now = 2131886989;
        public static int study_ulv2x_concept = 2131886990;
        public static int study_ulv2x_entity = 2131886991;
        public static int study_ulv2x_legit_1 = 2131886992;
        public static int study_ulv2x_legit_2 = 2131886993;
        public static int study_ulv2x_legit_3 = 2131886994;
        public static int study_ulv2x_legit_4 = 2131886995;
        public static int study_ulv2x_legit_5 = 2131886996;
        public static int study_ulv2x_name = 2131886997;
        public static int study_ulv2x_todo_1 = 2131886998;
        public static int study_ulv2x_todo_2 = 2131886999;
        public static int study_ulv2x_todo_3 = 2131887000;
        public static int study_ulv2x_todo_4 = 2131887001;
        public static int study_vfpbb_concept = 2131887002;
        public static int study_vfpbb_desc = 2131887003;
        public static int study_vfpbb_entity = 2131887004;
        public static int study_vfpbb_legit_1 = 2131887005;
        public static int study_vfpbb_legit_2 = 2131887006;
        public static int study_vfpbb_legit_3 = 2131887007;
        public static int study_vfpbb_legit_4 = 2131887008;
        public static int study_vfpbb_name = 2131887009;
        public static int study_vfpbb_todo_1 = 2131887010;
        public static int study_w3d7h_concept = 2131887011;
        public static int study_w3d7h_entity = 2131887012;
        /**
         * This code's legit entries start at 0, so legit_n is 2131887013 + n for n from 0 to 4;
         * legit_1 is 2131887014.
         */
        public static int study_w3d7h_legit_0 = 2131887013;
        public static int study_w3d7h_legit_1 = 2131887014;
        public static int study_w3d7h_legit_2 = 2131887015;
        public static int study_w3d7h_legit_3 = 2131887016;
        public static int study_w3d7h_legit_4 = 2131887017;
        public static int study_w3d7h_name = 2131887018;
        public static int study_w3d7h_todo_1 = 2131887019;
        public static int study_w3d7h_todo_2 = 2131887020;
        public static int study_w3d7h_todo_3 = 2131887021;
        public static int study_w3d7h_todo_4 = 2131887022;
        public static int study_w3d7h_todo_5 = 2131887023;
        public static int study_we0ri_concept = 2131887024;
        public static int study_we0ri_entity = 2131887025;
        public static int study_we0ri_legit_1 = 2131887026;
        public static int study_we0ri_legit_2 = 2131887027;
        public static int study_we0ri_legit_3 = 2131887028;
        public static int study_we0ri_legit_4 = 2131887029;
        public static int study_we0ri_legit_5 = 2131887030;
        public static int study_we0ri_legit_6 = 2131887031;
        public static int study_we0ri_legit_7 = 2131887032;
        public static int study_we0ri_name = 2131887033;
        public static int study_we0ri_todo_1 = 2131887034;
        public static int study_we0ri_todo_2 = 2131887035;
        /**
         * study_what_todo (2131887036) sorts between the we0ri and xdp9e groups.
         */
        public static int study_what_todo = 2131887036;
        public static int study_xdp9e_concept = 2131887037;
        public static int study_xdp9e_desc = 2131887038;
        public static int study_xdp9e_entity = 2131887039;
        public static int study_xdp9e_legit_1 = 2131887040;
        /**
         * The same text order as in the dsws6 group applies: legit_10 to legit_12 (2131887041 to
         * 2131887043) come before legit_2 at 2131887044, four above legit_1.
         */
        public static int study_xdp9e_legit_10 = 2131887041;
        public static int study_xdp9e_legit_11 = 2131887042;
        public static int study_xdp9e_legit_12 = 2131887043;
        public static int study_xdp9e_legit_2 = 2131887044;
        public static int study_xdp9e_legit_3 = 2131887045;
        public static int study_xdp9e_legit_4 = 2131887046;
        public static int study_xdp9e_legit_5 = 2131887047;
        public static int study_xdp9e_legit_6 = 2131887048;
        public static int study_xdp9e_legit_7 = 2131887049;
        public static int study_xdp9e_legit_8 = 2131887050;
        public static int study_xdp9e_legit_9 = 2131887051;
        public static int study_xdp9e_name = 2131887052;
        public static int study_xdp9e_todo_1 = 2131887053;
        public static int study_xdp9e_todo_2 = 2131887054;
        public static int study_xdp9e_todo_3 = 2131887055;
        public static int study_xplml_concept = 2131887056;
        public static int study_xplml_entity = 2131887057;
        public static int study_xplml_legit_1 = 2131887058;
        public static int study_xplml_name = 2131887059;
        public static int study_xplml_todo_1 = 2131887060;
        public static int study_xplml_todo_2 = 2131887061;
        public static int study_xwlty_concept = 2131887062;
        public static int study_xwlty_entity = 2131887063;
        public static int study_xwlty_legit_1 = 2131887064;
        public static int study_xwlty_legit_2 = 2131887065;
        public static int study_xwlty_legit_3 = 2131887066;
        public static int study_xwlty_legit_4 = 2131887067;
        public static int study_xwlty_name = 2131887068;
        public static int study_xwlty_todo_1 = 2131887069;
        public static int study_xwlty_todo_2 = 2131887070;
        public static int study_y4umq_concept = 2131887071;
        public static int study_y4umq_entity = 2131887072;
        public static int study_y4umq_legit_1 = 2131887073;
        public static int study_y4umq_legit_2 = 2131887074;
        public static int study_y4umq_legit_3 = 2131887075;
        public static int study_y4umq_name = 2131887076;
        public static int study_y4umq_todo_1 = 2131887077;
        public static int study_y4umq_todo_2 = 2131887078;
        public static int submit = 2131887079;
        public static int survey = 2131887080;
        public static int survey_applies_to = 2131887081;
        public static int survey_autism_symptoms_intro = 2131887082;
        public static int survey_back_dialog_text = 2131887083;
        public static int survey_ibdq = 2131887084;
        public static int survey_ibdq_intro = 2131887085;
        public static int survey_ibdq_note = 2131887086;
        public static int survey_ibdq_title = 2131887087;
        public static int survey_impactIII = 2131887088;
        public static int survey_impactIII_title = 2131887089;
        public static int survey_impactiii_intro = 2131887090;
        public static int survey_medication = 2131887091;
        public static int survey_poia_mi = 2131887092;
        public static int survey_scdai = 2131887093;
        public static int survey_scdai_intro = 2131887094;
        public static int survey_scdai_title = 2131887095;
        public static int survey_symptoms = 2131887096;
        public static int surveys = 2131887097;
        public static int symptoms = 2131887098;
        public static int symptoms_button = 2131887099;
        public static int sync_contribution = 2131887100;
        public static int sync_failed = 2131887101;
        public static int sync_regularly = 2131887102;
        public static int tasks_description = 2131887103;
        public static int temperature = 2131887104;
        public static int tested_for_covid_19 = 2131887105;
        public static int thanks_for_input = 2131887106;
        public static int this_survey_corresponds_to = 2131887107;
        public static int time = 2131887108;
        public static int time_window = 2131887109;
        public static int timewindow_description = 2131887110;
        public static int title_activity_dashboard = 2131887111;
        public static int title_calendar = 2131887112;
        public static int title_fitbit = 2131887113;
        public static int title_health = 2131887114;
        public static int today_april_20 = 2131887115;
        public static int todo = 2131887116;
        public static int travel = 2131887117;
        public static int twelve_month_progress = 2131887118;
        public static int type_to_search = 2131887119;
        public static int ucla_diary_survey = 2131887120;
        public static int ucla_diary_survey_notification = 2131887121;
        /**
         * The week-numbered diary strings follow text order. week1 is 2131887122, the week10,
         * week11 and week12 entries with their group suffixes fill 2131887123 to 2131887143, and
         * week1_grp2 comes only at 2131887144, 22 above week1, because the digit 0 sorts before
         * the underscore.
         */
        public static int ucla_diary_week1 = 2131887122;
        public static int ucla_diary_week10 = 2131887123;
        public static int ucla_diary_week10_grp2 = 2131887124;
        public static int ucla_diary_week10_grp4 = 2131887125;
        public static int ucla_diary_week10_grp5 = 2131887126;
        public static int ucla_diary_week10_grp6 = 2131887127;
        public static int ucla_diary_week10_grp7 = 2131887128;
        public static int ucla_diary_week10_grp8 = 2131887129;
        public static int ucla_diary_week11 = 2131887130;
        public static int ucla_diary_week11_grp2 = 2131887131;
        public static int ucla_diary_week11_grp4 = 2131887132;
        public static int ucla_diary_week11_grp5 = 2131887133;
        public static int ucla_diary_week11_grp6 = 2131887134;
        public static int ucla_diary_week11_grp7 = 2131887135;
        public static int ucla_diary_week11_grp8 = 2131887136;
        public static int ucla_diary_week12 = 2131887137;
        public static int ucla_diary_week12_grp2 = 2131887138;
        public static int ucla_diary_week12_grp4 = 2131887139;
        public static int ucla_diary_week12_grp5 = 2131887140;
        public static int ucla_diary_week12_grp6 = 2131887141;
        public static int ucla_diary_week12_grp7 = 2131887142;
        public static int ucla_diary_week12_grp8 = 2131887143;
        public static int ucla_diary_week1_grp2 = 2131887144;
        public static int ucla_diary_week1_grp4 = 2131887145;
        public static int ucla_diary_week1_grp5 = 2131887146;
        public static int ucla_diary_week1_grp6 = 2131887147;
        public static int ucla_diary_week1_grp7 = 2131887148;
        public static int ucla_diary_week1_grp8 = 2131887149;
        /**
         * From week2 on, each week entry is followed directly by its six group variants, so each
         * week entry is 7 above the one before: week2 is 2131887150, week3 is 2131887157 and week9
         * is 2131887199.
         */
        public static int ucla_diary_week2 = 2131887150;
        public static int ucla_diary_week2_grp2 = 2131887151;
        public static int ucla_diary_week2_grp4 = 2131887152;
        public static int ucla_diary_week2_grp5 = 2131887153;
        public static int ucla_diary_week2_grp6 = 2131887154;
        public static int ucla_diary_week2_grp7 = 2131887155;
        public static int ucla_diary_week2_grp8 = 2131887156;
        public static int ucla_diary_week3 = 2131887157;
        public static int ucla_diary_week3_grp2 = 2131887158;
        public static int ucla_diary_week3_grp4 = 2131887159;
        public static int ucla_diary_week3_grp5 = 2131887160;
        public static int ucla_diary_week3_grp6 = 2131887161;
        public static int ucla_diary_week3_grp7 = 2131887162;
        public static int ucla_diary_week3_grp8 = 2131887163;
        public static int ucla_diary_week4 = 2131887164;
        public static int ucla_diary_week4_grp2 = 2131887165;
        public static int ucla_diary_week4_grp4 = 2131887166;
        public static int ucla_diary_week4_grp5 = 2131887167;
        public static int ucla_diary_week4_grp6 = 2131887168;
        public static int ucla_diary_week4_grp7 = 2131887169;
        public static int ucla_diary_week4_grp8 = 2131887170;
        public static int ucla_diary_week5 = 2131887171;
        public static int ucla_diary_week5_grp2 = 2131887172;
        public static int ucla_diary_week5_grp4 = 2131887173;
        public static int ucla_diary_week5_grp5 = 2131887174;
        public static int ucla_diary_week5_grp6 = 2131887175;
        public static int ucla_diary_week5_grp7 = 2131887176;
        public static int ucla_diary_week5_grp8 = 2131887177;
        public static int ucla_diary_week6 = 2131887178;
        public static int ucla_diary_week6_grp2 = 2131887179;
        public static int ucla_diary_week6_grp4 = 2131887180;
        public static int ucla_diary_week6_grp5 = 2131887181;
        public static int ucla_diary_week6_grp6 = 2131887182;
        public static int ucla_diary_week6_grp7 = 2131887183;
        public static int ucla_diary_week6_grp8 = 2131887184;
        public static int ucla_diary_week7 = 2131887185;
        public static int ucla_diary_week7_grp2 = 2131887186;
        public static int ucla_diary_week7_grp4 = 2131887187;
        public static int ucla_diary_week7_grp5 = 2131887188;
        public static int ucla_diary_week7_grp6 = 2131887189;
        public static int ucla_diary_week7_grp7 = 2131887190;
        public static int ucla_diary_week7_grp8 = 2131887191;
        public static int ucla_diary_week8 = 2131887192;
        public static int ucla_diary_week8_grp2 = 2131887193;
        public static int ucla_diary_week8_grp4 = 2131887194;
        public static int ucla_diary_week8_grp5 = 2131887195;
        public static int ucla_diary_week8_grp6 = 2131887196;
        public static int ucla_diary_week8_grp7 = 2131887197;
        public static int ucla_diary_week8_grp8 = 2131887198;
        public static int ucla_diary_week9 = 2131887199;
        public static int ucla_diary_week9_grp2 = 2131887200;
        public static int ucla_diary_week9_grp4 = 2131887201;
        public static int ucla_diary_week9_grp5 = 2131887202;
        public static int ucla_diary_week9_grp6 = 2131887203;
        public static int ucla_diary_week9_grp7 = 2131887204;
        public static int ucla_diary_week9_grp8 = 2131887205;
        public static int ucla_followup_survey1 = 2131887206;
        public static int ucla_followup_survey1_dietid = 2131887207;
        public static int ucla_followup_survey2 = 2131887208;
        public static int ucla_followup_survey2_dietid = 2131887209;
        public static int ucla_followup_survey_notification = 2131887210;
        public static int ucla_join_seminar = 2131887211;
        public static int ucla_join_seminar_desc = 2131887212;
        public static int ucla_join_session = 2131887213;
        public static int ucla_live_webinar_notification = 2131887214;
        public static int ucla_livewell_course = 2131887215;
        public static int ucla_program_module = 2131887216;
        /**
         * The module strings start at week10 rather than week1: the week10_grp2 module string is
         * 2131887217 and the week1_grp2 one is 2131887238, 21 above, for the same text-order
         * reason as the diary strings.
         */
        public static int ucla_program_module_week10_grp2 = 2131887217;
        public static int ucla_program_module_week10_grp2old = 2131887218;
        public static int ucla_program_module_week10_grp4 = 2131887219;
        public static int ucla_program_module_week10_grp5 = 2131887220;
        public static int ucla_program_module_week10_grp6 = 2131887221;
        public static int ucla_program_module_week10_grp7 = 2131887222;
        public static int ucla_program_module_week10_grp8 = 2131887223;
        public static int ucla_program_module_week11_grp2 = 2131887224;
        public static int ucla_program_module_week11_grp2old = 2131887225;
        public static int ucla_program_module_week11_grp4 = 2131887226;
        public static int ucla_program_module_week11_grp5 = 2131887227;
        public static int ucla_program_module_week11_grp6 = 2131887228;
        public static int ucla_program_module_week11_grp7 = 2131887229;
        public static int ucla_program_module_week11_grp8 = 2131887230;
        public static int ucla_program_module_week12_grp2 = 2131887231;
        public static int ucla_program_module_week12_grp2old = 2131887232;
        public static int ucla_program_module_week12_grp4 = 2131887233;
        public static int ucla_program_module_week12_grp5 = 2131887234;
        public static int ucla_program_module_week12_grp6 = 2131887235;
        public static int ucla_program_module_week12_grp7 = 2131887236;
        public static int ucla_program_module_week12_grp8 = 2131887237;
        public static int ucla_program_module_week1_grp2 = 2131887238;
        public static int ucla_program_module_week1_grp2old = 2131887239;
        public static int ucla_program_module_week1_grp4 = 2131887240;
        public static int ucla_program_module_week1_grp5 = 2131887241;
        public static int ucla_program_module_week1_grp6 = 2131887242;
        public static int ucla_program_module_week1_grp7 = 2131887243;
        public static int ucla_program_module_week1_grp8 = 2131887244;
        public static int ucla_program_module_week2_grp2 = 2131887245;
        public static int ucla_program_module_week2_grp2old = 2131887246;
        public static int ucla_program_module_week2_grp4 = 2131887247;
        public static int ucla_program_module_week2_grp5 = 2131887248;
        public static int ucla_program_module_week2_grp6 = 2131887249;
        public static int ucla_program_module_week2_grp7 = 2131887250;
        public static int ucla_program_module_week2_grp8 = 2131887251;
        public static int ucla_program_module_week3_grp2 = 2131887252;
        public static int ucla_program_module_week3_grp2old = 2131887253;
        public static int ucla_program_module_week3_grp4 = 2131887254;
        public static int ucla_program_module_week3_grp5 = 2131887255;
        public static int ucla_program_module_week3_grp6 = 2131887256;
        public static int ucla_program_module_week3_grp7 = 2131887257;
        public static int ucla_program_module_week3_grp8 = 2131887258;
        public static int ucla_program_module_week4_grp2 = 2131887259;
        public static int ucla_program_module_week4_grp2old = 2131887260;
        public static int ucla_program_module_week4_grp4 = 2131887261;
        public static int ucla_program_module_week4_grp5 = 2131887262;
        public static int ucla_program_module_week4_grp6 = 2131887263;
        public static int ucla_program_module_week4_grp7 = 2131887264;
        public static int ucla_program_module_week4_grp8 = 2131887265;
        public static int ucla_program_module_week5_grp2 = 2131887266;
        public static int ucla_program_module_week5_grp2old = 2131887267;
        public static int ucla_program_module_week5_grp4 = 2131887268;
        public static int ucla_program_module_week5_grp5 = 2131887269;
        public static int ucla_program_module_week5_grp6 = 2131887270;
        public static int ucla_program_module_week5_grp7 = 2131887271;
        public static int ucla_program_module_week5_grp8 = 2131887272;
        public static int ucla_program_module_week6_grp2 = 2131887273;
        public static int ucla_program_module_week6_grp2old = 2131887274;
        public static int ucla_program_module_week6_grp4 = 2131887275;
        public static int ucla_program_module_week6_grp5 = 2131887276;
        public static int ucla_program_module_week6_grp6 = 2131887277;
        public static int ucla_program_module_week6_grp7 = 2131887278;
        public static int ucla_program_module_week6_grp8 = 2131887279;
        public static int ucla_program_module_week7_grp2 = 2131887280;
        public static int ucla_program_module_week7_grp2old = 2131887281;
        public static int ucla_program_module_week7_grp4 = 2131887282;
        public static int ucla_program_module_week7_grp5 = 2131887283;
        public static int ucla_program_module_week7_grp6 = 2131887284;
        public static int ucla_program_module_week7_grp7 = 2131887285;
        public static int ucla_program_module_week7_grp8 = 2131887286;
        public static int ucla_program_module_week8_grp2 = 2131887287;
        public static int ucla_program_module_week8_grp2old = 2131887288;
        public static int ucla_program_module_week8_grp4 = 2131887289;
        public static int ucla_program_module_week8_grp5 = 2131887290;
        public static int ucla_program_module_week8_grp6 = 2131887291;
        public static int ucla_program_module_week8_grp7 = 2131887292;
        public static int ucla_program_module_week8_grp8 = 2131887293;
        public static int ucla_program_module_week9_grp2 = 2131887294;
        public static int ucla_program_module_week9_grp2old = 2131887295;
        public static int ucla_program_module_week9_grp4 = 2131887296;
        public static int ucla_program_module_week9_grp5 = 2131887297;
        public static int ucla_program_module_week9_grp6 = 2131887298;
        public static int ucla_program_module_week9_grp7 = 2131887299;
        public static int ucla_program_module_week9_grp8 = 2131887300;
        public static int ucla_program_notification = 2131887301;
        public static int ucla_short_video_message = 2131887302;
        public static int ucla_short_video_title = 2131887303;
        public static int ucla_study = 2131887304;
        public static int ucla_study_completed_title = 2131887305;
        public static int ucla_study_diet_survey = 2131887306;
        public static int ucla_study_early_error = 2131887307;
        public static int ucla_study_early_title = 2131887308;
        public static int ucla_survey1 = 2131887309;
        public static int ucla_survey2 = 2131887310;
        public static int ucla_survey3 = 2131887311;
        public static int ucla_survey4 = 2131887312;
        public static int ucla_survey5 = 2131887313;
        public static int ucla_survey6 = 2131887314;
        public static int ucla_survey7 = 2131887315;
        public static int ucla_survey8 = 2131887316;
        public static int ucla_survey_completed = 2131887317;
        public static int ucla_sync = 2131887318;
        public static int ucla_task_inactive_survey = 2131887319;
        public static int ucla_task_live_seminar_grp2 = 2131887320;
        public static int ucla_task_live_seminar_grp4 = 2131887321;
        public static int ucla_task_live_seminar_grp5 = 2131887322;
        public static int ucla_task_live_seminar_grp7 = 2131887323;
        public static int ucla_task_live_seminar_grp8 = 2131887324;
        public static int ucla_task_live_seminar_maingrp4 = 2131887325;
        public static int ucla_task_program_module = 2131887326;
        public static int ucla_task_survey = 2131887327;
        public static int unable_to_process = 2131887328;
        public static int update = 2131887329;
        public static int updates = 2131887330;
        public static int upenn_pediatric_kidney_transplant_wearable_study = 2131887331;
        public static int upenn_pediatric_kidney_transplant_wearable_study_intro = 2131887332;
        public static int upenn_translant_study = 2131887333;
        public static int vacation = 2131887334;
        public static int vaccination = 2131887335;
        public static int vaccination_button = 2131887336;
        public static int vaccination_date = 2131887337;
        public static int vaccination_title = 2131887338;
        public static int vaccination_type = 2131887339;
        /**
         * vaccine_dose_1 to vaccine_dose_7 are consecutive, 2131887340 to 2131887346.
         */
        public static int vaccine_dose_1 = 2131887340;
        public static int vaccine_dose_2 = 2131887341;
        public static int vaccine_dose_3 = 2131887342;
        public static int vaccine_dose_4 = 2131887343;
        public static int vaccine_dose_5 = 2131887344;
        public static int vaccine_dose_6 = 2131887345;
        public static int vaccine_dose_7 = 2131887346;
        public static int visit_address_adult = 2131887347;
        public static int visit_address_adult_title = 2131887348;
        public static int visit_address_child = 2131887349;
        public static int visit_address_child_title = 2131887350;
        public static int visit_agenda = 2131887351;
        public static int visit_agenda_details = 2131887352;
        public static int visit_clinic_button_text = 2131887353;
        public static int visit_clinic_header = 2131887354;
        public static int visit_clinic_header2 = 2131887355;
        public static int visit_clinic_title = 2131887356;
        public static int visit_study_website = 2131887357;
        public static int visitclinic = 2131887358;
        public static int visitclinic_close = 2131887359;
        public static int visitclinic_open = 2131887360;
        public static int wearable_data_collection_study = 2131887361;
        public static int wearable_device = 2131887362;
        public static int wearable_devices = 2131887363;
        public static int wearables_select_devices_body = 2131887364;
        public static int wearables_select_devices_description = 2131887365;
        public static int wearables_select_devices_title = 2131887366;
        public static int wearables_select_primary_description = 2131887367;
        public static int wearing = 2131887368;
        public static int webinar_password = 2131887369;
        public static int week1 = 2131887370;
        public static int week2 = 2131887371;
        public static int week3 = 2131887372;
        public static int week4 = 2131887373;
        /**
         * week_1_8 (2131887374) sorts after week4 (2131887373) because the underscore comes after
         * the digits in character order.
         */
        public static int week_1_8 = 2131887374;
        public static int week_9_12 = 2131887375;
        public static int weekly_tasks = 2131887376;
        public static int what_happened_that_day = 2131887377;
        public static int what_medication = 2131887378;
        public static int what_new_medication = 2131887379;
        public static int what_other_symptoms_are_you_experiencing = 2131887380;
        public static int what_time = 2131887381;
        public static int what_type_were_you_diagnosed_with = 2131887382;
        public static int when_did_you_stop = 2131887383;
        public static int which_apply_to_you_today = 2131887384;
        public static int which_coaching_session_to_add = 2131887385;
        public static int which_medications = 2131887386;
        public static int which_provider = 2131887387;
        public static int which_surveys_apply_to_you_on_this_day = 2131887388;
        public static int which_type_of_test = 2131887389;
        public static int year_progress = 2131887390;
        public static int yes = 2131887391;
        public static int yes_im_sure = 2131887392;
        public static int your_result = 2131887393;
        /**
         * This is the highest string value, 2131887394.
         */
        public static int your_tasks = 2131887394;

        private string() {
        }
    }

    /**
     * Holder for style identifiers, with six unevenly spaced values. AlertDialogTheme is
     * 2131951618 and AppTheme is 2131951625, then CalenderTimeTheme is 2131951846, 221 above.
     */
    public static final class style {
        public static int AlertDialogTheme = 2131951618;
        public static int AppTheme = 2131951625;
        public static int CalenderTimeTheme = 2131951846;
        public static int CircularDeterminateProgressBar = 2131951850;
        public static int CustomSeekbar = 2131951851;
        /**
         * This is the last style value, 2131951853, two above CustomSeekbar.
         */
        public static int GridViewCalendar = 2131951853;

        private style() {
        }
    }

    /**
     * Holder for xml identifiers. file_paths at 2132082688 and studies_searchable at 2132082695
     * are the two highest values in the file, seven apart.
     */
    public static final class xml {
        public static int file_paths = 2132082688;
        public static int studies_searchable = 2132082695;

        /**
         * Like the other holders, this one declares no method, so every use of AppResources is a
         * read of a static field.
         */
        private xml() {
        }
    }
}
