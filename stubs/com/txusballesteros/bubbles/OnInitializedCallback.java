// Stand-in for the floating-bubbles library (com.txusballesteros.bubbles), which no registry here
// serves: only the members that this app calls, written from its callers.
package com.txusballesteros.bubbles;

public interface OnInitializedCallback {
    void onInitialized();
}
