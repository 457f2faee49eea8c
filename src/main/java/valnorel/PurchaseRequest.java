package valnorel;

import java.util.List;

/**
 * A request to buy the listed products; the billing work sends it.
 */
public class PurchaseRequest {
    public String requestId;
    public List<String> productIds;
}
