package com.devs.acr;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_contact = 2131165424;
        public static final int ic_phone_call = 2131165465;
        public static final int ic_user = 2131165488;
        public static final int ic_warning_black_36dp = 2131165490;
        public static final int ic_warning_black_48dp = 2131165491;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_erroe_reporter = 2131427357;
    }

    public static final class id {
        private id() {}

        public static final int tv_cancel = 2131231935;
        public static final int tv_message = 2131231936;
        public static final int tv_report = 2131231937;
        public static final int tv_title = 2131231938;
        public static final int ll_layout = 2131231257;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131623976;
    }
}
