/*
 * Holds the user-facing network and server failure texts as private static strings.
 */
package com.draritro.webgame.data;

public final class ErrorMessages {
    private static String networkErrorMessage = "网络连接失败，请检查您的网络";
    private static String serverErrorMessage = "服务器连接失败，请重试，谢谢！";
}
