package account.recovery;

import app.api.ApiBase;
import app.net.ApiFactory;

import java.util.HashMap;

/**
 * *****************************************************************************
 * Password recovery
 * *****************************************************************************
 */
public class PasswordRecovery extends ApiBase {

	/**
	 * Password recovery callback
	 */
	public RecoveryCallback callback;

	/**
	 * Create the password recovery process and set the result callback
	 * @param callback for the results of this password recovery
	 */
	public PasswordRecovery(RecoveryCallback callback) {
		this.callback = callback;
	}

	/**
	 * Recover a password
	 *
	 * @param userName User name
	 * @param email    User email
	 */
	public void recover(String userName, String email) {
		// Recover the user password via the network api
		HashMap<String, String> paramsMap = getBaseParams();
		paramsMap.put("username", userName);
		paramsMap.put("email", email);
		paramsMap.put("isIPGame", "n");
		request(ApiFactory.getInstance().getService().recoverPassword(paramsMap),
				new RecoveryResponse(this),
				"1020");
	}

	/**
	 * Success callback
	 * @param content The success response data
	 */
	public void onSuccess(String content) {
		callback.onResult(true, content, null);
	}

	/**
	 * Error callback
	 * @param content The error message
	 */
	public void onFailure(String content) {
		callback.onResult(false, null, content);
	}

	/**
	 * Callback for when the password recovery completes
	 */
	public interface RecoveryCallback {

		/**
		 * Password recovery success or error callback
		 * @param success True when the recovery is successful
		 * @param content Response data
		 * @param error Recovery error
		 */
		void onResult(boolean success, String content, String error);
	}
}
