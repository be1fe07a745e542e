/*
 * Shows a list of tab entries as custom tab views, each with a title, an optional remote icon and
 * an indicator, and restyles them as the selection changes. Every constructor runs initTabs, which
 * zeroes the base layout's minimum scrollable tab width by reflection and registers one selection
 * listener. setTabs then inflates pad_tab_layout_item for each entry and adds it. The listener
 * only touches tabs that have a custom view, so plain tabs added another way keep the default
 * look.
 */
package com.bridador.cn.bridador.a.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.TabsBean;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PadCommonTabLayout extends TabLayout {

    /**
     * Kept for reading the unselected font from assets and for loading icons in setTabs.
     */
    private Context context;

    /**
     * Copy of the entries last passed to setTabs; it starts empty so the first clear() has a list
     * to work on.
     */
    private List<TabsBean.ResultBean> tabs;

    public PadCommonTabLayout(Context context) {
        super(context);
        this.context = context;
        initTabs();
    }

    public PadCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTabs();
    }

    public PadCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTabs();
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        //去除左边阴影
        return 0;
    }

    /**
     * Keeps the base right fading edge, so only the left side loses its fade.
     */
    @Override
    protected float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }

    private void initTabs(){
        tabs = new ArrayList<>();
        try {
            // The field is private in TabLayout, so it is set by reflection; if it is missing
            // under that name, the exception is only printed and tabs keep the library's minimum
            // width.
            Field minWidthField = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            minWidthField.setAccessible(true);
            minWidthField.set(this, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if(tab != null && tab.getCustomView() != null){
                    TextView textView = tab.getCustomView().findViewById(R.id.pad_tab_text);
                    View view = tab.getCustomView().findViewById(R.id.pad_tab_indicator);
                    // Selection adds fake bold to the current typeface instead of setting a font,
                    // so a tab that was unselected before shows the asset font in bold.
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(Color.parseColor("#70BCFF"));
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if(tab != null && tab.getCustomView() != null){
                    TextView textView = tab.getCustomView().findViewById(R.id.pad_tab_text);
                    View view = tab.getCustomView().findViewById(R.id.pad_tab_indicator);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextColor(Color.parseColor("#333333"));
                    // The font is read from assets on each unselect; a tab that was never
                    // unselected keeps the typeface of the inflated layout.
                    Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/FZCuYuan.ttf");
                    textView.setTypeface(fromAsset);
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Appends one tab per entry in list order; existing tabs stay, so replacing the set takes
     * removeAllTabs first.
     */
    public void setTabs(List<TabsBean.ResultBean> tabs){
        // The previous copy is emptied, then the field holds a copy of the caller's list, so the
        // caller's list survives a later call with the same list.
        this.tabs.clear();
        this.tabs = new ArrayList<>(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            Tab newTab = newTab();
            newTab.setCustomView(R.layout.pad_tab_layout_item);
            // Views are filled only when the custom view exists; the tab is added either way.
            if(newTab.getCustomView() != null){
                ImageView imageView = newTab.getCustomView().findViewById(R.id.pad_tab_image);
                TextView textView = newTab.getCustomView().findViewById(R.id.pad_tab_text);
                newTab.getCustomView().findViewById(R.id.pad_tab_indicator);
                textView.setText(tabs.get(i).getTabTitle());
                if(!TextUtils.isEmpty(tabs.get(i).getIcon())){
                    imageView.setVisibility(View.VISIBLE);
                    GlideImageUtils.loadImage(context, imageView, tabs.get(i).getIcon());
                }else{
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            // When the layout is empty, TabLayout selects the first added tab, so that tab is
            // styled through the listener; later tabs keep the layout's own look until first
            // unselected.
            addTab(newTab);
        }
    }
}
