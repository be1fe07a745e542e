/*
 * Shows subscription products in a list (a two-column grid on tablets, one column on phones),
 * tracks which product the user picked and starts a Google Play purchase after a confirmation
 * dialog. Each time the button label is refreshed, product details and purchases are read again
 * from BillingManager, and the label switches between a free-trial offer and a renew text.
 * Purchases come back through two channels: the PurchaseDispatcher listener, registered in
 * onCreate, and the BillingManager callback, registered at the end of loadData. Both are cleared
 * in onDestroy. Views are looked up only in loadData, so updateButtonText needs loadData to have
 * run first.
 */
package com.bridador.cn.bridador.a.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.UnlockDialog;
import com.bridador.cn.bridador.a.adapter.SubscribeProductAdapter;
import com.bridador.cn.bridador.a.data.SubscribeEvent;
import com.bridador.cn.bridador.app.utils.GridSpaceItemDecoration;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.bridador.cn.bridador.monetize.purchase.PurchaseDispatcher;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garsavik.google.billing.i.util.CacheUtil;

import app.core.AppContext;
import app.config.ConfigManager;
import app.util.DeviceUtil;
import app.util.log.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the dispatcher listener field below, purchase results also arrive through
 * BillingManager.BillingCallback in onPurchaseResult.
 */
public class SubscribeActivity extends BlhAbsActivity implements BillingManager.BillingCallback {

    private ImageView backButton;
    private RecyclerView productList;
    private LinearLayout payLayout;
    private SubscribeProductAdapter productAdapter;
    private TextView subscribeButton;
    private TextView userAgreementView;
    private TextView privacyAgreementView;
    private TextView restorePurchaseView;
    private UnlockDialog confirmDialog;
    /**
     * Position of the chosen product; 0 selects the monthly free-trial key in updateButtonText and
     * any other value selects the yearly one. loadData sets the starting value from config.
     */
    private int selectedIndex = 0;
    private String source;

    /**
     * Stay null until the user taps a product; the pay flow refuses to launch while both productId
     * and offerToken are empty.
     */
    private String productId;
    private String offerToken;
    /**
     * Snapshots that updateButtonText refreshes; the adapter receives whatever they hold when it
     * is built.
     */
    private List<Purchase> purchases;
    private List<ProductDetails> skuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same isPad flag also picks the layout in getLayoutId and the grid manager in
        // loadData.
        if (AppConfig.isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // The dispatcher is a shared singleton, so onDestroy must clear this registration.
        PurchaseDispatcher.getInstance().setListener(purchaseListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing both registrations stops the singletons from calling back into a destroyed
        // activity.
        PurchaseDispatcher.getInstance().clearListener();
        BillingManager.getInstance().clearCallback();
    }

    private PurchaseDispatcher.PurchaseListener purchaseListener =
            new PurchaseDispatcher.PurchaseListener() {
                @Override
                public void onPurchaseEvent(String type, Purchase purchase) {
                    // Posted to the UI thread because updateButtonText sets TextView text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateButtonText();

                            // BillingManager stores the shown flag and it is set to true right
                            // after, so the toast and PayOk event fire once until the flag is
                            // reset, not once per purchase event.
                            if (!BillingManager.getInstance().isToastShown(SubscribeActivity.this)) {
                                Toast.makeText(SubscribeActivity.this, getResources().getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                                Bundle bundle = new Bundle();
                                bundle.putString("source", "s5");
                                bundle.putString("paytype", "google");
                                trackEventWithBundle("PayOk", bundle);

                                BillingManager.getInstance().setToastShown(SubscribeActivity.this, true);
                            }
                        }
                    });
                }
            };

    @Override
    public void finish() {
        // CancelSubscribe is logged on every finish, including the back button and the
        // missing-extras exit in loadData, before the slide-right exit animation.
        super.finish();
        trackEvent("CancelSubscribe");

        overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
    }


    @Override
    protected int getLayoutId() {
        if (AppConfig.isPad) {
            return R.layout.activity_pad_subscribe_pay;
        } else {
            return R.layout.activity_subscribe_pay;
        }
    }


    /**
     * 初始化沉浸式
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    protected void loadData() {
        // On this path no views are looked up and no billing callback is registered.
        if (getIntent().getExtras() == null) {
            Toast.makeText(this, getResources().getString(R.string.data_err), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        source = getIntent().getStringExtra("source");

        backButton = findViewById(R.id.back);
        productList = findViewById(R.id.rv_subscribe_product);
        payLayout = findViewById(R.id.ll_subscribe_pay);
        subscribeButton = findViewById(R.id.tv_subscribe);
        userAgreementView = findViewById(R.id.subscribe_user_agreement);
        privacyAgreementView = findViewById(R.id.subscribe_privacy_agreement);
        restorePurchaseView = findViewById(R.id.subscribe_resume_purchase);

        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setAntiAlias(true);
        privacyAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyAgreementView.getPaint().setAntiAlias(true);
        restorePurchaseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        restorePurchaseView.getPaint().setAntiAlias(true);

        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        trackEventWithBundle("GotoSubscribe", bundle);

        if (AppConfig.isPad) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            // Adding the 2-column, 100dp spacing only when no decoration exists keeps a repeated
            // loadData from stacking the spacing.
            if (this.productList.getItemDecorationCount() == 0) {
                this.productList.addItemDecoration(new GridSpaceItemDecoration(2, DeviceUtil.dpToPx(this, 100.0f), 0));
            }
            productList.setLayoutManager(gridLayoutManager);
        } else {
            productList.setLayoutManager(new LinearLayoutManager(this));
        }
        productList.setHasFixedSize(true);

        // A config value of "1" picks index 0 (the monthly key). A missing, empty or any other
        // value, for example "0", picks index 1.
        if (!TextUtils.isEmpty(ConfigManager.getInstance(AppContext.context).getString("SubscribeDefaultProduct")) &&
                ConfigManager.getInstance(AppContext.context).getString("SubscribeDefaultProduct").equals("1")) {
            selectedIndex = 0;
        } else {
            selectedIndex = 1;
        }

        // Runs before the adapter is built, so skuDetails and purchases are already loaded for its
        // constructor.
        updateButtonText();

        // The adapter is built once; later loadData calls only redraw it.
        if (productAdapter == null) {
            productAdapter = new SubscribeProductAdapter(this, skuDetails, purchases, selectedIndex, new SubscribeProductAdapter.ProductClickListener() {
                @Override
                public void onProductClick(int position, String productId, String offerId) {
                    // Stores the new position, relabels the button for it, keeps the product and
                    // offer ids for the pay flow, then redraws so the adapter shows the new
                    // selection.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                    }

                    updateButtonText();

                    SubscribeActivity.this.productId = productId;
                    offerToken = offerId;
                    productAdapter.setSelectedIndex(selectedIndex);
                    productAdapter.notifyDataSetChanged();
                }
            });
            productList.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(AppConfig.membersAgreementUrl);
            }
        });

        privacyAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(AppConfig.privacyUrl);
            }
        });

        restorePurchaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The restore action reads only the cached purchased-ids string and chooses a
                // toast from it; it makes no billing query.
                if (TextUtils.isEmpty(CacheUtil.getCache(SubscribeActivity.this, "user_purchased_pids"))) {
                    Toast.makeText(SubscribeActivity.this, getString(R.string.no_active_order), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SubscribeActivity.this, getString(R.string.restore_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog, and onUnlocked dismisses it before continuing.
                confirmDialog = null;
                confirmDialog = new UnlockDialog(SubscribeActivity.this, new UnlockDialog.OnUnlockListener() {
                    @Override
                    public void onUnlocked() {
                        confirmDialog.dismiss();

                        // The purchase is refused only when both are empty; a productId without an
                        // offer token goes on to launchPurchase.
                        if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(offerToken)) {
                            Toast.makeText(SubscribeActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Both branches pass the first entry of skuDetails together with the
                        // selected productId; the presence of an offer token is what chooses
                        // updatePurchase.
                        if (TextUtils.isEmpty(offerToken)) {
                            BillingManager.getInstance().launchPurchase(SubscribeActivity.this, skuDetails.get(0), productId);
                        } else {
                            BillingManager.getInstance().updatePurchase(SubscribeActivity.this, skuDetails.get(0), productId, offerToken);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("source", "s5");
                        bundle.putString("payType", "google");
                        trackEventWithBundle("PayClick", bundle);
                    }
                });

                confirmDialog.show();
            }
        });

        // Registered last, after the views and the adapter exist, so onPurchaseResult can relabel
        // the button.
        BillingManager.getInstance().setCallback(this);
    }

    private void updateButtonText() {
        skuDetails = BillingManager.getInstance().getProductDetails(this);
        purchases = BillingManager.getInstance().getPurchases();

        // Example: with selectedIndex 0 and no config value, the key is DaysFreeTrialMonth and the
        // label is 3 followed by the subscribe_btn_go text. A null purchases list gives the trial
        // label; any non-null list, even an empty one, gives the renew text.
        String daysFreeTrialKey = selectedIndex == 0 ? "DaysFreeTrialMonth" : "DaysFreeTrialYear";
        if (purchases == null) {
            subscribeButton.setText(getFreeTrialDays(daysFreeTrialKey) + getResources().getString(R.string.subscribe_btn_go));
        } else {
            subscribeButton.setText(getResources().getString(R.string.mine_subscribe_renew));
        }
    }

    private void openUrl(String url) {
        try {
            // Any exception, such as no app to handle the URL, is printed and ignored. The
            // overridden startActivity adds the slide-left animation.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseResult(int result) {
        // A SubscribeEvent is posted for every result, but the label is refreshed only when result
        // is 1.
        SubscribeEvent subscribeEvent = new SubscribeEvent();
        EventBus.getDefault().post(subscribeEvent);
        if (result == 1) {
            updateButtonText();
        }
    }

    /**
     * The default is 3 for the monthly key and 7 for any other key. A non-empty config string
     * replaces it: "5" gives 5. A non-numeric string such as "abc" throws inside the try, is
     * logged, and the default is kept.
     */
    public int getFreeTrialDays(String key) {
        int number;
        if (key.equals("DaysFreeTrialMonth")) {
            number = 3;
        } else {
            number = 7;
        }

        try {
            String freeTrial = ConfigManager.getInstance(AppContext.context).getString(key);
            if (freeTrial != null && freeTrial.length() > 0) {
                number = Integer.parseInt(freeTrial);
            }
        } catch (Exception e) {
            Logger.e("SubscribeActivity", "get DaysFreeTrial error !");
        }
        return number;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from here, including the browser from openUrl, is followed by the
        // slide-left transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }
}
