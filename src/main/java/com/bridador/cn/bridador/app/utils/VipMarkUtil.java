/*
 * Shows a VIP badge for items whose needCharge is 1 or 2 and hides it otherwise, and decides
 * whether a notify action is allowed.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.monetize.BillingManager;

public class VipMarkUtil {
    public static void setVipMark(ImageView imageView, int needCharge) {
        if (needCharge == 1 || needCharge == 2) {
            imageView.setImageResource(R.mipmap.ic_vip_mark);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static boolean isNotifyEnabled(Context context,int needCharge){
        // Free items (0) always pass; any other value passes only when queryVipStatus returns
        // non-zero.
        if (needCharge==0){
            return true;
        }else{
            return BillingManager.getInstance().queryVipStatus(context)!=0;
        }
    }
}
