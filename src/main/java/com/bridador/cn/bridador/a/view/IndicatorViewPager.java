/*
 * Combines a CircleIndicator and a LoopViewPager from one inflated layout inside a LinearLayout.
 * init reads the indicator sizes, animators, backgrounds, orientation and gravity from XML and
 * passes them to the indicator once. bindAdapter then gives the pager its adapter, links the
 * indicator to the pager and selects the first page.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.Styleables;

public class IndicatorViewPager extends LinearLayout {

    private CircleIndicator indicator;
    private LoopViewPager viewPager;

    /**
     * -1 is kept when XML gives no value; these values are passed on to configureIndicator.
     */
    private int mIndicatorMargin = -1;
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private int mAnimatorResId = R.animator.circleindicator_scale_with_alpha;
    private int mAnimatorReverseResId = 0;
    private int mIndicatorBackgroundResId = R.drawable.circleindicator_white_radius;
    private int mIndicatorUnselectedBackgroundResId = R.drawable.circleindicator_white_radius;

    public IndicatorViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public IndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public IndicatorViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Inflated without a parent and then added, so the layout's root becomes this view's only
        // added child.
        View view = View.inflate(getContext(), R.layout.indicator_viewpager, null);
        indicator = view.findViewById(R.id.circleindicator);
        viewPager = view.findViewById(R.id.indicator_viewpager);
        addView(view);

        // Without XML attributes the method returns here, so configureIndicator is never called
        // from this class in that case.
        if(attrs== null)return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CircleIndicator);
        mIndicatorWidth = typedArray.getDimensionPixelSize(8, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(5, -1);
        mIndicatorMargin = typedArray.getDimensionPixelSize(6, -1);

        mAnimatorResId = typedArray.getResourceId(0,
                R.animator.circleindicator_scale_with_alpha);
        mAnimatorReverseResId = typedArray.getResourceId(1, 0);
        mIndicatorBackgroundResId = typedArray.getResourceId(2,
                R.drawable.circleindicator_white_radius);
        // The unselected background defaults to whatever the selected background resolved to.
        mIndicatorUnselectedBackgroundResId = typedArray.getResourceId(
                3,
                mIndicatorBackgroundResId);

        int orientation = typedArray.getInt(7, -1);
        // Only the VERTICAL value gives a vertical layout; -1 or any other value gives horizontal.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        int gravity = typedArray.getInt(4, -1);
        // A negative or missing gravity becomes CENTER.
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
        typedArray.recycle();
        indicator.configureIndicator(mIndicatorWidth, mIndicatorHeight, mIndicatorMargin, mAnimatorResId, mAnimatorReverseResId, mIndicatorBackgroundResId
                , mIndicatorUnselectedBackgroundResId);


    }



    /**
     * The adapter is set before the indicator is linked to the pager, and page 0 is selected only
     * when the adapter reports at least one item.
     */
    public void bindAdapter(PagerAdapter adapter, boolean internal) {
        viewPager.setWrappedAdapter(adapter, internal);
        indicator.setViewPager(viewPager);
        if (adapter.getCount() > 0) {
            viewPager.setCurrentItem(0);
        }
    }
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Always passes true as the second setWrappedAdapter argument.
     */
    public void setAdapter(PagerAdapter adapter) {
        bindAdapter(adapter, true);
    }
    public void setCurrentItem(int pos){
        viewPager.setCurrentItem(pos);
    }

    /**
     * Stores the id only; the indicator received its backgrounds in init, and nothing here passes
     * the new value on to it.
     */
    public void setIndicatorBackgroundResId(int mIndicatorBackgroundResId) {
        this.mIndicatorBackgroundResId = mIndicatorBackgroundResId;
    }

    /**
     * Stores the id only, like setIndicatorBackgroundResId.
     */
    public void setmIndicatorUnselectedBackgroundResId(int mIndicatorUnselectedBackgroundResId) {
        this.mIndicatorUnselectedBackgroundResId = mIndicatorUnselectedBackgroundResId;
    }
}
