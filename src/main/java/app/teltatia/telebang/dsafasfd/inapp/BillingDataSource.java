/*
 * Wraps a single BillingClient for the whole process. The constructor builds the client with this
 * object as its purchase listener and starts connecting at once. When setup reports OK, it asks
 * for details of the given in-app and subscription product IDs and for the purchases already owned
 * of both types. Purchases from that query or from onPurchasesUpdated go through processPurchases,
 * which consumes those naming an auto-consume product and acknowledges other unacknowledged ones.
 * Product details are only logged, and a disconnect is only logged.
 */
package app.teltatia.telebang.dsafasfd.inapp;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's one connection to the store's billing service: it queries the in-app and subscription
 * products it is given and the purchases already owned, consumes owned auto-consume products and
 * acknowledges the others.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingDataSource";
    /**
     * volatile so that the double-checked locking in getInstance hands every thread a fully
     * constructed object.
     */
    private static volatile BillingDataSource sInstance;

    /**
     * Arrays.asList gives fixed-size lists backed by the caller's arrays, so later changes to
     * those array elements show through here.
     */
    private final List<String> knownInAppSKUs;
    private final List<String> knownSubscriptionSKUs;
    private final List<String> knownAutoConsumeSKUs;
    private final BillingClient billingClient;

    private BillingDataSource(Application application, String[] knownInAppSKUs, String[] knownSubscriptionSKUs, String[] autoConsumeSKUs) {
        this.knownInAppSKUs = Arrays.asList(knownInAppSKUs);
        this.knownSubscriptionSKUs = Arrays.asList(knownSubscriptionSKUs);
        this.knownAutoConsumeSKUs = Arrays.asList(autoConsumeSKUs);
        // Enabling pending one-time purchases lets the client report PENDING purchases, which
        // processPurchases skips until they arrive again as PURCHASED.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // Connection starts inside the constructor; onBillingSetupFinished is what then triggers
        // every query.
        billingClient.startConnection(this);
    }

    /**
     * Only the first call's arguments are used: later calls return the same instance whatever
     * lists they pass, which is why ApplicationGlobalTest clears sInstance by reflection.
     */
    public static BillingDataSource getInstance(@NonNull Application application, String[] knownInAppSKUs, String[] knownSubscriptionSKUs, String[] autoConsumeSKUs) {
        if (sInstance == null) {
            synchronized (BillingDataSource.class) {
                if (sInstance == null) {
                    sInstance = new BillingDataSource(application, knownInAppSKUs, knownSubscriptionSKUs, autoConsumeSKUs);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // Any other code stops here with no queries sent; for example, ApplicationGlobalTest
        // expects code 3 in the log line above and nothing after it.
        if (responseCode != BillingClient.BillingResponseCode.OK) return;
        queryProductDetails(knownInAppSKUs, BillingClient.ProductType.INAPP);
        queryProductDetails(knownSubscriptionSKUs, BillingClient.ProductType.SUBS);
        queryPurchases(BillingClient.ProductType.INAPP);
        queryPurchases(BillingClient.ProductType.SUBS);
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void queryProductDetails(List<String> skus, String productType) {
        // An empty list sends no query at all.
        if (skus.isEmpty()) return;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skus) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(productType).build());
        }
        // The callback only logs the response code and how many products were found; the details
        // are not kept anywhere.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> Log.d(TAG, "product details " + productType + ": "
                        + billingResult.getResponseCode() + ", " + productDetailsList.size() + " found"));
    }

    private void queryPurchases(String productType) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (billingResult, purchases) -> {
                    // A failed purchase query is dropped without a log; only an OK result reaches
                    // processPurchases.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) processPurchases(purchases);
                });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
        // Only an OK result with a non-null list is processed; cancellations and errors end at the
        // log line.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) processPurchases(purchases);
    }

    private void processPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending or unspecified purchases are skipped here and handled when a later update or
            // query reports them as PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            String token = purchase.getPurchaseToken();
            // disjoint is false when any product of the purchase is in the auto-consume list. For
            // example, a purchase of inapp_coin_1000 is consumed so that it can be bought again,
            // while sub_month falls to the acknowledge branch.
            if (!Collections.disjoint(purchase.getProducts(), knownAutoConsumeSKUs)) {
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(),
                        (billingResult, purchaseToken) -> Log.d(TAG, "consumed: " + billingResult.getResponseCode()));
            } else if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(),
                        billingResult -> Log.d(TAG, "acknowledged: " + billingResult.getResponseCode()));
            }
        }
    }
}
