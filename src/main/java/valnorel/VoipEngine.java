package valnorel;

/**
 * What the DTMF senders, the NAT bindings and ContactInfo need from the engine. EngineListener
 * implements it and EngineBase gives each call its native.
 */
public interface VoipEngine {
    CallManager getSessions();

    int getLocalPort();

    void initStun();

    void setStunHost(int id, String host);

    void setStunPort(int id, int port);

    void setStunRefreshPeriod(int id, long seconds);

    void bindStunAccount(int id, int accountId);

    void startStun(int id);

    void stopStun(int id);

    void sendDtmf(int callId, DtmfTone tone);

    void playInbandDtmf(DtmfTone tone);
}
