/*
 * Turns BillingServiceInterface calls into binder transactions under the market billing
 * descriptor. A service-side subclass implements sendBillingRequest, and onTransact unpacks each
 * incoming call, runs it and writes the reply. Clients call asInterface on the service's binder
 * and get either the local object or a Proxy that packs the bundle, transacts and unpacks the
 * answer.
 */
package valnorel;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of BillingServiceInterface, as the AIDL compiler lays it out: asInterface wraps a
 * remote binder in a proxy that marshals the call.
 */
public abstract class BillingServiceInterfaceStub extends Binder implements BillingServiceInterface {
    private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
    /**
     * The one call's transaction code, which both Proxy and onTransact must use.
     */
    static final int TRANSACTION_sendBillingRequest = IBinder.FIRST_CALL_TRANSACTION;

    public BillingServiceInterfaceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static BillingServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from the same process returns the stub itself, so calls skip marshalling; any
        // other binder is wrapped in a Proxy.
        final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof BillingServiceInterface) {
            return (BillingServiceInterface) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION asks which interface this binder serves, and the reply is the
        // descriptor.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == TRANSACTION_sendBillingRequest) {
            data.enforceInterface(DESCRIPTOR);
            // A leading int of 0 means a null bundle and 1 means a parcelled bundle follows,
            // matching what Proxy writes.
            final Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            final Bundle result = sendBillingRequest(request);
            reply.writeNoException();
            // Uses the same 1 or 0 marker before the result, so the proxy can tell a null response
            // from a bundle.
            if (result != null) {
                reply.writeInt(1);
                result.writeToParcel(reply, 0);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements BillingServiceInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public Bundle sendBillingRequest(Bundle request) throws RemoteException {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                // onTransact's enforceInterface checks this token, so it has to come first.
                data.writeInterfaceToken(DESCRIPTOR);
                if (request != null) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                remote.transact(TRANSACTION_sendBillingRequest, data, reply, 0);
                // Rethrows any exception that the service side recorded in the reply.
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
