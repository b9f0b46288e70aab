package com.devs.acr;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_warning_black_36dp = 2131165358;
        public static final int ic_warning_black_48dp = 2131165359;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ll_layout = 2131230951;
        public static final int tv_cancel = 2131231179;
        public static final int tv_message = 2131231186;
        public static final int tv_report = 2131231189;
        public static final int tv_title = 2131231190;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_erroe_reporter = 2131427356;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755052;

        private string() {
        }
    }
}
