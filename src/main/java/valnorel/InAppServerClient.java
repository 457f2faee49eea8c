/*
 * Singleton that posts form data to an HTTPS server and parses each XML reply into a
 * ServerResponse. sendPurchase sends signed purchase data, and requestVerification sends a fresh
 * nonce from NonceStore; both go through postToServer. postToServer reads error_message first and
 * fills nonce, product_list and notification_list only when that element is absent.
 * startPendingPurchase keeps one tracked PendingPurchaseThread, cancelling the earlier one before
 * it starts a new one, and isPending reports that thread's running flag.
 */
package valnorel;

import android.os.Build;
import android.os.Handler;

import com.valnorel.android.phone.ValnorelApp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class InAppServerClient
{
  /**
   * Created at class load, so ValnorelApp.getInstance() is read then, and a null there stays null.
   */
  private static InAppServerClient instance = new InAppServerClient();
  /**
   * Read once in the constructor and used by both request builders for account, device and version
   * data.
   */
  private ValnorelApp app;
  private PendingPurchaseThread pendingThread;

  private InAppServerClient()
  {
    this.app = ValnorelApp.getInstance();
  }

  public static InAppServerClient getInstance()
  {
    return instance;
  }

  /**
   * Blocks on the network, so callers run it off the UI thread; PendingPurchaseThread does.
   * Network and XML failures are thrown to the caller.
   */
  public final ServerResponse sendPurchase(String signedData, String signature)
    throws IOException, ParserConfigurationException, SAXException
  {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;

    Map<String, String> params = new HashMap<String, String>();
    params.put("google_account", this.app.googleAccountName);
    params.put("device_id", this.app.getDeviceInfo().getDeviceId());
    params.put("device_id_new", this.app.getDeviceInfo().getFallbackId());
    params.put("signed_data", signedData);
    params.put("signature", signature);
    params.put("manufacturer", manufacturer);
    params.put("model", model);
    params.put("version_name", this.app.versionName);
    params.put("version_code", String.valueOf(this.app.versionCode));

    return postToServer("in_app_purchase_state_changed.php", params);
  }

  public final ServerResponse requestVerification()
    throws IOException, ParserConfigurationException, SAXException
  {
    // A fresh nonce is sent with each call; PendingPurchaseThread accepts a reply only when its
    // nonce is known to NonceStore.
    long nonce = NonceStore.generateNonce();
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;

    Map<String, String> params = new HashMap<String, String>();
    params.put("google_account", this.app.googleAccountName);
    params.put("device_id", this.app.getDeviceInfo().getDeviceId());
    params.put("device_id_new", this.app.getDeviceInfo().getFallbackId());
    params.put("nonce", Long.toString(nonce));
    params.put("manufacturer", manufacturer);
    params.put("model", model);
    params.put("package_name", this.app.getApplicationContext().getPackageName());
    params.put("version_name", this.app.versionName);
    params.put("version_code", String.valueOf(this.app.versionCode));

    return postToServer("in_app_purchase_verify.php", params);
  }

  private static ServerResponse postToServer(String url, Map<String, String> params)
    throws IOException, ParserConfigurationException, SAXException
  {
    ServerResponse result = new ServerResponse();
    // The name given by the caller is appended to the fixed base, so in_app_purchase_verify.php
    // becomes the base followed by that name.
    url = "https://oem.example/" + url;
    String response = FormPoster.postForm(params, new URL(url), null, null);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // The feature setting is tried and its failure ignored, so parsing still works on parsers that
    // lack it.
    try {
      // refuse DOCTYPE declarations so no external entities get resolved
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException e) {
      // the platform parser does not know this feature
    }
    DocumentBuilder builder = factory.newDocumentBuilder();
    // getBytes uses the platform default charset to turn the reply text back into bytes for the
    // parser.
    Document dom = builder.parse(new InputSource(new ByteArrayInputStream(response.getBytes())));
    result.errorMessage = getElementText(dom, "error_message");
    // When error_message is present, the nonce and both lists are left unset.
    if (result.errorMessage == null)
    {
      result.nonce = getElementText(dom, "nonce");
      result.productList = getElementList(dom, "product_list");
      result.notificationList = getElementList(dom, "notification_list");
    }
    return result;
  }

  /**
   * Reads only the first element with that name and its first child node, and returns that node's
   * value trimmed; it returns null when no such element exists.
   */
  private static String getElementText(Document dom, String elementName)
  {
    Node item = dom.getElementsByTagName(elementName).item(0);
    return item != null ? item.getChildNodes().item(0).getNodeValue().trim() : null;
  }

  /**
   * Returns null when the list element is missing, and an empty list when it has no element
   * children. Whitespace and other non-element nodes are skipped, and so are items without a child
   * node. For example, a product_list holding one item with text " a " and one empty item yields
   * ["a"].
   */
  private static List<String> getElementList(Document dom, String listName)
  {
    List<String> stringList = null;
    Node item = dom.getElementsByTagName(listName).item(0);
    if (item != null)
    {
      NodeList children = item.getChildNodes();
      stringList = new ArrayList<String>();
      int length = children.getLength();
      for (int i = 0; i < length; i++) {
        Node itemNode = children.item(i);
        if ((itemNode != null) && (itemNode.getNodeType() == Node.ELEMENT_NODE)) {
          Node textNode = ((Element) itemNode).getChildNodes().item(0);
          if (textNode != null) {
            String textValue = textNode.getNodeValue().trim();
            stringList.add(textValue);
          }
        }
      }
    }
    return stringList;
  }

  public final void startPendingPurchase(String signedData, String signature, Handler handler)
  {
    // Cancelling only clears the old thread's flag, so that thread can still finish a send that is
    // in flight or a sleep before it stops.
    if (this.pendingThread == null) {
      startThread(signedData, signature, handler);
    } else {
      this.pendingThread.cancel();
      this.pendingThread = null;
      startThread(signedData, signature, handler);
    }
  }

  private void startThread(String signedData, String signature, Handler handler) {
    this.pendingThread = new PendingPurchaseThread(this, signedData, signature, handler);
    this.pendingThread.start();
  }

  public final boolean isPending() {
    // False when no thread was ever started; otherwise it becomes false once the thread has
    // handled a known nonce or was cancelled.
    return this.pendingThread == null ? false : this.pendingThread.isRunning();
  }
}
