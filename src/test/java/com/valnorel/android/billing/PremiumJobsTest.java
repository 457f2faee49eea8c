/*
 * Drives the G.729 purchase through its screens under Robolectric. standIns binds
 * MarketBillingStandIn as the service the market's billing bind action reaches, then creates
 * BillingService and starts PurchaseServerStandIn. Each test opens Premium features from
 * ConfigActivity and taps the catalog row. Tests then call deliver to run the main looper and
 * start BillingService with each intent sent to it. cleanUp stops the server and resets
 * BillingService's static interface and request maps, so no test sees another's requests.
 */
package com.valnorel.android.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnorel.TestSupport.await;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.ConfigActivity;
import com.valnorel.android.voixtalk.app.R;

import java.util.Collections;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.MarketBillingStandIn;
import stubs.PurchaseServerStandIn;
import valnorel.AccountConfig;
import valnorel.Codec;
import valnorel.SettingsStore;

/**
 * The premium jobs: the G.729 purchase screen against the market billing stand-in and the
 * purchase-server stand-in (stubs/java/stubs).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsStore store = SettingsStore.getInstance();
    private final PurchaseServerStandIn server = new PurchaseServerStandIn();
    private MarketBillingStandIn market;
    /**
     * Kept as a controller, not a started service, so deliver can hand it each intent through
     * startCommand for the whole test.
     */
    private ServiceController<BillingService> billing;
    /**
     * Grows by one on each startCommand, giving every start its own id as the system would.
     */
    private int startId;

    @Before
    public void standIns() throws Exception {
        // The host's part: the market stand-in is the service the market's bind action reaches.
        market = Robolectric.buildService(MarketBillingStandIn.class).create().get();
        // Robolectric hands back market's binder only for a bind intent that matches this one in
        // action and package.
        Intent bind = new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", MarketBillingStandIn.class.getName()), market.onBind(bind));
        // Only created here: every start comes later from deliver.
        billing = Robolectric.buildService(BillingService.class).create();
        server.start();
    }

    @After
    public void cleanUp() {
        server.stop();
        // payPurchases is static, so the paid test's setting would otherwise carry into later
        // tests.
        MarketBillingStandIn.payPurchases(false);
        // These statics outlive a single test, so without clearing them the next test would begin
        // with this test's interface and queued requests.
        BillingService.billingServiceInterface = null;
        BillingService.pendingRequests.clear();
        BillingService.requestsById.clear();
    }

    /** Runs the main looper, and starts BillingService with each intent sent to it, as the system does. */
    private boolean deliver() {
        ShadowLooper.idleMainLooper();
        // getNextStartedService takes one intent off the queue per call. The loop runs until the
        // queue is empty, because a started command may send further intents. Intents for other
        // services are dropped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(BillingService.class.getName())) {
                billing.withIntent(intent).startCommand(0, ++startId);
                ShadowLooper.idleMainLooper();
            }
        }
        // Always true, so deliver can head an await condition and run the looper on every poll.
        return true;
    }

    /** Config tab, item "Premium features". */
    private ListView openPremiumFeatures() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ListView items = config.getListView();
        // Position 5 of the config list is the Premium features item.
        items.performItemClick(items.getChildAt(5), 5, 5);
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(PremiumFeaturesActivity.class.getName(), next.getComponent().getClassName());
        PremiumFeaturesActivity premium = Robolectric.buildActivity(PremiumFeaturesActivity.class, next).setup().get();
        // Lets the screen's first billing requests reach the market before the catalog rows are
        // read.
        deliver();
        return (ListView) premium.findViewById(R.id.catalogListView);
    }

    /**
     * Matches on mime type and returns null when G.729 is absent, in which case callers reading
     * enabled throw NullPointerException.
     */
    private static Codec g729(List<Codec> codecs) {
        for (Codec codec : codecs) {
            if ("CODEC_G729".equals(codec.mimeType)) return codec;
        }
        return null;
    }

    @Test
    public void premiumFeaturesShowG729WithPrice() {
        ListView catalog = openPremiumFeatures();
        // Row 0 of the catalog is the G.729 item.
        TextView name = (TextView) catalog.getChildAt(0).findViewById(R.id.catalogItemName);
        TextView price = (TextView) catalog.getChildAt(0).findViewById(R.id.catalogItemPrice);
        assertEquals("G.729 codec", name.getText().toString());
        assertEquals("Price: 7.99", price.getText().toString());
    }

    @Test
    public void unpaidPurchaseLeavesG729Off() {
        ListView catalog = openPremiumFeatures();
        // payPurchases is still false here, so MarketBillingStandIn dismisses the purchase. The
        // app shows the dismissed toast, and neither the purchase flag nor the shared codec
        // changes.
        catalog.performItemClick(catalog.getChildAt(0), 0, 0);
        deliver();
        assertEquals(app.getString(R.string.billing_dismissed_purchase_dialog), ShadowToast.getTextOfLatestToast());
        assertFalse(ValnorelApp.getInstance().isG729Purchased());
        assertFalse(g729(store.getCodecs()).enabled);
    }

    @Test
    public void paidPurchaseMakesG729AvailableToAccounts() throws Exception {
        // An account is stored first, so the test can check that the purchase reaches per-account
        // codec lists as well as the shared one.
        AccountConfig account = new AccountConfig();
        account.setName("premium");
        store.insertAccount(account);
        MarketBillingStandIn.payPurchases(true);
        try {
            ListView catalog = openPremiumFeatures();
            catalog.performItemClick(catalog.getChildAt(0), 0, 0);
            // Each poll runs the looper and pending service starts through deliver, until this
            // account's G.729 entry is on.
            await(() -> deliver() && g729(store.getAccountCodecs(account.getAccountId())).enabled);
            assertTrue(ValnorelApp.getInstance().isG729Purchased());
            assertTrue(g729(store.getCodecs()).enabled);
        } finally {
            // Turns the shared G.729 entry back off and deletes the account, so later tests using
            // the singleton store start from G.729 off.
            Codec codec = g729(store.getCodecs());
            codec.enabled = codec.silenceSuppression = false;
            store.saveCodec(codec, "general_codec", "codec_id");
            store.deleteAccount(account);
        }
    }

    @Test
    public void restoreTransactionsAsksTheMarketOnce() {
        openPremiumFeatures();
        openPremiumFeatures();
        // Two openings send two billing-support checks but only one restore request, so the second
        // opening must not ask the market to restore again.
        assertEquals(1, Collections.frequency(market.requests, "RESTORE_TRANSACTIONS"));
        assertEquals(2, Collections.frequency(market.requests, "CHECK_BILLING_SUPPORTED"));
    }
}
