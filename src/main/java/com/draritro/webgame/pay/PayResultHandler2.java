/*
 * Receives the Tenpay pay result as a handler message and parses its JSON. When statusCode and the
 * embedded pay_result are both 0, it rebuilds the signed parameter string without its sign field
 * and recomputes the signature with the task's payKey. It compares that with the returned sign.
 * Every branch for message 100 ends in a message dialog on the task's activity. An exception
 * anywhere instead stops processing, and it is only printed.
 */
package com.draritro.webgame.pay;

import android.os.Handler;
import android.os.Message;

import com.draritro.webgame.security.sign.SignUtil;
import com.draritro.webgame.ui.dialog.CustomDialog;
import com.draritro.webgame.util.LogUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财付通支付结果处理类
 */
final class PayResultHandler2 extends Handler{
	private TenpayPayTask payTask;

	/**
	 * 构造财付通支付结果处理类实例
	 * @param _payTask 财付通充值任务对象
	 */
	PayResultHandler2(TenpayPayTask _payTask){
		payTask = _payTask;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		try{
			switch(msg.what){
				// 100 matches PAY_REQUEST_CODE, which TenpayPayTask passes to pay together with
				// this handler; other codes are ignored.
				case 100 : {			
					String result = (String)msg.obj;
					LogUtil.info("", ""+result);
					String statusCode = null;
					String info = null;
					String result2 = null;
					// If the JSON is malformed or a key is missing, getString throws, the
					// remaining fields stay null, and a non-success branch runs.
					try{  
						JSONObject jsonObj = new JSONObject(result);                           
						statusCode = jsonObj.getString("statusCode");
						info = jsonObj.getString("info");
						result2 = jsonObj.getString("result");
		            }catch(JSONException ex){  
		                ex.printStackTrace();
		            }
					String toast = "statusCode="+statusCode+", info="+info+", result="+result2;
					LogUtil.info("", ""+toast);
					if("0".equals(statusCode)){
						//充值成功,去验证签名数据
						if(result2 != null && !"".equals(result2)){
							//去掉result返回结果里的空格，否则影响验证签名
	    					result2 = URLDecoder.decode(result2, "UTF-8").replace(" ", "");
		    				LogUtil.info("", "result="+result2);	    					
	    					// Takes the single character after the 11-character key pay_result=,
	    					// so a result containing pay_result=0&... yields 0.
	    					String payResult = result2.substring(result2.indexOf("pay_result=")+11, result2.indexOf("pay_result=")+11+1);
	    					LogUtil.info("", "payResult="+payResult);	    					
	    					if("0".equals(payResult)){	//0标识支付成功
	    						// The signature is taken as exactly the 32 characters after sign=.
	    						String sign = result2.substring(result2.indexOf("sign=")+5, result2.indexOf("sign=")+5+32);
	    						String beforeSign = result2.substring(0, result2.indexOf("sign="));
	    						String afterSign = result2.substring(result2.indexOf("sign=")+5+32);
	    						LogUtil.info("", "beforeSign="+beforeSign);
	    						LogUtil.info("", "afterSign="+afterSign);
	    						// For example, a=1&pay_result=0&sign=<32 chars>&b=2 gives
	    						// beforeSign a=1&pay_result=0& and afterSign &b=2. Joined, they
	    						// leave a && that the next step collapses to a=1&pay_result=0&b=2.
	    						String reqParams = beforeSign + afterSign;
	    						LogUtil.info("", "reqParams="+reqParams);
	    						String reqParams2 = reqParams.replace("&&", "&");
	    						LogUtil.info("", "reqParams2="+reqParams2);
	    						String mSign = SignUtil.makeSign(payTask.payKey, reqParams2);
	    						LogUtil.info("", "sign="+sign);
	    						LogUtil.info("", "mSign="+mSign);
	    						if(sign.equals(mSign)){	
	    							//验证签名正确
	    							LogUtil.info("", "验证签名数据成功");
	    							//成功
	    							CustomDialog.showMessageDialog(payTask.activity, "");
	    						}else{
	    							LogUtil.info("", "");
	    							CustomDialog.showMessageDialog(payTask.activity, info+"");
	    						}
	    					}else{
	    						LogUtil.info("", "payResult != 0失败");
    							CustomDialog.showMessageDialog(payTask.activity, info+"");
	    					}
						}else{
	    					CustomDialog.showMessageDialog(payTask.activity, info+"");
						}
					}else{
						CustomDialog.showMessageDialog(payTask.activity, info+"");
					}		
				}
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
