/*
 * Static entry points for a customer-service chat SDK. Most calls build an Intent with an action
 * string and extras aimed at KFMainService. Login, registration, visitor login and logout are
 * delivered with startService. FAQ, vCard, session, online-check, menu and acknowledgement calls
 * go through KFMainService.sendToServiceHandler. startChat opens KFChatActivity directly, the tag
 * setters call static XmppVCard methods, and clearMessageRecords deletes stored messages through
 * KFMessageHelper.
 */
package com.zaltetro.lib.interfaces;

import android.content.Context;
import android.content.Intent;

import com.zaltetro.lib.db.KFMessageHelper;
import com.zaltetro.lib.service.KFMainService;
import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.entity.KFUserTagsEntity;
import com.zaltetro.lib.xmpp.XmppVCard;

// 定义所有SDK对外的接口

public class KFInterfaces {
	
	/**
	 * HOST and Port are public and non-final, so callers can reassign them; 5222 is the standard
	 * XMPP client port.
	 */
	public static String HOST = "203.0.113.10";
	public static int Port = 5222;

	public static String ZalteTro_SDK_VERSION = "2.0.0";
	
	/**
	 * DEBUG模式开关，目前不做任何处理
	 * 
	 * @param ctx Activity实例
	 * @param isEnableDebugMode DEBUG模式开关
	 */
	public static void enableDebugMode(Context ctx, Boolean isEnableDebugMode) {
    }
	
	

	
	// ---------ZalteTro 接口---------

	
	
	
	
	 public static void loginWithUserID(String userid, Context ctx){   	 

	    	// The user id travels under the "username" extra, the same key the password-based
	    	// calls use.
	    	Intent service = new Intent("com.zaltetro.lib.action.kefu.LOGIN_WITH_USERID", null, ctx, KFMainService.class);
			service.putExtra("username", userid);
			service.setClass(ctx, KFMainService.class);
			ctx.startService(service);	
	    }
	 
	 
	 public static void loginWithUsernameAndPassword(String userid, String password, Context ctx){   	 

		    // This action and DISCONNECT have no "kefu." segment while most others do, so the
		    // service must match each action string exactly as written here.
		    Intent service = new Intent("com.zaltetro.lib.action.LOGIN_WITH_USERNAME_AND_PASSWORD", null, ctx, KFMainService.class);
			service.putExtra("username", userid);
			service.putExtra("password", password);
			service.setClass(ctx, KFMainService.class);
			ctx.startService(service);	
	    }
	 
	 public static void registerWithUsernameAndPassword(String userid, String password, Context ctx){   	 

		    Intent service = new Intent("com.zaltetro.lib.action.kefu.REGISTER_WITH_USERNAME_AND_PASSWORD", null, ctx, KFMainService.class);
			service.putExtra("username", userid);
			service.putExtra("password", password);
			service.setClass(ctx, KFMainService.class);
			ctx.startService(service);	
	    }
	 
	 
	 public static void visitorLogin(Context ctx){   	 

		    // Visitor login carries no extras.
		    Intent service = new Intent("com.zaltetro.lib.action.kefu.LOGIN_WITH_OPENUDID", null, ctx, KFMainService.class);
			service.setClass(ctx, KFMainService.class);
			ctx.startService(service);	
	    }
	 
	public static void queryFAQ(String kefuname, Context ctx) {
		Intent service = new Intent("com.zaltetro.lib.action.kefu.QUERY_FAQ", null, ctx, KFMainService.class);
		// The kefuname argument is sent under "workgroupname", the key the session and menu calls
		// also use.
		service.putExtra("workgroupname", kefuname);
		// sendToServiceHandler is static and takes only the intent; ctx serves only to fill in the
		// intent's component.
		KFMainService.sendToServiceHandler(service);

	}
	
	public static void queryFAQItems(String sectionid, Context ctx) {
		Intent service = new Intent("com.zaltetro.lib.action.kefu.QUERY_FAQ_ITEMS", null, ctx, KFMainService.class);
		service.putExtra("sectionid", sectionid);
		KFMainService.sendToServiceHandler(service);
	}

	public static void Logout(Context ctx) {

		// Logout goes through startService like the login calls, not through the service handler.
		Intent service = new Intent("com.zaltetro.lib.action.DISCONNECT", null, ctx, KFMainService.class);
		service.setClass(ctx, KFMainService.class);
		ctx.startService(service);	
	}

	/**
	 * 启动一个聊天界面
	 * @param context 上下文信息，比如一个Activity
	 * @param workgroupName 将要聊天的客服工号
	 * @param userNickName 聊天界面的标题
	 * @param httpurlString 传给聊天界面的product参数
	 * @param RobotKeFuEnabled 传给聊天界面的menu参数
	 */
	public static void startChat(Context context, String workgroupName, String userNickName, String httpurlString, Boolean RobotKeFuEnabled){

		// The context should be an Activity, because Android rejects startActivity from a
		// non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set. A Boolean argument binds to
		// the Serializable overload of putExtra without unboxing, so a null RobotKeFuEnabled is
		// stored as null instead of throwing.
		Intent intent = new Intent(context, KFChatActivity.class);
		intent.putExtra("workgroup", workgroupName);
		intent.putExtra("title", userNickName);
		intent.putExtra("product", httpurlString);
		intent.putExtra("menu", RobotKeFuEnabled);
		context.startActivity(intent);

	}

	/**
	 * 
	 * 设置用户特征值
	 * 
	 * @param key 用户标签，请定义
	 * @param value 用户标签的值，请定义
	 * @param ctx 上下文环境 
	 * 
	 */
	public static void setVCardField(String key, String value, Context ctx) {
		// Both key and value go to the service handler, unlike the setTag methods below, which
		// write to XmppVCard directly.
		Intent service = new Intent("com.zaltetro.lib.action.kefu.SET_VCARD_FIELD", null, ctx, KFMainService.class);
		service.putExtra("key", key);
		service.putExtra("value", value);
		KFMainService.sendToServiceHandler(service);
	}

	/**
	 * 
	 * 返回用户特征值
	 * 
	 * 
	 */
	public static KFUserTagsEntity getTags(Context ctx){
		// Reads the tags synchronously from the XmppVCard instance for this context, while the
		// setters use static XmppVCard methods.
		return XmppVCard.getInstance(ctx).getUserTags();
	}
	

	/**
	 * 
	 * 设置用户特征值、用户名称
	 * 
	 * 
	 */
	public static void setTagNickname(String nickname){		
		// Calls XmppVCard directly with no intent or service, and takes no context.
		XmppVCard.setTagNickname(nickname);
	}

	/**
	 * 
	 * 设置用户特征值、用户性别
	 * 
	 * 
	 */
	public static void setTagSex(String sex){
		XmppVCard.setTagSex(sex);
	}
	
	/**
	 * 
	 * 设置用户特征值、用户所在国家
	 * 
	 * 
	 */
	public static void setTagCountry(String country){
		XmppVCard.setTagCountry(country);
	}
	
	/**
	 * 
	 * 设置用户特征值、用户所在省份
	 * 
	 * 
	 */

	public static void setTagProvince(String province){
		XmppVCard.setTagProvince(province);
	}
	
	/**
	 * 
	 * 设置用户特征值、用户所在城市
	 * 
	 * 
	 */
	public static void setTagCity(String city){
		XmppVCard.setTagCity(city);
	}
	
	/**
	 * 
	 * 设置用户特征值、用户语言（国际化）
	 * 
	 * 
	 */
	public static void setTagLanguage(String language){
		XmppVCard.setTagLanguage(language);
	}
	
	/**
	 * 
	 * 设置用户特征值、LinkfullID
	 * 
	 * 
	 */
	public static void setTagLinkfullID(String linkfullid){
		// Forwards to setTagLinkFullID, which is spelled with a capital F.
		XmppVCard.setTagLinkFullID(linkfullid);		
	}
	
	/**
	 * 
	 * 设置用户特征值、自定义字段
	 * 
	 * 
	 */
	public static void setTagOther(String other){
		XmppVCard.setTagOther(other);
	}
	
	// ---------ZalteTro 消息管理---------
	
	public static void clearMessageRecords(String jidString, Context ctx){
		// Called directly, not through the service; jidString selects whose message records are
		// deleted.
		KFMessageHelper.getMessageHelper(ctx).deleteMessages(jidString);
	}
	
	// ---------ZalteTro 关闭会话和加入会话接口---------
	/**
	 * 
	 * 离开会话
	 * 
	 * 
	 */	
    public static void leaveChatSession(String workgroupName, String agentName, String appKey, Context ctx){
    	// agentName is sent as "nickname" and appKey as "thread". closeChatSession sends the same
    	// three extras under a different action.
    	Intent service = new Intent("com.zaltetro.lib.action.KEFU_LEAVE_CHAT_SESSION", null, ctx, KFMainService.class);
		service.putExtra("workgroupname", workgroupName);
		service.putExtra("nickname", agentName);
		service.putExtra("thread", appKey);
		KFMainService.sendToServiceHandler(service);
    }
    
    /**
	 * 
	 * 加入会话
	 * 
	 * 
	 */    
    public static void joinChatSession(String workgroupName, String agentName, Context ctx){
    	// Join sends no "thread" extra, unlike leave and close.
    	Intent service = new Intent("com.zaltetro.lib.action.KEFU_JOIN_CHAT_SESSION", null, ctx, KFMainService.class);
		service.putExtra("workgroupname", workgroupName);
		service.putExtra("nickname", agentName);
		KFMainService.sendToServiceHandler(service);
    }

    /**
	 * 
	 * 关闭会话
	 * 
	 * 
	 */        
    public static void closeChatSession(String workgroupName, String agentName, String appKey, Context ctx){
    	Intent service = new Intent("com.zaltetro.lib.action.KEFU_CLOSE_CHAT_SESSION", null, ctx, KFMainService.class);
		service.putExtra("workgroupname", workgroupName);
		service.putExtra("nickname", agentName);
		service.putExtra("thread", appKey);
		KFMainService.sendToServiceHandler(service);
    }
    
    // ---------ZalteTro if kefu is online---------
    /**
	 * 
	 * 判断客服是否在线
	 * 
	 * 
	 */
    public static void checkKeFuIsOnlineAsync(String name, Context context){

		// Returns nothing, so any online status has to arrive outside this method.
		Intent service = new Intent("com.zaltetro.lib.action.kefu.CHECK_ONLINE", null, context, KFMainService.class);
		service.putExtra("kefuname", name);
		KFMainService.sendToServiceHandler(service);

    }

	public static void requestMenu(String workgroup, Context context)
	{
		Intent service = new Intent("com.zaltetro.lib.action.KEFU_QUERY_MENU", null, context, KFMainService.class);
		service.putExtra("workgroupname", workgroup);
		KFMainService.sendToServiceHandler(service);
	}

	public static void ackMessageReceived(String workgroup, String sessionId, String localMsgId, Context context)
	{
		// sessionId goes under "agentname" and localMsgId under "msgpacketid"; the service reads
		// these keys, not the parameter names.
		Intent service = new Intent("com.zaltetro.lib.action.ACK_MESSAGE_RECEIVED", null, context, KFMainService.class);
		service.putExtra("workgroupname", workgroup);
		service.putExtra("agentname", sessionId);
		service.putExtra("msgpacketid", localMsgId);
		KFMainService.sendToServiceHandler(service);
	}


}
