package com.zalmevik.solbetix.connectlife;

/**
 * 自定义 FileProvider
 */
public class CLFileProvider extends androidx.core.content.FileProvider {
    // 继承 FileProvider 的所有功能，不需要额外实现
}
