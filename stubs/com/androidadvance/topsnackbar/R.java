// Stand-in for the R class of TopSnackbar (com.androidadvance:topsnackbar): the library is not
// served here. Holds the one id the app reads; TSnackbar sets it on its text view.
package com.androidadvance.topsnackbar;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int snackbar_text = 0x0e5e0001;
    }
}
