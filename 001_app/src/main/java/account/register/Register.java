package account.register;

import sdk.internal.core.module.validate.InputValidator;
import app.api.ApiBase;
import app.net.ApiFactory;

import java.util.Map;

public class Register extends ApiBase {

	/**
	 * Register later callback
	 */
	public RegisterCallback callback;

	/**
	 * Assign callback
	 *
	 * @param callback the callback when the register process completes
	 */
	public Register(RegisterCallback callback) {
		this.callback = callback;
	}

	/**
	 * Register a new account
	 *
	 * @param username        User name
	 * @param password        User password
	 * @param repassword      Check password again
	 * @param email           User email
	 */
	public void register(String username, String password, String repassword, String email) {
		// Validate the input
		if (!InputValidator.notEmpty(username, password, email)) {
			callback.onResult(false, null, "data in null");
			return;
		}

		// Create the API call to start the register process
		Map<String, String> paramsMap = getBaseParams();
		paramsMap.put("username", username);
		paramsMap.put("password", password);
		paramsMap.put("repassword", repassword);
		paramsMap.put("email", email);

		// Make the API call
		request(ApiFactory.getInstance().getService().register(paramsMap),
				new RegisterResponse(this, username, password),
				"1100");
	}

	public interface RegisterCallback {

		/**
		 * Calls the result when a new account has been registered
		 * @param success is true when successful
		 * @param content response data
		 * @param error error string
		 */
		void onResult(boolean success, String content, String error);
	}
}
