// Part of the Google Play Billing stand-in (com.android.billingclient.api), not of the real library:
// the stand-in's state and its test-only entry point.
//  - Catalogue: the JSON file named by the system property billing.catalog.file,
//    {"<productId>": {"title": "..", "description": "..", "price": ".."}}. No property, no file or
//    no such product: no details.
//  - Purchases: none, unless a test calls recordPurchase(productId). That is the only way to a
//    purchase; nothing is ever bought by default.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {

    /** The system property naming the catalogue file. */
    public static final String CATALOG_FILE_PROPERTY = "billing.catalog.file";

    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> connectedClients = new ArrayList<>();
    private static int purchaseCount = 0;

    private BillingStandIn() {
    }

    /**
     * Test only: records a purchase of productId, as if the buyer had paid, and reports it as
     * PURCHASED to the PurchasesUpdatedListener of the most recently connected client (on the main
     * looper). Later queryPurchases calls list it.
     */
    public static void recordPurchase(String productId) {
        final Purchase purchase;
        final BillingClient client;
        synchronized (BillingStandIn.class) {
            purchaseCount++;
            purchase = new Purchase(productId, "stand-in-token-" + purchaseCount);
            purchases.add(purchase);
            client = connectedClients.isEmpty() ? null : connectedClients.get(connectedClients.size() - 1);
        }
        if (client != null) {
            client.post(new Runnable() {
                @Override
                public void run() {
                    List<Purchase> updated = new ArrayList<>();
                    updated.add(purchase);
                    client.getListener().onPurchasesUpdated(
                            new BillingResult(BillingClient.BillingResponseCode.OK), updated);
                }
            });
        }
    }

    /** Test only: forgets the recorded purchases and the connected clients. */
    public static synchronized void reset() {
        purchases.clear();
        connectedClients.clear();
    }

    static synchronized List<Purchase> recordedPurchases() {
        return new ArrayList<>(purchases);
    }

    static synchronized void connected(BillingClient client) {
        connectedClients.remove(client);
        connectedClients.add(client);
    }

    static synchronized void disconnected(BillingClient client) {
        connectedClients.remove(client);
    }

    static List<SkuDetails> catalogueDetails(List<String> productIds) {
        String file = System.getProperty(CATALOG_FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return Collections.emptyList();
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            JSONObject catalogue = new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String productId : productIds) {
                JSONObject product = catalogue.optJSONObject(productId);
                if (product != null) {
                    details.add(new SkuDetails(productId, product.optString("title"),
                            product.optString("description"), product.optString("price")));
                }
            }
        } catch (IOException | JSONException e) {
            return Collections.emptyList();
        }
        return details;
    }
}
