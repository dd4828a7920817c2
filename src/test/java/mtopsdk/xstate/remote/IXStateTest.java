/*
 * Sends Binder transactions straight to an IXState.Stub whose State subclass keeps its properties
 * in a HashMap and records a flush in a flag. Each transaction code is checked by reading the map
 * or the flag afterwards. The test also checks that the stub answers INTERFACE_TRANSACTION and
 * queryLocalInterface with this descriptor.
 */
package mtopsdk.xstate.remote;

import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IXStateTest {
    /**
     * Written as the interface token in front of every call. The test also asserts that the stub
     * reports this same descriptor.
     */
    private static final String DESCRIPTOR = "mtopsdk.xstate.aidl.IXState";

    static class State extends IXState.Stub {
        final Map<String, String> map = new HashMap<>();
        boolean flushed;

        @Override public String getProperty(String key) { return map.get(key); }
        @Override public void clear() { map.clear(); }
        @Override public void setProperty(String key, String value) { map.put(key, value); }
        @Override public String getStatus(String key) { return "status:" + key; }
        @Override public void flush() { flushed = true; }
    }

    /** Sends one call with its interface token and string arguments; returns the reply's string, if any. */
    private static String call(IBinder binder, int code, String... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (String arg : args) {
                data.writeString(arg);
            }
            assertTrue(binder.transact(code, data, reply, 0));
            // readException throws any exception the stub wrote into the reply, so an error in a
            // method fails the test here.
            reply.readException();
            // Void methods leave only the no-exception header, so nothing remains and null is
            // returned. Methods with a result leave one string.
            return reply.dataAvail() > 0 ? reply.readString() : null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void stubAnswersEachTransaction() throws Exception {
        State state = new State();
        IBinder binder = state.asBinder();
        // As this test uses them, code 3 sets a property, 2 reads it, 1 gets the status, 4 clears
        // and 5 flushes.
        assertNull(call(binder, 3, "k", "v"));
        assertEquals("v", state.map.get("k"));
        assertEquals("v", call(binder, 2, "k"));
        assertEquals("status:k", call(binder, 1, "k"));
        call(binder, 4);
        assertTrue(state.map.isEmpty());
        call(binder, 5);
        assertTrue(state.flushed);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // This call needs no token. The stub answers it with its descriptor string.
        assertTrue(binder.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());
        assertEquals(DESCRIPTOR, binder.getInterfaceDescriptor());
        // In the same process, the query returns the stub object itself rather than a proxy.
        assertTrue(state.queryLocalInterface(DESCRIPTOR) == state);
        data.recycle();
        reply.recycle();
    }
}
