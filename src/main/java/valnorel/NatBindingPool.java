/*
 * Process-wide singleton that shares NAT bindings between accounts using the same STUN host and
 * port, and routes NAT type results to the binding whose id matches.
 */
package valnorel;

import java.util.HashSet;

public class NatBindingPool {
	private static final NatBindingPool INSTANCE = new NatBindingPool();

	public static NatBindingPool getInstance() {
		return INSTANCE;
	}

	private final HashSet<NatBinding> bindings = new HashSet<NatBinding>();

	public final NatBinding obtain(final VoipEngine engine,
			final StunServer serverInfo) {
		NatBinding binding = null;
		for (final NatBinding candidate : bindings) {
			if (candidate.equals(serverInfo)) {
				binding = candidate;
				break;
			}
		}

		if (binding == null) {
			binding = new NatBinding(engine, serverInfo);
			bindings.add(binding);
		} else {
			StunServer server = binding.getServer();
			// A reused binding adopts a shorter requested refresh period. For example, an existing
			// 60 with a requested 30 switches the binding to 30, while a requested 90 leaves it at
			// 60.
			if (serverInfo.refreshPeriod < server.refreshPeriod) {
				binding.setServer(serverInfo);
			}
		}

		return binding;
	}

	public final void updateNatType(final int id, final NatType natType) {
		NatBinding matching = null;
		for (final NatBinding binding : bindings) {
			if (binding.getId() == id) {
				matching = binding;
				break;
			}
		}
		if (matching != null) {
			matching.setNatType(natType);
			// Marking the binding active after storing the NAT type notifies its listeners.
			matching.setActive(true);
		}
	}

	public final void clear() {
		bindings.clear();
	}

	public final void refreshAll() {
		for (final NatBinding binding : bindings) {
			// Stop and then start forces each binding to restart STUN, notifying its listeners as
			// inactive twice.
			binding.stop();
			binding.start();
		}
	}
}
