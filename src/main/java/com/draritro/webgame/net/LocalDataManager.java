/*
 * Reads the reply last saved by HttpManager.fetchLoginData or loadPayList and parses it as a login
 * response. Saved data can then be used without a network call.
 */
package com.draritro.webgame.net;

import android.content.Context;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.parser.ResponseParser;
import com.draritro.webgame.util.FileUtil;

import java.io.File;

public final class LocalDataManager
{
    private static final String LOCAL_LOG_TAG = "LocalDataMgr";

    public static ApiResponse loadLocalLoginInfo(Context context)
    {
        ApiResponse response = null;
        try
        {
            //解析获取登录时的数据

            String filepath = PathConfig.storagePath + context.getPackageName() + File.separator + PathConfig.loginDataFileName;
            FileUtil fileUtil = new FileUtil();
            // A missing or unreadable file surfaces as an exception or bad data, and the result
            // then ends up null.
            String raw_data = fileUtil.readEncryptedFile(filepath);
            response = ResponseParser.parseLoginResponse(raw_data);
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
        return response;
    }
}
