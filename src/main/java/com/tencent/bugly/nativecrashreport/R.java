package com.tencent.bugly.nativecrashreport;

/**
 * R类
 */
public final class R {
    private R()
    {

    }

    public static final class string{
        public static final int app_name = 2131492921;

        private string()
        {

        }
    }
}
