package valnorel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.valnorel.android.phone.PollEventsService;
import com.valnorel.android.phone.ValnorelApp;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the job tests share: waiting on the engine stand-in, storing accounts as the account form
 * does, and the remote side of an incoming call.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs PollEventsService around each test, and unregisters the accounts the test left active.
     * The session manager outlives each test's application object: only this test's call notifier
     * listens to it, as the one application's does on a device.
     */
    public static final class Engine extends ExternalResource {
        public ServiceController<PollEventsService> service;

        @Override
        protected void before() throws Exception {
            Field registrants = CallManager.class.getDeclaredField("registrants");
            registrants.setAccessible(true);
            for (Object ref : (List<?>) registrants.get(CallManager.getInstance())) {
                Handler handler = ((WeakHandlerRef) ref).getHandler();
                if (handler instanceof CallNotifier && handler != ValnorelApp.getInstance().callNotifier) {
                    CallManager.getInstance().unregisterHandler(handler);
                }
            }
            service = Robolectric.buildService(PollEventsService.class).create();
        }

        @Override
        protected void after() {
            service.destroy();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            AccountController.getInstance().unregisterActiveAccounts();
        }
    }

    /** Stores a SIP account on the given domain the way the account form does, and registers it. */
    public static AccountConfig storeAccount(String host) {
        AccountConfig account = new AccountConfig();
        account.setName("test " + host);
        account.setProtocol(Protocol.PROTO_SIP);
        account.setHost(host);
        account.setUsername("1000");
        account.setPassword("secret");
        account.setTransportType("E_TRANSPORT_UDP");
        account.setUseStun("USE_DEFAULT");
        account.setDtmfStyle("E_DTMF_SIGNALLING_OUTBAND");
        account.setRegistrationExpiry("300");
        SettingsStore.getInstance().insertAccount(account);
        AccountController.getInstance().registerAccount(account);
        return account;
    }

    /** Stores and registers an account on 127.0.0.1 and waits until it is ready. */
    public static Phone registeredPhone() throws Exception {
        CallManager sessions = CallManager.getInstance();
        final Account account = sessions.getAccountInfoByAccountId(storeAccount("127.0.0.1").getAccountId());
        await(() -> account.getRegistrationState() == RegistrationState.READY);
        return sessions.findPhoneById(account.getId());
    }

    /** Sends the datagram that the engine stand-in takes for an incoming call. */
    public static void invite(String text) throws Exception {
        send("INVITE " + text);
    }

    /** Sends the datagram that the engine stand-in takes for the caller giving up a ringing call. */
    public static void cancel(String number) throws Exception {
        send("CANCEL " + number);
    }

    private static void send(String text) throws Exception {
        byte[] data = text.getBytes("US-ASCII");
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 5060));
        }
    }

    /** The intent that last started the service, of those started since the previous look. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** The log lines so far that contain the text. */
    public static List<String> logs(String text) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) found.add(item.msg);
        }
        return found;
    }

    /** Waits up to five seconds for the condition, running the main looper meanwhile. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
