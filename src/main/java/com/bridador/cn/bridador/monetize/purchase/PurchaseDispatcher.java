/*
 * Keeps at most one purchase listener and forwards named purchase events to it; BillingManager
 * sends "remove_ad_notify_subs" here on each acknowledged purchase.
 */
package com.bridador.cn.bridador.monetize.purchase;

import com.android.billingclient.api.Purchase;

public class PurchaseDispatcher {
    private static PurchaseDispatcher instance;
    private PurchaseListener listener;

    public interface PurchaseListener {
        void onPurchaseEvent(String event, Purchase purchase);
    }

    public static PurchaseDispatcher getInstance() {
        if (instance == null) {
            synchronized (PurchaseDispatcher.class) {
                if (instance == null) {
                    instance = new PurchaseDispatcher();
                }
            }
        }
        return instance;
    }

    public void setListener(PurchaseListener listener) {
        // Replaces any earlier listener, so only the most recent one receives events.
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void dispatch(String event, Purchase purchase) {
        // With no listener set, the event is dropped and not queued for later.
        if (listener != null) {
            listener.onPurchaseEvent(event, purchase);
        }
    }
}
