package edu.mit.mobile.android.imagecache;

public final class R {
    public static final class id {
        public static final int ic__load_id=0x7f040001;
        public static final int ic__uri=0x7f040000;
        public static final int progress=0x7f040036;
    }
    public static final class layout {
        public static final int list_loading=0x7f030004;
    }
}
