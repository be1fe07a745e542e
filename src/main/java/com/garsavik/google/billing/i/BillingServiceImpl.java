/*
 * Wraps the Play Billing client so that product queries, purchase launches, subscription changes
 * and purchase checks all run through executeWithConnect, which connects first if needed and then
 * runs the requested step. Purchase results arrive in onPurchasesUpdated or queryPurchases and
 * flow into acknowledgePurchaseAsync. That method verifies the signature, records the product ids
 * in a colon-joined cache entry mirrored by successPids, acknowledges the purchase if needed and
 * reports through the listener. A main-thread Handler polls queryPurchases every few seconds. The
 * poll stops once the last successful product-details query, saved by saveLastLaunchBillingTime,
 * is more than seven days old.
 */
package com.garsavik.google.billing.i;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.garsavik.google.billing.i.util.CacheUtil;
import app.util.log.Logger;
import com.garsavik.google.billing.i.util.Security;
import com.garsavik.google.billing.service.BillingService;
import com.garsavik.google.billing.service.ProductDetailsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 谷歌支付服务类
 */
public class BillingServiceImpl implements BillingService, PurchasesUpdatedListener {
    // 自动查询的次数上限
    private final int defaultQueryCount = 3;
    /**
     * Counts polling ticks since the last seven-day check; it is an instance field, so restarting
     * polling continues from its current value.
     */
    private int queryCount = 0;
    //消息处理器
    private Handler handler;
    //app_key 用于订单签名的验证
    private final String SIGNED_KEY;
    //记录当前上下文 用于读写缓存
    private final Context context;
    //已购买商品pid的缓存key
    private static final String SUCCESS_PID_CACHE_KEY = "user_purchased_pids";
    //已购买成功的商品pid
    private List<String> successPids;
    //谷歌二方库用于执行查询等操作
    private final BillingClient billingClient;
    //回调接口
    private final OnPurchasedUpdateListener purchasedUpdateListener;
    //服务连接二方库状态
    private boolean isConnect = false;

    /**
     * 初始化道具相关服务
     * @param context
     * @param isDebug
     * @param app_key 秘钥
     * @param purchasedUpdateListener 回调
     */
    public BillingServiceImpl(Context context, boolean isDebug, String app_key, OnPurchasedUpdateListener purchasedUpdateListener) {
        //1.初始化记录秘钥值。
        SIGNED_KEY = app_key;
        //2.记录当前是调试环境
        Logger.isDebug = isDebug;
        //3.记录上下文以及回调类
        this.context = context;
        // The listener may be null, and every callback site checks for that before calling it.
        this.purchasedUpdateListener = purchasedUpdateListener;
        // 4.监听谷歌商城购物状态
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        // Routes every purchase-flow result from the billing client to onPurchasesUpdated on this
        // object.
        builder.setListener(this);
        // The connection is not opened here; the first executeWithConnect call starts it.
        builder.enablePendingPurchases();
        // 5.创建商城客户端
        billingClient = builder.build();
        // 6.读取成功缓存用户数据。
        successPids = getSuccessInAppProductForCache();
        // successPids starts as the cached list, or as an empty mutable list when nothing is
        // cached, so it is never null after construction.
        Logger.i("init success:" + successPids);
    }

    /**
     * 购买状态更新回调
     * @param billingResult 交互状态
     * @param purchases 订单
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // 1.交互并购买状态选择
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            // 1.1 交互成功状态
            Logger.i("onPurchasesUpdated:" + billingResult);
            // A successful result may carry no purchases, and then nothing is acknowledged or
            // reported.
            if (purchases != null) {
                // 1.2 购买订单
                for (Purchase purchase : purchases) {
                    // 1.3 确认购买
                    acknowledgePurchaseAsync(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // 2.购买取消。
            Logger.i("onPurchasesUpdated user canceled");
            // 2.1 回调购买取消事件
            if (purchasedUpdateListener != null) {
                // Response codes other than OK and USER_CANCELED only reach the log branch below,
                // so the listener hears nothing for them.
                purchasedUpdateListener.onCancel();
            }
        } else {
            // 3.交互失败
            Logger.i("onPurchasesUpdated:" + billingResult);
        }
    }

    /**
     * 确认购买成功
     * @param purchase 订单信息
     */
    private void acknowledgePurchaseAsync(Purchase purchase) {
        // Reached from both onPurchasesUpdated and queryPurchases, so a purchase seen through
        // either path gets the same checks.
        Logger.i("acknowledgePurchaseAsync");
        // 1.校验订单状态
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            // Pending or otherwise unfinished purchases stop here without caching, acknowledging
            // or calling the listener.
            Logger.e("acknowledgePurchaseAsync purchase status failed");
            return;
        }
        // 检查签名
        boolean b = Security.verifyPurchase(SIGNED_KEY, purchase.getOriginalJson(), purchase.getSignature());
        // A failed signature check returns before the product ids are cached, so only verified
        // purchases reach successPids.
        if (!b) {
            Logger.e("sign verify error");
            return;
        }
        // Product ids are cached before acknowledgement, so they stay recorded even if the
        // acknowledge request later fails.
        saveSuccessInAppProductToCache(purchase.getProducts());
        String purchaseToken = purchase.getPurchaseToken();
        // Purchases already acknowledged, such as those found again by polling, report success at
        // once with no network request.
        if (purchase.isAcknowledged()) {
            // 2.已经确认了购买
            Logger.i("purchase isAcknowledged ");
            if (purchasedUpdateListener != null) {
                purchasedUpdateListener.onAcknowledgePurchaseSuccess(purchase);
            }
        } else {
            // 3.回调确认收据验证
            executeWithConnect(new Runnable() {
                // Runs either right away or after the connection is set up; if setup fails, this
                // acknowledgement is dropped.
                @Override
                public void run() {
                    // 3.1 构建确认购买参数
                    AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                    builder.setPurchaseToken(purchaseToken);
                    AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                    // 3.2 执行收据验证
                    Logger.i("acknowledgePurchaseAsync start request~~~");
                    // 3.3 请求确认购买
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        // The outcome arrives asynchronously, after acknowledgePurchaseAsync has
                        // already returned.
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            // 3.5 回调验证结果
                            Logger.i("onAcknowledgePurchaseResponse:" + billingResult);
                            // 3.6 如果成功 再回调商品操作
                            if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                                Logger.i("purchase acknowledged success");
                                if (purchasedUpdateListener != null) {
                                    // 3.7 回调商品操作
                                    purchasedUpdateListener.onAcknowledgePurchaseSuccess(purchase);
                                }
                            } else {
                                // 3.7 验证失败不能执行后续操作
                                Logger.i("商品的支付失败~~~");
                                if (purchasedUpdateListener != null) {
                                    // A failed acknowledgement is reported through the same
                                    // onCancel callback as a user cancellation.
                                    purchasedUpdateListener.onCancel();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 连接谷歌商店成功后执行任务
     * @param runnable 待执行的部分
     */
    private void executeWithConnect(Runnable runnable) {
        // 1.如果已连接，直接执行
        Logger.i("executeWithConnect:" + isConnect);
        // isConnect is set only after a successful setup and cleared on disconnect, so this fast
        // path skips a needless reconnect.
        if (isConnect) {
            if (runnable != null) {
                Logger.i("executeWithConnect ready run~~~");
                // When already connected, the task runs synchronously on the caller's thread.
                runnable.run();
            }
            return;
        }
        // 2.谷歌商店连接状态变化
        billingClient.startConnection(new BillingClientStateListener() {
            // Each call made while isConnect is false starts its own connection attempt with its
            // own copy of this listener.
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 3.连接完成时的状态操作
                Logger.i("onBillingSetupFinished:" + billingResult.toString());
                // 4.属于成功状态 执行回调逻辑
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // Set before the task runs, so calls made from inside the task take the direct
                    // path.
                    isConnect = true;
                    if (runnable != null) {
                        Logger.i("onBillingSetupFinished ready run~~~");
                        runnable.run();
                    }
                } else {
                    // 连接失败，不执行操作
                    Logger.e("onBillingSetupFinished error" + billingResult);
                }
            }

            /**
             * 谷歌商城支付服务断开
             */
            @Override
            public void onBillingServiceDisconnected() {
                // 更新连接状态
                isConnect = false;
                // Only the flag is cleared; the next executeWithConnect call reconnects before
                // running its task.
                Logger.i("onBillingServiceDisconnected");
            }
        });

    }

    /**
     *
     * @param context   activity
     * @param productDetail  子项目的产品详情
     * @param offerToken 可为null或空字符串
     */
    @Override
    public void launchBilling(Activity context, ProductDetails productDetail, String offerToken) {
        // 1.日志记录入口
        Logger.i("launchBilling start");
        // Without an activity the purchase flow cannot be shown, so the call ends before any
        // connection is attempted.
        if (context == null) {
            Logger.i("launchBilling start error -> activity is null");
            return;
        }
        // 2.处理商品操作
        executeWithConnect(new Runnable() {
            @Override
            public void run() {
                // 3.初始化购买参数
                BillingFlowParams.ProductDetailsParams productDetailsParams;
                // 3.1 设置商品详情
                if (TextUtils.isEmpty(offerToken)) {
                    BillingFlowParams.ProductDetailsParams.Builder builder =
                            BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(productDetail);
                    productDetailsParams = builder.build();
                } else {
                    BillingFlowParams.ProductDetailsParams.Builder builder =
                            BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(productDetail);
                    builder.setOfferToken(offerToken);
                    productDetailsParams = builder.build();
                }
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                // Exactly one product goes into the flow.
                productDetailsParamsList.add(productDetailsParams);
                // 4.构建购买参数
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
               // 5.将产品参数绑定
                builder.setProductDetailsParamsList(productDetailsParamsList);
                BillingFlowParams billingFlowParams = builder.build();
                //jump to google pay
                // 6.拉起付款界面
                BillingResult result = billingClient.launchBillingFlow(context, billingFlowParams);
                // The return value only says whether the flow started; the purchase outcome comes
                // later through onPurchasesUpdated.
                Logger.i("launchBilling result:" + (result == null?"null":result.toString()));
            }
        });
    }

    /**
     * @param context   activity
     * @param productDetail  子项目的产品详情
     * @param newOfferToken 新订阅的offerToken
     * @param oldToken  用户原订阅的购买token
     */
    @Override
    public void onPurchaseUpdated(Activity context, ProductDetails productDetail, String newOfferToken, String oldToken) {
        // 1.描述信息
        Logger.i("onPurchaseUpdated start");
        // Same activity precondition as launchBilling.
        if (context == null) {
            Logger.i("onPurchaseUpdated start error -> activity is null");
            return;
        }
        // 2.处理商品操作
        executeWithConnect(new Runnable() {
            @Override
            public void run() {
                // 3.商品参数
                BillingFlowParams.ProductDetailsParams productDetailsParams;
                // 3.1 商品详情 订阅商品token
                BillingFlowParams.ProductDetailsParams.Builder builder =
                        BillingFlowParams.ProductDetailsParams.newBuilder();
                builder.setProductDetails(productDetail);
                // The new offer token is always set here, unlike launchBilling, which skips an
                // empty one.
                builder.setOfferToken(newOfferToken);
                productDetailsParams = builder.build();

                // 4.设置升级策略
                BillingFlowParams.SubscriptionUpdateParams.Builder updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                // oldToken names the existing subscription purchase that the new offer replaces.
                updateParams.setOldPurchaseToken(oldToken);
                updateParams.setReplaceProrationMode(5);
                BillingFlowParams.SubscriptionUpdateParams updateNew = updateParams.build();

                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(productDetailsParams);
                BillingFlowParams.Builder builder1 = BillingFlowParams.newBuilder();
                // 5.设置商品参数以及升级策略相关
                builder1.setProductDetailsParamsList(productDetailsParamsList);
                builder1.setSubscriptionUpdateParams(updateNew);
                // Combines the single new product with the replacement settings, so the flow
                // changes the existing subscription instead of adding a second one.
                BillingFlowParams billingFlowParams = builder1.build();
                //jump to google pay
                //6.拉起支付界面
                BillingResult result = billingClient.launchBillingFlow(context, billingFlowParams);
                // As in launchBilling, the result of the change arrives through
                // onPurchasesUpdated.
                Logger.i("onPurchaseUpdated result:" + (result == null?"null":result.toString()));
            }
        });
    }

    /**
     * 获取子项目的详情 商品信息
     * @param context 页面上下文 activity
     * @param sku 商品id
     * @param skuType 商品类型：一次性商品或订阅类型。
     */
    @Override
    public void queryProductDetailsAsync(Activity context, String sku, String skuType) {
        // 1.操作记录
        Logger.i("querySkuDetailsAsync start");
        // skuType must be non-null as well, since equals is called on it inside the task.
        if (context == null) {
            Logger.i("querySkuDetailsAsync start error -> activity is null");
            return;
        }
        // 2.记录当前页面上下文
        WeakReference<Activity> activityRef = new WeakReference<>(context);
        // 连接到谷歌商业服务执行命令
        executeWithConnect(new Runnable() {
            @Override
            public void run() {
                // 3.订阅类型需检查设备是否支持订阅
                if (skuType.equals("subs")) {
                    // For "subs" queries, a device that reports the subscriptions feature
                    // unsupported ends the query here with only a log line.
                    BillingResult billingResult = billingClient.isFeatureSupported("subscriptions");
                    //支持订阅 否则无法订阅
                    if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                        Logger.i("querySkuDetailsAsync Requested feature is not supported by Play Store on the current device");
                        return;
                    }
                }
                Logger.i("querySkuDetailsAsync start run");
                //complete query for skuDetails
                // 4.查询商品详情 构造列表
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                // 4.1 构造商品信息参数 商品id及类型
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(skuType)
                        .build();
                // Only one product id per query.
                productList.add(product);
                // 4.2 添加商品参数 商品依据
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                // 4.3 监听查询详情 商品回调
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    /**
                     *
                     * @param billingResult0 返回结果错误码
                     * @param productDetailsList 查询到的商品列表
                     */
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult0, List<ProductDetails> productDetailsList) {
                        // 5.查询结果成功
                        if (billingResult0 != null && billingResult0.getResponseCode() ==
                                BillingResponseCode.OK && productDetailsList != null && productDetailsList.size() > 0) {
                            // Both the result code and a non-empty list are required; anything
                            // else falls through to the failure log.
                            if (activityRef == null) {
                                Logger.i("queryProductDetailsAsync success but payment activity reference null");
                                return;
                            }
                            // 6.记录查询成功页面引用 用于通知用户商品信息错误
                            Activity context = activityRef.get();
                            // The activity may have been collected while the query was running;
                            // then the result is dropped without notifying the listener.
                            if (context == null) {
                                Logger.i("queryProductDetailsAsync success but payment activity null");
                                return;
                            }
                            //查询成功
                            Logger.i("queryProductDetailsAsync success");
                            // Only the first entry is checked for null, but the whole list is
                            // passed to the listener.
                            ProductDetails productDetails = productDetailsList.get(0);
                            if (productDetails == null) {
                                //提示重试
                                Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
                                Logger.i("queryProductDetailsAsync success but skudetails is null");
                                return;
                            }
                            //商品信息回调
                            Logger.i("querySkuDetailsAsync -> productDetails:" + productDetails);
                            if (purchasedUpdateListener != null) {
                                purchasedUpdateListener.onProductDetails(productDetailsList);
                            }
                            // This timestamp is what keeps polling alive: startAutoQueryPurchases
                            // stops once it is more than seven days old.
                            saveLastLaunchBillingTime();
                        } else {
                            //失败时记录日志
                            Logger.i("querySkuDetailsAsync failed:" + ( billingResult0 == null? "null" : billingResult0.toString()));
                        }
                    }
                });
            }
        });

    }

    /**
     * 详情查询（空实现）
     */
    @Override
    public void queryProductDetails(String sku, String skuType, ProductDetailsListener productDetailsListener) {
    }

    /**
     * 查询已购买的订单
     *
     * @param skuType 商品类型
     */
    @Override
    public void queryPurchases(String skuType) {
        // 1.回调商品查询数据
        executeWithConnect(new Runnable() {
            @Override
            public void run() {
                // Runs only after a successful connection.
                Logger.i("queryPurchases start!!!");
                // 2.执行查询 结果回调
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(skuType)
                        .build(), new PurchasesResponseListener() {
                    // 3.数据处理
                    @Override
                    public void onQueryPurchasesResponse(BillingResult response, List<Purchase> result) {
                        Logger.i("queryPurchases res:" + response.toString());
                        // Non-OK responses are only logged, so neither the listener nor
                        // acknowledgement is involved.
                        if (response.getResponseCode() == BillingResponseCode.OK) {
                            // 4.没查到订单，交给回调处理
                            if (result == null || result.size() == 0) {
                                // An OK response with no purchases is handed back to the listener
                                // together with the type that was queried.
                                if (purchasedUpdateListener != null) {
                                    purchasedUpdateListener.queryPurchasesAsync(skuType);
                                }
                                return;
                            }
                            // 5.确认订单
                            for (Purchase purchase : result) {
                                // Each owned purchase goes through the same verify, cache and
                                // acknowledge path as a new purchase.
                                acknowledgePurchaseAsync(purchase);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 查询定时器 配置轮训信息
     *
     * @param timer 轮询间隔秒数
     */
    @Override
    public void startAutoQueryPurchases(int timer, String skuType) {
        Logger.i("startAutoQueryPurchases");
        // Drops any handler from an earlier start, so only one polling loop is live at a time.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 1.立即查询
        queryPurchases(skuType);
        // Bound to the main looper, so ticks and the queries they start begin on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            // 2.定时器触发查询条件
            @Override
            public void handleMessage(Message msg) {
                // The message code is not inspected, so every message sent to this handler counts
                // as a tick.
                Logger.i("startAutoQueryPurchases: start~~~");
                // 3.触发查询
                queryPurchases(skuType);
                // Example: with the count at 0, ticks one and two only query, and tick three also
                // runs the age check and resets the count to 0.
                queryCount++;
                Logger.i("queryCount:" + queryCount);
                // 4.受次数限制
                if (queryCount >= defaultQueryCount) {
                    // The reset keeps the age check at every third tick.
                    queryCount = 0;
                    // 5.检查距上次拉起支付的时间
                    long lastLaunchBillingTime = getLastLaunchBillingTime();
                    // A last-launch time of 0, meaning none saved or unreadable, gives an elapsed
                    // time far above seven days, so polling stops at the third tick.
                    long time = System.currentTimeMillis() - lastLaunchBillingTime;
                    // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days.
                    long day = 7 * 24 * 60 * 60 * 1000;
                    if (time > day) {
                        // 6.超过7天则停止轮询
                        Logger.i("auto query stop because user not launch billing");
                        // Returning without rescheduling ends the loop; only another
                        // startAutoQueryPurchases call resumes it.
                        return;
                    }
                }
                // 7.下次轮询
                if (handler != null) {
                    // 8.移除未处理的消息
                    handler.removeCallbacksAndMessages(null);
                    // 9.发送轮寻指令
                    handler.sendEmptyMessageDelayed(88888, timer * 1000);
                }
            }
        };
        // 10.开启轮询指令 发送指令
        handler.sendEmptyMessage(88888);
    }

    /**
     * 取消轮询
     */
    @Override
    public void cancelAutoQueryPurchases() {
        // Removes pending ticks but keeps the handler, so a later startAutoQueryPurchases still
        // replaces it cleanly.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 保存最近拉起支付的时间
     */
    private void saveLastLaunchBillingTime() {
        // Called only after a successful product-details query.
        CacheUtil.saveCache(context, "bt_last_launch_billing_time", String.valueOf(System.currentTimeMillis()));
    }


    private long getLastLaunchBillingTime() {
        String value = CacheUtil.getCache(context, "bt_last_launch_billing_time");
        // A missing value counts as never launched.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            // An unparsable value is treated like a missing one.
            return 0;
        }

    }


    /**
     * 保存成功的pids
     *
     * @param skus 读取当前获取到的
     */
    private void saveSuccessInAppProductToCache(List<String> skus) {
        // A null or empty list leaves both the cache and successPids unchanged.
        if (skus == null || skus.isEmpty()) {
            Logger.e("saveSuccessInAppProductToCache list skus null");
            return;
        }
        // Rereads the cache instead of using successPids, so the merge starts from the persisted
        // state.
        List<String> successIds = getSuccessInAppProductForCache();
        for (String pid : skus) {
            // Skips ids already present, so repeated acknowledgements of the same purchase do not
            // add duplicates.
            if (!successIds.contains(pid)) {
                successIds.add(pid);
            }
        }
        // Ids are stored joined by ':', so an id containing ':' would come back as separate
        // entries when read.
        String value = TextUtils.join(":", successIds);
        CacheUtil.saveCache(context, SUCCESS_PID_CACHE_KEY, value);
        Logger.e("saveSuccessInAppProductToCache save successs");
        // Replaces the field with the merged list, so a list returned earlier by
        // inAppPidIsSuccessByLocal no longer tracks updates.
        this.successPids = successIds;
    }


    /**
     * 读取缓存中成功的pid
     */
    private List<String> getSuccessInAppProductForCache() {
        List<String> list = new ArrayList<>();
        String s = CacheUtil.getCache(context, SUCCESS_PID_CACHE_KEY);
        // An absent or empty entry yields an empty list that callers may still add to.
        if (TextUtils.isEmpty(s)) {
            Logger.e("getSuccessInAppProductForCache null");
            return list;
        }
        String[] split = s.split(":");
        // A value of only separators, such as ":", splits to zero elements because trailing empty
        // strings are dropped, and lands here.
        if (split == null || split.length < 1) {
            Logger.e("getSuccessInAppProductForCache list empty");
            return list;
        }
        // Copied into an ArrayList so the result can grow; Arrays.asList alone is fixed-size.
        list.addAll(Arrays.asList(split));
        Logger.e("getSuccessInAppProductForCache list:" + list);
        return list;
    }

    /**
     * 打开取消订阅页面
     */
    @Override
    public void cancelSubscribe(Activity activity, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The url is opened with ACTION_VIEW in whatever app handles it; the activity must be
        // non-null.
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    /**
     * 返回本地缓存的已支付pid列表
     */
    @Override
    public List<String> inAppPidIsSuccessByLocal() {
        Logger.i("inAppPidIsSuccessByLocal: null");
        // Returns the field itself, so the caller shares this list object rather than a copy.
        return successPids;
    }

    /**
     * 修改本地支付ids
     */
    @Override
    public void updatePidSuccessByLocal(List<String> skus) {
        // A null or empty list clears the cache entry and resets successPids to a new empty list.
        if (skus == null || skus.size() <= 0) {
            Logger.e("updatePidSuccessByLocal list null");
            CacheUtil.saveCache(context, SUCCESS_PID_CACHE_KEY, "");
            this.successPids = new ArrayList<>();
            return;
        }
        String value = TextUtils.join(":", skus);
        // Overwrites the cached entry outright instead of merging it like
        // saveSuccessInAppProductToCache.
        CacheUtil.saveCache(context, SUCCESS_PID_CACHE_KEY, value);
        Logger.e("updatePidSuccessByLocal save successs");
        // Keeps a reference to the caller's list, so later changes to it by the caller also show
        // in successPids.
        this.successPids = skus;
    }
}
