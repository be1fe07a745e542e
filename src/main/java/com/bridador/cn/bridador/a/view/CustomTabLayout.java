/*
 * Wraps a Material TabLayout, inflated from its own layout, and restyles the tabs' custom views
 * whenever a tab is selected. Each tab carries a custom view with a text and an indicator. addTab
 * appends to tabTitles, customViews and the TabLayout together, so position i matches in all
 * three. The listener added in init makes the chosen tab bold at 22 with the selected color and a
 * visible indicator, and sets the others to 16 with the unselected color. setupWithViewPager adds
 * a second listener that also moves a ViewPager and repeats the restyling from customViews.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.Styleables;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FrameLayout {
    private TabLayout tabLayout;
    /**
     * Kept in step with customViews and the TabLayout's tabs by addTab and clearTabs.
     */
    private List<String> tabTitles;
    private List<View> customViews;
    private int unSelectTextColor;
    private int selectTextColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int indicatorTextSize;
    /**
     * 1 means fixed tabs; any other value means scrollable.
     */
    private int tabMode;
    /**
     * Drawable resource id put on the selected tab's indicator; readAttributes sets it to a fixed
     * drawable rather than reading it from XML.
     */
    private int indicatorBackground;
    private ViewPager viewPager;
    /**
     * Set only by constructing a PagerLinkListener; until then refreshTabColors returns at once.
     */
    private WeakReference<CustomTabLayout> layoutRef;

    public CustomTabLayout(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }

    /**
     * readAttributes runs first because the tab mode it reads is applied to the TabLayout a few
     * steps later.
     */
    private void init(Context context, AttributeSet attrs){
        readAttributes(context,attrs);
        tabTitles = new ArrayList<>();
        customViews = new ArrayList<>();
        // With attachToRoot true the inflated layout is added to this FrameLayout, and the
        // TabLayout is then looked up inside it.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = view.findViewById(R.id.enhance_tab_view);
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles every tab, not only the old and new ones; the loop stops at the first
                // tab without a custom view, so later tabs keep their previous look.
                for (int i=0;i< tabLayout.getTabCount();i++){
                    View customView = tabLayout.getTabAt(i).getCustomView();
                    if (customView == null){
                        return;
                    }
                    TextView item_text = customView.findViewById(R.id.tab_item_text);
                    View item_indicator = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()){
                        item_text.getPaint().setFakeBoldText(true);
                        item_text.setTextColor(selectTextColor);
                        // setTextSize(float) reads the value in scaled pixels, so the selected
                        // text is 22sp and the others 16sp.
                        item_text.setTextSize(22);
                        // The drawable is looked up on each selection, so a value given to
                        // setTabindicator shows from the next selection on.
                        item_indicator.setBackground(getContext().getResources().getDrawable(indicatorBackground));
                        item_indicator.setVisibility(View.VISIBLE);
                    }else {
                        item_text.getPaint().setFakeBoldText(false);
                        item_text.setTextColor(unSelectTextColor);
                        item_text.setTextSize(16);
                        item_indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Styleable indices: 4 gives the unselected text color (default white), 3 the selected one
     * (default the accent color), 1 and 2 the indicator height and width in pixels (defaults 1 and
     * 0), 5 the text size (default 16) and 6 the tab mode (default 2, which maps to scrollable).
     */
    private void readAttributes(Context context,AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomTabLayout);
        int accentColorRes = R.color.colorAccent;
        a.getColor(0,context.getResources().getColor(accentColorRes));
        //未选择
        unSelectTextColor = a.getColor(4,Color.parseColor("#FFFFFF"));
        selectTextColor = a.getColor(3,context.getResources().getColor(accentColorRes));
        indicatorHeight = a.getDimensionPixelSize(1,1);
        indicatorWidth = a.getDimensionPixelSize(2,0);
        indicatorTextSize = a.getDimensionPixelSize(5,16);
        tabMode = a.getInt(6,2);
        indicatorBackground = R.drawable.bg_tabindicator_white;
        a.recycle();
    }

    /**
     * Inflates one tab view with no parent and sets its title; with the default indicator width of
     * 0 from readAttributes, the indicator keeps the size from its layout. textSize goes to
     * setTextSize(float), which reads it in scaled pixels.
     */
    public static View createTabItem(Context context, String title, int width, int height,int textSize){
        View customView  = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        TextView item_text = customView.findViewById(R.id.tab_item_text);
        // the indicator size is only applied when a width is given
        if (width > 0) {
            View item_indicator = customView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams lp = item_indicator.getLayoutParams();
            lp.width = width;
            lp.height =height;
            item_indicator.setLayoutParams(lp);
        }
        item_text.setTextSize(textSize);
        item_text.setText(title);

        return customView;
    }
    /**
     * Gives every tab's text the selected color and every indicator the current drawable,
     * whichever tab is selected; it returns at once until setupWithViewPager has set layoutRef.
     */
    public void refreshTabColors(){
        if(layoutRef == null) return;
        List<View> customViewList = layoutRef.get().getCustomViewList();
        if (customViewList == null || customViewList.size() ==0){
            return;
        }
        for (int i=0;i< customViewList.size();i++) {
            View customView = customViewList.get(i);
            // Stops at the first missing view, so later tabs keep their old colors.
            if (customView == null) {
                return;
            }
            TextView item_text = customView.findViewById(R.id.tab_item_text);
            View item_indicator = customView.findViewById(R.id.tab_item_indicator);
            item_text.setTextColor(selectTextColor);
            item_indicator.setBackground(getContext().getResources().getDrawable(indicatorBackground));
        }
    }

    /**
     * Non-static inner listener: its constructor writes the outer layout's viewPager and
     * layoutRef. getContext() and indicatorBackground below resolve to the outer layout, while the
     * text colors are read from the referenced layout.
     */
    public class PagerLinkListener implements TabLayout.OnTabSelectedListener{


        public PagerLinkListener(ViewPager viewPager, CustomTabLayout view ) {
            CustomTabLayout.this.viewPager = viewPager;
            CustomTabLayout.this.layoutRef = new WeakReference<>(view);

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager to the tab's position only when a pager was given; the restyling
            // below runs either way.
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            final CustomTabLayout layout = layoutRef.get();
            if (layoutRef != null) {
                // Restyles from the customViews list rather than the TabLayout's tabs; the two
                // line up because addTab fills them together.
                List<View> customViewList = layout.getCustomViewList();
                if (customViewList == null || customViewList.size() ==0){
                    return;
                }
                for (int i=0;i< customViewList.size();i++){
                    View customView = customViewList.get(i);
                    if (customView == null){
                        return;
                    }
                    TextView item_text = customView.findViewById(R.id.tab_item_text);
                    View item_indicator = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition() ){
                        item_text.getPaint().setFakeBoldText(true);
                        item_text.setTextColor(layout.selectTextColor);
                        item_text.setTextSize(22);
                        item_indicator.setVisibility(View.VISIBLE);
                        item_indicator.setBackground(getContext().getResources().getDrawable(indicatorBackground));
                    }else {
                        item_text.getPaint().setFakeBoldText(false);
                        item_text.setTextSize(16);
                        item_text.setTextColor(layout.unSelectTextColor);
                        item_indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Removes the tabs together with their titles and views, so index i in customViews stays
     * tab i.
     */
    public void clearTabs(){
        if (tabLayout != null){
            tabLayout.removeAllTabs();
        }
        tabTitles.clear();
        customViews.clear();
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Builds the tab view with the indicator size and text size read from attributes. The view is
     * appended to both lists before the tab is added, so a tab's index and its customViews index
     * agree.
     */
    public void addTab(String title){
        tabTitles.add(title);
        View customView = createTabItem(getContext(),title, indicatorWidth,indicatorHeight,indicatorTextSize);
        customViews.add(customView);

        tabLayout.addTab(tabLayout.newTab().setCustomView(customView));

    }

    /**
     * Only stored; the tabs change color at the next selection or on refreshTabColors.
     */
    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    /**
     * Same mapping as init: 1 gives fixed tabs, anything else scrollable.
     */
    public void setTabLayoutMode(int tabMode){
        this.tabMode = tabMode;
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

    }
    /**
     * Expects a drawable resource id; it is read at the next selection or on refreshTabColors.
     */
    public void setTabindicator(int background){
        this.indicatorBackground = background;
    }
    /**
     * Only stored; it is applied to unselected tabs at the next selection.
     */
    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
    }

    /**
     * Adds a listener alongside the one from init, so each selection restyles the tabs twice and
     * also moves the pager. Calling this again adds another listener and points viewPager at the
     * newest pager.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager){
        tabLayout.addOnTabSelectedListener(new PagerLinkListener(viewPager,CustomTabLayout.this));
    }
    /**
     * positionOffset is an int here and widens to TabLayout's float offset, so only whole values
     * such as 0 or 1 can be passed.
     */
    public void setScrollPosition(int position, int positionOffset, boolean updateSelectedText){
        tabLayout.setScrollPosition(position,positionOffset,updateSelectedText);
    }
}
