// Stand-in for the app store's billing service (billing is not rebuilt here): every purchase
// answers unpaid unless a test's own call has set the buyer paid.
package appstore;

public final class BillingService {

    private static boolean paid;

    /** Only a test calls this. */
    public static synchronized void setPaid(boolean buyerPaid) {
        paid = buyerPaid;
    }

    /**
     * @return true when the purchase of the product is paid
     */
    public static synchronized boolean purchase(String productId) {
        return paid;
    }
}
