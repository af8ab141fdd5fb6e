/*
 * Both tests resolve every name with getIdentifier through id(), which returns 0 for an unknown
 * name. In each table row, the first entry is the resource being checked and the remaining entries
 * must be found with it.
 */
package app;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;

/**
 * Every resource that the code finds by name exists, and each layout holds the views that its
 * screen looks up.
 */
public class ResourcesTest extends AppTest {
    /**
     * Each row starts with a layout name and lists the view ids that must be found in the inflated
     * tree. A one-entry row such as activity_splash only has to inflate.
     */
    private static final String[][] LAYOUTS = {
            {"joy_splash", "joy_splash_img"},
            {"activity_splash"},
            {"wy_activity_web_game", "web_game_view"},
            {"wy_dialog_login", "content_fl"},
            {"wy_item_account", "wk_account_tv"},
            {"wy_floating_view", "float_menu_main_ll", "floating_icon_iv", "float_menu_left_tv", "float_menu_right_tv"},
            {"wy_fragment_forget_pwd", "root_ll", "back_login", "wy_customer_icon_iv", "please_call_customer_service_iv",
                    "please_call_customer_service_tv", "please_call_customer_q_ll", "please_call_customer_q_iv",
                    "please_call_customer_q_tv", "please_call_customer_phone_ll", "please_call_customer_phone_iv",
                    "please_call_customer_phone_tv"},
            {"wy_fragment_check_info", "root_ll", "wy_check_info_tv", "wy_close_check_info_tv"},
            {"wy_fragment_phone_register", "title_tv", "phone_num_tv", "get_verification_code_btn", "split_line_view",
                    "login_btn", "verification_code_et"},
            {"wy_fragment_real_name", "wy_real_name_ll", "wy_real_name_et", "wy_real_id_card_et", "finish_btn",
                    "close_real_name_btn"}};

    /**
     * Each row starts with the resource type passed to getIdentifier and lists names of that type.
     */
    private static final String[][] VALUES = {
            {"string", "app_name", "JoySDK_Game_Activity", "wy_server_url", "entering_game", "init_fail", "key_account_info",
                    "key_download_url", "key_is_login_view", "key_phone_num", "login_fail", "login_fail_please_check_network",
                    "login_type_check_token", "login_type_visitor", "login_type_wk_account", "wy_login_type_wx",
                    "please_enter_the_correct_id_card_number", "please_enter_the_correct_phone_number",
                    "please_enter_verification_code", "please_login_exit", "please_login_first", "pwd_length",
                    "recover_pwd_fail", "recover_pwd_successs", "register_exception", "register_fail",
                    "the_account_number_to_be_logged_in", "verification_code_forget_pwd", "verification_code_send_error",
                    "verification_code_sent", "verification_login", "wy_contact_customer_q", "wy_contact_customer_service",
                    "wy_is_coerce", "wy_net_work_error", "wy_real_name_success"},
            {"dimen", "float_ball_normal_width", "float_ball_normal_height", "float_ball_hide_width", "float_ball_hide_height",
                    "float_ball_hide_other_width", "float_ball_hide_other_height"},
            {"integer", "hide_float_ball_delay", "click_again_delay_duration", "pwd_min_length"},
            {"drawable", "joy_splash", "wy_iv_float_whale", "wy_iv_hide_left", "wy_iv_hide_right"}};

    /**
     * Looks names up in the app's own package. A missing name yields 0 instead of throwing, so
     * each caller turns 0 into a failure.
     */
    private static int id(String name, String type) {
        return AppDriver.app().getResources().getIdentifier(name, type, AppDriver.app().getPackageName());
    }

    @Test
    public void everyLayoutInflatesWithTheViewsItsScreenLooksUp() {
        for (String[] layout : LAYOUTS) {
            // A null parent inflates the layout on its own. An id of 0 for an unknown layout makes
            // inflate throw, which fails the test.
            View root = LayoutInflater.from(AppDriver.app()).inflate(id(layout[0], "layout"), null);
            for (int i = 1; i < layout.length; i++) {
                // The failure message names both the layout and the missing view.
                assertNotNull(layout[0] + " " + layout[i], root.findViewById(id(layout[i], "id")));
            }
        }
    }

    @Test
    public void everyNamedValueAndImageExists() {
        Resources resources = AppDriver.app().getResources();
        for (String[] values : VALUES) {
            for (int i = 1; i < values.length; i++) {
                int id = id(values[i], values[0]);
                // A zero id means getIdentifier found no resource of that type and name.
                assertNotEquals(values[0] + " " + values[i], 0, id);
                // Throws Resources.NotFoundException when no value can be read for the id, so a
                // name that exists but cannot be resolved also fails the test.
                resources.getValue(id, new TypedValue(), true);
            }
        }
    }
}
