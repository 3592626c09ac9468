/*
 * Holds the signed-in session in static fields shared across the app and fills them from login,
 * registration and profile requests. The code, password and WeChat logins and WeChat registration
 * set token, lastGroupId, currentUserInfo and currentGroupList from the response and persist the
 * username, token and user info to private files, which getCurrentUserInfo reads back. The other
 * methods send single requests for codes, password reset, avatar, nickname, WeChat binding,
 * version and logoutUser, returning a boolean or a model. logOut clears the static state locally,
 * and most failed requests show the server message as a toast.
 */
package com.welraria.group.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.common.ZBEquipmentUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.MyApp;
import com.welraria.group.model.GroupModel;
import com.welraria.group.model.UserInfoModel;
import com.welraria.group.model.VersionModel;
import com.welraria.group.util.AESUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.login.LoginActivity;
import com.welraria.httpclient.ZBFileParam;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.List;

public class UserManager {

	/**
	 * Session token from the last successful login; logOut sets it to null and stores an empty
	 * value in its file.
	 */
	public static String token;

	/**
	 * Null until a login succeeds and again after logOut; uploadStroke checks it before sending
	 * anything.
	 */
	public static UserInfoModel currentUserInfo;

	/**
	 * Id of the group to open; the code and password logins replace it with the first group's id
	 * when it matches no group.
	 */
	public static String lastGroupId;

	/**
	 * Groups parsed from the last login or user info response; the null checks below cover a
	 * response without a group list.
	 */
	public static List<GroupModel> currentGroupList;

	/**
	 * 验证码登录或注册
	 *
	 * @param hpId    账号
	 * @param smsCode 验证码
	 */
	public static UserInfoModel loginOrRegister(String hpId, String smsCode) {
		ZBParams params = new ZBParams();
		params.addBodyParam("device", ZBEquipmentUtil.getSystemModel());//登录设备名称
		params.addBodyParam("username", LoginActivity.filterPhone(hpId));//手机号或邮箱
		params.addBodyParam("code", smsCode);//短信验证码

		// On success the session fields are replaced; on failure they keep their old values and
		// null is returned after the toast.
		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.loginOrRegister, params, JSONObject.class);
		if (resultObject.isSuccess()) {

			JSONObject object = (JSONObject) resultObject.getResult();
			// The response carries the token, last group id, user info and group list, which
			// overwrite the session fields in that order.
			token = object.getString("token");
			lastGroupId = object.getString("lastGroupId");
			currentUserInfo = JSONObject.parseObject(object.getString("userInfo"), UserInfoModel.class);
			currentGroupList = JSONObject.parseArray(object.getString("groupList"), GroupModel.class);
			// lastGroupId falls back to the first group when it is empty or matches no group id.
			// For example, lastGroupId "7" with groups 3 and 5 becomes "3". Group ids in the list
			// must be non-null, because the second condition compares each id. With a missing or
			// empty list the received value is kept.
			if ((TextUtils.isEmpty(lastGroupId) && currentGroupList != null && currentGroupList.size() > 0) ||
					(currentGroupList != null && currentGroupList.stream().filter(x -> x.getId().equals(lastGroupId)).findAny().orElse(null) == null)) {
				if (currentGroupList.size() > 0) {
					lastGroupId = currentGroupList.get(0).getId();
				}
			}

			// The username, token and user info JSON are written to private files under fixed
			// keys; getCurrentUserInfo reads the userInfo key back.
			ZBPrivateFileUtil.save(MyApp.getInstance(), "lastLogin", currentUserInfo.getUsername());
			ZBPrivateFileUtil.save(MyApp.getInstance(), "token", token);
			ZBPrivateFileUtil.save(MyApp.getInstance(), "userInfo", JSONObject.toJSONString(currentUserInfo));

			// Returns the same object just stored in currentUserInfo.
			return currentUserInfo;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return null;
	}

	/**
	 * 密码登录
	 *
	 * @param hpId     账号
	 * @param password 密码
	 */
	public static UserInfoModel loginByPwd(String hpId, String password) {
		// Starts empty; if encryption throws, the exception is only printed and the request still
		// goes out with this initial value.
		String encryptedText = "";
		try {
			// Newlines are stripped from the encrypted text so the value is sent as a single line.
			encryptedText = AESUtils.encryptAES(password).replaceAll("\n", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ZBParams params = new ZBParams();
		params.addBodyParam("device", ZBEquipmentUtil.getSystemModel());//登录设备名称
		params.addBodyParam("username", LoginActivity.filterPhone(hpId));//手机号
		params.addBodyParam("password", encryptedText);//密码

		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.loginByPwd, params, JSONObject.class);
		if (resultObject.isSuccess()) {

			JSONObject object = (JSONObject) resultObject.getResult();
			token = object.getString("token");
			lastGroupId = object.getString("lastGroupId");
			currentUserInfo = JSONObject.parseObject(object.getString("userInfo"), UserInfoModel.class);
			currentGroupList = JSONObject.parseArray(object.getString("groupList"), GroupModel.class);

			// Same first-group fallback as loginOrRegister, applied before the session is
			// persisted.
			if ((TextUtils.isEmpty(lastGroupId) && currentGroupList != null && currentGroupList.size() > 0) ||
					(currentGroupList != null && currentGroupList.stream().filter(x -> x.getId().equals(lastGroupId)).findAny().orElse(null) == null)) {
				if (currentGroupList.size() > 0) {
					lastGroupId = currentGroupList.get(0).getId();
				}
			}
			ZBPrivateFileUtil.save(MyApp.getInstance(), "lastLogin", currentUserInfo.getUsername());
			ZBPrivateFileUtil.save(MyApp.getInstance(), "token", token);
			ZBPrivateFileUtil.save(MyApp.getInstance(), "userInfo", JSONObject.toJSONString(currentUserInfo));

			return currentUserInfo;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return null;
	}

	/**
	 * 退出登录
	 */
	public static void logOut() {
		// Only local state is cleared and no request is sent; the saved username and user info
		// files stay in place.
		token = null;
		currentUserInfo = null;
		lastGroupId = null;
		currentGroupList = null;
		// The painting screen is closed before the token file is emptied.
		AActivityBase.finishActivity(PaintActivity.class);
		ZBPrivateFileUtil.save(MyApp.getInstance(), "token", "");
	}

	/**
	 * 请求发送验证码
	 *
	 * @param username 账号
	 * @param type     类型
	 */
	public static boolean getMobileCode(String username, String type) {
		ZBParams params = new ZBParams();
		// The account is sent as mobile without passing through filterPhone, unlike the login
		// methods.
		params.addBodyParam("mobile", username);
		params.addBodyParam("type", type);

		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.sendMobileCode, params, Boolean.class);
		// Success of the request alone gives true; the Boolean result is not read.
		if (resultObject.isSuccess()) {
			return true;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return false;
	}

	/**
	 * 重置密码
	 *
	 * @param username      账户
	 * @param code          验证码
	 * @param newpassword   新密码
	 * @return true  修改成功  false 失败
	 */
	public static boolean resetPassWord(String username, String code, String newpassword) {
		String encryptedText = "";
		ZBParams params = new ZBParams();

		try {
			// Encrypted and stripped the same way as in loginByPwd; a failure leaves the initial
			// value in the request.
			encryptedText = AESUtils.encryptAES(newpassword).replaceAll("\n", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParam("code", code);
		params.addBodyParam("newPassword", encryptedText);
		params.addBodyParam("username", username);

		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.resetPassWord, params, Boolean.class);
		// As with the code request, only the request's success is checked, not the returned
		// Boolean.
		if (resultObject.isSuccess()) {
			return true;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return false;
	}

	/**
	 * 获取用户个人信息
	 */
	public static UserInfoModel getUserInfo() {
		// Sent without parameters. The group fallback here applies only when lastGroupId is empty,
		// not when it names an unknown group; a missing groupList keeps it. The method always
		// returns currentUserInfo, so a failed request returns the previous value, not null.
		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.getUserInfo, null, JSONObject.class);
		if (resultObject.isSuccess()) {
			JSONObject object = (JSONObject) resultObject.getResult();
			token = object.getString("token");
			lastGroupId = object.getString("lastGroupId");
			currentUserInfo = JSONObject.parseObject(object.getString("userInfo"), UserInfoModel.class);
			currentGroupList = JSONObject.parseArray(object.getString("groupList"), GroupModel.class);
			// User info is saved before the group fallback runs; the token and lastLogin files are
			// not updated here, although the token field is.
			ZBPrivateFileUtil.save(MyApp.getInstance(), "userInfo", JSONObject.toJSONString(currentUserInfo));
			if (TextUtils.isEmpty(lastGroupId) && currentGroupList != null && currentGroupList.size() > 0) {
				lastGroupId = currentGroupList.get(0).getId();
			}
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return currentUserInfo;
	}

	/**
	 * 修改用户头像
	 */
	public static boolean uploadImage(byte[] data) {
		ZBParams params = new ZBParams();
		// The image bytes are sent as a multipart file under the field file with the fixed name
		// file.jpg.
		params.addBodyFileParam("file", new ZBFileParam("file.jpg", data));

		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.modifyHeaderImage, params, Boolean.class);
		if (resultObject.isSuccess()) {
			return true;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return false;
	}

	/**
	 * 修改用户昵称
	 *
	 * @param nickName 昵称
	 */
	public static boolean modifyNickName(String nickName) {

		ZBParams params = new ZBParams();
		// The nickname goes in the URL rather than the body.
		params.addUrlParam("nickName", nickName);

		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.modifyNickName, params, Boolean.class);
		if (resultObject.isSuccess()) {
			// Returns the server's own boolean; a failed request returns false without a toast.
			return (Boolean) resultObject.getResult();
		}
		return false;
	}

	/**
	 * 用户取消微信绑定（解除绑定）
	 */
	public static boolean removeWeiXin() {
		ZBParams params = new ZBParams();
		// Sent with empty parameters; currentUserInfo must already be set, because success writes
		// to it.
		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.removeWeiXin, params, Boolean.class);
		if (resultObject.isSuccess()) {
			// The local copy is updated and saved under a key equal to the username, not under the
			// userInfo key that getCurrentUserInfo reads.
			currentUserInfo.setWechatId("");
			ZBPrivateFileUtil.save(MyApp.getInstance(), currentUserInfo.getUsername(), JSONObject.toJSONString(currentUserInfo));
			return true;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return false;
	}

	/**
	 * 微信绑定用户
	 */
	public static boolean bindWX(String wxCode) {
		ZBParams params = new ZBParams();
		params.addUrlParam("wxCode", wxCode);
		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.bindWX, params, Boolean.class);
		if (resultObject.isSuccess()) {
			// The local WeChat id is set to the code that was sent and saved under the username
			// key, as in removeWeiXin.
			currentUserInfo.setWechatId(wxCode);
			ZBPrivateFileUtil.save(MyApp.getInstance(), currentUserInfo.getUsername(), JSONObject.toJSONString(currentUserInfo));
			return true;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return false;
	}

	/**
	 * 微信登录
	 *
	 * @param wxCode 临时票据
	 */
	public static UserInfoModel loginByWX(String wxCode) {
		ZBParams params = new ZBParams();
		params.addBodyParam("device", ZBEquipmentUtil.getSystemModel());//登录设备名称
		params.addBodyParam("wxcode", wxCode);//临时票据

		// The result is read field by field like the other logins, and the same three private
		// files are written.
		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.loginByWX, params, JSONObject.class);
		if (resultObject.isSuccess()) {
			JSONObject object = (JSONObject) resultObject.getResult();
			// Unlike the password and code logins, there is no group fallback.
			token = object.getString("token");
			lastGroupId = object.getString("lastGroupId");
			currentUserInfo = JSONObject.parseObject(object.getString("userInfo"), UserInfoModel.class);
			currentGroupList = JSONObject.parseArray(object.getString("groupList"), GroupModel.class);
			ZBPrivateFileUtil.save(MyApp.getInstance(), "lastLogin", currentUserInfo.getUsername());
			ZBPrivateFileUtil.save(MyApp.getInstance(), "token", token);
			ZBPrivateFileUtil.save(MyApp.getInstance(), "userInfo", JSONObject.toJSONString(currentUserInfo));

			return currentUserInfo;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return null;
	}

	/**
	 * 微信注册
	 */
	public static UserInfoModel wxRegister(String wxCode,String phoneNumber, String code) {
		ZBParams params = new ZBParams();
		params.addBodyParam("device", ZBEquipmentUtil.getSystemModel());//登录设备名称
		// The phone number is sent as given, without passing through filterPhone.
		params.addBodyParam("username", phoneNumber);
		params.addBodyParam("code", code);
		params.addBodyParam("wxcode", wxCode);//临时票据
		ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.wxRegister, params, JSONObject.class);
		if (resultObject.isSuccess()) {
			JSONObject object = (JSONObject) resultObject.getResult();
			// Same handling as loginByWX: no group fallback.
			token = object.getString("token");
			lastGroupId = object.getString("lastGroupId");
			currentUserInfo = JSONObject.parseObject(object.getString("userInfo"), UserInfoModel.class);
			currentGroupList = JSONObject.parseArray(object.getString("groupList"), GroupModel.class);
			ZBPrivateFileUtil.save(MyApp.getInstance(), "lastLogin", currentUserInfo.getUsername());
			ZBPrivateFileUtil.save(MyApp.getInstance(), "token", token);
			ZBPrivateFileUtil.save(MyApp.getInstance(), "userInfo", JSONObject.toJSONString(currentUserInfo));

			return currentUserInfo;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(resultObject.getMessage());
					}
				});
			}
		}
		return null;
	}

	/**
	 * 获取ZB最新版本
	 */
	public static VersionModel getVersion() {
		ZBParams params = new ZBParams();
		// Sent with empty parameters; the result is bound straight to VersionModel.
		ZBResultObject object = BusinessUtil.getObject(BusinessType.getVersion, params, VersionModel.class);
		if (object.isSuccess()) {
			// Returns the parsed version model, or null after a failure.
			return (VersionModel) object.getResult();
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(object.getMessage());
					}
				});
			}
		}
		return null;
	}

	/**
	 * 注销用户
	 */
	public static boolean logoutUser() {

		ZBParams params = new ZBParams();
		ZBResultObject object = BusinessUtil.getObject(BusinessType.logoutUser, params, Boolean.class);
		// Only the request is made; the session fields and files are not cleared here, which
		// logOut does.
		if (object.isSuccess()) {
			return true;
		} else {
			if (AActivityBase.getTopActivity() != null) {
				AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AActivityBase.showToast(object.getMessage());
					}
				});
			}
		}
		return false;
	}

	public static UserInfoModel getCurrentUserInfo() {
		// Reads the persisted user info rather than the in-memory currentUserInfo, so it returns
		// the last copy saved under the userInfo key, which logOut leaves in place.
		return JSONObject.parseObject(ZBPrivateFileUtil.read(MyApp.getInstance(), "userInfo"), UserInfoModel.class);
	}
}
