/*
 * Wraps a billing SDK service in one shared instance that caches product details, the latest
 * acknowledged purchase and a VIP flag. The listener field gets its value before the constructor
 * body runs, so BillingSdk.init always receives it. queryProductDetails and launchPurchase start
 * work in the service, and results come back through that listener: product details fill the
 * cache, and an acknowledged purchase sets VIP, notifies PurchaseDispatcher and reports code 1 to
 * the callback. A cancel reports code 3, and the queryPurchasesAsync callback removes the VIP
 * product from the service's local list and resets the cached state.
 */
package com.bridador.cn.bridador.monetize;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bridador.cn.bridador.monetize.purchase.PurchaseDispatcher;
import com.garsavik.google.billing.BillingSdk;
import com.garsavik.google.billing.service.BillingService;

import app.core.AppContext;
import java.util.ArrayList;
import java.util.List;
import sharedpreferences.SpUtils;

public class BillingManager {
    private static BillingManager instance;
    private BillingCallback callback;
    private final BillingService billingService;
    public List<Purchase> purchases;
    public List<ProductDetails> productDetails;
    /**
     * Holds 0 until the VIP product id is found, locally or in an acknowledged purchase, and then
     * 1; only queryPurchasesAsync sets it back to 0.
     */
    private int vipStatus = 0;

    public void startPurchaseQuery() {
        if (billingService != null) {
            // Starts the service's repeating purchase query for subscriptions;
            // onAcknowledgePurchaseSuccess cancels it once a purchase is acknowledged.
            billingService.startAutoQueryPurchases(30, "subs");
        }
    }

    public interface BillingCallback {
        void onPurchaseResult(int result);
    }

    private BillingManager() {
        // Base64-encoded Google Play licence public key
        String base64PublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
        BillingSdk.init(AppContext.context, true, base64PublicKey, purchaseUpdateListener);
        billingService = BillingSdk.getBillingService();
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void updatePurchase(Activity activity, ProductDetails productDetails, String activityName, String interceptId) {
        if (billingService != null) {
            billingService.onPurchaseUpdated(activity, productDetails, activityName, interceptId);
        }
    }

    public List<Purchase> getPurchases() {
        return purchases;
    }

    public List<ProductDetails> getProductDetails(Activity activity) {
        // If nothing is cached this starts a query whose results arrive later through
        // onProductDetails, so the value returned is whatever the field holds once that call
        // returns.
        if (productDetails == null) {
            queryProductDetails(activity);
        }
        return productDetails;
    }

    public void setToastShown(Context context, boolean shown) {
        SpUtils.put(context, "remove_admanager_has_toast", shown);
    }

    public boolean isToastShown(Context context) {
        return (boolean) SpUtils.get(context, "remove_admanager_has_toast", false);
    }

    public void queryProductDetails(Activity activity) {
        if (billingService != null) {
            billingService.queryProductDetailsAsync(activity, "com.bridador.cnbeilehu.sub.vip", "subs");
        }
    }

    public void setCallback(BillingCallback callback) {
        this.callback = callback;
    }

    public int queryVipStatus(Context context) {
        // The local list is only checked while the cached value is 0; once it is 1, later calls
        // return 1 without asking the service until queryPurchasesAsync resets it.
        if (vipStatus == 0) {
            if (billingService != null) {
                if (billingService.inAppPidIsSuccessByLocal().contains("com.bridador.cnbeilehu.sub.vip")) {
                    vipStatus = 1;
                } else {
                    vipStatus = 0;
                    // Clears the stored toast flag when the VIP product is missing, so
                    // isToastShown reads false again for this user.
                    setToastShown(context, false);
                }
            }
        }
        return vipStatus;
    }

    public void launchPurchase(Activity activity, ProductDetails productDetails, String productId) {
        if (billingService != null) {
            billingService.launchBilling(activity, productDetails, productId);
        }
    }

    /**
     * A public instance field, initialised before the constructor body, which is why the
     * constructor can already pass it to BillingSdk.init.
     */
    public BillingService.OnPurchasedUpdateListener purchaseUpdateListener = new BillingService.OnPurchasedUpdateListener() {
        @Override
        public void onProductDetails(List<ProductDetails> productDetailsList) {
            productDetails = productDetailsList;
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onPurchaseResult(3); // Cancelled
            }
        }

        @Override
        public void onAcknowledgePurchaseSuccess(Purchase purchase) {
            if (purchase != null) {
                // Replaces the list rather than appending to it, so getPurchases only ever returns
                // the latest acknowledged purchase.
                purchases = new ArrayList<>();
                purchases.add(purchase);
                PurchaseDispatcher.getInstance().dispatch("remove_ad_notify_subs", purchase);

                if (purchase.getProducts().contains("com.bridador.cnbeilehu.sub.vip")) {
                    vipStatus = 1;
                }
                if (billingService != null) {
                    billingService.cancelAutoQueryPurchases(); // Stop query after successful purchase
                }
                if (callback != null) {
                    callback.onPurchaseResult(1); // Success
                }
            }
        }

        @Override
        public void queryPurchasesAsync(String type) {
            // The type argument is not read; the VIP id is always taken out of the locally stored
            // list, which is then written back before VIP state and purchases are cleared.
            List<String> purchasedPids = billingService.inAppPidIsSuccessByLocal();
            if (purchasedPids.contains("com.bridador.cnbeilehu.sub.vip")) {
                purchasedPids.remove("com.bridador.cnbeilehu.sub.vip");
            }
            billingService.updatePidSuccessByLocal(purchasedPids);
            vipStatus = 0;
            purchases = null;
        }

    };
}
