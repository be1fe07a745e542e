/*
 * Static arrays of attribute ids that the custom views hand to obtainStyledAttributes; each view
 * reads a value by its index in the array.
 */
package com.bridador.cn.bridador.a;

/**
 * The attribute arrays the custom views pass to obtainStyledAttributes. Each view reads its
 * values by position, so every array lists its attributes (values/attrs.xml) in that order.
 */
public final class Styleables {

    private Styleables() {
    }

    /**
     * ctl_tabMode, at index 6, is last. Adding a new attribute at the end keeps the existing
     * indexes valid.
     */
    public static final int[] CustomTabLayout = {
            R.attr.ctl_indicatorColor, R.attr.ctl_indicatorHeight, R.attr.ctl_indicatorWidth,
            R.attr.ctl_selectTextColor, R.attr.ctl_unSelectTextColor, R.attr.ctl_textSize,
            R.attr.ctl_tabMode};

    public static final int[] CircleIndicator = {
            R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable,
            R.attr.ci_drawable_unselected, R.attr.ci_gravity, R.attr.ci_height, R.attr.ci_margin,
            R.attr.ci_orientation, R.attr.ci_width};

    /**
     * This order is not alphabetical; for example, svc_cardColor sits at index 1 and
     * svc_cornerRadius at 8. The view's index constants must follow this listing exactly.
     */
    public static final int[] ShadowViewCard = {
            R.attr.svc_paddingBottom, R.attr.svc_cardColor, R.attr.svc_shadowColor,
            R.attr.svc_paddingLeft, R.attr.svc_shadowDx, R.attr.svc_shadowDy, R.attr.svc_shadowBlur,
            R.attr.svc_paddingRight, R.attr.svc_cornerRadius, R.attr.svc_paddingTop};

    public static final int[] TagFlowLayout = {R.attr.max_select, R.attr.tag_gravity};

    public static final int[] HorIndicators = {R.attr.hi_backgroundColor, R.attr.hi_indicatorColor};
}
