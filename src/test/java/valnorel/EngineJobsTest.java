/*
 * Runs engine work (registration, placing, answering, rejecting, hold, mute, DTMF and call
 * recording) through CallManager, AccountController, Phone and PhoneUtils while PollEventsService
 * polls the engine. Each test runs under the TestSupport.Engine rule, and most start from
 * registeredPhone. State changes arrive asynchronously, so tests wait with await for call, phone
 * or registration states. logs(prefix) yields engine-recorded lines starting with that prefix,
 * used to check that hold, unhold and DTMF requests reached the engine, and in what order.
 */
package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static valnorel.TestSupport.await;
import static valnorel.TestSupport.invite;
import static valnorel.TestSupport.logs;
import static valnorel.TestSupport.registeredPhone;
import static valnorel.TestSupport.storeAccount;

import android.os.Environment;

import com.valnorel.android.phone.ValnorelApp;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The engine jobs, run through the app's own classes while PollEventsService polls the engine
 * stand-in (stubs/jniwrapper.c).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
    @Rule
    public final TestSupport.Engine engine = new TestSupport.Engine();
    /**
     * Singletons shared with the app code, so state set here is the state the app sees.
     */
    private final CallManager sessions = CallManager.getInstance();
    private final AccountController accounts = AccountController.getInstance();

    /**
     * dialNumber reports success as 0; the helper returns only once the new foreground call is
     * ACTIVE.
     */
    private Call dial(Phone phone) throws Exception {
        assertEquals(0, PhoneUtils.dialNumber(phone, "1001"));
        final Call call = phone.getForegroundCall();
        await(() -> call.getState() == CallState.ACTIVE);
        return call;
    }

    @Test
    public void registerFailAndUnregister() throws Exception {
        // One account on a reachable host and one on a host under the reserved .invalid domain,
        // which can never resolve.
        AccountConfig good = storeAccount("127.0.0.1");
        AccountConfig bad = storeAccount("nosuch.invalid");
        final Account ok = sessions.getAccountInfoByAccountId(good.getAccountId());
        final Account failed = sessions.getAccountInfoByAccountId(bad.getAccountId());
        await(() -> ok.getRegistrationState() == RegistrationState.READY
                && failed.getRegistrationState() == RegistrationState.FAILED && failed.getRegistrationError() != null);
        assertEquals("Host not found (404)", failed.getRegistrationError().getMessage());

        accounts.unregisterAccount(good, false);
        // The local state changes at once, while the engine drops the account's call id later,
        // hence the await.
        assertEquals(RegistrationState.NOT_REGISTERED, ok.getRegistrationState());
        await(() -> !VoipContext.getInstance().hasCallId(good.getAccountId()));
    }

    @Test
    public void placeAndHangUp() throws Exception {
        Phone phone = registeredPhone();
        assertEquals(0, PhoneUtils.dialNumber(phone, "1001"));
        final Call call = phone.getForegroundCall();
        // Right after dialling, before the engine answers, the call is still DIALING.
        assertEquals(CallState.DIALING, call.getState());
        await(() -> call.getState() == CallState.ACTIVE);

        final Connection connection = call.getConnection();
        assertTrue(PhoneUtils.hangup(call));
        // hangup leaves the phone IDLE at once, while the connection's NORMAL disconnect cause
        // arrives later.
        assertEquals(PhoneState.IDLE, phone.getPhoneState());
        await(() -> connection.getStatus() == DisconnectCause.NORMAL);
    }

    @Test
    public void receiveAnswerAndReject() throws Exception {
        final Phone phone = registeredPhone();
        invite("2002 Bob");
        await(() -> phone.getPhoneState() == PhoneState.RINGING);
        // The invite text is "2002 Bob", but only "2002" is read back as the address.
        assertEquals("2002", phone.getRingingCall().getConnection().getAddress());
        assertTrue(PhoneUtils.answerCall(phone.getRingingCall()));
        await(() -> phone.getForegroundCall().getState() == CallState.ACTIVE);
        assertTrue(PhoneUtils.hangup(phone.getForegroundCall()));

        invite("2003");
        await(() -> phone.getPhoneState() == PhoneState.RINGING);
        phone.rejectCall();
        // Rejecting returns the phone to IDLE without waiting on the engine.
        assertEquals(PhoneState.IDLE, phone.getPhoneState());
    }

    @Test
    public void holdResumeAndMute() throws Exception {
        final Phone phone = registeredPhone();
        Call call = dial(phone);
        // Switching the active call puts it on hold; one onCallHold line shows the engine got
        // exactly one hold request.
        PhoneUtils.switchHoldingAndActive(call);
        await(() -> logs("onCallHold").size() == 1);
        assertEquals(CallState.HOLDING, phone.getBackgroundCall().getState());

        PhoneUtils.switchHoldingAndActive(phone.getBackgroundCall());
        await(() -> logs("onCallUnhold").size() == 1);
        assertEquals(CallState.ACTIVE, phone.getForegroundCall().getState());

        PhoneUtils.setMicrophoneMuted(true);
        assertTrue(PhoneUtils.getMicMuteForCurrentCall());
        PhoneUtils.hangup(phone.getForegroundCall());
    }

    @Test
    public void dtmfDigitsGoOneAfterAnother() throws Exception {
        Call call = dial(registeredPhone());
        // All four digits are queued without waiting in between; the log must show them in sending
        // order, each tagged with the same connection id.
        for (char c : "123#".toCharArray()) {
            sessions.sendDtmf(c);
        }
        await(() -> logs("DTMF ").size() == 4);
        int id = call.getConnectionId();
        assertEquals(Arrays.asList("DTMF 1 call " + id, "DTMF 2 call " + id, "DTMF 3 call " + id,
                "DTMF # call " + id), logs("DTMF "));
        PhoneUtils.hangup(call);
    }

    @Test
    public void recordCall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers stats of 100 blocks for the external storage directory, so the storage reports
        // space for the recording.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        // The folder's path was fixed when ValnorelApp loaded, in the storage of an earlier test.
        final File dir = new File(ValnorelApp.callRecordingsDirectory);
        dir.mkdirs();
        Call call = dial(registeredPhone());
        PhoneUtils.setRecording(true);
        // 44 bytes is the WAV header size, so a longer file means audio data has been written.
        await(() -> dir.listFiles().length == 1 && dir.listFiles()[0].length() > 44);
        final File file = dir.listFiles()[0];

        // Closing writes the data size (one second of 8 kHz 16 bit silence) into the header.
        PhoneUtils.hangup(call);
        await(() -> {
            try (RandomAccessFile wav = new RandomAccessFile(file, "r")) {
                // Bytes 40 to 43 hold the little-endian data chunk size; the readInt is
                // big-endian, so its bytes are reversed, and 16000 is 8000 samples of 2 bytes.
                wav.seek(40);
                return Integer.reverseBytes(wav.readInt()) == 16000;
            }
        });
        // Header plus data: 44 + 16000 = 16044 bytes.
        assertEquals(44 + 16000, file.length());
    }
}
