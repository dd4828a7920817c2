/*
 * Defines a binder interface for reading and writing string state by key, and for clearing and
 * flushing it. Stub is the receiving side: a subclass supplies the five methods, and onTransact
 * decodes each incoming call, runs the matching method and writes its result into the reply.
 * Callers must use the same descriptor string and transaction codes.
 */
package mtopsdk.xstate.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IXState  extends IInterface{
    String getProperty(String userKey);

    void clear();

    void setProperty(String userKey, String userValue);

    String getStatus(String userKey);

    void flush();

    abstract class  Stub extends Binder  implements IXState {

        public Stub() {
            // Registering the descriptor lets a caller in the same process get this object back
            // from queryLocalInterface and call it directly instead of through a parcel.
            this.attachInterface(this, "mtopsdk.xstate.aidl.IXState");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes map as 1 getStatus, 2 getProperty, 3 setProperty, 4 clear, 5 flush.
            switch(code) {
                case 1:
                    // Throws SecurityException when the caller wrote a different interface token,
                    // so the call is rejected.
                    data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    String _result = this.getStatus(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    String _result1 = this.getProperty(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result1);
                    return true;
                case 3:
                    data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    // Java evaluates arguments left to right, so the first string read is the key
                    // and the second the value, matching the caller's write order.
                    this.setProperty(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    this.clear();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    this.flush();
                    reply.writeNoException();
                    return true;
                // Descriptor queries are answered without an interface token check.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("mtopsdk.xstate.aidl.IXState");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
