package valnorel;

import java.util.List;

/**
 * A reply of the purchase server; errorMessage is set instead of the rest when it refused.
 */
public class ServerResponse {
    public String errorMessage;
    public String nonce;
    public List<String> productList;
    public List<String> notificationList;
}
