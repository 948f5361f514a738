// Stand-in for the maker's telemetry query engine: hands out the dispatcher, over the store.
package com.mideren.query.dispatcher;

public class DispatcherFactory {
    private static final IDispatcher DISPATCHER = new Dispatcher();

    public static IDispatcher getDispatcher() {
        return DISPATCHER;
    }
}
