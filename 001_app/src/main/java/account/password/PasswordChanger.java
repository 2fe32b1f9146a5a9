package account.password;

import app.api.ApiBase;
import app.net.ApiFactory;

import java.util.Map;

/**
 * *****************************************************************************
 * Change password
 * *****************************************************************************
 */
public class PasswordChanger extends ApiBase {

	/**
	 * Password callback for the result
	 */
	public PasswordCallback callback;

	/**
	 * Callback interface for the change password result
	 */
	public interface PasswordCallback {
		void onResult(boolean success, String content, String error);
	}

	/**
	 * Change the password
	 * @param userName      User name
	 * @param oldPassword   Old password
	 * @param newPassword1  New password
	 * @param newPassword2  New password again
	 * @param callback      Password callback with result
	 */
	public void changePassword(String userName, String oldPassword, String newPassword1, String newPassword2, PasswordCallback callback) {
		// Store the result callback
		this.callback = callback;

		// Make the API call to change the password
		Map<String, String> paramsMap = getBaseParams();
		paramsMap.put("username", userName);
		paramsMap.put("password", oldPassword);
		paramsMap.put("renewpassword", newPassword1);
		paramsMap.put("newpassword", newPassword2);
		paramsMap.put("isMobile","yes");

		// Make the API call
		request(ApiFactory.getInstance().getService().changePassword(paramsMap),
				new PasswordResultHandler(this, userName, newPassword1),
				"1009");
	}
}
