/*
 * Only the product id and each offer's base plan, tags, token and phase prices are read; Play
 * Billing's class also gives product type, title, name, one-time offer details and each phase's
 * price amount and billing period.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (see BillingClient), read from the store's product
 * JSON: "productId" and "subscriptionOfferDetails", each offer with "basePlanId", "offerTags",
 * "offerIdToken" and "pricingPhases" (each with "formattedPrice").
 */
public class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        productId = json.optString("productId");
        JSONArray array = json.optJSONArray("subscriptionOfferDetails");
        if (array == null) {
            offers = null;
            return;
        }
        offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(new SubscriptionOfferDetails(array.getJSONObject(i)));
        }
    }

    public String getProductId() {
        return productId;
    }

    /** Null for a product that is not a subscription. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "'}";
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final List<String> offerTags = new ArrayList<>();
        private final String offerToken;
        private final PricingPhases pricingPhases = new PricingPhases();

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            basePlanId = json.optString("basePlanId");
            offerToken = json.optString("offerIdToken");
            JSONArray tags = json.optJSONArray("offerTags");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                offerTags.add(tags.getString(i));
            }
            JSONArray phases = json.optJSONArray("pricingPhases");
            for (int i = 0; phases != null && i < phases.length(); i++) {
                pricingPhases.list.add(new PricingPhase(phases.getJSONObject(i).optString("formattedPrice")));
            }
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        public List<String> getOfferTags() {
            return offerTags;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list = new ArrayList<>();

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
