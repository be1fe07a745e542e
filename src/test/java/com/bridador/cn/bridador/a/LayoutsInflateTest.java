package com.bridador.cn.bridador.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Every layout the code names inflates in an activity with the app theme, on a phone and on a pad screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {
    private static final int[] LAYOUTS = {
            R.layout.activity_category_list_layout, R.layout.activity_download_manager, R.layout.activity_home,
            R.layout.activity_main, R.layout.activity_member_category_list, R.layout.activity_movie,
            R.layout.activity_network_setting, R.layout.activity_pad_category_list_layout, R.layout.activity_pad_member_category_list,
            R.layout.activity_pad_movie, R.layout.activity_pad_record_layout, R.layout.activity_pad_subscribe_pay,
            R.layout.activity_pad_video_album_list, R.layout.activity_record_layout, R.layout.activity_scheme_filter,
            R.layout.activity_setting, R.layout.activity_splash, R.layout.activity_subscribe_pay,
            R.layout.activity_video_album_list, R.layout.banner_img_layout, R.layout.card_header_feature,
            R.layout.card_header_home, R.layout.card_header_normal, R.layout.card_image,
            R.layout.card_video_album_big, R.layout.card_video_album_grid, R.layout.card_video_grid,
            R.layout.dialog_bottom_normal, R.layout.dialog_exit_layout, R.layout.dialog_normal,
            R.layout.dialog_rate, R.layout.dialog_unlock, R.layout.easyrecyclerview_layout,
            R.layout.enhance_tab_layout, R.layout.fragment_home_new, R.layout.fragment_large_layout,
            R.layout.fragment_none_layout, R.layout.fragment_pad_download_manager, R.layout.fragment_pad_grown_record,
            R.layout.fragment_pad_home, R.layout.fragment_pad_mine, R.layout.fragment_pad_record_layout,
            R.layout.fragment_pad_setting, R.layout.fragment_personal_layout, R.layout.fragment_small_layout,
            R.layout.fragment_top_single_layout, R.layout.indicator_viewpager, R.layout.item_banner,
            R.layout.item_banner_feature, R.layout.item_banner_home, R.layout.item_empty,
            R.layout.item_home_icon_image_layout, R.layout.item_home_icon_image_text_layout, R.layout.item_member_category,
            R.layout.item_pad_grown_record_video, R.layout.item_pad_header_normal, R.layout.item_pad_home_head_icon_layout,
            R.layout.item_pad_home_head_icon_text_layout, R.layout.item_pad_member_category, R.layout.item_pad_tag_content,
            R.layout.item_pad_video, R.layout.item_pad_video_album_list, R.layout.item_pad_video_list_layout,
            R.layout.item_pad_video_play_list, R.layout.item_subscribe_product, R.layout.item_video_album_list,
            R.layout.item_video_content_layout, R.layout.item_video_list_layout, R.layout.item_video_play_list,
            R.layout.item_video_record, R.layout.layout_tags_video, R.layout.load_more_footer,
            R.layout.load_more_footer_home, R.layout.normal_refresh_header, R.layout.pad_banner_view_layout,
            R.layout.pad_tab_layout_item, R.layout.patch_googole_layout, R.layout.record_item_layout,
            R.layout.recyclerview_empty_layout, R.layout.recyclerview_error_layout, R.layout.recyclerview_progress_layout,
            R.layout.tab_item_layout, R.layout.video_progress_layout, R.layout.white_toolbar
    };

    /** Some views (the pad banner) need an Activity; the others need the AppCompat theme. */
    private static Context themedActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private List<String> inflateAll() {
        Context context = themedActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (int id : LAYOUTS) {
            try {
                assertNotNull(inflater.inflate(id, new FrameLayout(context), false));
            } catch (Throwable e) {
                failures.add(context.getResources().getResourceEntryName(id) + ": " + e);
            }
        }
        return failures;
    }

    @Test
    public void phoneLayoutsInflate() {
        List<String> failures = inflateAll();
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void padLayoutsInflate() {
        List<String> failures = inflateAll();
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Callers replace these views' layout params with their parent's type, or cast them to it. */
    @Test
    public void parentsMatchTheLayoutParamsTheCodeSets() {
        Context context = themedActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        int[][] cases = {
                {R.layout.fragment_home_new, R.id.home_header_view, 1},
                {R.layout.fragment_none_layout, R.id.context_view, 1},
                {R.layout.fragment_small_layout, R.id.context_view, 1},
                {R.layout.dialog_rate, R.id.rate, 1},
                {R.layout.dialog_exit_layout, R.id.background, 1},
                {R.layout.activity_member_category_list, R.id.refresh, 2},
                {R.layout.activity_pad_member_category_list, R.id.refresh, 2},
                {R.layout.card_header_normal, R.id.icon_list_view, 0},
                {R.layout.card_header_home, R.id.icon_list_view, 0},
                {R.layout.card_header_feature, R.id.icon_list_view, 0},
                {R.layout.card_header_feature, R.id.banner_pager, 0},
                {R.layout.item_banner_feature, R.id.cover, 0},
        };
        Class<?>[] parents = {LinearLayout.class, RelativeLayout.class, FrameLayout.class};
        for (int[] c : cases) {
            View root = inflater.inflate(c[0], new FrameLayout(context), false);
            ViewGroup parent = (ViewGroup) root.findViewById(c[1]).getParent();
            assertTrue(context.getResources().getResourceEntryName(c[0]),
                    parents[c[2]].isInstance(parent));
        }
    }

    /** A list row that fills its list would hide every row after it. */
    @Test
    public void listRowsWrapTheirHeight() {
        Context context = themedActivity();
        int[] rows = {
                R.layout.card_header_normal, R.layout.card_header_home, R.layout.card_header_feature,
                R.layout.card_image, R.layout.card_video_grid, R.layout.card_video_album_grid,
                R.layout.card_video_album_big, R.layout.item_video_album_list, R.layout.item_pad_video_album_list,
                R.layout.item_member_category, R.layout.item_pad_member_category, R.layout.item_subscribe_product,
                R.layout.item_video_record, R.layout.item_pad_grown_record_video, R.layout.record_item_layout,
                R.layout.item_video_play_list, R.layout.item_pad_video_play_list, R.layout.item_video_list_layout,
                R.layout.item_pad_video_list_layout, R.layout.item_video_content_layout, R.layout.item_pad_header_normal,
                R.layout.item_pad_video, R.layout.item_home_icon_image_layout, R.layout.item_home_icon_image_text_layout,
                R.layout.item_pad_home_head_icon_layout, R.layout.item_pad_home_head_icon_text_layout, R.layout.item_pad_tag_content,
                R.layout.layout_tags_video
        };
        for (int id : rows) {
            View row = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            assertEquals(context.getResources().getResourceEntryName(id),
                    ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
        }
    }
}
