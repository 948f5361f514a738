// Stand-in for the maker's framework base class of the controllers; nothing of it is called.
package com.mideren.framework.action;

public class Action {
}
