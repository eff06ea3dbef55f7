/*
 * Receives the server time for ScanningCodeFragment, stores it as lastSyncTime and redraws the QR
 * code at once.
 */
package com.briteren.curato.fragment.date;

import com.briteren.curato.manager.CreateCodeClass;

class ServerTimeCallback implements CreateCodeClass.ServerTimeListener {
        final ScanningCodeFragment fragment;

        ServerTimeCallback(ScanningCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean result, long serverTime) {
            // The result flag is not checked; serverTime is stored as given.
            fragment.lastSyncTime = serverTime;
            fragment.refreshCode();
        }
    }
