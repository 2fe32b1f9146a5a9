package account.register;

import app.login.SessionLogin;

/**
 * *****************************************************************************
 * Register a new account reply handler
 * *****************************************************************************
 */
public class RegisterReplyHandler implements SessionLogin.SessionCallback {

	/**
	 * Response parent
	 */
	public final RegisterResponse response;

	/**
	 * Constructor reply handler
	 * @param response Assign register response
	 */
	public RegisterReplyHandler(RegisterResponse response) {
		this.response = response;
	}

	/**
	 * Called when the login is successful
	 *
	 * @param content Login result
	 */
	@Override
	public void onSuccess(String content) {
		response.register.callback.onResult(true,
				content,
				null);
	}

	/**
	 * Called when the login fails
	 * @param content Login error
	 */
	@Override
	public void onFailure(String content) {
		response.register.callback.onResult(false,
				null,
				content);
	}
}
