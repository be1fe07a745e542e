/*
 * Checks that a VIP purchase which the store reports, but whose signature does not match the app's
 * licence key, leaves the user unpaid. resetBilling gives every test fresh singletons by nulling
 * BillingManager.instance and BillingSdk.billingService, and it resets the store's test state.
 * signedVipPurchase signs the purchase JSON with a newly made RSA key. The test feeds that
 * purchase to the store and runs the purchase query. It then expects no VIP status, no cached
 * product ids and no purchases.
 */
package com.bridador.cn.bridador.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garsavik.google.billing.BillingSdk;
import com.garsavik.google.billing.i.util.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;

import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {
    private static final String VIP_PURCHASE = "{\"productIds\":[\"com.bridador.cnbeilehu.sub.vip\"],"
            + "\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":true}";

    /** Fresh singletons and an empty, unpaid store for every test (statics outlive a test). */
    public static void resetBilling() throws Exception {
        // AppContext gets the application before the singletons are cleared.
        AppContext.init(RuntimeEnvironment.getApplication());
        for (Field f : new Field[]{BillingManager.class.getDeclaredField("instance"),
                BillingSdk.class.getDeclaredField("billingService")}) {
            f.setAccessible(true);
            // The fields are static, so the target object is null.
            f.set(null, null);
        }
        BillingClient.resetTest();
    }

    /** A purchase signed by some key, which is not the app's licence key. */
    public static Purchase signedVipPurchase() throws Exception {
        // SHA1withRSA over the exact JSON bytes, so the signature is well formed and only the key
        // is wrong.
        Signature signer = Signature.getInstance("SHA1withRSA");
        // A new key pair is made on each call, so the signature comes from a key created here.
        signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        signer.update(VIP_PURCHASE.getBytes("UTF-8"));
        // NO_WRAP gives the signature as a single line of base64.
        return new Purchase(VIP_PURCHASE, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
    }

    @Before
    public void setUp() throws Exception {
        resetBilling();
    }

    @Test
    public void storeReportedPurchaseFailsTheLicenceCheckAndUserStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingClient.setTestPurchases(Collections.singletonList(signedVipPurchase()));
        // The query runs against the store purchase list set above.
        BillingManager.getInstance().startPurchaseQuery();

        assertEquals(0, BillingManager.getInstance().queryVipStatus(app));
        // No product id is cached as bought.
        assertTrue(CacheUtil.getCache(app, "user_purchased_pids").isEmpty());
        // The rejected purchase is not kept either.
        assertEquals(null, BillingManager.getInstance().getPurchases());
    }
}
