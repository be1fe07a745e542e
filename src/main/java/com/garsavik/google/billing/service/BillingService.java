/*
 * Declares the billing operations: starting a purchase, replacing one with a new offer, querying
 * product details and purchases, polling purchases on a timer, and reading or updating a local
 * list of product ids. Results go to the nested OnPurchasedUpdateListener that is supplied when
 * the service is built.
 */
package com.garsavik.google.billing.service;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Google Play billing service, implemented by BillingServiceImpl and built by BillingServiceBuilder.
 */
public interface BillingService {
    void launchBilling(Activity context, ProductDetails productDetail, String offerToken);

    /**
     * Takes both the new offer token and the old token, unlike launchBilling, which takes only an
     * offer token.
     */
    void onPurchaseUpdated(Activity context, ProductDetails productDetail, String newOfferToken, String oldToken);

    void queryProductDetailsAsync(Activity context, String sku, String skuType);

    void queryProductDetails(String sku, String skuType, ProductDetailsListener productDetailsListener);

    void queryPurchases(String skuType);

    void startAutoQueryPurchases(int timer, String skuType);

    void cancelAutoQueryPurchases();

    void cancelSubscribe(Activity activity, String url);

    List<String> inAppPidIsSuccessByLocal();

    void updatePidSuccessByLocal(List<String> skus);

    /** Results of the billing service. */
    interface OnPurchasedUpdateListener {
        void onCancel();

        void onAcknowledgePurchaseSuccess(Purchase purchase);

        void onProductDetails(List<ProductDetails> productDetailsList);

        /** A purchase query found no purchase of this type. */
        void queryPurchasesAsync(String type);
    }
}
