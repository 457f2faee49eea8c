package valnorel;

/**
 * Runs when a Wi-Fi scan found nothing in time: ends the scan and reconnects the engine.
 */
class ReconnectTask implements Runnable {
    final NetworkConnection connection;

    ReconnectTask(NetworkConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.stopWifiScan();
        NetworkConnection.reconnectIfPolling();
    }
}
