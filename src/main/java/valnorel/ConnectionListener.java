/*
 * Callback interface that receives each new ConnectionState of the data connection.
 */
package valnorel;

public interface ConnectionListener {
    void onConnectionStateChanged(ConnectionState state);
}
