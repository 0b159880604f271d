package com.king.view.slidebar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int slideBar_backgroundColor = 2130903630;
        public static final int slideBar_chooseBackgroundColor = 2130903631;
        public static final int slideBar_chooseTextColor = 2130903632;
        public static final int slideBar_style = 2130903633;

        private attr() {
        }
    }

    public static final class id {
        public static final int circle = 2131296362;
        public static final int default_ = 2131296382;
        public static final int none = 2131296469;
        public static final int stretch = 2131296565;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623963;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SlideBar_android_textColor = 1;
        public static final int SlideBar_android_textSize = 0;
        public static final int SlideBar_slideBar_backgroundColor = 2;
        public static final int SlideBar_slideBar_chooseBackgroundColor = 3;
        public static final int SlideBar_slideBar_chooseTextColor = 4;
        public static final int SlideBar_slideBar_style = 5;
        public static final int[] SlideBar = new int[]{16842901, 16842904, R.attr.slideBar_backgroundColor, R.attr.slideBar_chooseBackgroundColor, R.attr.slideBar_chooseTextColor, R.attr.slideBar_style};

        private styleable() {
        }
    }
}
