package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which no
 * registry here serves and whose store cannot be reached. It connects at once and answers on the
 * caller's thread: product queries from a list that stays empty until a test fills it, purchase
 * queries with no purchase (the user is unpaid) unless a test puts one in, and every billing flow
 * with the user's cancel unless a test has set another result. The static test hooks are for tests only.
 */
public class BillingClient {
    private static final List<ProductDetails> testProducts = new ArrayList<>();
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static int flowResponseCode = BillingResponseCode.USER_CANCELED;
    private static List<Purchase> flowPurchases;
    private static int launchedFlows;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: products that product queries answer with (matched by product id). */
    public static void setTestProducts(List<ProductDetails> products) {
        testProducts.clear();
        testProducts.addAll(products);
    }

    /** Test hook: purchases that purchase queries answer with. */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases.clear();
        testPurchases.addAll(purchases);
    }

    /** Test hook: what the next billing flows report to the PurchasesUpdatedListener. */
    public static void setTestFlowResult(int responseCode, List<Purchase> purchases) {
        flowResponseCode = responseCode;
        flowPurchases = purchases;
    }

    /** Test hook: how many billing flows were launched. */
    public static int getTestLaunchedFlows() {
        return launchedFlows;
    }

    /** Test hook: back to an empty store, an unpaid user and cancelled flows. */
    public static void resetTest() {
        testProducts.clear();
        testPurchases.clear();
        setTestFlowResult(BillingResponseCode.USER_CANCELED, null);
        launchedFlows = 0;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "connected"));
    }

    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK, feature);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedFlows++;
        if (listener != null) {
            listener.onPurchasesUpdated(new BillingResult(flowResponseCode, "billing flow"), flowPurchases);
        }
        return new BillingResult(BillingResponseCode.OK, "billing flow launched");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : testProducts) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (product.productId.equals(details.getProductId())) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, "products"), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, "purchases"),
                new ArrayList<>(testPurchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "acknowledged"));
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
