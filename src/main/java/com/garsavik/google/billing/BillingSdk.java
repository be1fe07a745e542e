/*
 * Keeps billing settings in static fields and creates a single BillingService from them on demand.
 * init only records the context, debug flag, sign key and purchase listener. getBillingService
 * builds the service on its first call, so init must run before that call. A later init does not
 * change a service that has already been built.
 */
package com.garsavik.google.billing;

import android.content.Context;

import com.garsavik.google.billing.service.BillingService;
import com.garsavik.google.billing.service.BillingServiceBuilder;

public class BillingSdk {
    private static Context sContext;
    private static boolean sDebugMode;
    private static String SIGN_KEY;

    private static BillingService billingService;

    private static BillingService.OnPurchasedUpdateListener purchasedUpdateListener;

    public static BillingService getBillingService() {
        // The service is built only once; a call made before init passes a null context and key to
        // the builder.
        if (billingService == null) {
            billingService = new BillingServiceBuilder(sContext, SIGN_KEY)
                    .withDebugMode(sDebugMode)
                    .withListener(purchasedUpdateListener)
                    .build();
        }
        return billingService;
    }

    /**
     * 初始化billing 必须
     * @param context Application中
     * @param debug 是否debug
     * @param key google sign key
     * @param listener 结果回调
     */
    public static void init(Context context, boolean debug, String key, BillingService.OnPurchasedUpdateListener listener) {
        sContext = context;
        sDebugMode = debug;
        SIGN_KEY = key;
        purchasedUpdateListener = listener;
    }
}
