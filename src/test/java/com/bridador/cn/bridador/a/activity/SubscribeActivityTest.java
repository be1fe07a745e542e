/*
 * Tests the subscription screen against BillingClient's test hooks. It checks that store prices
 * are shown per plan, that a purchase starts only after the parental gate is solved, and which
 * message restore gives when nothing is cached. setUp resets billing before each test so that test
 * products, flow results and launched-flow counts do not carry over. The purchase test sets
 * products and the flow result before open, because the screen queries them as it starts. open
 * idles the looper so that results posted back are already drawn when checks begin.
 */
package com.bridador.cn.bridador.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.UnlockDialog;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.bridador.cn.bridador.monetize.BillingManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeActivityTest {
    /**
     * One subscription product with two base plans, month first and year second; the list rows are
     * expected in that same order.
     */
    private static final String PRODUCT = "{\"productId\":\"com.bridador.cnbeilehu.sub.vip\",\"subscriptionOfferDetails\":["
            + "{\"basePlanId\":\"cnbeilehu-sub-vip-month\",\"offerIdToken\":\"m\",\"pricingPhases\":[{\"formattedPrice\":\"$4.99\"}]},"
            + "{\"basePlanId\":\"cnbeilehu-sub-vip-year\",\"offerIdToken\":\"y\",\"pricingPhases\":[{\"formattedPrice\":\"$29.99\"}]}]}";

    @Before
    public void setUp() throws Exception {
        BillingManagerTest.resetBilling();
    }

    /** Opened as the player opens it: source "s2" in the extras. */
    private SubscribeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class).putExtra("source", "s2");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        // Idled so the product query's posted results are bound into the list before the caller
        // reads rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String price(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list must already be bound.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void showsStorePricesAndPaysOnlyPastTheParentalGateWhereTheStorePurchaseIsRefused() throws Exception {
        BillingClient.setTestProducts(Collections.singletonList(new ProductDetails(PRODUCT)));
        BillingClient.setTestFlowResult(BillingClient.BillingResponseCode.OK,
                Collections.singletonList(BillingManagerTest.signedVipPurchase()));
        SubscribeActivity activity = open();
        assertNull(activity.getSupportActionBar()); // no theme bar over the back arrow
        RecyclerView list = activity.findViewById(R.id.rv_subscribe_product);
        // Each price is the plan's formatted price followed by its period suffix, e.g. "$4.99"
        // plus month_price for row 0.
        assertEquals("$4.99" + activity.getString(R.string.month_price), price(list, 0));
        assertEquals("$29.99" + activity.getString(R.string.year_price), price(list, 1));

        // Selecting the year row and pressing pay only opens the gate dialog; the launched-flow
        // count is still 0 at this point.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.ll_subscribe_pay).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof UnlockDialog && gate.isShowing());
        assertEquals(0, BillingClient.getTestLaunchedFlows());

        int[] digits = {R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5,
                R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9};
        // The gate's key words are split on spaces. Each word's index in the nine-character string
        // picks a button, so index 0 presses tv_num_1 and index 8 presses tv_num_9. A word not in
        // the string gives -1 and an ArrayIndexOutOfBoundsException.
        for (String word : ((TextView) gate.findViewById(R.id.tv_key_words)).getText().toString().split(" ")) {
            gate.findViewById(digits["一二三四五六七八九".indexOf(word)]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Solving the gate launches exactly one billing flow.
        assertEquals(1, BillingClient.getTestLaunchedFlows());
        // Although the flow result was OK with a signed purchase, the test expects the VIP status
        // to stay 0 and the latest toast not to be pay_success.
        assertEquals(0, BillingManager.getInstance().queryVipStatus(activity));
        assertNotEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWithNothingCachedSaysThereIsNoOrder() {
        SubscribeActivity activity = open();
        // With billing reset in setUp, restore finds no order and shows no_active_order.
        activity.findViewById(R.id.subscribe_resume_purchase).performClick();
        assertEquals(activity.getString(R.string.no_active_order), ShadowToast.getTextOfLatestToast());
    }
}
