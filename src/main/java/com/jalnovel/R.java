package com.jalnovel;

public final class R {
    private R() {
    }


    /**
     * 风格id
     */
    public static final class style {
        public static final int BaseUnityTheme = 2131492864;
        public static final int UnityThemeSelector = 2131492879;
        public static final int UnityThemeSelector_Translucent = 2131492880;

        private style() {
        }
    }
}
