/*
 * Collects this device's id, the Google account name, and the manufacturer and model string. It
 * hands them, together with fixed empty, null and numeric arguments, to h5 on the VoipContext
 * singleton. An AudioException from that call is logged and swallowed.
 */
package valnorel;

import android.os.Build;
import android.util.Log;

import com.valnorel.android.phone.ValnorelApp;

public class CertRequest
{
  private String deviceId;
  private VoipContext certService;

  public CertRequest()
  {
    // A purchase type other than prepaid is only logged; construction still goes on.
    if (ConfigTabs.purchaseType != PurchaseType.PREPAID) {
      Log.e("CertServer", "Cert server is used only for prepaid licencing");
    }

    this.deviceId = ValnorelApp.getInstance().getDeviceInfo().getDeviceId();
    this.certService = VoipContext.getInstance();
  }

  public final void requestCert() {
    try {
      // keeps the checked catch below valid
      if (false) {
        throw (AudioException) null;
      }
      this.certService.h5(null, "", "", this.deviceId, null, "", ValnorelApp.getInstance().googleAccountName, Build.MANUFACTURER + " " + Build.MODEL, "", 120);
    } catch (AudioException e) {
      Log.e("CertServer", "Cert server wrapper exception " + e.getMessage());
    }
  }
}
