/*
 * Turns JSON response text from the server into loose maps or model objects for the rest of the
 * app. Every public static method follows the same steps. It returns null for null or empty input
 * after logging. It then parses the top-level object and copies "code". Next it parses the nested
 * "data" value as a second JSON object and copies "message" plus whatever fields that response
 * carries. Several methods branch on code "0" versus "1", and only the "0" path reads the richer
 * payload. Any exception during parsing or decryption is caught, its stack trace printed and null
 * returned, so callers must handle both a null result and a map that lacks keys. The class holds
 * no state besides the log tag, so the methods can be called in any order.
 */
package com.draritro.webgame.parser;

import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.AppInfo;
import com.draritro.webgame.data.model.ButtonInfo;
import com.draritro.webgame.data.model.ChargeOption;
import com.draritro.webgame.data.model.Contact;
import com.draritro.webgame.data.model.MoneyInfo;
import com.draritro.webgame.data.model.NoticeInfo;
import com.draritro.webgame.data.model.ServiceInfo;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.util.HashUtil;
import com.draritro.webgame.util.JsonUtil;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.crypto.AesCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应内容解析器
 */
public final class ResponseParser
{
	/**
	 * Tag passed to LogUtil.info by every method when the input is null or empty; no other log
	 * output uses it.
	 */
	private static final String LOG_TAG = "JsonToObjectMgr";

    /**
     * 解析客服信息
     *
     * @param json 来自服务器的响应
     * @return 客服信息
     */
    public static Map parseServiceList(String json)
    {
        try
        {
            // The null test comes first, so the equals call never sees null. An empty body returns
            // null just like a parse failure, and only the log line tells the two apart.
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            // A malformed or non-object body makes this constructor throw. The catch block below
            // turns that into a null result instead of a partial map.
            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            // 解析客服信息
            String code = JsonUtil.getJsonString(jsonObject, "code");
            // "code" is stored before any branching, so a code other than "0" or "1" still yields
            // a map holding only "code".
            map.put("code", code);
            // Only code "0" carries the service block. For "0" the map gets "message", "remark"
            // and "info".
            if("0".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                // The nested object comes back as a string and is parsed a second time. If "data"
                // is absent or not an object, the constructor throws and the whole method returns
                // null.
                JSONObject obj = new JSONObject(data);

                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);

                String service = JsonUtil.getJsonString(obj, "service");
                // "service" must itself be an object holding "remark" and an "info" array. Without
                // it, nothing from this response reaches the caller.
                JSONObject objService = new JSONObject(service);

                String remark = JsonUtil.getJsonString(objService, "remark");
                map.put("remark", remark);

                List info = new ArrayList();
                String infoArray = JsonUtil.getJsonString(objService, "info");
                JSONArray array = new JSONArray(infoArray);
                // Each contact is flattened into one string with no separator: name "Hotline" and
                // number "4001234" become "Hotline4001234". Callers cannot split them back apart.
                for(int i = 0; i < array.length(); i++)
                {
                    String name = JsonUtil.getJsonString(array.getJSONObject(i), "name");
                    String number = JsonUtil.getJsonString(array.getJSONObject(i), "number");
                    info.add(name + number);
                }
                map.put("info", info);
            }
            else if("1".equals(code))
            {
                // The error path reads only data.message, and "remark" and "info" are left out of
                // the map.
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);
                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);
            }

            return map;
        }
        catch (Exception e)
        {
            // After the trace is printed, control falls through to the final return, so every
            // failure surfaces as null.
            e.printStackTrace();
        }

        return null;
    }

	/**
	 * 解析登录响应信息
	 *
	 * @param json 来自服务器的响应
     * @return 登录响应信息
	 */
	public static ApiResponse parseLoginResponse(String json)
	{
		// A non-null result always carries an AccountInfo as its data, whether the login succeeded
		// or not.
		try
		{
			if(json == null || "".equals(json))
			{
				LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
				return null;
			}

			ApiResponse response = new ApiResponse();

			JSONObject jsonObject = new JSONObject(json);
			// 解析登录响应信息
			String code = JsonUtil.getJsonString(jsonObject, "code");
			// The code is set on the response first, so callers can branch on it before looking at
			// the data.
			response.setCode(code);
			// Success requires the full nested tree data.user, data.config.service, money, notice
			// and list. If any piece is missing or malformed, the whole response becomes null
			// rather than a partly filled account.
			if("0".equals(code)) // 用户账号信息
			{
				AccountInfo user = new AccountInfo();

				String data = JsonUtil.getJsonString(jsonObject, "data");
				JSONObject objData = new JSONObject(data);

				String message = JsonUtil.getJsonString(objData, "message");
				user.setMessage(message);

				String userJson = JsonUtil.getJsonString(objData, "user");
				// The six user fields go to UserInfo in positional order uid, old_uid, name,
				// phone, timestamp, sign. Changing the order here or in the constructor would
				// silently swap values.
				JSONObject objU = new JSONObject(userJson);
				String uid = JsonUtil.getJsonString(objU, "uid");
				String oldUid = JsonUtil.getJsonString(objU, "old_uid");
				String name = JsonUtil.getJsonString(objU, "name");
				String phone = JsonUtil.getJsonString(objU, "phone");
				String timestamp = JsonUtil.getJsonString(objU, "timestamp");
				String sign = JsonUtil.getJsonString(objU, "sign");
				user.setUser(new UserInfo(uid, oldUid, name, phone, timestamp, sign));

				String configJson = JsonUtil.getJsonString(objData, "config");
				JSONObject objC = new JSONObject(configJson);

				// "game" is copied as a raw string without further parsing.
				String game = JsonUtil.getJsonString(objC, "game");

				String serviceJson = JsonUtil.getJsonString(objC, "service");
				JSONObject objS = new JSONObject(serviceJson);
				String remark = JsonUtil.getJsonString(objS, "remark");
				String infoJson = JsonUtil.getJsonString(objS, "info");
				JSONArray infoArr = new JSONArray(infoJson);
				List contacts = new ArrayList();
				// Unlike parseServiceList, name and number stay separate here, in one Contact
				// each.
				for(int index = 0; index < infoArr.length(); index++)
				{
					String title = JsonUtil.getJsonString(infoArr.getJSONObject(index), "name");
					String num = JsonUtil.getJsonString(infoArr.getJSONObject(index), "number");
					contacts.add(new Contact(title, num));
				}
				ServiceInfo service = new ServiceInfo(remark, contacts);

				String moneyJson = JsonUtil.getJsonString(objC, "money");
				JSONObject objM = new JSONObject(moneyJson);
				String prompt = JsonUtil.getJsonString(objM, "prompt");
				String listJson = JsonUtil.getJsonString(objM, "list");
				// Each element of money.list becomes a ChargeOption from its id, name, message and
				// view fields, in that argument order.
				JSONArray listArr = new JSONArray(listJson);
				List list = new ArrayList();
				for(int index = 0; index < listArr.length(); index++)
				{
					String opId = JsonUtil.getJsonString(listArr.getJSONObject(index), "id");
					String opName = JsonUtil.getJsonString(listArr.getJSONObject(index), "name");
					String opMsg = JsonUtil.getJsonString(listArr.getJSONObject(index), "message");
					String opView = JsonUtil.getJsonString(listArr.getJSONObject(index), "view");
					list.add(new ChargeOption(opId, opName, opMsg, opView));
				}
				MoneyInfo money = new MoneyInfo(prompt, list);

				String noticeJson = JsonUtil.getJsonString(objC, "notice");
				// The notice is a single object, not an array, and gives a NoticeInfo of type,
				// title and content.
				JSONObject objN = new JSONObject(noticeJson);
				String nType = JsonUtil.getJsonString(objN, "type");
				String title = JsonUtil.getJsonString(objN, "title");
				String content = JsonUtil.getJsonString(objN, "content");
				NoticeInfo notice = new NoticeInfo(nType, title, content);

				// This "list" sits directly under config and describes buttons; it is a different
				// array from money.list read above.
				String buttonJson = JsonUtil.getJsonString(objC, "list");
				JSONArray buttonArr = new JSONArray(buttonJson);
				List buttonList = new ArrayList();
				for(int index = 0; index < buttonArr.length(); index++)
				{
					String aName = JsonUtil.getJsonString(buttonArr.getJSONObject(index), "name");
					String aImg = JsonUtil.getJsonString(buttonArr.getJSONObject(index), "img");
					String aImg2 = JsonUtil.getJsonString(buttonArr.getJSONObject(index), "img2");
					String aGoUrl = JsonUtil.getJsonString(buttonArr.getJSONObject(index), "gourl");
					String aView = JsonUtil.getJsonString(buttonArr.getJSONObject(index), "view");
					// ButtonInfo takes name, img, img2, gourl and view in that order. "img2" is
					// read separately from "img", so both must be present in each element.
					buttonList.add(new ButtonInfo(aName, aImg, aImg2, aGoUrl, aView));
				}

				// AppInfo's argument order is game, service, money, notice, buttons, matching the
				// order the parts were built above.
				user.setConfig(new AppInfo(game, service, money, notice, buttonList));

				// The response's data is set only after every sub-object has parsed, so a failure
				// midway never leaves a half-built AccountInfo attached.
				response.setData(user);
			}
			else // 错误信息，没有用户账号信息
			{
				// Any code other than "0" lands here, including unknown ones. The AccountInfo gets
				// only the message, with null user and null config, so callers must check the code
				// before touching either.
				String data = JsonUtil.getJsonString(jsonObject, "data");
				JSONObject obj = new JSONObject(data);
				String message = JsonUtil.getJsonString(obj, "message");
				response.setData(new AccountInfo(message, null, null));
			}

			return response;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only through the catch block, because both branches above return the built
		// response.
		return null;
	}

    /**
     * 解析code和message
     *
     * @param json 来自服务器的响应
     * @return code和message
     */
    public static Map parseCodeAndMessage(String json)
    {
        // Unlike the branching parsers, this one reads data.message for every code. A response
        // whose "data" is missing therefore returns null no matter what its code says.
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            // The map always has exactly "code" and "message" when non-null.
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析uid和message
     *
     * @param json 来自服务器的响应
     * @return uid和message
     */
    public static Map parseUidResponse(String json)
    {
        // Shape matches parseCodeAndMessage plus "uid". Both "uid" and "message" are read from
        // data whatever the code is.
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            // The uid is copied even on failure codes, so its presence alone does not mean
            // success.
            String uid = JsonUtil.getJsonString(obj, "uid");
            map.put("message", message);
            map.put("uid", uid);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析message
     *
     * @param json 来自服务器的响应
     * @return message
     */
    public static Map parseMessageReply(String json)
    {
        // Same steps as parseCodeAndMessage: the result holds "code" and data.message, or is null
        // when "data" cannot be parsed.
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析message
     *
     * @param json 来自服务器的响应
     * @return message
     */
    public static Map parseMessageAck(String json)
    {
        // Same steps as parseCodeAndMessage, yielding a two-key map of "code" and "message".
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析游戏列表
     *
     * @param json 来自服务器的响应
     * @return 游戏列表
     */
    public static Map parseGameList(String json)
    {
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            // On code "0" the map gets "message" and a "list" of per-game maps. On "1" it gets
            // only "message", and any other code leaves only "code".
            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            // 解析游戏名称列表
            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            if("0".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);

                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);

                List list = new ArrayList();
                String list_str = JsonUtil.getJsonString(obj, "list");
                JSONArray array = new JSONArray(list_str);
                // Each element becomes its own HashMap keyed by the same JSON names: "id", "name",
                // "gourl" and "is_view". The underscore in "is_view" is kept, so callers must use
                // that exact key.
                for(int i = 0; i < array.length(); i++)
                {
                    Map map_item = new HashMap();
                    String gid = JsonUtil.getJsonString(array.getJSONObject(i), "id");
                    map_item.put("id", gid);
                    String gname = JsonUtil.getJsonString(array.getJSONObject(i), "name");
                    map_item.put("name", gname);
                    String gourl = JsonUtil.getJsonString(array.getJSONObject(i), "gourl");
                    map_item.put("gourl", gourl);
                    String isview = JsonUtil.getJsonString(array.getJSONObject(i), "is_view");
                    map_item.put("is_view", isview);
                    list.add(map_item);
                }
                // "list" is set even when the array is empty, so callers on the success path can
                // rely on its presence.
                map.put("list", list);
            }
            else if("1".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);
                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);
            }

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析应用列表
     *
     * @param json 来自服务器的响应
     * @return 应用列表
     */
    public static Map parseAppList(String json)
    {
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            // Success adds "message", "is_end" and a "list" of per-app maps. The error path adds
            // only "message".
            if("0".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);

                String message = JsonUtil.getJsonString(obj, "message");
                // "is_end" is kept as the string the server sent. No boolean conversion happens
                // here.
                String is_end = JsonUtil.getJsonString(obj, "is_end");
                String list_str = JsonUtil.getJsonString(obj, "list");
                map.put("message", message);
                map.put("is_end", is_end);

                List list = new ArrayList();

                JSONArray array = new JSONArray(list_str);
                // Each app map carries "id", "name", "icon", "type", "size", "gourl" and "star",
                // all as strings. An element missing "list" entries fails the whole parse.
                for(int i = 0; i < array.length(); i++)
                {
                    Map map_item = new HashMap();
                    String gid = JsonUtil.getJsonString(array.getJSONObject(i), "id");
                    map_item.put("id", gid);
                    String gname = JsonUtil.getJsonString(array.getJSONObject(i), "name");
                    map_item.put("name", gname);
                    String gicon = JsonUtil.getJsonString(array.getJSONObject(i), "icon");
                    map_item.put("icon", gicon);
                    String gtype = JsonUtil.getJsonString(array.getJSONObject(i), "type");
                    map_item.put("type", gtype);
                    String gsize = JsonUtil.getJsonString(array.getJSONObject(i), "size");
                    map_item.put("size", gsize);
                    String ggourl = JsonUtil.getJsonString(array.getJSONObject(i), "gourl");
                    map_item.put("gourl", ggourl);
                    String gstar = JsonUtil.getJsonString(array.getJSONObject(i), "star");
                    map_item.put("star", gstar);
                    list.add(map_item);
                }
                map.put("list", list);
            }
            else if("1".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);
                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);
            }

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析应用详情
     *
     * @param json 来自服务器的响应
     * @return 应用详情
     */
    public static Map parseAppDetail(String json)
    {
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            // On success the fields of data.info are flattened into the same top-level map as
            // "code" and "message" instead of being nested.
            if("0".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);

                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);

                String info = JsonUtil.getJsonString(obj, "info");
                JSONObject obj_info = new JSONObject(info);
                String name = JsonUtil.getJsonString(obj_info, "name");
                String icon = JsonUtil.getJsonString(obj_info, "icon");
                String version = JsonUtil.getJsonString(obj_info, "version");
                String intro = JsonUtil.getJsonString(obj_info, "intro");
                String platform = JsonUtil.getJsonString(obj_info, "platform");
                String content = JsonUtil.getJsonString(obj_info, "content");
                String type = JsonUtil.getJsonString(obj_info, "type");
                String size = JsonUtil.getJsonString(obj_info, "size");
                String gourl = JsonUtil.getJsonString(obj_info, "gourl");
                map.put("name", name);
                map.put("icon", icon);
                map.put("version", version);
                map.put("intro", intro);
                map.put("platform", platform);
                map.put("content", content);
                map.put("type", type);
                map.put("size", size);
                map.put("gourl", gourl);

                // The JSON key is "images", but the parsed URLs are stored under "list". Each
                // array element must be an object, and only its "img" field is kept.
                String images = JsonUtil.getJsonString(obj_info, "images");
                ArrayList list = new ArrayList();
                JSONArray array = new JSONArray(images);
                for(int i = 0; i < array.length(); i++)
                {
                    String img = JsonUtil.getJsonString(array.getJSONObject(i), "img");
                    list.add(img);
                }
                // An empty images array still yields an empty "list", never a missing key.
                map.put("list", list);
            }
            else if("1".equals(code))
            {
                String data = JsonUtil.getJsonString(jsonObject, "data");
                JSONObject obj = new JSONObject(data);
                String message = JsonUtil.getJsonString(obj, "message");
                map.put("message", message);
            }

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析支付宝签名
     *
     * @param json 来自服务器的响应
     * @return 支付宝签名
     */
    public static Map parseAlipaySign(String json)
    {
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            // "message" is read before the code check, so it is present for every code. A response
            // lacking "data" returns null even on failure codes.
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);
            // Only code "0" adds "content", "sign" and the decrypted "rsa_alipay_public". "rand"
            // is read just to build the key and is never put in the map.
            if("0".equals(code))
            {
                // "content" and "sign" are copied as received, with no decoding or checking.
                String content = JsonUtil.getJsonString(obj, "content");
                String sign = JsonUtil.getJsonString(obj, "sign");
                String rand = JsonUtil.getJsonString(obj, "rand");
                // The value arrives encrypted. It is decoded below using HashUtil.hash of rand,
                // passed through StringUtil.oddChars, as the AesCipher key, then trimmed of
                // surrounding whitespace. If decryption throws, the catch returns null and the
                // already copied content and sign are lost with it.
                String rsa_alipay_public = JsonUtil.getJsonString(obj, "rsa_alipay_public");
                map.put("content", content);
                map.put("sign", sign);
                // 公钥以由rand派生的密钥加密下发
                map.put("rsa_alipay_public", AesCipher.decrypt(rsa_alipay_public, StringUtil.oddChars(HashUtil.hash(rand))).trim());
            }

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析银联TN交易流水号
     *
     * @param json 来自服务器的响应
     * @return 银联TN交易流水号
     */
    public static Map parseUnionPayTn(String json)
    {
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            // "tn" and "message" are both read from data whatever the code is, so a failure
            // response can still carry a "tn" entry.
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            String tn = JsonUtil.getJsonString(obj, "tn");
            map.put("message", message);
            map.put("tn", tn);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析消息
     *
     * @param json 来自服务器的响应
     * @return 消息
     */
    public static Map parseMessageStatus(String json)
    {
        // Same two-key result as parseCodeAndMessage: "code" and data.message.
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析支付参数（token_id、bargainor_id等）
     *
     * @param json 来自服务器的响应
     * @return 支付参数
     */
    public static Map parseWeChatPay(String json)
    {
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            // The map always gets "code" and "message". Code "0" adds "token_id", "bargainor_id",
            // "version_code" and the decrypted "key".
            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);
            // The extra payment fields are read only on success. On any other code they are
            // absent, not null-valued.
            if("0".equals(code))
            {
                String token_id = JsonUtil.getJsonString(obj, "token_id");
                String bargainor_id = JsonUtil.getJsonString(obj, "bargainor_id");
                String version_code = JsonUtil.getJsonString(obj, "version_code");
                // "rand" is not stored. It only feeds the key derivation for decrypting "key"
                // below, the same HashUtil, StringUtil.oddChars and AesCipher chain used by
                // parseAlipaySign.
                String rand = JsonUtil.getJsonString(obj, "rand");
                // The raw "key" is still encrypted here. If decryption fails, the whole method
                // returns null, so a success code can still arrive to the caller as null.
                String key = JsonUtil.getJsonString(obj, "key");
                map.put("token_id", token_id);
                map.put("bargainor_id", bargainor_id);
                map.put("version_code", version_code);
                // key以由rand派生的密钥加密下发
                map.put("key", AesCipher.decrypt(key, StringUtil.oddChars(HashUtil.hash(rand))).trim());
            }

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析消息
     *
     * @param json 来自服务器的响应
     * @return 消息
     */
    public static Map parseMessageResult(String json)
    {
        // Another two-key parser: "code" plus data.message, or null when either level fails to
        // parse.
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            map.put("code", code);
            String data = JsonUtil.getJsonString(jsonObject, "data");
            JSONObject obj = new JSONObject(data);
            String message = JsonUtil.getJsonString(obj, "message");
            map.put("message", message);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析code
     *
     * @param json 来自服务器的响应
     * @return code
     */
    public static Map parseCodeOnly(String json)
    {
        // Reads only the top-level "code", so unlike the other parsers it succeeds even when
        // "data" is absent or malformed.
        try
        {
            if(json == null || "".equals(json))
            {
                LogUtil.info(LOG_TAG, "json字符串为空，或者为null");
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            Map map = new HashMap();

            String code = JsonUtil.getJsonString(jsonObject, "code");
            // The one-entry map is the whole result. Callers needing a message must use a
            // different parser.
            map.put("code", code);

            return map;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

}
