// Stand-in for the maker's telemetry query engine: hands out the device registry, over the store.
package com.mideren.query.engine.register;

import com.mideren.query.engine.Store;
import com.mideren.query.engine.internal.IDeviceInternal;

public class RegisterManager {

    public static IDeviceInternal getRegisterComponent() {
        return Store.get();
    }
}
