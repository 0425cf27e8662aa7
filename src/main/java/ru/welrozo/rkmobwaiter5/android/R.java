package ru.welrozo.rkmobwaiter5.android;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }

        public static final int androidx_startup = 2131689499;

    }
}
