package valnorel;

import com.valnorel.android.phone.ValnorelApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's in-app purchases. The billing work connects it to the market; until then nothing is
 * bought and requests only wait here.
 */
public class PurchaseManager {
    final ValnorelApp app;
    final List<PurchaseRequest> pendingRequests = new ArrayList<PurchaseRequest>();

    public PurchaseManager(ValnorelApp app) {
        this.app = app;
    }

    public final void init() {
    }

    public final void purchase(PurchaseRequest request) {
        pendingRequests.add(request);
    }
}
