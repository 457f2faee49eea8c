/*
 * Represents one STUN-based NAT binding in the engine, keyed by the engine's local port, and
 * passes its active or inactive state to listeners. The constructor configures the STUN host, port
 * and refresh period for that id and starts it. start and stop toggle the engine's STUN process
 * and reset the binding to inactive, which notifies every listener. The pool calls setNatType and
 * then setActive(true) when a result arrives.
 */
package valnorel;

import java.util.HashSet;

public class NatBinding {
    private final HashSet<BindingStateListener> listeners;
    /**
     * Read and written by start, stop and setNatType, none of which hold the lock.
     */
    private volatile boolean registered;
    private StunServer server;
    private VoipEngine engine;
    private int id;
    private NatType natType;
    private boolean active = false;
    private boolean natted = false;

    public NatBinding(final VoipEngine engine, final StunServer server) {
        listeners = new HashSet<BindingStateListener>();
        registered = false;
        this.server = server;
        this.engine = engine;
        this.engine.initStun();
        // The local port doubles as the binding id used by every later engine call.
        id = this.engine.getLocalPort();
        this.engine.setStunHost(id, this.server.host);
        this.engine.setStunPort(id, this.server.port);
        this.engine.setStunRefreshPeriod(id, this.server.refreshPeriod);
        start();
    }

    private synchronized boolean isActive() {
        return active;
    }

    /**
     * Listeners are notified under this object's lock on every call, even when the state is
     * unchanged.
     */
    public final synchronized void setActive(boolean active) {
        this.active = active;
        if (this.active) {
            for (final BindingStateListener listener : listeners) {
                listener.onActivated();
            }
        } else {
            for (final BindingStateListener listener : listeners) {
                listener.onDeactivated();
            }
        }
    }

    public final synchronized void addListener(final int callId, final BindingStateListener listener) {
        engine.bindStunAccount(id, callId);
        // A new listener learns the state at once if the binding is active. Otherwise start is
        // called, which does nothing if STUN is already running, and the listener waits for
        // setActive(true).
        if (isActive()) {
            listener.onActivated();
        } else {
            start();
        }
        listeners.add(listener);
    }

    public final void setServer(StunServer server) {
        this.server = server;
        engine.setStunRefreshPeriod(id, this.server.refreshPeriod);
    }

    public final void setNatType(final NatType natType) {
        this.natType = natType;
        // Only the full-cone, port-restricted and restricted-cone kinds count as natted. BLOCKED
        // clears registered, so the next start restarts STUN.
        this.natted = natType.equals(NatType.E_NETWORK_FULLCONE_NAT) ||
                      natType.equals(NatType.E_NETWORK_PORTRESTRICTED_NAT) ||
                      natType.equals(NatType.E_NETWORK_RESTRICTEDCONE_NAT);
        if (natType.equals(NatType.E_NETWORK_BLOCKED)) {
            registered = false;
        }
    }

    public final int getId() {
        return id;
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object != null) {
            if (object == this) {
                equals = true;
            } else if (object instanceof StunServer) {
                final StunServer serverInfo = (StunServer) object;
                equals = server.host.equals(serverInfo.host) && server.port == serverInfo.port;
            }
        }
        return equals;
    }

    public final boolean isNatted() {
        return natted;
    }

    public final void start() {
        if (!registered) {
            engine.startStun(id);
            registered = true;
            setActive(false);
        }
    }

    public final void stop() {
        if (registered) {
            engine.stopStun(id);
            registered = false;
            setActive(false);
        }
    }

    public final StunServer getServer() {
        return server;
    }
}
