// Stand-in for the maker's telemetry query engine: the user a query runs for; nothing of it is read.
package com.mideren.query.auth;

public class User {
}
