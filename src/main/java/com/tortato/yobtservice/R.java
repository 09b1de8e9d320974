package com.tortato.yobtservice;

public final class R {
    /**
     * 私有化构造函数，防止被意外实例化。
     */
    private R() {
    }
}
