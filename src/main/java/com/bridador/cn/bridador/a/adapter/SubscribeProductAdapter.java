/*
 * Shows subscription cards, month at position 0 and year at position 1, priced from the offers of
 * the first ProductDetails in the list. Each bind scans that product's subscription offers and
 * stores the month and year base plans and their free-trial offers in fields shared by all cards.
 * The price then comes from a trial's second pricing phase, a base plan's first phase, or a fixed
 * fallback text. Tapping a card hands the chosen offer token to the listener, together with the
 * first purchase's token when purchases exist. selectedIndex marks the highlighted card, and
 * setSelectedIndex changes it without redrawing.
 */
package com.bridador.cn.bridador.a.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.config.BannerSafetyManager;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.app.utils.GlideImageUtils;

import java.util.List;

public class SubscribeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Position of the highlighted card, compared with each bound position.
     */
    private int selectedIndex;
    private List<ProductDetails> products;
    /**
     * When non-null, taps send base-plan offer tokens with the first purchase's token; when null,
     * trial offers are preferred and the purchase token is sent as an empty string.
     */
    private List<Purchase> purchases;
    private ProductClickListener listener;
    /**
     * These four offers are filled during binding, not in the constructor, and keep their values
     * from earlier binds.
     */
    private ProductDetails.SubscriptionOfferDetails monthProduct;
    private ProductDetails.SubscriptionOfferDetails yearProduct;
    private ProductDetails.SubscriptionOfferDetails monthFreeTrial;
    private ProductDetails.SubscriptionOfferDetails yearFreeTrial;


    public SubscribeProductAdapter(Context context, List<ProductDetails> productList, List<Purchase> purchases, int selectedIndex, ProductClickListener listener) {
        this.context = context;
        this.products = productList;
        this.purchases = purchases;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Caps the list at two cards, e.g. three offers give 2 and one offer gives 1; with no
        // product list or no offer list, two cards with fallback prices are shown.
        if (products != null&&products.get(0).getSubscriptionOfferDetails()!=null){
            return Math.min(products.get(0).getSubscriptionOfferDetails().size(), 2);
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        if (products != null&&products.get(0)!=null) {
            // Later offers overwrite earlier matches, so the last offer matching each pattern is
            // kept.
            for (int i =0;i<products.get(0).getSubscriptionOfferDetails().size();i++){
                // Base offers are matched by a substring of the base plan id, trial offers by an
                // offer tag.
                if (products.get(0).getSubscriptionOfferDetails().get(i).getBasePlanId().contains("cnbeilehu-sub-vip-month")){
                    monthProduct=products.get(0).getSubscriptionOfferDetails().get(i);
                }
                if (products.get(0).getSubscriptionOfferDetails().get(i).getOfferTags().contains("month-freetrial")){
                    monthFreeTrial=products.get(0).getSubscriptionOfferDetails().get(i);
                }
                if (products.get(0).getSubscriptionOfferDetails().get(i).getBasePlanId().contains("cnbeilehu-sub-vip-year")){
                    yearProduct=products.get(0).getSubscriptionOfferDetails().get(i);
                }
                if (products.get(0).getSubscriptionOfferDetails().get(i).getOfferTags().contains("year-freetrial")){
                    yearFreeTrial=products.get(0).getSubscriptionOfferDetails().get(i);
                }
            }
        }

        if (position == 0) {
            // Trial offers read the second pricing phase, the one after the trial, while base
            // plans read the first.
            if (monthFreeTrial!=null){
                productViewHolder.price.setText(String.format("%s%s", monthFreeTrial.getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice(), context.getResources().getString(R.string.month_price)));
            }else if (monthProduct!=null){
                productViewHolder.price.setText(String.format("%s%s", monthProduct.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(), context.getResources().getString(R.string.month_price)));
            }else {
                // When no matching offer exists, a fixed fallback price is shown with the month
                // suffix.
                productViewHolder.price.setText(String.format("$3.99%s",context.getResources().getString(R.string.month_price)));
            }
            // Only the year card shows the coupon tip image.
            productViewHolder.couponTip.setVisibility(View.GONE);
        } else {
            if (yearFreeTrial!=null){
                productViewHolder.price.setText(String.format("%s%s", yearFreeTrial.getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice(), context.getResources().getString(R.string.year_price)));
            }else if (yearProduct!=null){
                productViewHolder.price.setText(String.format("%s%s", yearProduct.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(), context.getResources().getString(R.string.year_price)));
            }else {
                productViewHolder.price.setText(String.format("$26.6%s", context.getResources().getString(R.string.year_price)));
            }
            // A remote image URL from BannerSafetyManager takes precedence over the bundled coupon
            // image.
            if (!TextUtils.isEmpty(BannerSafetyManager.getInstance().getSubscribeSaveUrl())) {
                GlideImageUtils.loadImage(context, productViewHolder.couponTip, BannerSafetyManager.getInstance().getSubscribeSaveUrl());
            } else {
                productViewHolder.couponTip.setImageResource(R.mipmap.ic_coupon_tip);
            }
            productViewHolder.couponTip.setVisibility(View.VISIBLE);
        }

        // setSelectedIndex does not notify, so callers must refresh the adapter for this highlight
        // to move.
        if (position == selectedIndex) {
            productViewHolder.selector.setImageResource(R.mipmap.ic_selector);
            productViewHolder.container.setBackgroundResource(R.drawable.bg_white_radius_16_selector);
        } else {
            productViewHolder.selector.setImageResource(R.mipmap.ic_selector_normal);
            productViewHolder.container.setBackgroundResource(R.drawable.bg_white_radius_16);
        }

        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without products, the listener receives empty strings for both the offer token
                // and the purchase token.
                if (products == null) {
                    listener.onProductClick(position, "","");
                    return;
                }
                if (listener != null){
                    if (position == 0) {
                        // With existing purchases, the base-plan token is sent with the first
                        // purchase's token; if that plan was not found, a retry toast is shown and
                        // the listener is not called.
                        if (purchases!=null) {
                            if (monthProduct!=null){
                                String monthText = monthProduct.getOfferToken();
                                listener.onProductClick(position, monthText,purchases.get(0).getPurchaseToken());
                            }else {
                                Toast.makeText(context,context.getString(R.string.please_try_again),Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // Without purchases, the free-trial offer is used when one exists,
                            // otherwise the base-plan offer.
                            String monthText = monthFreeTrial != null ? monthFreeTrial.getOfferToken() : monthProduct.getOfferToken();
                            listener.onProductClick(position, monthText,"");
                        }
                    } else {
                        if (purchases!=null) {
                            if (yearProduct!=null){
                                String yearText = yearProduct.getOfferToken();
                                listener.onProductClick(position, yearText,purchases.get(0).getPurchaseToken());
                            }else {
                                Toast.makeText(context,context.getString(R.string.please_try_again),Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            String yearText = yearFreeTrial != null ? yearFreeTrial.getOfferToken() : yearProduct.getOfferToken();
                            listener.onProductClick(position, yearText,"");
                        }
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe_product, parent, false));
    }

    /**
     * Only stores the index; the caller is responsible for rebinding.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Holds the card container, selection icon, price text and coupon image from
     * item_subscribe_product.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView selector;
        private TextView price;
        private ImageView couponTip;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_card);
            selector = itemView.findViewById(R.id.iv_selector);
            price = itemView.findViewById(R.id.tv_price);
            couponTip = itemView.findViewById(R.id.iv_coupon_tip);
        }
    }

    /**
     * Receives the card position, the chosen offer token (passed as productId), and the purchase
     * token or an empty string.
     */
    public interface ProductClickListener {
        void onProductClick(int position, String productId,String token);
    }
}
