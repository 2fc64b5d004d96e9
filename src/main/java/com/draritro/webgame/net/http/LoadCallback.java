package com.draritro.webgame.net.http;

/**
 * 下载结果回调
 */
interface LoadCallback {
}
