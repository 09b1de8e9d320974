package com.tortato.yotasdk;

/**
 * R文件存根
 */
public final class R {

    /**
     * 私有构造函数
     */
    private R() {}
}
