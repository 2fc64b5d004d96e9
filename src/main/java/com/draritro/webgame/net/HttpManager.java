/*
 * Builds and sends the SDK's HTTP requests for login, several payment channels, verification
 * codes, password changes, game listings, customer-service info and device logs, and hands each
 * reply to ResponseParser. Every method except sendLog and loadPayList follows one pattern. It
 * draws a random seed and derives an AES key from it. It encrypts '|'-joined fields into short
 * parameters, posts them together with the plain seed under "s", and parses the reply.
 * fetchLoginData and loadPayList also save the raw reply through FileUtil under
 * PathConfig.storagePath, where LocalDataManager reads it back. No state is kept between calls,
 * and each method catches every exception and returns null or false.
 */
package com.draritro.webgame.net;

import android.content.Context;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.parser.ResponseParser;
import com.draritro.webgame.util.FileUtil;
import com.draritro.webgame.util.HashUtil;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.NetTool;
import com.draritro.webgame.util.RandomStringUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.crypto.AesCipher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder of static request methods only; no method relies on another having run first, and nothing
 * is cached between calls.
 */
public final class HttpManager
{
    private static final String HTTP_LOG_TAG = "HttpMgr";

    /**
     * Posts the credentials to backurl, writes the raw reply to the login data file and parses it
     * only after the write succeeds. A null result can therefore mean a failed request, a failed
     * file write or a parse error, and the caller cannot tell which.
     */
    public static ApiResponse fetchLoginData(String name, String pwd, String fromId, String appId, String backurl, Context context)
    {
        ApiResponse response = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "获取登录数据，并保存到sd卡文件里");
            LogUtil.info(HTTP_LOG_TAG, "name=" + name);
            LogUtil.info(HTTP_LOG_TAG, "password=***");
            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            // Parameter names are the short keys the request format uses; every value except the
            // seed is ciphertext under this call's key.
            Map<String, String> paramMap = new HashMap<String, String>();

            // Fields are joined with '|', so neither value may contain '|' without shifting the
            // field boundary in the joined text; a null argument is concatenated as the four
            // letters "null".
            paramMap.put("u", AesCipher.encrypt(name + '|' + pwd, key));
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            // Only the seed travels in the request, unencrypted; the key derived from it through
            // HashUtil.hash and StringUtil.oddChars is never sent. Because a new seed is drawn on
            // each call, each request is encrypted under a different key.
            paramMap.put("s", seed);

            // The reply string is passed unchanged both to the file write and to the parser.
            String encResponse = NetTool.httpPost(backurl, paramMap);

            // Path is storagePath, then the package name, a separator and loginDataFileName.
            // loadPayList writes the same path and LocalDataManager.loadLocalLoginInfo reads it,
            // so the last of these writes is what a later offline load returns.
            String filepath = PathConfig.storagePath + context.getPackageName() + File.separator + PathConfig.loginDataFileName;
            FileUtil fileUtil = new FileUtil();
            // When writeEncryptedFile reports false, the reply is discarded and response stays
            // null even though the request itself succeeded.
            boolean isOK = fileUtil.writeEncryptedFile(encResponse, filepath);
            if (isOK)
            {
                LogUtil.info(HTTP_LOG_TAG, "写入登录数据到文件成功！");
                response = ResponseParser.parseLoginResponse(encResponse);
            }
            else
            {
                LogUtil.info(HTTP_LOG_TAG, "写入登录数据到文件失败！");
            }
        }
        catch (Exception ignored)
        {
            // Network, encryption, file and parse failures all end here, and the method returns
            // null.
            ignored.printStackTrace();
        }

        return response;
    }

    /**
     * Creates an order at alipayurl and returns the map produced by
     * ResponseParser.parseAlipaySign, or null on any failure.
     */
    public static Map createPayOrder(String fromId, String appId, String uid, int fee, String serverId, String serverName,
                                     String userId, String fStr, String backurl, String createTime, String sign, String alipayurl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "获取联系客服信息（登录前）");

            // Amount is scaled by 100 before it is logged and sent, e.g. fee 30 becomes 3000. The
            // int product wraps silently once fee exceeds 21474836, because 21474837 × 100 is
            // larger than Integer.MAX_VALUE.
            int num = fee * 100;

            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);
            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "fee=" + num);
            LogUtil.info(HTTP_LOG_TAG, "areaId=" + serverId);
            LogUtil.info(HTTP_LOG_TAG, "areaName=" + serverName);
            LogUtil.info(HTTP_LOG_TAG, "roleId=" + userId);
            LogUtil.info(HTTP_LOG_TAG, "callbackInfo=" + fStr);
            LogUtil.info(HTTP_LOG_TAG, "notifyUrl=" + backurl);
            LogUtil.info(HTTP_LOG_TAG, "timestamp=" + createTime);
            LogUtil.info(HTTP_LOG_TAG, "sign=" + sign);
            LogUtil.info(HTTP_LOG_TAG, "url=" + alipayurl);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // Nine fields go out in a fixed order: uid, num, serverId, serverName, userId, fStr,
            // backurl, createTime, sign. Inserting or reordering a field changes what every later
            // position holds. A value containing '|' shifts all fields after it.
            paramMap.put("p", AesCipher.encrypt(uid + '|' + num + '|' + serverId + '|' + serverName + '|' + userId + '|' + fStr + '|' + backurl + '|' + createTime + '|' + sign, key));
            // Every encrypted request in this class carries fromId and appId in "k", under the
            // same key as the other fields.
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            // The request goes to alipayurl; backurl is not contacted here but is sent inside "p".
            String encResponse = NetTool.httpPost(alipayurl, paramMap);

            map = ResponseParser.parseAlipaySign(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same request as createPayOrder: same fee scaling and the same nine-field "p". Only the
     * target wxpayurl differs, and the reply is parsed by ResponseParser.parseWeChatPay.
     */
    public static Map createPrepayOrder(String fromId, String appId,
                                        String uid, int fee, String serverId, String serverName,
                                        String userId, String fStr, String backurl,
                                        String createTime, String sign, String wxpayurl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "获取联系客服信息（登录前）");

            // fee 6 is sent as 600; the same int wrap applies above 21474836.
            int num = fee * 100;

            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);
            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "fee=" + num);
            LogUtil.info(HTTP_LOG_TAG, "areaId=" + serverId);
            LogUtil.info(HTTP_LOG_TAG, "areaName=" + serverName);
            LogUtil.info(HTTP_LOG_TAG, "roleId=" + userId);
            LogUtil.info(HTTP_LOG_TAG, "callbackInfo=" + fStr);
            LogUtil.info(HTTP_LOG_TAG, "notifyUrl=" + backurl);
            LogUtil.info(HTTP_LOG_TAG, "timestamp=" + createTime);
            LogUtil.info(HTTP_LOG_TAG, "sign=" + sign);
            LogUtil.info(HTTP_LOG_TAG, "url=" + wxpayurl);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // Field order matches createPayOrder exactly, so both endpoints receive identical
            // layouts.
            paramMap.put("p", AesCipher.encrypt(uid + '|' + num + '|' + serverId + '|' + serverName + '|' + userId + '|' + fStr + '|' + backurl + '|' + createTime + '|' + sign, key));
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(wxpayurl, paramMap);

            map = ResponseParser.parseWeChatPay(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Sends only the "k" and "s" parameters, identifying the source and app, and returns the map
     * from ResponseParser.parseServiceList.
     */
    public static Map fetchServiceInfo(String fromId, String appId, String serviceurl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "获取联系客服信息（登录前）");

            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(serviceurl, paramMap);

            map = ResponseParser.parseServiceList(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Submits a card payment to dianxinurl. "p" carries the card number, password and type along
     * with the order fields, and the reply is parsed by ResponseParser.parseMessageResult.
     */
    public static Map submitCardPayment(String fromId, String appId, String uid,
                                        int fee, String serverId, String serverName,
                                        String userId, String fStr, String cardNum,
                                        String cardPass, String cardType,
                                        String backurl, String createTime, String sign, String dianxinurl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "12、易宝支付(移动|联通|电信卡)");

            // fee 20 is sent as 2000; values above 21474836 wrap.
            int num = fee * 100;

            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);
            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "fee=" + num);
            LogUtil.info(HTTP_LOG_TAG, "areaId=" + serverId);
            LogUtil.info(HTTP_LOG_TAG, "areaName=" + serverName);
            LogUtil.info(HTTP_LOG_TAG, "roleId=" + userId);
            LogUtil.info(HTTP_LOG_TAG, "callbackInfo=" + fStr);
            LogUtil.info(HTTP_LOG_TAG, "cardSn=" + cardNum);
            // The card password is masked in the log but still goes out in full inside the
            // encrypted "p".
            LogUtil.info(HTTP_LOG_TAG, "cardPwd=***");
            LogUtil.info(HTTP_LOG_TAG, "cardType=" + cardType);
            LogUtil.info(HTTP_LOG_TAG, "notifyUrl=" + backurl);
            LogUtil.info(HTTP_LOG_TAG, "timestamp=" + createTime);
            LogUtil.info(HTTP_LOG_TAG, "sign=" + sign);
            LogUtil.info(HTTP_LOG_TAG, "url=" + dianxinurl);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // Twelve fields, in this order: uid, num, serverId, serverName, userId, fStr, cardNum,
            // cardPass, cardType, backurl, createTime, sign. The card fields sit between fStr and
            // backurl, unlike the order-only layout of createPayOrder.
            paramMap.put("p", AesCipher.encrypt(uid + '|' + num + '|' + serverId
                    + '|' + serverName + '|' + userId + '|' + fStr
                    + '|' + cardNum + '|' + cardPass + '|' + cardType
                    + '|' + backurl + '|' + createTime + '|' + sign, key));
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(dianxinurl, paramMap);

            map = ResponseParser.parseMessageResult(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same card submission as submitCardPayment, but adds the card's face value as a thirteenth
     * field and parses the reply with ResponseParser.parseMessageStatus.
     */
    public static Map submitCardPaymentWithMoney(String fromId, String appId, String uid,
                                                 int fee, String serverId, String serverName,
                                                 String userId, String gamename, String cardNum,
                                                 String cardPass, String cardType, String cardMoney,
                                                 String backurl, String createTime, String sign, String dianxinurl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "12、易宝支付(移动|联通|电信卡)");

            int num = fee * 100;
            // cardMoney must be a whole number in decimal text, e.g. "50" becomes 5000 after
            // scaling. Text such as "50.5", an empty string or null throws NumberFormatException,
            // which is caught below. In that case the method returns null and nothing is posted.
            int numM = Integer.valueOf(cardMoney);
            numM = numM * 100;
            String cardMoneyNum = String.valueOf(numM);

            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);
            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "fee=" + num);
            LogUtil.info(HTTP_LOG_TAG, "areaId=" + serverId);
            LogUtil.info(HTTP_LOG_TAG, "areaName=" + serverName);
            LogUtil.info(HTTP_LOG_TAG, "roleId=" + userId);
            LogUtil.info(HTTP_LOG_TAG, "callbackInfo=" + gamename);
            LogUtil.info(HTTP_LOG_TAG, "cardSn=" + cardNum);
            LogUtil.info(HTTP_LOG_TAG, "cardPwd=***");
            LogUtil.info(HTTP_LOG_TAG, "cardType=" + cardType);
            LogUtil.info(HTTP_LOG_TAG, "cardMoney=" + cardMoneyNum);
            LogUtil.info(HTTP_LOG_TAG, "notifyUrl=" + backurl);
            LogUtil.info(HTTP_LOG_TAG, "timestamp=" + createTime);
            LogUtil.info(HTTP_LOG_TAG, "sign=" + sign);
            LogUtil.info(HTTP_LOG_TAG, "url=" + dianxinurl);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // cardMoneyNum sits right after cardType, and gamename fills the slot that fStr holds
            // in submitCardPayment, giving thirteen positions in all.
            paramMap.put("p", AesCipher.encrypt(uid + '|' + num + '|' + serverId
                    + '|' + serverName + '|' + userId + '|' + gamename
                    + '|' + cardNum + '|' + cardPass + '|' + cardType + '|' + cardMoneyNum
                    + '|' + backurl + '|' + createTime + '|' + sign, key));
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(dianxinurl, paramMap);

            map = ResponseParser.parseMessageStatus(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Requests details for one game. The id is encrypted alone into its own parameter, separate
     * from the shared "k".
     */
    public static Map fetchGameDetail(String id, String fromId, String appId, String appDetailUrl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "9、游戏详细信息");

            LogUtil.info(HTTP_LOG_TAG, "id = " + id);
            LogUtil.info(HTTP_LOG_TAG, "fromId = " + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId = " + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("id", AesCipher.encrypt(id, key));
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(appDetailUrl, paramMap);

            map = ResponseParser.parseAppDetail(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same nine-field layout and fee scaling as createPayOrder, with gameName in the slot fStr
     * holds there. The reply is parsed by ResponseParser.parseUnionPayTn.
     */
    public static Map createUnionPayOrder(String fromId, String appId,
                                          String uid, int fee, String serverId, String serverName,
                                          String userId, String gameName, String backurl,
                                          String createTime, String sign, String alipayurl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "获取联系客服信息（登录前）");

            // fee 12 is sent as 1200; values above 21474836 wrap.
            int num = fee * 100;

            LogUtil.info(HTTP_LOG_TAG, "fromId=" + fromId);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);
            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "fee=" + num);
            LogUtil.info(HTTP_LOG_TAG, "areaId=" + serverId);
            LogUtil.info(HTTP_LOG_TAG, "areaName=" + serverName);
            LogUtil.info(HTTP_LOG_TAG, "roleId=" + userId);
            LogUtil.info(HTTP_LOG_TAG, "callbackInfo=" + gameName);
            LogUtil.info(HTTP_LOG_TAG, "notifyUrl=" + backurl);
            LogUtil.info(HTTP_LOG_TAG, "timestamp=" + createTime);
            LogUtil.info(HTTP_LOG_TAG, "sign=" + sign);
            LogUtil.info(HTTP_LOG_TAG, "url=" + alipayurl);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("p", AesCipher.encrypt(uid + '|' + num + '|' + serverId
                    + '|' + serverName + '|' + userId + '|' + gameName
                    + '|' + backurl + '|' + createTime + '|' + sign, key));
            paramMap.put("k", AesCipher.encrypt(fromId + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(alipayurl, paramMap);

            map = ResponseParser.parseUnionPayTn(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Requests one page of a game list. page is the only value passed besides the identifiers.
     */
    public static Map fetchMoreGames(String from, String appId, String page, String url)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "8、更多游戏");

            LogUtil.info(HTTP_LOG_TAG, "fromId = " + from);
            LogUtil.info(HTTP_LOG_TAG, "gameId = " + appId);
            LogUtil.info(HTTP_LOG_TAG, "page = " + page);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // Unlike the other methods, "k" here holds three fields: the source, appId and page.
            // The receiver therefore gets the page as a third '|' position, with no separate
            // parameter for it.
            paramMap.put("k", AesCipher.encrypt(from + '|' + appId + '|' + page, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(url, paramMap);

            map = ResponseParser.parseAppList(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Sends uid, nick and both passwords encrypted in "u" and returns the map from
     * ResponseParser.parseMessageAck. Both passwords are masked in the log.
     */
    public static Map changePassword(String uid, String nick, String pwdOld, String pwd, String from,
                                     String appId, String changeCodeUrl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "6、修改密码");

            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "name=" + nick);
            LogUtil.info(HTTP_LOG_TAG, "oldPassword=***");
            LogUtil.info(HTTP_LOG_TAG, "newPassword=***");
            LogUtil.info(HTTP_LOG_TAG, "fromId=" + from);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // Field order is uid, nick, old password, new password; swapping the last two would
            // send the new password as the old one.
            paramMap.put("u", AesCipher.encrypt(uid + '|' + nick + '|' + pwdOld + '|' + pwd, key));
            paramMap.put("k", AesCipher.encrypt(from + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(changeCodeUrl, paramMap);

            map = ResponseParser.parseMessageAck(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Checks a verification code. The four fields nick, mobile, code and type go in "u", and the
     * reply is parsed by ResponseParser.parseUidResponse. Nothing here checks that
     * requestVerifyCode ran first, so any required order must be kept by the caller.
     */
    public static Map checkVerifyCode(String nick, String mobile, String code, String type, String from,
                                      String appId, String checkCodeUrl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "4、检查验证码(绑定手机(必须先调用 3 接口))");

            LogUtil.info(HTTP_LOG_TAG, "name=" + nick);
            LogUtil.info(HTTP_LOG_TAG, "phone=" + mobile);
            LogUtil.info(HTTP_LOG_TAG, "securityCode=" + code);
            LogUtil.info(HTTP_LOG_TAG, "type=" + type);
            LogUtil.info(HTTP_LOG_TAG, "fromId=" + from);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            // type travels in the last position here and also in requestVerifyCode, with code
            // inserted before it.
            paramMap.put("u", AesCipher.encrypt(nick + '|' + mobile + '|' + code + '|' + type, key));
            paramMap.put("k", AesCipher.encrypt(from + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(checkCodeUrl, paramMap);

            map = ResponseParser.parseUidResponse(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Asks for a verification code to be sent for nick and mobile. The reply is parsed by
     * ResponseParser.parseCodeAndMessage.
     */
    public static Map requestVerifyCode(String nick, String mobile, String type, String from,
                                        String appId, String sendCodeUrl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "请求验证码");

            LogUtil.info(HTTP_LOG_TAG, "name=" + nick);
            LogUtil.info(HTTP_LOG_TAG, "phone=" + mobile);
            LogUtil.info(HTTP_LOG_TAG, "type=" + type);
            LogUtil.info(HTTP_LOG_TAG, "fromId=" + from);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("u", AesCipher.encrypt(nick + '|' + mobile + '|' + type, key));
            paramMap.put("k", AesCipher.encrypt(from + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(sendCodeUrl, paramMap);

            map = ResponseParser.parseCodeAndMessage(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Sends uid and the new password in "u" and returns the map from
     * ResponseParser.parseMessageReply. No earlier call is checked or enforced here.
     */
    public static Map resetPassword(String uid, String pwd, String from,
                                    String appId, String resetCodeUrl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "5、重置密码(必须先调用 3,4 接口)");

            LogUtil.info(HTTP_LOG_TAG, "uid=" + uid);
            LogUtil.info(HTTP_LOG_TAG, "password=***");
            LogUtil.info(HTTP_LOG_TAG, "fromId=" + from);
            LogUtil.info(HTTP_LOG_TAG, "gameId=" + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("u", AesCipher.encrypt(uid + '|' + pwd, key));
            paramMap.put("k", AesCipher.encrypt(from + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(resetCodeUrl, paramMap);

            map = ResponseParser.parseMessageReply(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Reports device and network details to logUrl. It returns true only when the reply's "code"
     * is the string "0", and false for any other code, a missing code or any exception.
     */
    public static boolean sendLog(String uid, String fromId, String appId, String mobile, String phone_type,
                                  String operators, String net, String sysversion, String has_sd, String screen,
                                  String type, String logUrl)
    {
        boolean isOK = false;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "16、日志");

            LogUtil.info(HTTP_LOG_TAG, "uid="+uid);
            LogUtil.info(HTTP_LOG_TAG, "fromId="+fromId);
            LogUtil.info(HTTP_LOG_TAG, "mobile="+mobile);
            LogUtil.info(HTTP_LOG_TAG, "phoneType="+phone_type);
            LogUtil.info(HTTP_LOG_TAG, "operators="+operators);
            LogUtil.info(HTTP_LOG_TAG, "net="+net);
            LogUtil.info(HTTP_LOG_TAG, "sysversion="+sysversion);
            LogUtil.info(HTTP_LOG_TAG, "hasSd="+has_sd);
            LogUtil.info(HTTP_LOG_TAG, "screen="+screen);
            LogUtil.info(HTTP_LOG_TAG, "type="+type);

            // These parameters go out as given, unencrypted and without a seed, unlike every other
            // request in this class; null values are put into the map as they are.
            Map<String, String> param = new HashMap<String, String>();
            param.put("uid", uid);
            param.put("from_id", fromId);
            param.put("app_id", appId);
            param.put("mobile", mobile);
            param.put("phone_type", phone_type);
            param.put("operators", operators);
            param.put("net", net);
            param.put("sysversion", sysversion);
            param.put("has_sd", has_sd);
            param.put("screen", screen);
            param.put("type", type);

            // The parse and lookup are chained, so a null map from parseCodeOnly raises
            // NullPointerException here. That exception is caught below and yields false.
            String responseCode = (String) ResponseParser.parseCodeOnly(NetTool.httpPost(logUrl, param)).get("code");

            if (responseCode != null && "0".equals(responseCode))
            {
                isOK = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOK;
    }

    /**
     * Sends only "k" and "s" to onlineServiceUrl and hands the reply to
     * ResponseParser.parseGameList.
     */
    public static Map fetchOnlineService(String from, String appId, String onlineServiceUrl)
    {
        Map map = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "7.在线客服");


            LogUtil.info(HTTP_LOG_TAG, "fromId = " + from);
            LogUtil.info(HTTP_LOG_TAG, "gameId = " + appId);

            //随机种子
            String seed = RandomStringUtil.generateRandomString();

            //密钥
            String key = StringUtil.oddChars(HashUtil.hash(seed));

            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("k", AesCipher.encrypt(from + '|' + appId, key));
            paramMap.put("s", seed);

            String encResponse = NetTool.httpPost(onlineServiceUrl, paramMap);

            map = ResponseParser.parseGameList(encResponse);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Posts to indexUrl with no parameters and no seed, then saves and parses the reply exactly as
     * fetchLoginData does.
     */
    public static ApiResponse loadPayList(String indexUrl, Context context)
    {
        ApiResponse response = null;
        try
        {
            LogUtil.info(HTTP_LOG_TAG, "17、sdk获取支付列表信息");

            String responseData = NetTool.httpPost(indexUrl, null);

            // This is the same file path fetchLoginData writes, so a successful call here replaces
            // any saved login reply. LocalDataManager.loadLocalLoginInfo will then read this reply
            // instead.
            String filepath = PathConfig.storagePath + context.getPackageName() + File.separator + PathConfig.loginDataFileName;
            FileUtil fileUtil = new FileUtil();
            boolean isOK = fileUtil.writeEncryptedFile(responseData, filepath);
            if (isOK)
            {
                LogUtil.info(HTTP_LOG_TAG, "写入登录数据到文件成功！");
                // The reply is parsed with parseLoginResponse and returned as an ApiResponse, but
                // only when the file write succeeded; otherwise the method returns null.
                response = ResponseParser.parseLoginResponse(responseData);
            }
            else
            {
                LogUtil.info(HTTP_LOG_TAG, "写入登录数据到文件失败！");
            }
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
        return response;
    }
}
