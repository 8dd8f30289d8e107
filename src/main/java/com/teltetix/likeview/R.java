package com.teltetix.likeview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ksg_curve_duration = 2130968961;
        public static final int ksg_default_image = 2130968962;
        public static final int ksg_enter_duration = 2130968963;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int default_favor = 2131231025;

        private drawable() {
        }
    }

    public static final class styleable {
        public static final int KsgLikeView_ksg_curve_duration = 0;
        public static final int KsgLikeView_ksg_default_image = 1;
        public static final int KsgLikeView_ksg_enter_duration = 2;
        public static final int[] KsgLikeView = new int[]{2130968961, 2130968962, 2130968963};

        private styleable() {
        }
    }
}
