/*
 * Lists four connection states; the constructor adds nothing.
 */
package valnorel;

public enum  ConnectionState2
{
    CONNECTED, CONNECTING, DISCONNECTED, SUSPENDED;

    private ConnectionState2()
    {

    }

}
