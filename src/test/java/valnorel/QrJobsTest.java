/*
 * Runs QR account provisioning end to end: a QR image of a link is written to a temporary PNG and
 * passed to CaptureActivity with the intent the dialer's QR button started. Results are checked
 * through toasts, stored accounts and codecs, and engine registration. Before each test the
 * provisioning server starts and PollEventsService is created. Afterwards every account whose name
 * starts with NAME is unregistered and deleted, the server is stopped and the service destroyed,
 * so names taken in one test cannot clash in another.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static valnorel.TestSupport.await;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.ui.AccountsActivity;
import com.valnorel.android.ui.Dialer;
import com.valnorel.android.voixtalk.app.R;

import stubs.ProvisioningServerStandIn;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR provisioning jobs: from the dialer's QR button through the scanner stand-in to the
 * provisioning server stand-in (stubs/provisioning) and the account store and engine.
 */
@RunWith(RobolectricTestRunner.class)
public class QrJobsTest {
    /**
     * A link the server recognises; scanning it creates the account named NAME with username 4711.
     */
    private static final String KNOWN = "voixtalk://5f2b9c0e4d7a41e6b83f0a1c9d2e7b64";
    private static final String NAME = "Vendor SIP";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ProvisioningServerStandIn server = new ProvisioningServerStandIn();
    private ServiceController<PollEventsService> service;
    private final SettingsStore store = SettingsStore.getInstance();

    @Before
    public void startServers() throws Exception {
        server.start();
        service = Robolectric.buildService(PollEventsService.class).create();
    }

    @After
    public void dropAccounts() throws Exception {
        // The LIKE pattern NAME + "%" also matches the derived names "Vendor SIP (1)" and "Vendor
        // SIP Lite".
        for (AccountConfig account : store.queryAccounts("name LIKE ?", NAME + "%")) {
            AccountController.getInstance().unregisterAccount(account, true);
            store.deleteAccount(account);
        }
        server.stop();
        service.destroy();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the dialer's QR button and shows the scanner a picture of the text (none: no code). */
    private CaptureActivity scan(String text) throws Exception {
        Dialer dialer = Robolectric.buildActivity(Dialer.class).setup().get();
        dialer.findViewById(R.id.qrButton).performClick();
        Intent intent = Shadows.shadowOf(dialer).getNextStartedActivity();
        BufferedImage picture = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // With no text a placeholder is still encoded so encode has input, but the loop below
        // paints every pixel white, leaving no code in the picture.
        BitMatrix code = new QRCodeWriter().encode(text == null ? "-" : text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules become black (0) and all others white (0xffffff).
                picture.setRGB(x, y, text != null && code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = folder.newFile();
        ImageIO.write(picture, "png", file);
        // The PNG path goes in as an extra on the very intent the QR button started, so
        // CaptureActivity runs as the dialer launched it.
        intent.putExtra(CaptureActivity.EXTRA_IMAGE, file.getPath());
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void knownCodeCreatesAndRegistersTheAccount() throws Exception {
        final CaptureActivity capture = scan(KNOWN);
        // The scanner finishes once the server's answer is handled, after which the toast is
        // checked.
        await(capture::isFinishing);
        assertEquals("Account Vendor SIP was created.", ShadowToast.getTextOfLatestToast());

        ListView list = Robolectric.buildActivity(AccountsActivity.class).setup().get().findViewById(R.id.account_list_sip);
        AccountConfig account = null;
        // Keeps the last list item with the exact name NAME; if none exists, account stays null
        // and the test fails below.
        for (int i = 0; i < list.getCount(); i++) {
            AccountConfig item = (AccountConfig) list.getItemAtPosition(i);
            if (item.getName().equals(NAME)) account = item;
        }
        assertEquals("4711", account.getUsername());
        StringBuilder codecs = new StringBuilder();
        for (Codec codec : store.getAccountCodecs(account.getAccountId())) {
            // Builds one token per codec, name followed by "+" if enabled or "-" if not, in the
            // order the store returns them.
            codecs.append(codec.name).append(codec.enabled ? "+ " : "- ");
        }
        assertEquals("aLaw+ uLaw+ GSM- Speex- iLBC30- g729- ", codecs.toString());
        final Account session = CallManager.getInstance().getAccountInfoByAccountId(account.getAccountId());
        await(() -> session.getRegistrationState() == RegistrationState.READY);
    }

    @Test
    public void unknownCodeShowsTheServersError() throws Exception {
        final CaptureActivity capture = scan("voixtalk://00000000000000000000000000000000");
        await(capture::isFinishing);
        // The server's error text is shown as the toast, and no account is stored.
        assertEquals("Unknown QR code.", ShadowToast.getTextOfLatestToast());
        assertNull(store.getAccountByName(NAME));
    }

    @Test
    public void unreachableServerSaysSo() throws Exception {
        // Stopping the server before the scan makes the download fail, which gives the network
        // message.
        server.stop();
        final CaptureActivity capture = scan(KNOWN);
        await(capture::isFinishing);
        assertEquals("No network connection. The account settings could not be downloaded.", ShadowToast.getTextOfLatestToast());
    }

    /** Scans the known code once more, when its account name is taken, and gives the answer. */
    private void answerNameClash(int button) throws Exception {
        final CaptureActivity capture = scan(KNOWN);
        // The clash dialog appears only after the server's answer arrives, so the test waits for
        // it to be showing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An account with this name already exists. Overwrite it or create a new one?",
                Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs the work the click posted, after which the scanner must be finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void takenNameIsOverwrittenOrGetsANewName() throws Exception {
        final CaptureActivity capture = scan(KNOWN);
        await(capture::isFinishing);
        // Remembers the first account's id, to check after the overwrite that it is gone.
        int first = store.getAccountByName(NAME).getAccountId();

        answerNameClash(DialogInterface.BUTTON_POSITIVE);
        // Overwriting deletes the old account from the store and from CallManager; an account
        // under the same name then registers.
        assertNull(store.getAccount(first));
        assertNull(CallManager.getInstance().getAccountInfoByAccountId(first));
        final Account session = CallManager.getInstance().getAccountInfoByAccountId(store.getAccountByName(NAME).getAccountId());
        await(() -> session.getRegistrationState() == RegistrationState.READY);

        // Choosing a new name keeps the existing account and stores the new one as NAME + " (1)".
        answerNameClash(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(session.getAccountId(), store.getAccountByName(NAME).getAccountId());
        assertEquals("4711", store.getAccountByName(NAME + " (1)").getUsername());
    }

    @Test
    public void pictureWithoutCodeOrWithAnotherCodeIsRefused() throws Exception {
        CaptureActivity capture = scan(null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Place a QR code inside the frame to scan it.", ShadowToast.getTextOfLatestToast());
        // A picture with no code leaves the scanner open so the user can try again.
        assertFalse(capture.isFinishing());

        final CaptureActivity other = scan("https://www.vendor.example/");
        await(other::isFinishing);
        assertEquals("This QR code does not hold a valid account link.", ShadowToast.getTextOfLatestToast());

        // The bare scheme with nothing after it is refused with the same message as a foreign
        // link.
        final CaptureActivity cut = scan("voixtalk:");
        await(cut::isFinishing);
        assertEquals("This QR code does not hold a valid account link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsLeftOutTakeTheDefaultsAndATokenErrorIsShown() throws Exception {
        final CaptureActivity capture = scan("voixtalk://c8a1f3e5d7b94026a4c6e8f0b2d4f6a8");
        await(capture::isFinishing);
        assertEquals("Account Vendor SIP Lite was created.", ShadowToast.getTextOfLatestToast());
        AccountConfig account = store.getAccountByName(NAME + " Lite");
        // The server leaves these settings out, so the account takes UDP transport and the default
        // STUN setting.
        assertEquals("E_TRANSPORT_UDP USE_DEFAULT", account.getTransportType() + " " + account.getUseStun());
        final Account session = CallManager.getInstance().getAccountInfoByAccountId(account.getAccountId());
        await(() -> session.getRegistrationState() == RegistrationState.READY);

        final CaptureActivity token = scan("voixtalk://7e6d5c4b3a2918f7e6d5c4b3a2918f7e");
        await(token::isFinishing);
        assertEquals("This token has expired.", ShadowToast.getTextOfLatestToast());
        // An expired token only shows the toast; no account is stored.
        assertNull(store.getAccountByName(NAME + " Token"));
    }
}
