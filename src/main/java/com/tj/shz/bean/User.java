/*
 * Holds the signed-in user's profile as one process-wide shared object reached through
 * getInstance, and adds login checks, third-party account binding and a gender enum. Logout resets
 * the shared object's fields and drops it, then clears the copy kept by SharedUser, so the next
 * getInstance call builds an empty, not-logged-in user. Binding and unbinding third-party
 * platforms change the in-memory list and then write the shared user back through SharedUser. The
 * Sex enum maps between a numeric value, a one-letter mark and a display label.
 */
package com.tj.shz.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tj.shz.base.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//用户信息映射bean
public class User implements Serializable {
	public static final int NOT_LOGIN = -1;//未登录
	public static final int LOGINED = 1;//登录成功
	
	/**
	 * Created eagerly when the class loads; clearUserInfo sets it to null and getInstance
	 * recreates it on demand.
	 */
	private static User instance = new User();

	private boolean isLogined;
	private int userId;//用户ID
	private int platformFlag;//用户所属平台标识
	private String username;//用户名
	private String password;//密码
	private String gender;//性别
	private String photoUrl;//头像地址
	private String phone;//绑定手机
	private String email;//电子邮箱
	private boolean thirdPartyUser=false;//是否第三方登录用户
	private UserReceiveAddress address;	// 收货地址
	private List<ThirdPlatform> bindThirdPlatforms;
	private String city;//地址信息
	private String province;
	private String county;
	private String pictureId;
	private String invitationCode;//分享码
	private String inviterInvitationCode;//被邀请码
	private String inviterInvitationName;//邀请人用户名

	private String shareUlr;
	//用户登陆方式
	private boolean isPhoneLogin;//手机登陆方式
	public boolean isPhoneLogin() {
		return isPhoneLogin;
	}
	public void setIsPhoneLogin(boolean isPhoneLogin) {
		this.isPhoneLogin = isPhoneLogin;
	}
	public boolean isQQLogin() {
		return isQQLogin;
	}
	public void setIsQQLogin(boolean isQQLogin) {
		this.isQQLogin = isQQLogin;
	}
	public boolean isWXLogin() {
		return isWXLogin;
	}
	public void setIsWXLogin(boolean isWXLogin) {
		this.isWXLogin = isWXLogin;
	}
	/**
	 * The three login-mode flags are set independently; nothing in this class keeps only one of
	 * them true.
	 */
	private boolean isQQLogin;//qq登陆方式
	private boolean isWXLogin;//微信登陆方式
	/**
	 * Synchronized so that two threads calling this after a logout cannot each create their own
	 * replacement instance.
	 */
	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
			return instance;
		} else {
			return instance;
		}
	}
	
	//清空用户信息
	public void clearUserInfo(){
		instance.setUserId(0);
		instance.setPlatformFlag(0);
		instance.setUsername("");
		instance.setPassword("");
		instance.setGender("");
		instance.setPhotoUrl("");
		instance.setPhone("");
		instance.setEmail("");
		instance.setInvitationCode("");
		instance.setInviterInvitationCode("");
		instance.setInviterInvitationName("");
		instance.setShareUlr("");
		instance.setIsLogined(false);
		instance.setBindThirdPlatforms(null);
		instance=null;
	}
	
	/**
	 * The in-memory user is dropped first, then the persisted copy is cleared through SharedUser
	 * using the given context.
	 */
	public static void logout(Context context){
		User.getInstance().clearUserInfo();
		new SharedUser(context).clearUserInfo();
	}
	
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}	
	public String getPictureId() {
		return pictureId;
	}
	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}
	
	/**
	 * 判断用户是否已经登录
	 * @return
	 */
	public static boolean isAlreadyLogined(){
		// getInstance recreates a user after logout, so this is true only when setIsLogined(true)
		// was called on the current shared object.
		User user = User.getInstance();
		return (null!=user &&  user.isLogined());
	}
	
	public boolean isLogined() {
		return isLogined;
	}
	
	public void setIsLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getPlatformFlag() {
		return platformFlag;
	}

	public void setPlatformFlag(int platformFlag) {
		this.platformFlag = platformFlag;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * 判断用户是否有绑定手机号码
	 * @return true：有绑定手机号码
	 * 			false：无绑定手机号码
	 */
	public boolean isBindPhone(){
		// TextUtils.isEmpty is true for null and for length zero, so "" gives false while a string
		// of one space gives true.
		if (phone != null &&	TextUtils.isEmpty(phone)==false) {
			return true;
		}
		return false;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isThirdPartyUser() {
		return thirdPartyUser;
	}

	public void setThirdPartyUser(boolean thirdPartyUser) {
		this.thirdPartyUser = thirdPartyUser;
	}

	public List<ThirdPlatform> getBindThirdPlatforms() {
		return bindThirdPlatforms;
	}

	public void setBindThirdPlatforms(List<ThirdPlatform> bindThirdPlatforms) {
		this.bindThirdPlatforms = bindThirdPlatforms;
	}
	
	/**
	 * 获取用户第一个有效的第三方平台
	 * @return
	 */
	public ThirdPlatform getFirstValidThirdPlatform(){
		// Returns the earliest-added entry; the entry itself is not checked, only that the list is
		// non-null and non-empty.
		if (bindThirdPlatforms == null ||  bindThirdPlatforms.size()==0) {
			return null;
		}
		
		return bindThirdPlatforms.get(0);
	}
	
	//绑定第三方帐号
	public void addBindThirdPlatform(ThirdPlatform platform){
		// The list is created lazily, so a user with no bindings can keep it null.
		if (bindThirdPlatforms == null) {
			bindThirdPlatforms = new ArrayList<ThirdPlatform>();
		}
		
		// Duplicates are appended as they are. The shared instance, not necessarily this object,
		// is then persisted. Any exception from either step is printed and swallowed, so the added
		// entry stays in the list even if the write fails.
		try {
			bindThirdPlatforms.add(platform);
			new SharedUser(App.getInstance()).writeUserInfo(User.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//解绑第三方帐号
	public void removeBindThirdPlatform(ThirdPlatform.PlatformType platformType){
		if (bindThirdPlatforms == null) {
			return;
		}
		
		try {
			// The iterator's remove is used so that deleting inside the loop does not throw
			// ConcurrentModificationException. Every entry whose type matches by identity is
			// dropped, so two entries of the same type both go.
			Iterator<ThirdPlatform> iterator = bindThirdPlatforms.iterator();
			while (iterator.hasNext()) {
				ThirdPlatform platform = iterator.next();
				if (platform.getPlatformType()==platformType) {
					iterator.remove();
				}
			}
			new SharedUser(App.getInstance()).writeUserInfo(User.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserReceiveAddress getAddress() {
		return address;
	}

	public void setAddress(UserReceiveAddress address) {
		this.address = address;
	}
	
	/**
	 * 获取用户的分享码
	 * @return
	 */
	public String getInvitationCode() {
		return invitationCode;
	}
	
	/**
	 * 设置用户的分享码
	 * @param invitationCode
	 */
	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
	
	/**
	 * 获取用户的被邀请码
	 * @return
	 */
	public String getInviterInvitationCode() {
		return inviterInvitationCode;
	}
	
	/**
	 * 设置用户的被邀请码
	 * @param inviterInvitationCode
	 */
	public void setInviterInvitationCode(String inviterInvitationCode) {
		this.inviterInvitationCode = inviterInvitationCode;
	}
	
	/**
	 * 获取邀请人的用户名
	 * @return
	 */
	public String getInviterInvitationName() {
		return inviterInvitationName;
	}
	
	/**
	 * 设置邀请人的用户名
	 * @param inviterInvitationName
	 */
	public void setInviterInvitationName(String inviterInvitationName) {
		this.inviterInvitationName = inviterInvitationName;
	}
	
	/**
	 * 获取分享链接
	 * @return
	 */
	public String getShareUlr() {
		return shareUlr;
	}
	
	/**
	 * 设置分享链接
	 * @param shareUlr
	 */
	public void setShareUlr(String shareUlr) {
		this.shareUlr = shareUlr;
	}

	/**
	 * 用户性别
	 * <ul>
	 *     <li>Unknow
	 *     <ul>
	 *         <li>value=0</li>
	 *         <li>mark=</li>
	 *         <li>label=未知</li>
	 *     </ul>
	 *     </li>
	 *     <li>Male
	 *     <ul>
	 *         <li>value=1</li>
	 *         <li>mark=m</li>
	 *         <li>label=男</li>
	 *     </ul>
	 *     </li>
	 *     <li>Female
	 *     <ul>
	 *         <li>value=2</li>
	 *         <li>mark=f</li>
	 *         <li>label=女</li>
	 *     </ul>
	 *     </li>
	 * </ul>
	 */
	public static enum Sex {
		/**
		 * 未知
		 */
		Unknow(0, "", "未知"),

		/**
		 * 男
		 */
		Male(1, "m", "男"),

		/**
		 * 女
		 */
		Female(2, "f", "女");

		/**
		 * 数值
		 */
		private int value;

		/**
		 * 标识
		 */
		private String mark;

		/**
		 * 标签
		 */
		private String label;

		Sex(int value, String mark, String label) {
			this.value = value;
			this.mark = mark;
			this.label = label;
		}

		public int value() {
			return value;
		}

		public String valueStr() {
			return String.valueOf(value);
		}

		public String label() {
			return label;
		}

		public String mark() {
			return mark;
		}

		/**
		 * Converts the number to text so numeric, mark and label lookups share one path; for
		 * example 2 becomes "2" and matches Female.
		 */
		public static Sex parse(int value) {
			return parse(String.valueOf(value));
		}

		public static Sex parse(String str) {
			// Null or empty input returns Unknow before the loop runs.
			if (TextUtils.isEmpty(str)) {
				return Unknow;
			}

			// Each constant is tested against its label, its mark and its number as text, in
			// declaration order; "m" gives Male, and an unmatched string such as "x" falls through
			// to Unknow.
			for (Sex sex : values()) {
				if (sex.label.equals(str) ||
						sex.mark.equals(str) ||
						str.equals(String.valueOf(sex.value))) {
					return sex;
				}
			}

			return Unknow;
		}
	}
}
