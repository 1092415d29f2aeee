/*
 * Wraps the game's in-app purchases. init sets up KlwPaySdk and reads device identifiers. buy
 * sends SMS purchases to the SDK; other channels go through sendPing, which fetches a charge from
 * the server on a worker thread and passes it to an activity started for result. Both paths end in
 * myPaySucess or myPayFail, which notify the registered IpayItem, log analytics events and record
 * spend on the current GamePlayer. owerPay, mPropId and buyType hold one pending purchase at a
 * time, so a new buy overwrites them, and init must run first because mContext is used throughout.
 */
package com.cat.CatSurname.util;

import android.content.ComponentName;
import android.content.Intent;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.data.GamePlayer;
import com.klw.pay.KlwPaySdk;
import com.klw.pay.PaySdkManager;
import com.klw.pay.util.FloatUtil;
import com.klw.pay.util.HttpContentUtil;
import com.klw.pay.util.InfoUtil;
import com.klw.pay.util.ZxApkInfo;
import com.klw.pay.vo.Vo_PropSmsInfo;
import com.umeng.analytics.game.UMGameAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Mypay{

	private static Mypay Instance;
	/**
	 * Lazily creates the one shared instance on the first call and returns it after that.
	 */
	public static Mypay getInstance(){
		if(Instance==null){
			Instance=new Mypay();
		}
		return Instance;
	}
	
	private String TAG="Mypay";
	private MainActivity mContext;
	public String servicePhone="0000-00000000";
	public String phoneIMEI="235456465";
	public String phoneIMSI="23132466";

	/**
	 * The channel mapping runs before KlwPaySdk.init, and initData runs after activate, because
	 * initData queries the SDK for prop info.
	 */
	public void init(MainActivity context){
		mContext=context;
		ZxApkInfo.initZxChannelToKlwSdkChannel(mContext);
		KlwPaySdk.init(mContext);
		KlwPaySdk.activate();
		initData();
	}

	public void onResume(){
	}
	public void onPause(){
	}
	public void destroy(){
		KlwPaySdk.destroy();
	}

	private void initData() {
		phoneIMEI=InfoUtil.getIMEI(mContext);
		phoneIMSI=InfoUtil.getIMSI(mContext);
		// The service number is taken from the SDK's info for the newcomer prop.
		servicePhone=KlwPaySdk.getVoPropSmsInfo(BUY_newcomer).getServicesPhone();
	}


	public final static int REQUEST_CODE_PAYMENT = 1199;
	public final static String ROOT_NET_SERVER_URL = "http://203.0.113.10:9991/weimi/";
	
	public final static String PING_SUCCESS="success";
	public final static String PING_CANCEL="cancel";
	public final static String PING_FAIL="fail";
	public final static String PHONE_key="phone";
	public final static String COLOR_key="color";
	public final static String PRICE_key="price";

	public final static int SERVER_SMSPAY=1;
	public final static int SERVER_ALIPAY=4;
	public final static int SERVER_WEIPAY=6;

	public final static String BUY_newcomer="001";
	public final static String BUY_6yuan="003";
	public final static String BUY_VIP="002";
	public final static String BUY_10yuan="004";
	public final static String BUY_50yuan="513";
	public final static String BUY_100yuan="514";
	public final static String BUY_200yuan="515";
	public final static String BUY_500yuan="516";
	public final static String BUY_overflow="005";
	
	public final static String PARAM_PROP_NAME="propName";
	public final static String PARAM_PROP_DESCRIBE="propDescibe";
	public final static String PARAM_PAYCHANNEL="payChannel";
	/**
	 * Each row holds the prop id, the price in yuan as text (index 1), the display name (index 2)
	 * and the description (index 3); getBuystr reads a row by these indexes.
	 */
	public final static String[][] playInfo={
		{BUY_newcomer,"6","新手礼包","购买新手礼包"},
		{BUY_VIP,"10","尊贵VIP","购买尊贵VIP会员"},
		{BUY_6yuan,"6","6元宝石","购买6元宝石"},
		{BUY_10yuan,"10","10元宝石","购买10元宝石"},
		{BUY_overflow,"10","超值礼包","购买超值礼包"},
		{BUY_50yuan,"50","50元宝石","购买50元宝石"},
		{BUY_100yuan,"100","100元宝石","购买100元宝石"},
		{BUY_200yuan,"200","2000元宝石","购买200元宝石"},
		{BUY_500yuan,"500","500元宝石","购买500元宝石"},
	};
	
	private IpayItem owerPay;
	private String mPropId;
	private int buyType;
	public interface IpayItem {
		void buySucess(String pPropId);
		void buyFail(String pPropId);
	}

	/**
	 * The caller's id is stored before the remap below, so pingCallback reports the original id.
	 * For example, buy(x,"511",4) keeps mPropId "511" but sends "003" to sendPing; SDK callbacks
	 * receive the remapped id instead.
	 */
	public void buy(IpayItem owerPay,String pPropId, int buyType) {
		this.owerPay=owerPay;
		this. mPropId=pPropId;
		this. buyType=buyType;
		// Ids 511 and 512 have no row in playInfo, so they are mapped onto the 6-yuan and 10-yuan
		// props.
		if(pPropId.equals("511")) pPropId=BUY_6yuan; else if(pPropId.equals("512")) pPropId=BUY_10yuan;

		if(buyType == SERVER_SMSPAY){//短信
			KlwPaySdk.pay(pPropId,payListener);
		}else{// Ping++ 支付
			sendPing( pPropId, buyType);
		}
		UMGameAgent.onEvent(mContext, "buy", "id:"+pPropId);
	}

	/**
	 * Does a linear search on column 0, so getBuystr("513",1) gives "50". An unknown id gives "0",
	 * which parses as a zero price.
	 */
	private  String  getBuystr(String propId,int index){
		for (int i=0;i<playInfo.length;i++) {
			if(propId.equals(playInfo[i][0])){
				Lo.d("getBuystr"," Buystr:"+playInfo[i][index]);
				return  playInfo[i][index];
			}
		}
		Lo.d("getBuystr","propId:"+propId+" index:" +index);
		return "0";
	}

	/**
	 * data is the server's response body, passed unchanged as the charge extra; onActivityResult
	 * picks the result up by REQUEST_CODE_PAYMENT.
	 */
	public void onPostPay(String data) {
		Intent intent = new Intent();
		String packageName = mContext.getPackageName();
		ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);
		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
		mContext.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}


	/**
	 * Uses mPropId as stored by buy, that is, the id before remapping.
	 */
	public void pingCallback(String pResult,String errorMsg) {
		if(pResult.equals(PING_SUCCESS)){
			myPaySucess(mPropId);
		}else{
			myPayFail(mPropId,errorMsg);
		}
		
	}

	// 支付页面返回处理
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String errorMsg ="";  // 错误信息
		String extraMsg ="";

		// resultCode -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; any other code triggers
		// no callback.
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (data != null) {
				errorMsg = data.getExtras().getString("error_msg");
				extraMsg = data.getExtras().getString("extra_msg");
			}
			Lo.d("pay", "errorMsg:" + errorMsg + " extraMsg:" + extraMsg);
			// A cancel does not read pay_result and always reports the fixed cancel text.
			if (resultCode == -1) {
				String result = data.getExtras().getString("pay_result");
				pingCallback(result,errorMsg);
			} else if (resultCode == 0) {
				pingCallback(PING_CANCEL,"用户取消支付");
			}
		}
	}
	
	//支付回调
	private PaySdkManager.IOnPaySdkListener payListener = new PaySdkManager.IOnPaySdkListener() {
		@Override
		public void onPayOk(String pPropId) {
			myPaySucess(pPropId);
		}

		@Override
		public void onPayFail(String pPropId, int pErr, String pMsg) {
			myPayFail(pPropId,pMsg);
			String errMsg = "支付失败！ 失败原因:" + pMsg;
			Lo.s(pPropId+" "+errMsg, true);
		}

	};

	//支付成功回调
	public void myPaySucess(String pPropId) {
		// The toast shows even when no IpayItem is registered.
		Lo.s("购买成功", true);
		
		if(owerPay!=null){
			owerPay.buySucess(pPropId);
			// The price comes from playInfo column 1, and the prop id is parsed as an integer, so
			// "003" becomes 3.
			UMGameAgent.pay(Float.parseFloat(getBuystr(pPropId,1)),Integer.parseInt(pPropId),buyType);
			UMGameAgent.onEvent(mContext, "buySucess", "成功:"+pPropId);
		}
		
		// Spend is recorded whether or not an IpayItem was registered. Each entry has the form
		// id_type_cost, for example "514_4_100.0".
		GamePlayer gamePlayer=mContext.getMyGoods().getGamePlayer();
		if(gamePlayer!=null){
			float cost=Float.parseFloat(getBuystr(pPropId,1));
			gamePlayer.increment("cost", Float.valueOf(cost));
			gamePlayer.getCostBody().add(pPropId+"_"+buyType+"_"+cost);
		}
	}
	
	private String no_WEIXIN="wx_app_not_installed";
	private String no_net="invalid_charge_json_decode_fail";
	private String cancel="user_cancelled";
	private String cancel_sms="用户取消支付";
	private String cancel_sms2="取消支付";
	/**
	 * Notifies the listener first. A null error stops there. The WeChat-missing and network errors
	 * show a message, and cancellations stay silent; all of these fall through to record failCost.
	 * Any other error is shown as raw text and returns without recording.
	 */
	public void myPayFail(String pPropId,String error) {
		
		if(owerPay!=null){
			owerPay.buyFail(pPropId);
			UMGameAgent.onEvent(mContext, "buyFail","失败:"+pPropId+error);
		}
		if(error==null) return;
		if(error.equals(no_WEIXIN)){
			Lo.s("微信没有安装，请安装微信在支付！", true);
		} else if (error.equals(no_net)){
			Lo.s("网络错误，请先连接网络再重新支付！", true);
		} else if (error.equals(cancel_sms)||error.equals(cancel) ||error.equals(cancel_sms2)){
		}else{
			Lo.s(error, true);
			return;
		}
		GamePlayer gamePlayer=mContext.getMyGoods().getGamePlayer();
		if(gamePlayer!=null){
			gamePlayer.increment("failCost", Float.valueOf(Float.parseFloat(getBuystr(pPropId,1))));
			gamePlayer.getFailCostBody().add(pPropId+"_"+buyType+"_"+error);
		}
	}

	
	
	private void reset(){
		owerPay=null;
	}

	/**
	 * Besides the returned price and phone map, this caches textColor and price as a side effect.
	 */
	public Map<String, String> getPayInfo(String pPropId) {
		Map<String, String> info = new HashMap<>();
		Vo_PropSmsInfo voSmsInfo=	KlwPaySdk.getVoPropSmsInfo(pPropId);
		info.put(PRICE_key, voSmsInfo.getPrice());
		info.put(PHONE_key, voSmsInfo.getServicesPhone());
		textColor=voSmsInfo.getSmsTag();
		price=voSmsInfo.getPrice();
		return info;
	}
	private int textColor;
	public int getTextColor() {
		return textColor;
	}
	public String getPhoneService() {
		return servicePhone;
	}
	public String getPhoneIMEI() {
		return phoneIMEI;
	}
	public String getPhoneIMSI() {
		return phoneIMSI;
	}
	
	private String price="2";


	private final Object mGetPayPingUserData = new Object();

	/**
	 * Prop ids reaching here are already remapped by buy. The fee, name and description all come
	 * from playInfo.
	 */
	public void sendPing( String propId, int pPayType  ) {
		Lo.d("mypay", "正在发送中~");
		String pOrderNo = createLocalPayId();
		String pPropId = propId;
		float pFee = Float.parseFloat(getBuystr(pPropId, 1));
		String propName = getBuystr(pPropId, 2);
		String describe = getBuystr(pPropId, 3);

		// An id missing from playInfo yields fee 0, so a message is shown and no request is sent.
		if (pFee <= 0) {
			String errMsg = "数据有误：" + pFee;
			Lo.s(errMsg, true);
			return;
		}
		StringBuffer urlBuffer = new StringBuffer(ROOT_NET_SERVER_URL);
		urlBuffer.append("ping"); // 支付Ping
		urlBuffer.append("?").append("appId").append("=").append(InfoUtil.getAppId(mContext));
		urlBuffer.append("&").append("fee").append("=").append(FloatUtil.priceToString(pFee));
		// ext has the form appId@channel@propId.
		urlBuffer.append("&").append("ext").append("=").append(createExtdata(pPropId)); // appId@channel@propId
		urlBuffer.append("&").append("imsi").append("=").append(InfoUtil.getIMSI(mContext));
		urlBuffer.append("&").append("imei").append("=").append(InfoUtil.getIMEI(mContext));
		urlBuffer.append("&").append("pkg").append("=").append(mContext.getPackageName());
		urlBuffer.append("&").append("asn").append("=").append(InfoUtil.getVersionName(mContext));
		urlBuffer.append("&").append("scv").append("=").append(1);
		urlBuffer.append("&").append("mobile").append("=").append(InfoUtil.getPhoneNumber(mContext));
		urlBuffer.append("&").append("channel").append("=").append(InfoUtil.getChannel(mContext));
		urlBuffer.append("&").append("smscenter").append("=").append(InfoUtil.getSmsCenter(mContext));
		urlBuffer.append("&").append("server").append("=").append(InfoUtil.getPhoneType(mContext));
		urlBuffer.append("&").append(PARAM_PAYCHANNEL).append("=").append(pPayType);
		urlBuffer.append("&").append("propId").append("=").append(pPropId);
		// Only the name and description are URL-encoded, since they hold Chinese text; every other
		// value is appended raw.
		urlBuffer.append("&").append(PARAM_PROP_NAME).append("=").append(URLEncoder.encode(propName));
		urlBuffer.append("&").append(PARAM_PROP_DESCRIBE).append("=").append(URLEncoder.encode(describe));
		// payType joins the channel with a constant, for example "6_2" for SERVER_WEIPAY.
		urlBuffer.append("&").append("payType").append("=").append(pPayType + "_" + 2);
		urlBuffer.append("&").append("orderNo").append("=").append(pOrderNo);
		urlBuffer.append("&").append("sv").append("=").append(2);
		// mGetPayPingUserData is passed as a token so that pingListener can match the response to
		// this request.
		HttpContentUtil.getHttpContentForThread(urlBuffer.toString(), mGetPayPingUserData, pingListener);
	}

	//ping返回data值
	private HttpContentUtil.IOnHttpContentListener pingListener = new HttpContentUtil.IOnHttpContentListener() {

		@Override
		public void onGetHttpContent(Object pUserData, String pHttpContent, int pErrorCode) {
			// Only responses carrying this class's token are forwarded; pErrorCode is not checked.
			if (pUserData.equals(mGetPayPingUserData)) {
				String data=pHttpContent;
				
				Lo.d("ping请求返回:", data);
				   onPostPay(data);
			 }
		 }

	};





	private String createExtdata(String pPropId) {
		String extdata = InfoUtil.getAppId(mContext) + "@" + InfoUtil.getChannel(mContext) + "@" + pPropId;
		return extdata;
	}


	/**
	 * The order number is the current epoch milliseconds followed by four digits from nextInt(9).
	 */
	public String createLocalPayId() {
		StringBuffer dialogIdBuffer = new StringBuffer();
		dialogIdBuffer.append(System.currentTimeMillis());
		dialogIdBuffer.append(ConstantUtil.random.nextInt(9));
		dialogIdBuffer.append(ConstantUtil.random.nextInt(9));
		dialogIdBuffer.append(ConstantUtil.random.nextInt(9));
		dialogIdBuffer.append(ConstantUtil.random.nextInt(9));
		String messageId =  dialogIdBuffer.toString();
		return messageId;
	}

}
